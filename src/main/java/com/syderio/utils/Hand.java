/*
 * Classifies a hand of cards into a HandType and turns it into one double score, so hands can be
 * ordered with compareTo. Cards are appended with setHandCards, then compute must run:
 * calculateType sets type, and cal reads type to pick a scoring formula. Both methods rebuild
 * their value and suit lists from handCards. Each scoring branch calls priorFiveCards, which fills
 * priorCards with the hand's cards of the chosen values and maxCards with those forming the
 * combination. With cal's formulas, each type's score range lies above the one before it.
 */
package com.syderio.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Hand implements Comparable<Hand>, Serializable {

	/**
	 * Declared from weakest to strongest; cal picks its formula from it and priorFiveCards maps it
	 * to how many cards go into maxCards.
	 */
	public enum HandType {
		NONE,
		PAIR,
		TWO_PAIR,
		THREE_KIND,
		STRAIGHT,
		FLUSH,
		FULL_HOUSE,
		FOUR_KIND,
		STRAIGHT_FLUSH,
		ROYAL_STRAIGHT_FLUSH
	}

	private HandType type;
	/**
	 * Every card of the hand in the order added; compute rebuilds all its lists from this.
	 */
	private List<PokerCard> handCards = new ArrayList<PokerCard>();
	private List<PokerCard> priorCards = new ArrayList<PokerCard>();
	private double score;
	/**
	 * Null until compute runs; then holds the cards of the made combination, in the order of the
	 * values given to priorFiveCards.
	 */
	private List<PokerCard> maxCards;

	/**
	 * @return the type
	 */
	public HandType getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(HandType type) {
		this.type = type;
	}

	/**
	 * @return the handCards
	 */
	public List<PokerCard> getHandCards() {
		return handCards;
	}

	/**
	 * @param handCards
	 *            the handCards to set
	 */
	public void setHandCards(List<PokerCard> handCards) {
		// Appends rather than replaces, so calling it twice grows the hand; compute must run again
		// afterwards.
		this.handCards.addAll(handCards);
		int size = this.handCards.size();
	}

	/**
	 * @return the score
	 */
	public double getScore() {
		return score;
	}

	/**
	 * @param score
	 *            the score to set
	 */
	public void setScore(double score) {
		this.score = score;
	}

	/**
	 * 计算类型和算分
	 */
	public void compute() {
		// 计算牌型
		calculateType();
		// 计算算分
		score = cal();
	}

	/**
	 * 计算牌型
	 */
	private void calculateType() {

		// values keeps hand order so it lines up index by index with the suits in flush;
		// sortvalues is the ascending copy used for straight runs.
		List<Integer> values = PokerHelper.newArrayList();
		List<Integer> sortvalues = PokerHelper.newArrayList();
		List<Integer> flush = PokerHelper.newArrayList();
		for (PokerCard pc : handCards) {
			values.add(pc.getCard());
			sortvalues.add(pc.getCard());
			flush.add(pc.getSuit());
		}
		Collections.sort(sortvalues);
		Map<Integer, Integer> ispair = PokerHelper.arrayCountValues(values);
		// ispair is read as a count per value and results as a count of those counts: 9,9,5,5,2
		// has two values seen twice, so results.get(2) is 2 and the hand is TWO_PAIR.
		Map<Object, Integer> results = PokerHelper.arrayCountValues(ispair);
		HandType res = HandType.NONE;
		if (results.containsKey(2) && results.get(2) == 1) {
			res = HandType.PAIR;
		}
		if (results.containsKey(2) && results.get(2) > 1) {
			res = HandType.TWO_PAIR;
		}
		if (results.containsKey(3) && results.get(3) > 0) {
			res = HandType.THREE_KIND;
		}
		if (results.containsKey(4) && results.get(4) > 0) {
			res = HandType.FOUR_KIND;
		}
		// Checked after the single-count tests so it overrides THREE_KIND; two trips also count,
		// e.g. 8,8,8,4,4,4,K is a full house.
		if ((results.containsKey(3) && results.get(3) > 0 && results.containsKey(2) && results.get(2) > 0) || (results.containsKey(3) && results.get(3) > 1)) {
			res = HandType.FULL_HOUSE;
		}

		// A suit with five or more cards marks a flush; in a seven-card hand at most one suit can
		// reach five.
		int flushsuit = -1;
		Map<Integer, Integer> isflush = PokerHelper.arrayCountValues(flush);
		if (PokerHelper.keyValue(isflush, 3) > 4) {
			flushsuit = 3;
		}
		if (PokerHelper.keyValue(isflush, 4) > 4) {
			flushsuit = 4;
		}
		if (PokerHelper.keyValue(isflush, 2) > 4) {
			flushsuit = 2;
		}
		if (PokerHelper.keyValue(isflush, 1) > 4) {
			flushsuit = 1;
		}
		if (flushsuit != -1) {
			// A flush outranks only the lower types, so quads or a full house found above stay
			// unless a straight flush follows.
			if (res != HandType.FOUR_KIND && res != HandType.FULL_HOUSE) {
				res = HandType.FLUSH;
			}
			int i;
			List<Integer> flusharray = PokerHelper.newArrayList();
			for (i = 0; i < flush.size(); i++) {
				if (flush.get(i) == flushsuit) {
					flusharray.add(values.get(i));
				}
			}
			Collections.sort(flusharray);
			i = 0;
			int x = 0;
			int len = flusharray.size();
			// An ace together with a 2 of the suit seeds x at 1 so A,2,3,4,5 counts: steps 2-3,
			// 3-4, 4-5 take x to 4, and the gap to the ace then breaks.
			if (flusharray.get(len - 1) == 14 && flusharray.get(0) == 2) {
				x = 1;
			}

			// x counts consecutive steps; the loop stops at the first gap after four steps,
			// leaving i on the run's top card.
			for (; i < len - 1; i++) {
				if (flusharray.get(i) == flusharray.get(i + 1) - 1) {
					x++;
					int h = flusharray.get(i) + 1;
				} else {
					if (x > 3) {
						break;
					} else
						x = 0;
				}
			}
			// Royal only when the run reached the highest suited card without a break and that
			// card is an ace; any other four-step run is a straight flush.
			if (x > 3 && i + 1 == len && flusharray.get(i) == 14) {
				res = HandType.ROYAL_STRAIGHT_FLUSH;
			}
			if (x > 3 && res != HandType.ROYAL_STRAIGHT_FLUSH) {
				res = HandType.STRAIGHT_FLUSH;
			}
		}
		if (flushsuit == -1) {

			int i = 0;
			int x = 0;
			int len = sortvalues.size();
			if (sortvalues.get(len - 1) == 14 && sortvalues.get(0) == 2) {
				x = 1;
			}
			

			// Equal neighbours are skipped without resetting x, so 3,4,4,5,6,7 still reaches four
			// steps and becomes STRAIGHT.
			for (; i < len - 1; i++) {
				if (sortvalues.get(i) == sortvalues.get(i + 1) - 1) {
					x++;
					if (x > 3) {
						res = HandType.STRAIGHT;
						int m = sortvalues.get(i) + 1;
					}
				} else if (sortvalues.get(i) == sortvalues.get(i + 1)) {
					// 相同牌值不中断顺子
				} else {
					x = 0;
				}
			}
		}
		type = res;
	}

	/**
	 * Scores the hand by the type set in calculateType. For example, kings and nines with an ace
	 * kicker give 13*225 + 9*15 + 14 = 3074.
	 */
	private double cal() {
		double points = 0;
		List<Integer> values = new ArrayList<Integer>();
		List<Integer> sortvalues = new ArrayList<Integer>();
		List<Integer> flush = new ArrayList<Integer>();
		for (PokerCard pc : handCards) {
			values.add(pc.getCard());
			sortvalues.add(pc.getCard());
			flush.add(pc.getSuit());
		}

		Collections.sort(sortvalues);
		Map<Integer, Integer> ispair = PokerHelper.arrayCountValues(values, PokerCard.NULL.getCard());
		List<Integer> multipair = new ArrayList<Integer>();
		List<Integer> threepair = new ArrayList<Integer>();
		int fourpair = -1;
		int[] hcs = new int[5];
		Arrays.fill(hcs, 0);
		int n, i = 0;
		int highpair = 0;
		// The scan is ascending, so highpair ends as the largest value seen exactly twice.
		for (; i < 15; i++) {
			if (PokerHelper.keyValue(ispair, i) == 2) {
				multipair.add(i);
				highpair = i;
			} else if (PokerHelper.keyValue(ispair, i) == 3) {
				threepair.add(i);
			} else if (PokerHelper.keyValue(ispair, i) == 4) {
				fourpair = i;
			}
		}
		n = 0;
		// Kickers are taken from the top of the sorted values, skipping any value in a pair, trip
		// or quad; bw starts at the last index, so five, six or seven cards are read and hcs holds up
		// to five, zero-filled.
		for (int bw = sortvalues.size() - 1; bw < sortvalues.size() && bw >= 0 && n < 5; bw--) {
			if (!multipair.contains(sortvalues.get(bw)) && !threepair.contains(sortvalues.get(bw)) && fourpair != sortvalues.get(bw)) {
				hcs[n] = sortvalues.get(bw);
				n++;
			}
		}

		double h1 = hcs[0];
		double h2 = Arith.div(hcs[1], 10.0);
		double h3 = Arith.div(hcs[2], 100.0);
		double h4 = Arith.div(hcs[3], 1000.0);
		double h5 = Arith.div(hcs[4], 10000.0);

		// high1 to high5 add up the top one to five kickers, for the types that use that many.
		double high1 = h1;
		double high2 = h1 + h2;
		double high3 = h1 + h2 + h3;
		double high5 = h1 + h2 + h3 + h4 + h5;

		if (type == HandType.PAIR || type == HandType.TWO_PAIR || type == HandType.FULL_HOUSE) {
			if (type == HandType.PAIR) {
				// For example, a pair of tens gives 150 plus high3 from the three best kickers.
				points = highpair * 15 + high3;
				priorFiveCards(new Integer[] { highpair, hcs[0], hcs[1], hcs[2] });
			}
			int pr1;
			
			if (type == HandType.TWO_PAIR) {
				Collections.sort(multipair);
				int pairs = multipair.size();
				int pr2;
				// With three pairs the two highest score, and the lowest pair may replace the
				// kicker: 4,4,8,8,J,J,3 leaves hcs[0] at 3, which becomes 4.
				if (pairs == 3) {
					pr1 = multipair.get(2);
					pr2 = multipair.get(1);
					if (multipair.get(0) > h1) {
						hcs[0] = multipair.get(0);
						high1 = hcs[0];
					}
				} else {
					pr1 = multipair.get(1);
					pr2 = multipair.get(0);
				}
				points = pr1 * 225 + pr2 * 15 + high1;
				priorFiveCards(new Integer[] { pr1, pr2, hcs[0] });
			}
			if (type == HandType.FULL_HOUSE) {
				Collections.sort(multipair);
				Collections.sort(threepair);
				int pairs = multipair.size();
				int threes = threepair.size();
				int kry1, kry2;
				kry1 = kry2 = pr1 = 0;
				// With two pairs, index 1 after sorting is the higher one.
				if (pairs == 1) {
					pr1 = multipair.get(0);
				} else if (pairs > 1) {
					pr1 = multipair.get(1);
				}

				if (threes == 1) {
					kry1 = threepair.get(0);
				} else {
					kry1 = threepair.get(1);
					kry2 = threepair.get(0);
				}
				// Two trips leave no pair, so the lower trip stands in: trips 9 and 5 give
				// 1300000*9 + 100000*5 = 12200000.
				if (kry2 > pr1) {
					pr1 = kry2;
				}
				points = 1300000 * kry1 + 100000 * pr1;
				priorFiveCards(new Integer[] { kry1, pr1 });
			}
		}
		if (type == HandType.THREE_KIND) {
			i = 2;
			// THREE_KIND implies a single tripled value, so this scores once: three sevens give
			// 23625 plus high2.
			for (; i < 15; i++) {
				if (PokerHelper.keyValue(ispair, i) == 3) {
					points = i * 3375 + high2;
					priorFiveCards(new Integer[] { i, hcs[0], hcs[1] });
				}
			}
		}
		if (type == HandType.FOUR_KIND) {
			i = 2;
			for (; i < 15; i++) {
				if (PokerHelper.keyValue(ispair, i) == 4) {
					// Trips and pairs are kept out of hcs, so the kicker may come from them: four
					// 9s with three 5s leave hcs empty and take 5, and four 9s, two 5s and a 3
					// take 5 over 3.
					if (hcs[0] == 0 && threepair.size() > 0) {
						hcs[0] = threepair.get(0);
						high1 = hcs[0];
					} else if (multipair.size() > 0 && multipair.get(0) > h1) {
						hcs[0] = multipair.get(0);
						high1 = hcs[0];
					}
					points = 10000000 * i + high1;
					priorFiveCards(new Integer[] { i, hcs[0] });
				}
			}
		}
		if (type == HandType.NONE) {
			points = high5;
			priorFiveCards(new Integer[] { hcs[0], hcs[1], hcs[2], hcs[3], hcs[4] });
		}

		int h;
		if (type == HandType.FLUSH || type == HandType.ROYAL_STRAIGHT_FLUSH || type == HandType.STRAIGHT_FLUSH) {
			int flushsuit = -1;
			Map<Integer, Integer> isflush = PokerHelper.arrayCountValues(flush);
			if (PokerHelper.keyValue(isflush, 3) > 4) {
				flushsuit = 3;
			}
			if (PokerHelper.keyValue(isflush, 4) > 4) {
				flushsuit = 4;
			}
			if (PokerHelper.keyValue(isflush, 2) > 4) {
				flushsuit = 2;
			}
			if (PokerHelper.keyValue(isflush, 1) > 4) {
				flushsuit = 1;
			}
			i = 0;
			List<Integer> flusharray = new ArrayList<Integer>();
			for (; i < flush.size(); i++) {
				if (flush.get(i) == flushsuit) {
					flusharray.add(values.get(i));
				}
			}

			Collections.sort(flusharray);

			// The five highest suited cards are weighted 1000, 100, 10, 1 and 0.1 over a 250000
			// base: A,J,9,6,3 gives 265196.3.
			double basic = 250000;
			int z = flusharray.size() - 1;
			double c1 = flusharray.get(z) * 1000;
			double c2 = flusharray.get(z - 1) * 100;
			double c3 = flusharray.get(z - 2) * 10;
			double c4 = flusharray.get(z - 3);
			double c5 = flusharray.get(z - 4) / 10.0;
			points = basic + c1 + c2 + c3 + c4 + c5;
			priorFiveCards(new Integer[] { flusharray.get(z), flusharray.get(z - 1), flusharray.get(z - 2), flusharray.get(z - 3), flusharray.get(z - 4) }, flushsuit);
			// Same run scan as calculateType, but h records one above each stepping card, so it
			// ends as the run's top value (5 for a wheel).
			i = 0;
			int x = 0;
			h = 0;
			int len = flusharray.size();
			if (flusharray.get(len - 1) == 14 && flusharray.get(0) == 2) {
				x = 1;
			}
			for (; i < len - 1; i++) {
				if (flusharray.get(i) == flusharray.get(i + 1) - 1) {
					x++;
					h = flusharray.get(i) + 1;
				} else {
					if (x > 3)
						break;
					else
						x = 0;
				}
			}
			if (x > 3) {
				points = 100000000 * h;
				// This replaces the flush score; prevCard wraps, so a 5-high run lists 5,4,3,2,14.
				priorFiveCards(new Integer[] { h, prevCard(h), prevCard(h - 1), prevCard(h - 2), prevCard(h - 3) }, flushsuit);
			}
			if (x > 3 && h == 14) {
				// An ace-high run scales by 1E9, giving 14E9, above any other straight flush (at
				// most 13E8).
				points = Arith.mul(h, 1E09);
			}
		}
		if (type == HandType.STRAIGHT) {
			i = 0;
			int x = 0;
			int len = sortvalues.size();
			// cards collects the current run's values and a gap clears it; a run of six or seven
			// hands more than five values to priorFiveCards.
			Set<Integer> cards = new HashSet<Integer>();
			if (sortvalues.get(len - 1) == 14 && sortvalues.get(0) == 2) {
				x = 1;
				cards.add(14);
				cards.add(2);
			}

			for (; i < len - 1; i++) {
				if (sortvalues.get(i) == sortvalues.get(i + 1) - 1) {
					cards.add(sortvalues.get(i));
					cards.add(sortvalues.get(i) + 1);
					x++;
					if (x > 3) {
						h = sortvalues.get(i) + 1;
						// For example, a 9-high straight scores 90000.
						points = h * 10000;
						priorFiveCards(cards.toArray(new Integer[cards.size()]));
					}
				} else if (sortvalues.get(i) == sortvalues.get(i + 1)) {
					// 相同牌值不中断顺子
				} else {
					x = 0;
					cards.clear();
				}
			}
		}

		return points;
	}

	private Integer prevCard(Integer c) {
		// Values below 2 wrap up by 13, so prevCard(2) is 14, the ace below a 2.
		Integer p = c - 1;
		if (p < 2) {
			p += 13;
		}
		return p;
	}

	private void priorFiveCards(Integer[] cards) {
		priorFiveCards(cards, null);
	}

	private void priorFiveCards(Integer[] cards, Integer flush) {
		priorCards.clear();
		// The array is sorted in place below, so copyCards keeps the caller's best-first order,
		// which sets the order of maxCards.
		Integer[] copyCards = new Integer[cards.length];
		System.arraycopy(cards, 0, copyCards, 0, cards.length);
		// Only the STRAIGHT branch passes more than five values.
		if (cards.length > 5) {
			Arrays.sort(cards);
			if (cards[0] == 2 && cards[cards.length - 1] == 14) {
				// 对于A 2 3 4 5 处理
				cards = (Integer[]) PokerHelper.subarray(cards, cards.length - 6, cards.length - 1);
			} else {
				cards = (Integer[]) PokerHelper.subarray(cards, cards.length - 5, cards.length);
			}
		}
		// Matching is by value, so every card of a chosen value joins (both tens of a pair); for
		// flush types off-suit cards are left out.
		for (PokerCard c : handCards) {
			if (PokerHelper.contains(cards, c.getCard())) {
				if (flush == null || c.getSuit() == flush)
					priorCards.add(c);
			}
		}

		// 处理手牌超过五张的情况
		int len;
		if (priorCards.size() > 5) {
			// PokerCard.compareTo orders by value only.
			Collections.sort(priorCards);
			len = priorCards.size();
			List<PokerCard> rm = new ArrayList<PokerCard>();
			if (type == HandType.STRAIGHT) {
				// 去除牌值重复的牌
				for (int i = 0; i < len - 1; i++) {
					if (priorCards.get(i).getCard() == priorCards.get(i + 1).getCard()) {
						rm.add(priorCards.get(i + 1));
					}
				}
			} else if (type == HandType.FULL_HOUSE) {
				// A full house from two trips brings six cards; index 0, one of the lower trip, is
				// dropped.
				rm.add(priorCards.get(0));
			} else if (type == HandType.FOUR_KIND) {
				// count ends as the length of the last equal run minus one, so 3 means the quad
				// holds the top value.
				int count = 0;
				for (int i = 0; i < len - 1; i++) {
					if (priorCards.get(i).getCard() == priorCards.get(i + 1).getCard()) {
						count++;
					} else {
						count = 0;
					}
				}
				if (count == 3) {
					// 四条位于最大端，去除最小的牌
					if (priorCards.size() == 6) {
						rm.add(priorCards.get(0));
					} else {
						rm.add(priorCards.get(0));
						rm.add(priorCards.get(1));
					}
				} else {
					// 否则去除最大的牌
					if (priorCards.size() == 6) {
						rm.add(priorCards.get(len - 1));
					} else {
						rm.add(priorCards.get(len - 2));
						rm.add(priorCards.get(len - 1));
					}
				}
			} else if (type == HandType.TWO_PAIR) {
				// When the lowest pair became the kicker, both its cards joined; index 0 removes
				// one of them.
				rm.add(priorCards.get(0));
			}
			priorCards.removeAll(rm);
		}

		// len is the size of the combination itself: kickers count only for five-card types, and
		// NONE keeps just the high card.
		switch (type) {
		case NONE:
			len = 1;
			break;
		case PAIR:
			len = 2;
			break;
		case TWO_PAIR:
			len = 4;
			break;
		case THREE_KIND:
			len = 3;
			break;
		case FOUR_KIND:
			len = 4;
			break;
		default:
			len = 5;
			break;
		}

		maxCards = new ArrayList<PokerCard>();
		int i = 0;
		// Takes unused matching cards in the caller's value order until len is reached; values
		// 10,A,K,Q for a pair give the two tens.
		for (int c : copyCards) {
			for (PokerCard pc : priorCards) {
				if (c == pc.getCard() && !maxCards.contains(pc)) {
					maxCards.add(pc);
					if (++i == len) {
						return;
					}
				}
			}
		}
	}

	public List<PokerCard> getMaxCards() {
		return maxCards;
	}

	public List<PokerCard> getPriorCards() {
		return priorCards;
	}

	@Override
	public int compareTo(Hand o) {
		// Orders by score alone, so equal scores compare as 0 even when priorCards differ.
		double thisVal = score;
		double anotherVal = o.score;
		return (thisVal < anotherVal ? -1 : (thisVal == anotherVal ? 0 : 1));
	}

	@Override
	public String toString() {
		return String.format("%s:%s %s", type, priorCards, score);
	}
}
