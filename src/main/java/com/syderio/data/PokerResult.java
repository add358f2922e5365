/*
 * Classifies a list of poker cards into its best hand category and records the cards that make it
 * up. whatKind runs the category checks from strongest to weakest, and each check returns its own
 * result object; the first match is stored in a Kind with a code from 8 down to 0. The checks
 * share three helpers: sort (descending by rank), getSameNumPokerList (groups of equal rank) and
 * getBigPokers (kickers). Most checks sort before grouping, so pairs and triples are found highest
 * rank first.
 */
package com.syderio.data;

import java.util.ArrayList;

public class PokerResult {
	/**
	 * The ordinals from NONE=0 to STRAIGHT_FLUSH=8 match the codes whatKind assigns, and whatKind
	 * never assigns 9.
	 */
	public enum HandType{ NONE, PAIR , TWO_PAIR, THREE_KIND, STRAIGHT, FLUSH, FULL_HOUSE,  FOUR_KIND ,STRAIGHT_FLUSH, ROYAL_STRAIGHT_FLUSH }

        private ArrayList<PokerCard> pcList1 = null;
        private ArrayList<PokerCard> pcList2 = null;
        private Kind kind1 = null;
        private Kind kind2 = null;
        
        public void setPoker1(ArrayList<PokerCard> pc){
        	pcList1 = pc;
        }
        
        public void setPoker2(ArrayList<PokerCard> pc){
        	pcList2 = pc;
        }
        /**
         * Returns true if any card has rank 14; isStraightResult uses it to decide whether to
         * retry with aces low.
         */
        private boolean findA(ArrayList<PokerCard> pc){
        	boolean result =false ;
        	for(PokerCard o : pc){
        		if(o.getCard() == 14){
        			result = true;
        			break;
        		}
        	}
  	       return result;
        }
        
        /**
         * Works on new PokerCard copies, so turning an ace into rank 1 leaves the caller's cards
         * untouched.
         */
        private ArrayList<PokerCard> replaceAto1(ArrayList<PokerCard> pc){
        	ArrayList<PokerCard> t = new ArrayList<PokerCard>();
        	for(PokerCard e : pc){
        		PokerCard tmp = new PokerCard(e.getCard(), e.getSuit());
                t.add(tmp);
        	}
        	for(PokerCard o : t){
        		if(o.getCard() == 14){
        			o.setCard(1);
        		}
        	}
        	return t;
        }
        /**
         * Insertion sort, descending by rank: each card goes in front of the first card whose rank
         * is lower or equal, or at the end if there is none. Equal ranks end up in reverse input
         * order; for example, 5S, 9H, 5D gives 9H, 5D, 5S.
         */
        private ArrayList<PokerCard> sort(ArrayList<PokerCard> pc){
            ArrayList<PokerCard> cards = new ArrayList<PokerCard>();
            
            for(PokerCard o : pc){
                if(cards.size() == 0){
                	cards.add(o);
                	continue;
                }
            	int i = 0;
            	int oldsize = cards.size();
            	for(PokerCard t : cards){
            		if(t.getCard() <= o.getCard()){
            			cards.add(i, o);
            			// The break must follow the insert, because continuing the for-each over a
            			// list that was just modified would throw ConcurrentModificationException.
            			break;
            		}
            		++i;
            	}
            	if (oldsize == cards.size()) cards.add(o);
            }
            return cards;
        }
        
        /**
         * Uses the same descending insertion but keeps only the first card seen of each rank; for
         * example, 9H, 5S, 9D gives 9H, 5S.
         */
        private ArrayList<PokerCard> sortWithDelSameKind(ArrayList<PokerCard> pc){
            ArrayList<PokerCard> cards = new ArrayList<PokerCard>();
            
            for(PokerCard o : pc){
                if(cards.size() == 0){
                	cards.add(o);
                	continue;
                }
            	int i = 0;
            	int oldsize = cards.size();
            	boolean isEqual = false;
            	for(PokerCard t : cards){
            		if(t.getCard() < o.getCard()){
            			cards.add(i, o);
            			break;
            		}
            		if(t.getCard() == o.getCard()){
            			isEqual = true;
            			break;
            		}
            		++i;
            	}
            	if (oldsize == cards.size() && !isEqual) cards.add(o);
            }
            return cards;
        }
        
        /**
         * The order of the checks is what makes the best category win. A full house also holds a
         * three of a kind and a pair, and a straight flush is also a flush, so testing the
         * stronger kinds first keeps them from being reported as weaker ones. Exactly one result
         * field of the returned Kind is set, and it matches kind.kind.
         */
        public Kind whatKind(ArrayList<PokerCard> pc){
        	
        	Kind kind = new Kind();
        	StraightFlushResult straightFlushResult = isStraightFlush(pc);
        	if(straightFlushResult.result ){
        		kind.straightFlushResult = straightFlushResult;
        		kind.kind = 8;
        	}else{
        		FourKindResult fourResult = isFourKindResult(pc);
        		if(fourResult.result){
        			kind.fourKindResult = fourResult;
        			kind.kind = 7;
        		}else{
        			FullHouseResult fullHouseResult = isFullHouseResult(pc);
        			if(fullHouseResult.result){
        				kind.fullHouseResult = fullHouseResult;
        				kind.kind = 6;
        			}else{
        				FlushKindResult flushResult = isFlushKindResult(pc);
        				if(flushResult.result){
        					kind.flushKindResult = flushResult;
        					kind.kind = 5;
        				}else{
        					StraightResult straightResult = isStraightResult(pc);
        					if(straightResult.result){
        						kind.straightResult = straightResult;
        						kind.kind = 4;
        					}else{
        						ThreeKindResult threeKindResult = isThreeKindResult(pc);
        						if(threeKindResult.result){
        							kind.threeKindResult = threeKindResult;
        							kind.kind = 3;
        						}else{
        							TwoPairResult twoPairResult = isTwoPairResult(pc);
        							if(twoPairResult.result){
        								kind.twoPairResult = twoPairResult;
        								kind.kind = 2;
        							}else{
        								PairResult pairResult = isPairResult(pc);
        								if(pairResult.result){
        									kind.pairResult = pairResult;
        									kind.kind = 1;
        								}else{
        									HighResult highResult = isHighResult(pc);
        									kind.highResult = highResult;
        									kind.kind = 0;
        								}
        							}
        						}
        					}
        				}
        			}
        		}
        	}
        	
        	return kind;
        }
        private static class HighResult{
        	public ArrayList<PokerCard> fiveList = new ArrayList<PokerCard>();
        }
        /**
         * fiveList receives every input card sorted descending, however many were passed in.
         */
        private HighResult isHighResult(ArrayList<PokerCard> pc){
        	HighResult result = new HighResult();
        	result.fiveList =  sort(pc);
        	return result;
        }
        public  static class StraightFlushResult{
        	public boolean result;
        	public int maxNum;
        	public ArrayList<PokerCard> pcList = new ArrayList<PokerCard>();
        }
        //同花顺
        private StraightFlushResult isStraightFlush(ArrayList<PokerCard> pc){
        	// Only the cards of the flush suit reach the straight check, so the five consecutive
        	// ranks must all share that suit.
        	StraightFlushResult result = new StraightFlushResult();
        	result.result = false;
        	FlushKindResult flushResult = isFlushKindResult(pc);
        	if(flushResult.result){
        		StraightResult straightResult  = isStraightResult(flushResult.pcList);
        		if(straightResult.result){
        			result.result = true;
        			result.maxNum = straightResult.maxNum;
        			result.pcList = straightResult.pcList;
        		}
        	}
        	return result;
        }
        
  	   public static  class SamePokerResult{
		   public ArrayList<ArrayList<PokerCard>> list = new ArrayList<ArrayList<PokerCard>>();
	   }
  	   
  	 // groups cards by value (up to seven distinct values), keeps groups of two or more
  	 private SamePokerResult getSameNumPokerList(ArrayList<PokerCard> pc){
  		// A card joins the first bucket that is empty or already holds its rank. Buckets fill in
  		// order, so a rank's bucket is always reached before any empty one, and groups keep the
  		// order in which ranks first appear; with sorted input, the highest rank comes first. An
  		// eighth distinct rank finds no bucket and is dropped.
  		SamePokerResult result = new SamePokerResult();
     	ArrayList<PokerCard> list1 = new ArrayList<PokerCard>();
     	ArrayList<PokerCard> list2 = new ArrayList<PokerCard>();
     	ArrayList<PokerCard> list3 = new ArrayList<PokerCard>();
     	ArrayList<PokerCard> list4 = new ArrayList<PokerCard>();
     	ArrayList<PokerCard> list5 = new ArrayList<PokerCard>();
     	ArrayList<PokerCard> list6 = new ArrayList<PokerCard>();
     	ArrayList<PokerCard> list7 = new ArrayList<PokerCard>();
     	for( PokerCard o : pc){
     		if(list1.size() == 0 || list1.get(0).getCard() == o.getCard()){
     			list1.add(o);
     			continue;
     		}
     		if(list2.size() == 0 || list2.get(0).getCard() == o.getCard()){
     			list2.add(o);
     			continue;
     		}
     		if(list3.size() == 0 || list3.get(0).getCard() == o.getCard()){
     			list3.add(o);
     			continue;
     		}
     		if(list4.size() == 0 || list4.get(0).getCard() == o.getCard()){
     			list4.add(o);
     			continue;
     		}
     		if(list5.size() == 0 || list5.get(0).getCard() == o.getCard()){
     			list5.add(o);
     			continue;
     		}
     		if(list6.size() == 0 || list6.get(0).getCard() == o.getCard()){
     			list6.add(o);
     			continue;
     		}
     		if(list7.size() == 0 || list7.get(0).getCard() == o.getCard()){
     			list7.add(o);
     			continue;
     		}
     	}
     	// Singletons are dropped, so the returned groups hold two, three or four cards.
     	if(list1.size()>=2){
 			result.list.add(list1);
     	}
     	if(list2.size()>=2){
 			result.list.add(list2);
     	}
     	if(list3.size()>=2){
 			result.list.add(list3);
     	}
     	if(list4.size()>=2){
 			result.list.add(list4);
     	}
     	if(list5.size()>=2){
 			result.list.add(list5);
     	}
     	if(list6.size()>=2){
 			result.list.add(list6);
     	}
     	if(list7.size()>=2){
 			result.list.add(list7);
     	}
     	
     	return result;
     }
  	 
  	public static class FourKindResult{
  		public boolean result;
		public ArrayList<PokerCard> fourList = new ArrayList<PokerCard>();
		public ArrayList<PokerCard> oneList = new ArrayList<PokerCard>();
  	}
   //四条
     private FourKindResult isFourKindResult(ArrayList<PokerCard> pc){
    	 FourKindResult result = new FourKindResult();
    	 result.result = false;
    	 SamePokerResult tt = getSameNumPokerList(pc);	 
     	for(ArrayList<PokerCard> o : tt.list){
     		if(o.size() == 4){
     			result.result = true;
         		result.fourList = o;
     		}
     	}
     	if(result.result){
     		// The kicker is the highest card of any other rank; for example, K K K K 9 7 2 gives
     		// oneList [9].
     		result.oneList = getBigPokers(pc,result.fourList.get(0).getCard(),1);
     	}
     	return result;
     }
     
	   public static class FullHouseResult{
		   public boolean result ;
		   public ArrayList<PokerCard> threeList = new ArrayList<PokerCard>();
		   public ArrayList<PokerCard> twoList = new ArrayList<PokerCard>();
	   }
 
     
     //葫芦
     private FullHouseResult isFullHouseResult(ArrayList<PokerCard> pc){
    	 // Groups arrive highest rank first. The first triple becomes threeList. A later triple
    	 // puts its first two cards into twoList, replacing any pair, and ends the loop; otherwise
    	 // the first pair seen becomes twoList. For example, 8 8 8 5 5 5 2 gives the three 8s and
    	 // two of the 5s.
    	 FullHouseResult result = new FullHouseResult();
    	 result.result = false;
    	 ArrayList<PokerCard> pc1 = sort(pc);
    	 SamePokerResult tt = getSameNumPokerList(pc1);
    	 for(ArrayList<PokerCard> o : tt.list){
    		 if(o.size() == 3){
    			if(result.threeList.size() == 3){
    				result.twoList.clear();
    				for(int i=0;i<2;++i){
    					result.twoList.add(o.get(i));
    				}
    				break;
    			}else{
    				result.threeList = o;
    			}
    		 }else if(o.size() == 2){
	   		 if(result.twoList.size() == 0){
	   			 result.twoList = o;
	   		 }
	   	  }
        }
    	// Both sizes are required, so a lone triple with no pair and no second triple stays false.
    	if(result.threeList.size() == 3 && result.twoList.size() == 2){
    		result.result = true;
    	}
     	return result;
     }
     
     public static class FlushKindResult{
  	   public boolean result;
 		  public ArrayList<PokerCard> pcList = new ArrayList<PokerCard>();
  	 }

     
  	 //同花
      private FlushKindResult isFlushKindResult(ArrayList<PokerCard> pc){
    	  FlushKindResult result = new FlushKindResult();
    	  result.result = false;
    	  ArrayList<PokerCard> suits1 = new ArrayList<PokerCard>();
    	  ArrayList<PokerCard> suits2 = new ArrayList<PokerCard>();
    	  ArrayList<PokerCard> suits3 = new ArrayList<PokerCard>();
    	  ArrayList<PokerCard> suits4 = new ArrayList<PokerCard>();
    	  // Cards whose suit is outside 1 to 4 land in no bucket.
    	  for(PokerCard o : pc){
    		  if(o.getSuit() == PokerCard.SUIT_SPADES){
    			  suits1.add(o);
    		  }else if(o.getSuit() == PokerCard.SUIT_HEARTS){
    			  suits2.add(o);
    		  }else if(o.getSuit() == PokerCard.SUIT_DIAMONDS){
    			  suits3.add(o);
    		  }else if(o.getSuit() == PokerCard.SUIT_CLUBS){
    			  suits4.add(o);
    		  }
    	  }
    	  // Here "more than four" means five or more cards of one suit. Suits are tried in the
    	  // order spades, hearts, diamonds, clubs, and pcList keeps every card of the chosen suit
    	  // in input order, which can be more than five.
    	  if(suits1.size()>4){
    		  result.result = true;
    		  result.pcList = suits1;
    	  }else if(suits2.size()>4){
    		  result.result = true;
    		  result.pcList = suits2;
    	  }else if(suits3.size()>4){
    		  result.result = true;
    		  result.pcList = suits3;
    	  }else if(suits4.size()>4){
    		  result.result = true;
    		  result.pcList = suits4;
    	  }
      	return result;
      }
	   public static class StraightResult{
		   public boolean result;
		   public int maxNum;
		   public ArrayList<PokerCard> pcList  = new ArrayList<PokerCard>();
	   }
     
       //顺子 - 使用去除重复的数据结构!!
       private StraightResult isStraightResult(ArrayList<PokerCard> pc){
     	  StraightResult result = new StraightResult();
     	  result.result = false;
     	  // Deduplicating first makes neighbouring positions mean neighbouring ranks. The loop
     	  // bound 3-(7-size) equals size-4: with 7 distinct ranks, windows start at 0, 1 and 2,
     	  // and with 5 only at 0. Windows are tried from the top, so the highest straight is found
     	  // first.
     	  ArrayList<PokerCard> cards = sortWithDelSameKind(pc);
 
     	  if(cards.size() >= 5){
     		  // Ace counts as 14 here; if no straight is found, aces are tried again as 1
     		  // below so that A-2-3-4-5 is found.
     		  for(int i=0; i<3-(7-cards.size()); ++i){
     			  int start = i;
     			  boolean isFlush = true;
     			  ArrayList<PokerCard> cardsT = new ArrayList<PokerCard>();
     			  cardsT.add(cards.get(start));
     			  for(int x=1;x<5;++x){
     				  // Each card is checked against the window's first card and must be exactly x
     				  // lower; for example, a window starting at 10 needs 9, 8, 7 and 6.
     				  if(cards.get(start).getCard() != cards.get(start+x).getCard()+x){
     					  isFlush = false;
     					  break;
     				  } else {
     					  cardsT.add(cards.get(start+x));
     				  }
     			  }
     			  if(isFlush){
     				  result.result = true;
     				  result.maxNum = cards.get(start).getCard();
     				  result.pcList = cardsT;
     				  break;
     			  }
     		  }
     	  }
     	  // The retry works on copies with the ace as 1, which sortWithDelSameKind re-sorts so
     	  // that the 1 moves to the bottom. The copies hold no 14, so the recursion stops after
     	  // one level. For example, 14, 5, 4, 3, 2 first matches as 5-4-3-2-1 with maxNum 5, and
     	  // the loop below turns the copied card back to 14 but leaves maxNum at 5. pcList then
     	  // holds copies, not the caller's cards.
     	  if(!result.result && findA(cards)){
     		  result = isStraightResult(replaceAto1(cards));
     		  for(PokerCard o : result.pcList){
     			  if(o.getCard() == 1){
     				  o.setCard(14);
     			  }
     		  }
     	  }
     	  
     	  return result;
       }
     
       //得到最大的几张
       private ArrayList<PokerCard> getBigPokers(ArrayList<PokerCard> pc,int poker,int num){
     	  // Returns up to num cards, highest first, skipping every card of rank poker; fewer come
     	  // back if there are not enough other cards. For example, K K K 9 7 with poker 13 and num
     	  // 2 gives [9, 7].
     	  ArrayList<PokerCard> result = new ArrayList<PokerCard>();
     	  ArrayList<PokerCard> tt = sort(pc);
     	  int current = 0;
     	  for(PokerCard o : tt){
     		  if(o.getCard() != poker){
     			  current ++;
     			  result.add(o);
     			 
     			  if(current == num){
     				  break;
     			  }
     		  }
     	  }
     	  return result;
       }
       
       private ArrayList<PokerCard> getBigPokers(ArrayList<PokerCard> pc,int poker,int poker1, int num){
     	  // Skips two ranks so that the two-pair kicker never comes from either pair; for example,
     	  // K K 9 9 4 4 2 excluding 13 and 9 with num 1 gives [4].
     	  ArrayList<PokerCard> result = new ArrayList<PokerCard>();
     	  ArrayList<PokerCard> tt = sort(pc);
     	  int current = 0;
     	  for(PokerCard o : tt){
     		  if(o.getCard() != poker && o.getCard() != poker1){
     			  current ++;
     			  result.add(o);
     			 
     			  if(current == num){
     				  break;
     			  }
     		  }
     	  }
     	  return result;
       }
       
   	   public static class ThreeKindResult{
   		   public boolean result;
   			  public ArrayList<PokerCard> threeList = new ArrayList<PokerCard>();
   			  public ArrayList<PokerCard> twoList = new ArrayList<PokerCard>();
   	   }
       
     //三条
      private ThreeKindResult isThreeKindResult(ArrayList<PokerCard> pc){
    	 ThreeKindResult result = new ThreeKindResult();
    	  result.result = false;
    	  ArrayList<PokerCard> pc1 = sort(pc);
    	 SamePokerResult tt = getSameNumPokerList(pc1);
    	 
     	for(ArrayList<PokerCard> o : tt.list){
     		// Because the input was sorted, the first triple found is the highest one.
     		if(o.size() == 3){
     			result.threeList = o;
     			break;
     		}
     	}
     	
     	if(result.threeList.size() == 3){
     		// twoList takes the two highest cards of other ranks, not a pair.
     		result.twoList = getBigPokers(pc,result.threeList.get(0).getCard(),2);
     		result.result = true;
     	}
     	
     	return result;
      }
      
      //两对
      public static class TwoPairResult{

    		  public boolean result;
    		  public ArrayList<PokerCard> twoList1 = new ArrayList<PokerCard>();
    		  public ArrayList<PokerCard> twoList2 = new ArrayList<PokerCard>();
    		  public ArrayList<PokerCard> oneList = new ArrayList<PokerCard>();
      }
      
      //两对
      private TwoPairResult isTwoPairResult(ArrayList<PokerCard> pc){
    	  TwoPairResult result = new TwoPairResult();
    	  result.result = false;
    	  ArrayList<PokerCard> pc1 = sort(pc);
    	 SamePokerResult tt = getSameNumPokerList(pc1);
     	// The groups come sorted highest first, so twoList1 and twoList2 are the two highest
     	// pairs. A third pair is not excluded from the kicker; for example, K K 9 9 4 4 2 gives K
     	// K, 9 9 and kicker 4.
     	for(ArrayList<PokerCard> o : tt.list){
     		if(o.size() == 2){
     			if(result.twoList1.size() == 0){
     				result.twoList1 = o;
     			} else if(result.twoList2.size() == 0){
     				result.twoList2 = o;
     				break;
     			}
     		}
     	}
     	if(result.twoList1.size() == 2 && result.twoList2.size() == 2){
     		result.oneList = getBigPokers(pc,result.twoList1.get(0).getCard(),result.twoList2.get(0).getCard(),1);
     		result.result = true;
     	}
     	return result;
      }
      
      public static class PairResult{
 		   public boolean result;
		   public  ArrayList<PokerCard> twoList = new ArrayList<PokerCard>();
          public  ArrayList<PokerCard> threeList = new ArrayList<PokerCard>();
      }
      
      //对子
      private PairResult isPairResult(ArrayList<PokerCard> pc){
    	  PairResult result = new PairResult();
    	  result.result = false;
    	  ArrayList<PokerCard> pc1 = sort(pc);
    	 SamePokerResult tt = getSameNumPokerList(pc1);
     	for(ArrayList<PokerCard> o : tt.list){
     		if(o.size() == 2){
     			result.twoList =  o ;
     			break;
     		}
     	}
     	if(result.twoList.size() == 2){
     		// The highest pair is kept, and threeList takes the three highest cards of other
     		// ranks; for example, Q Q 10 8 5 3 2 gives Q Q and 10, 8, 5.
     		result.threeList = getBigPokers(pc,result.twoList.get(0).getCard(),3);
     		result.result = true;
     	}
     	
     	return result;
      }
      
     public static class Kind{
    	 public int kind; //0-8
    	 /**
    	  * After whatKind, only the result field that matches kind is non-null; the rest keep
    	  * their default null.
    	  */
    	 public PairResult pairResult;
    	 public TwoPairResult twoPairResult;
    	 public ThreeKindResult threeKindResult;
    	 public StraightResult straightResult ;
    	 public FlushKindResult flushKindResult;
    	 public FullHouseResult fullHouseResult;
    	 public FourKindResult fourKindResult;
    	 public StraightFlushResult straightFlushResult;
    	 public HighResult highResult;
    	 
     }
}
