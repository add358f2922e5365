/*
 * Scores a poker hand built from the cards added through setHandCards. compute first classifies
 * the cards into a HandType and then derives a numeric score from that type, so the classification
 * must run before the scoring. While scoring, priorFiveCards fills priorCards with the cards that
 * decide the hand and maxCards with the leading ones in order of significance. Hands are compared
 * by score alone, and the score bands are spaced so that, for example, the lowest four of a kind
 * (20,000,000 plus kicker) is above the highest full house (19,500,000).
 */
package com.syderio.data;

import java.io.Serializable;
import com.syderio.utils.Arith;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 手牌：源自于多个共有牌+私有牌的组合
 */
public class Hand implements Comparable<Hand>, Serializable {

	/**
	 * Declared from weakest to strongest, but compareTo uses the score rather than the ordinal.
	 */
	public enum HandType {
		NONE, PAIR, TWO_PAIR, THREE_KIND, STRAIGHT, FLUSH, FULL_HOUSE, FOUR_KIND, STRAIGHT_FLUSH, ROYAL_STRAIGHT_FLUSH,
		
	}

	/**
	 * 手牌的类型
	 */
	private HandType type;

	/**
	 * 组成手牌的牌
	 */
	private List<PokerCard> handCards = new ArrayList<PokerCard>();

	private double score;
	
	/**
	 * 用于match的牌
	 */
	private List<PokerCard> priorCards = new ArrayList<PokerCard>();

	/**
	 * Null until compute has run; after that it holds up to five deciding cards in order of
	 * significance.
	 */
	private List<PokerCard> maxCards;

	public HandType getType() {
		return type;
	}

	public void setType(HandType type) {
		this.type = type;
	}

	/**
	 * Returns the internal list itself, so a caller's changes affect the next compute.
	 */
	public List<PokerCard> getHandCards() {
		return handCards;
	}

	/**
	 * Adds to the current cards rather than replacing them. At least one card is needed before
	 * compute, because both passes read the first and last sorted values.
	 */
	public void setHandCards(List<PokerCard> handCards) {
		this.handCards.addAll(handCards);
	    this.handCards.size();
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	/**
	 * 计算手牌的类型和点数
	 */
	public void compute() {
		// cal branches on type, so calculateType must set it first. Calling compute again rescores
		// the same cards and overwrites priorCards and maxCards.
		calculateType();
		score = cal();
	}

	private void calculateType() {
		HandType res = HandType.NONE;

		List<Integer> values = PokerHelper.newArrayList();
		// 排序的牌
		List<Integer> sortvalues = PokerHelper.newArrayList();
		// 判断是否同花
		List<Integer> flush = PokerHelper.newArrayList();
		for (PokerCard pc : handCards) {
			values.add(pc.getCard());
			sortvalues.add(pc.getCard());
			flush.add(pc.getSuit());
		}
		Collections.sort(sortvalues);

		// 判断是否一对 两对 ，三条 ，四条 ，葫芦

		Map<Integer, Integer> ispair = PokerHelper.arrayCountValues(values);
		// ispair is read as rank to count and results as count to number of ranks. For example,
		// 9,9,9,5,5,13,2 gives results {1:2, 2:1, 3:1}, which the checks below turn into
		// FULL_HOUSE.
		Map<Object, Integer> results = PokerHelper.arrayCountValues(ispair);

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
		// Later checks override earlier ones, so trips plus a pair, or two sets of trips, end as
		// FULL_HOUSE even though THREE_KIND was set just above.
		if ((results.containsKey(3) && results.get(3) > 0)
				&& (results.containsKey(2) && results.get(2) > 0)
				|| (results.containsKey(3) && results.get(3) > 1)) {
			res = HandType.FULL_HOUSE;
		}
		// 是否是同花
		int flushsuit = -1;
		Map<Integer, Integer> isflush = PokerHelper.arrayCountValues(flush);
		// A suit needs at least five cards. The checks run for suits 3, 4, 2 and 1 in that order,
		// and the last match wins.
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
			// The braced block after this if is not governed by it, so the run check below happens
			// even over a four of a kind or a full house.
			if ((res != HandType.FOUR_KIND) && (res != HandType.FULL_HOUSE))
				res = HandType.FLUSH;
			{

				List<Integer> flusharray = PokerHelper.newArrayList();
				for (int i = 0; i < flush.size(); i++) {
					if (flush.get(i) == flushsuit) {
						flusharray.add(values.get(i));
					}
				}
				// 判断是否有顺序的5张牌
				Collections.sort(flusharray);
				int i = 0;
				int x = 0;
				int len = flusharray.size();
				// An ace together with a two starts x at 1, so A-2-3-4-5 counts. x counts
				// consecutive steps, and x > 3 means five cards in sequence.
				if ((flusharray.get(len - 1) == 14)
						&& (flusharray.get(0).intValue() == 2)) {
					x = 1;
				}
				for (; i < len - 1; i++) {
					if ((flusharray.get(i).intValue()) == ((flusharray
							.get(i + 1).intValue()) - 1)) {
						x++;
					} else {
						// Once a run of five is found the loop stops, leaving i at its end; a
						// shorter run resets the count.
						if (x > 3)
							break;
						else
							x = 0;
					}
				}
				if (x > 3) {
					// The hand is royal only when the run reaches the last sorted card and that
					// card is 14.
					if (i + 1 == len) {
						if (flusharray.get(i).intValue() == 14) {
							res = HandType.ROYAL_STRAIGHT_FLUSH;
						}
					}
				}
				if (x > 3) {
					if (res != HandType.ROYAL_STRAIGHT_FLUSH) {
						res = HandType.STRAIGHT_FLUSH;
					}
				}

			}

		}
		if (flushsuit == -1) {
			int i = 0;
			int count = 0;

			int len = sortvalues.size();
			// Without a flush the same ace-low start applies. Equal neighbours leave count
			// unchanged, so a pair inside a run does not break it: 5,6,6,7,8,9 still reaches count
			// 4.
			if ((sortvalues.get(len - 1) == 14)
					&& sortvalues.get(0).intValue() == 2) {
				count = 1;
			}
			for (; i < len - 1; i++) {
				if ((sortvalues.get(i).intValue()) == ((sortvalues.get(i + 1)
						.intValue()) - 1)) {
					count++;
					if (count > 3) {
						res = HandType.STRAIGHT;
					}
				} else {
					if (sortvalues.get(i) == sortvalues.get(i + 1)) {
					} else
						count = 0;
				}
			}
		}
		this.type = res;
	}

	private double cal() {
		double points = 0D;

		// 判断同花后的点数

		List<Integer> values = new ArrayList<Integer>();
		// 排序的牌
		List<Integer> sortvalues = new ArrayList<Integer>();
		// 判断是否同花
		List<Integer> flush = new ArrayList<Integer>();
		for (PokerCard pc : handCards) {
			values.add(pc.getCard());
			sortvalues.add(pc.getCard());
			flush.add(pc.getSuit());
		}

		Collections.sort(sortvalues);

		Map<Integer, Integer> ispair = PokerHelper.arrayCountValues(values,
				PokerCard.NULL.getCard());
		// multipair and threepair fill in ascending rank because i runs upward, so their first
		// entries are the lowest. highpair ends as the highest paired rank.
		List<Integer> multipair = new ArrayList<Integer>();
		List<Integer> threepair = new ArrayList<Integer>();
		int fourpair = -1;

		// Holds up to five unmatched ranks, highest first; slots with no card stay 0.
		int[] hcs = new int[5]; // high cards
		Arrays.fill(hcs, 0);

		// 计算对数，并取得单牌
		int highpair = 0;
		for (int i = 0; i < 15; i++) {
			if (PokerHelper.keyValue(ispair, i) == 2) {
				multipair.add(i);
				highpair = i;
			} else if (PokerHelper.keyValue(ispair, i) == 3) {
				threepair.add(i);
			} else if (PokerHelper.keyValue(ispair, i) == 4) {
				fourpair = i;
			}
		}

		int n = 0;
		// The scan starts at the last index, the highest card, whatever the hand size.
		for (int bw = sortvalues.size() - 1; (bw < sortvalues.size()) && (bw >= 0) && (n < 5); bw--) {
			// Ranks belonging to a pair, trips or quads are skipped, so only single cards become
			// kickers.
			if (multipair.contains(sortvalues.get(bw))
					|| threepair.contains(sortvalues.get(bw))
					|| fourpair == sortvalues.get(bw).intValue()) {
			} else {
				hcs[n] = sortvalues.get(bw).intValue();
				n++;
			}
		}
		double h1 = hcs[0];
		double h2 = Arith.div(hcs[1], 10);
		double h3 = Arith.div(hcs[2], 100);
		double h4 = Arith.div(hcs[3], 1000);
		double h5 = Arith.div(hcs[4], 10000);

		// high1 to high5 add one, two, three or five kicker terms, so each type breaks ties as
		// deep as it needs.
		double high1 = h1;
		double high2 = h1 + h2;
		double high3 = h1 + h2 + h3;
		double high5 = h1 + h2 + h3 + h4 + h5;

		// 对子，两对 ，葫芦
		if (type == HandType.PAIR || type == HandType.TWO_PAIR
				|| type == HandType.FULL_HOUSE) // 对子+叠加小于单牌的张单
		{
			if (type == HandType.PAIR) {
				// highpair * 15 keeps the pair rank above any kicker sum. priorFiveCards receives
				// the pair and then the top three kickers, in that order.
				points = highpair * 15 + high3;
				priorFiveCards(new Integer[] { highpair, hcs[0], hcs[1],
						hcs[2] });
			}
			if (type == HandType.TWO_PAIR) {
				Collections.sort(multipair);
				int pr1;
				int pr2;
				int pairs = multipair.size();
				// With three pairs only the top two count, and the lowest pair becomes the kicker
				// when it beats the best single. Pairs 3, 8, 13 with a single 2 give 13*225 + 8*15
				// + 3 = 3048.
				if (pairs == 3) {
					pr1 = multipair.get(2);
					pr2 = multipair.get(1);

					// 最大的单牌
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

				int pr1 = 0;
				int kry1;// 三条牌的值
				int kry2 = 0;

				// The higher of two pairs is taken. With two trips, kry1 is the higher set, and
				// the lower set stands in as the pair when it outranks pr1.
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

				if (kry2 > pr1) {
					pr1 = kry2;
				}
				// Three 8s over a pair of 3s give 1300000*8 + 100000*3 = 10,700,000.
				points = 1300000 * kry1 + 100000 * pr1;
				priorFiveCards(new Integer[] { kry1, pr1 });
			}
		}
		// 三条+叠加的小牌
		if (type == HandType.THREE_KIND) {
			for (int i = 2; i < 15; i++) {
				if (PokerHelper.keyValue(ispair, i) == 3) {
					points = i * 3375 + high2;
					priorFiveCards(new Integer[] { i, hcs[0], hcs[1] });
				}
			}
		}
		// 四条
		if (type == HandType.FOUR_KIND) {
			for (int i = 2; i < 15; i++) {
				if (PokerHelper.keyValue(ispair, i) == 4) {
					// With no single card left, the kicker comes from a set of trips; otherwise
					// the lowest pair is used when it outranks the best single. Four 2s with a
					// kicker of 14 score 2*10000000 + 14 = 20,000,014.
					if (hcs[0] == 0 && threepair.size() > 0) {
						hcs[0] = threepair.get(0);
						high1 = hcs[0];
					} else if (multipair.size() > 0
							&& (multipair.get(0) > h1)) {
						hcs[0] = multipair.get(0);
						high1 = hcs[0];
					}
					points = i * 10000000 + high1;
					priorFiveCards(new Integer[] { i, hcs[0] });
				}
			}
		}
		// 散牌
		if (type == HandType.NONE) {
			// 最大的张单
			points = high5;

			priorFiveCards(new Integer[] { hcs[0], hcs[1], hcs[2], hcs[3],
					hcs[4] });
		}
		if (type == HandType.FLUSH || // 最高的5张，同花，次高的...
				type == HandType.ROYAL_STRAIGHT_FLUSH
				|| type == HandType.STRAIGHT_FLUSH) {

			// 判断同花的牌哪些？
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
			int i = 0;
			List<Integer> flusharray = new ArrayList<Integer>();
			for (; i < flush.size(); i++) {
				if (flush.get(i) == flushsuit) {
					flusharray.add(values.get(i));
				}
			}
			// 排序
			Collections.sort(flusharray);
			// 5张最大
			double basic = 250000D;
			int z = flusharray.size() - 1;
			// The five highest cards of the flush suit are weighted from 1000 down to 0.1. For
			// example, 14,11,9,6,3 gives 250000 + 14000 + 1100 + 90 + 6 + 0.3 = 265,196.3.
			double c1 = flusharray.get(z) * 1000D;
			double c2 = flusharray.get(z - 1) * 100D;
			double c3 = flusharray.get(z - 2) * 10D;
			double c4 = flusharray.get(z - 3);
			double c5 = (flusharray.get(z - 4)) / 10D;

			points = basic + c1 + c2 + c3 + c4 + c5;

			priorFiveCards(new Integer[] { flusharray.get(z),
					flusharray.get(z - 1), flusharray.get(z - 2),
					flusharray.get(z - 3), flusharray.get(z - 4) }, flushsuit);

			i = 0;
			int x = 0;
			int h = 0;
			int len = flusharray.size();
			if ((flusharray.get(len - 1) == 14)
					&& flusharray.get(0).intValue() == 2) {
				x = 1;
			}
			// This rechecks the flush cards for a run, with h tracking the top of the latest step;
			// a found run replaces the flush score. The ace-low run 2,3,4,5,14 ends with h = 5 and
			// scores 500,000,000.
			for (; i < len - 1; i++) {
				if ((flusharray.get(i).intValue()) == ((flusharray.get(i + 1)
						.intValue()) - 1)) {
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
				points = h * 100000000;
				// prevCard wraps below 2, so a 5-high run is listed as 5,4,3,2,14.
				priorFiveCards(new Integer[] { h, prevCard(h), prevCard(h - 1),
						prevCard(h - 2), prevCard(h - 3) }, flushsuit);
			}
			if (x > 3 && h == 14) {
				points =Arith.mul(h, 1000000000);
			}
		}

		if (type == HandType.STRAIGHT) {
			// 附加加牌
			int i = 0;
			int count = 0;

			int len = sortvalues.size();
			// cards collects the ranks of the current run and is cleared on a break. Each time
			// count passes 3 the score and priorCards are refreshed, so the highest run wins: 4 to
			// 9 ends at 90,000.
			Set<Integer> cards = new HashSet<Integer>();

			if ((sortvalues.get(len - 1) == 14)
					&& sortvalues.get(0).intValue() == 2) {
				count = 1;
				cards.add(14);
				cards.add(2);
			}

			for (; i < len - 1; i++) {
				if ((sortvalues.get(i).intValue()) == ((sortvalues.get(i + 1)
						.intValue()) - 1)) {
					cards.add(sortvalues.get(i));
					cards.add((sortvalues.get(i)) + 1);
					count++;
					if (count > 3) {
						int sr = sortvalues.get(i) + 1;
						// 顺子的牌就从 i 到 i-count-1
						points = sr * 10000;
						// HashSet order is not rank order, so maxCards for a straight follows the
						// set's iteration order.
						priorFiveCards(cards.toArray(new Integer[] {}));
					}
				} else {
					if (sortvalues.get(i) == sortvalues.get(i + 1)) {
					} else {
						count = 0;
						cards.clear();
					}
				}
			}
		}
		return points;
	}

	/**
	 * Steps one rank down and wraps below 2 to the top, so prevCard(2) is 14.
	 */
	private Integer prevCard(Integer c) {
		Integer p = c - 1;
		if (p < 2)
			p = p + 13;
		return p;
	}

	private void priorFiveCards(Integer[] cards) {
		priorFiveCards(cards, null);
	}

	private void priorFiveCards(Integer[] cards, Integer flush) {
		priorCards.clear();
		// copyCards keeps the caller's order of significance for maxCards, because cards is sorted
		// in place when it holds more than five ranks.
		Integer[] copyCards = new Integer[cards.length];
		System.arraycopy(cards, 0, copyCards, 0, cards.length);

		if (cards.length > 5) {
			Arrays.sort(cards);
			// 如果有这两张牌，就截取
			if ((cards[0] == 2) && (cards[cards.length - 1] == 14)) {
				cards = (Integer[]) PokerHelper.subarray(cards, cards.length - 6,
						cards.length - 1);
			} else
				cards = (Integer[]) PokerHelper.subarray(cards, cards.length - 5,
						cards.length);
		}
		for (PokerCard c : handCards) {
			if (PokerHelper.contains(cards, c.getCard())) {
				// When a flush suit is given, only cards of that suit qualify, so off-suit cards
				// sharing a rank are left out.
				if (flush == null || c.getSuit() == flush) {
					priorCards.add(c);
				}
			}
		}

		// NONE, PAIR, TWO_PAIR, THREE_KIND, STRAIGHT, FLUSH, FULL_HOUSE,
		// FOUR_KIND, STRAIGHT_FLUSH, ROYAL_STRAIGHT_FLUSH,
		if (priorCards.size() > 5) {
			// More than five matching cards, such as a pair inside a straight, are cut by type. A
			// straight drops repeated ranks, a full house or two pair drops the first sorted card,
			// and four of a kind drops one or two cards from the front or back.
			Collections.sort(priorCards);
			int len = priorCards.size();
			List<PokerCard> rm = new ArrayList<PokerCard>();
			if (type == HandType.STRAIGHT) {
				for (int i = 0; i < len - 1; i++) {
					if (priorCards.get(i).getCard() == priorCards.get(i + 1)
							.getCard())
						rm.add(priorCards.get(i + 1));
				}
			} else if (type == HandType.FULL_HOUSE) {
				rm.add(priorCards.get(0));
			} else if (type == HandType.FOUR_KIND) {
				int count = 0;
				for (int i = 0; i < len - 1; i++) {
					if (priorCards.get(i).getCard() == priorCards.get(i + 1)
							.getCard())
						count++;
					else
						count = 0;
				}
				// count ends as the length of the trailing run of equal cards minus one, so 3
				// means the last four sorted cards are the quads and the extras sit in front.
				if (count == 3) {
					if (priorCards.size() == 6) {
						rm.add(priorCards.get(0));
					} else {
						rm.add(priorCards.get(0));
						rm.add(priorCards.get(1));
					}
				} else {
					if (priorCards.size() == 6)
						rm.add(priorCards.get(len - 1));
					else {
						rm.add(priorCards.get(len - 2));
						rm.add(priorCards.get(len - 1));
					}
				}
			} else if (type == HandType.TWO_PAIR) {
				rm.add(priorCards.get(0));
			}
			priorCards.removeAll(rm);
		}

		int len;
		// Sets how many cards maxCards keeps: one for no hand, two for a pair, three for trips,
		// four for two pair or quads, and five for anything else.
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
		// Walks the ranks in the caller's order and takes each matching card once, stopping at
		// len. A pair of 9s with kickers 14, 12, 10 yields the two 9s.
		for (int c : copyCards) {
			for (PokerCard pc : priorCards) {
				if (c == pc.getCard() && !maxCards.contains(pc)) {
					maxCards.add(pc);
					if (++i == len)
						return;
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
		// Only the score is compared, so different hands with equal scores return 0, and ascending
		// order puts the weaker hand first.
		double thisVal = this.score;
		double anotherVal = o.score;
		return (thisVal < anotherVal ? -1 : (thisVal == anotherVal ? 0 : 1));
	}

	@Override
	public String toString() {
		return String.format("%s:%s %s", type, priorCards, score);
	}
}
