/*
 * Classifies a hand of cards into a poker category and keeps the cards that make it up. whatKind
 * tries the categories strongest first and stops at the first match, storing its number (0 to 8)
 * and its result object in a Kind. The category checks share helpers: sort orders cards by rank,
 * highest first; getSameNumPokerList groups equal ranks; sortWithDelSameKind drops repeated ranks
 * for the straight test; getBigPokers picks the remaining high cards. Ranks count the ace as 14,
 * and only the straight check also tries it as 1.
 */
package com.syderio.utils;

import java.util.ArrayList;

public class PokerResult {
    private ArrayList<PokerCard> pcList1 = null;
    private ArrayList<PokerCard> pcList2 = null;
    private Kind kind1 = null;
    private Kind kind2 = null;

    public void setPoker1(ArrayList<PokerCard> pc)// 各张牌的数字为大小
    {
        this.pcList1 = pc;
    }

    public void setPoker2(ArrayList<PokerCard> pc)// 各张牌的数字为大小
    {
        this.pcList2 = pc;
    }

    /**
     * The ordinals match the numbers whatKind stores in Kind.kind, from NONE as 0 up to
     * STRAIGHT_FLUSH as 8; whatKind never produces 9.
     */
    public enum HandType {
        NONE, PAIR, TWO_PAIR, THREE_KIND, STRAIGHT, FLUSH, FULL_HOUSE, FOUR_KIND, STRAIGHT_FLUSH, ROYAL_STRAIGHT_FLUSH
    }

    /*
     * 查看是否有a，A对应1和14
     */
    private boolean findA(ArrayList<PokerCard> pc) {
        // True as soon as any card has rank 14; an empty list gives false.
        boolean result = false;
        for (PokerCard o : pc) {
            if (o.getCard() == 14) {
                result = true;
                break;
            }
        }
        return result;
    }

    /*
     * 将pc所有的14替换为1
     */
    private ArrayList<PokerCard> replaceAto1(
            ArrayList<PokerCard> pc)
    {
        // Every card is copied before it is changed, so turning aces into 1 leaves the caller's
        // cards untouched; isStraightResult relies on this when it sets the copies back to 14.
        ArrayList<PokerCard> t = new ArrayList<PokerCard>();
        for (PokerCard e : pc)
        {
            PokerCard tmp = new PokerCard(e.getCard(), e.getSuit());
            t.add(tmp);
        }
        for (PokerCard o : t)
        {
            if (o.getCard() == 14)
                o.setCard(1);
        }
        return t;

    }

    /*
     * 将pc降序反回
     */
    private ArrayList<PokerCard> sort(ArrayList<PokerCard> pc) {
        // Insertion sort into a new list, highest rank first; the input keeps its order. Each card
        // goes in front of the first card whose rank is less than or equal to its own, so among
        // equal ranks the later input comes first: [5a, 9, 5b] becomes [9, 5b, 5a].
        ArrayList<PokerCard> cards = new ArrayList<PokerCard>();
        for (PokerCard o : pc) {
            if (cards.size() == 0) {
                cards.add(o);
            } else {
                int i = 0;
                int oldsize = cards.size();
                for (PokerCard t : cards) {
                    if (t.getCard() <= o.getCard()) {
                        // Breaking right after the insert is required, because continuing the
                        // for-each over a list that has just grown would throw
                        // ConcurrentModificationException.
                        cards.add(i, o);
                        break;
                    }
                    i++;
                }
                // An unchanged size means no kept card was lower or equal, so the new card is the
                // lowest so far and is appended.
                if (oldsize == cards.size()) {
                    cards.add(o);
                }
            }
        }
        return cards;
    }

    /*
     * 将pc降序反回删除相同的牌
     */
    private ArrayList<PokerCard> sortWithDelSameKind(
            ArrayList<PokerCard> pc) {
        // Uses the same descending insertion as sort, but a card whose rank is already present is
        // dropped and the first one seen is kept: [Ks, 9, Kh] becomes [Ks, 9]. With one card per
        // rank, five consecutive ranks sit next to each other for the straight test.
        ArrayList<PokerCard> cards = new ArrayList<PokerCard>();
        for (PokerCard o : pc) {
            if (cards.size() == 0) {
                cards.add(o);
            } else {
                int i = 0;
                int oldsize = cards.size();
                boolean isEqual = false;
                for (PokerCard t : cards) {
                    if (t.getCard() < o.getCard()) {
                        cards.add(i, o);
                        break;
                    } else if (t.getCard() == o.getCard()) {
                        // o有个和t一样的牌
                        isEqual = true;
                        break;
                    }
                    i++;
                }
                // A duplicate also leaves the size unchanged, so isEqual keeps it from being
                // appended as if it were the lowest card.
                if ((oldsize == cards.size()) && !isEqual) {
                    cards.add(o);
                }
            }
        }
        return cards;
    }

    /*
     * 判断牌型
     */
    public Kind whatKind(ArrayList<PokerCard> pc)// 这里进来的pc显示的为真正的牌大小，包括A
    {
        // Order matters here. Each check only asks whether its category is present, so a full
        // house would also pass isThreeKindResult and isPairResult; testing strongest first makes
        // the first hit the hand's category. Only the matching result field of Kind is set.
        Kind kind = new Kind();
        StraightFlushResult straightFlushResult = isStraightFlush(pc);
        if (straightFlushResult.result) {

            kind.straightFlushResult = straightFlushResult;
            kind.kind = 8;

        } else {
            FourKindResult fourKindResult = isFourKindResult(pc);
            if (fourKindResult.result) {
                kind.fourKindResult = fourKindResult;
                kind.kind = 7;
            } else {
                FullHouseResult fullHouseResult = isFullHouseResult(pc);
                if (fullHouseResult.result) {
                    kind.fullHouseResult = fullHouseResult;
                    kind.kind = 6;
                } else {
                    FlushKindResult flushKindResult = isFlushKindResult(pc);
                    if (flushKindResult.result) {
                        kind.flushKindResult = flushKindResult;
                        kind.kind = 5;
                    } else {
                        StraightResult straightResult = isStraightResult(pc);
                        if (straightResult.result) {
                            kind.straightResult = straightResult;
                            kind.kind = 4;
                        } else {
                            ThreeKindResult threeKindResult = isThreeKindResult(pc);
                            if (threeKindResult.result) {
                                kind.threeKindResult = threeKindResult;
                                kind.kind = 3;
                            } else {
                                TwoPairResult twoPairResult = isTwoPairResult(pc);
                                if (twoPairResult.result) {
                                    kind.twoPairResult = twoPairResult;
                                    kind.kind = 2;
                                } else {
                                    PairResult pairResult = isPairResult(pc);
                                    if (pairResult.result) {
                                        kind.pairResult = pairResult;
                                        kind.kind = 1;
                                    } else {
                                        // High card needs no test: it is what remains, so kind 0
                                        // always carries a HighResult.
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

    /*
     * 判断有无同花顺
     */
    private StraightFlushResult isStraightFlush(
            ArrayList<PokerCard> pc) {
        // The straight is searched only among the cards of the flush suit, so five consecutive
        // ranks must share that suit; 9-10-J-Q-K of one suit gives maxNum 13, and an ace-low run
        // gives maxNum 5.
        StraightFlushResult result = new StraightFlushResult();
        result.result = false;
        FlushKindResult flushKindResult = new FlushKindResult();
        StraightResult straightResult = new StraightResult();
        flushKindResult = isFlushKindResult(pc);
        if (flushKindResult.result) {
            straightResult = isStraightResult(flushKindResult.pcList);
            if (straightResult.result) {
                result.result = true;
                result.maxNum = straightResult.maxNum;
                result.pcList = straightResult.pcList;
            }
        }
        return result;

    }

    /*
     * 按照牌的数字分入不同的容器中,通常是经过排序的牌组
     */
    private SamePokerResult getSameNumPokerList(
            ArrayList<PokerCard> pc)
    {
        // Each card goes into the first list that is empty or already holds its rank. Because the
        // lists fill in order, an empty list means no later list is used yet, so each rank lands
        // in one list. Sorted input puts the groups in descending rank order, which the later
        // checks rely on to prefer higher groups. A card of an eighth distinct rank goes into no
        // list.
        SamePokerResult result = new SamePokerResult();
        ArrayList<PokerCard> list1 = new ArrayList<PokerCard>();
        ArrayList<PokerCard> list2 = new ArrayList<PokerCard>();
        ArrayList<PokerCard> list3 = new ArrayList<PokerCard>();
        ArrayList<PokerCard> list4 = new ArrayList<PokerCard>();
        ArrayList<PokerCard> list5 = new ArrayList<PokerCard>();
        ArrayList<PokerCard> list6 = new ArrayList<PokerCard>();
        ArrayList<PokerCard> list7 = new ArrayList<PokerCard>();

        for (PokerCard o : pc)
        {
            if (list1.size() == 0 || (list1.get(0).getCard() == o.getCard()))
            {
                list1.add(o);
            }
            else
            {
                if (list2.size() == 0 || (list2.get(0).getCard() == o.getCard()))
                {
                    list2.add(o);
                }
                else
                {
                    if (list3.size() == 0
                            || (list3.get(0).getCard() == o.getCard()))
                    {
                        list3.add(o);
                    }
                    else
                    {
                        if (list4.size() == 0
                                || (list4.get(0).getCard() == o.getCard()))
                        {
                            list4.add(o);
                        }
                        else
                        {
                            if (list5.size() == 0
                                    || (list5.get(0).getCard() == o.getCard()))
                            {
                                list5.add(o);
                            }
                            else
                            {
                                if (list6.size() == 0
                                        || (list6.get(0).getCard() == o
                                        .getCard()))
                                {
                                    list6.add(o);
                                }
                                else
                                {
                                    if (list7.size() == 0
                                            || (list7.get(0).getCard() == o
                                            .getCard()))
                                    {
                                        list7.add(o);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only groups of two or more are returned, so a hand of all different ranks gives an empty
        // list.
        if (list1.size() >= 2)
            result.list.add(list1);
        if (list2.size() >= 2)
            result.list.add(list2);
        if (list3.size() >= 2)
            result.list.add(list3);
        if (list4.size() >= 2)
            result.list.add(list4);
        if (list5.size() >= 2)
            result.list.add(list5);
        if (list6.size() >= 2)
            result.list.add(list6);
        if (list7.size() >= 2)
            result.list.add(list7);
        return result;
    }

    /*
     * 判断金刚
     */
    private FourKindResult isFourKindResult(
            ArrayList<PokerCard> pc)
    {
        // Groups come in input order here, and the loop keeps the last four-card group it meets.
        // The kicker is the single highest card of another rank: for 8 8 8 8 K 3 2, oneList holds
        // the K.
        FourKindResult result = new FourKindResult();
        result.result = false;
        SamePokerResult tt = getSameNumPokerList(pc);
        for (ArrayList<PokerCard> o : tt.list)
        {
            if (o.size() == 4)
            {
                result.result = true;
                result.fourList = o;
            }
        }
        if (result.result)
        { // 是金刚就不用管一对的情况了
            result.oneList = getBigPokers(pc, result.fourList.get(0).getCard(),
                    1);
        }
        return result;
    }

    /*
     * 判断3k+2pair
     */
    private FullHouseResult isFullHouseResult(
            ArrayList<PokerCard> pc) {
        // Groups arrive highest rank first. The first triple becomes threeList. A second triple,
        // if any, supplies its top two cards as the pair, replacing any pair already kept, and
        // ends the loop; otherwise only the highest pair is kept. K K 9 9 9 4 4 gives 9 9 9 with K
        // K, and 9 9 9 5 5 5 2 gives 9 9 9 with two 5s.
        FullHouseResult result = new FullHouseResult();
        result.result = false;
        ArrayList<PokerCard> pc1 = sort(pc);
        SamePokerResult tt = getSameNumPokerList(pc1);
        for (ArrayList<PokerCard> o : tt.list)
        {
            if (o.size() == 3)
            {
                if (result.threeList.size() == 3)
                {
                    result.twoList.clear();
                    for (int i = 0; i < 2; i++)
                    {
                        result.twoList.add(o.get(i));
                    }
                    break;
                }
                result.threeList = o;
            }
            else if (o.size() == 2)
            {
                if (result.twoList.size() == 0)
                {
                    result.twoList = o;
                }
            }
        }

        // Both sizes are checked because either part may be missing; a lone triple leaves twoList
        // empty.
        if (result.threeList.size() == 3 && result.twoList.size() == 2)
        {
            result.result = true;
        }
        return result;
    }

    /*
     * 判断同花
     */
    private FlushKindResult isFlushKindResult(ArrayList<PokerCard> pc) {
        // Cards are split by suit code 1 to 4, and any other suit value is ignored. More than four
        // cards of one suit, i.e. at least five, makes a flush. pcList then holds every card of
        // that suit in input order, which can be six or seven cards rather than a chosen five.
        // Suits are tried from 1 to 4 and the first match wins.
        FlushKindResult result = new FlushKindResult();
        result.result = false;
        ArrayList<PokerCard> suits1 = new ArrayList<PokerCard>();
        ArrayList<PokerCard> suits2 = new ArrayList<PokerCard>();
        ArrayList<PokerCard> suits3 = new ArrayList<PokerCard>();
        ArrayList<PokerCard> suits4 = new ArrayList<PokerCard>();
        for (PokerCard o : pc) {
            if (o.getSuit() == 1) {
                suits1.add(o);
            } else if (o.getSuit() == 2) {
                suits2.add(o);
            } else if (o.getSuit() == 3) {
                suits3.add(o);
            } else if (o.getSuit() == 4) {
                suits4.add(o);
            }
        }
        if (suits1.size() > 4) {
            result.result = true;
            result.pcList = suits1;
        } else if (suits2.size() > 4) {
            result.result = true;
            result.pcList = suits2;
        } else if (suits3.size() > 4) {
            result.result = true;
            result.pcList = suits3;
        } else if (suits4.size() > 4) {
            result.result = true;
            result.pcList = suits4;
        }
        return result;

    }

    /*
     * 判断顺子
     */
    private StraightResult isStraightResult(
            ArrayList<PokerCard> pc) {
        StraightResult result = new StraightResult();
        result.result = false;
        // Repeated ranks are removed first, so a five-card window of the descending list is a
        // straight exactly when its ranks are consecutive.
        ArrayList<PokerCard> cards = sortWithDelSameKind(pc);

        if (cards.size() >= 5) {

            // The bound 3 - (7 - size) equals size - 4, the number of five-card windows: 3 for 7
            // distinct ranks, 1 for 5. Windows start from the top, so the first match is the
            // highest straight; ranks 10 9 8 7 6 5 2 give maxNum 10.
            for (int i = 0; i < 3 - (7 - cards.size()); i++) {
                int start = i;
                boolean isFlush = true;
                ArrayList<PokerCard> cardsT = new ArrayList<PokerCard>();
                cardsT.add(cards.get(start));

                for (int x = 1; x < 5; x++) {
                    // Each card must be exactly x below the window's first card. The ace counts
                    // as 14 here; A-2-3-4-5 is checked afterwards with the ace as 1.
                    if (cards.get(start).getCard() == cards.get(start + x)
                            .getCard() + x) {
                        cardsT.add(cards.get(start + x));
                        continue;
                    } else {
                        isFlush = false;
                        break;
                    }
                }
                if (isFlush) {
                    result.result = true;
                    result.maxNum = cards.get(start).getCard();
                    result.pcList = cardsT;
                    break;
                }

            }

        }

        // If no straight was found and an ace is present, the check reruns on a copy with aces as
        // 1, so A-2-3-4-5 can match with maxNum 5. The copy holds no 14, so the rerun does not
        // recurse again. Aces in the found cards are then set back to 14.
        if (!result.result && findA(pc)) {
            result = isStraightResult(replaceAto1(pc));
            for (PokerCard o : result.pcList) {
                if (o.getCard() == 1) {
                    o.setCard(14);
                }
            }
        }

        return result;
    }

    /*
     * 返回poker以外的num张牌
     */
    private ArrayList<PokerCard> getBigPokers(ArrayList<PokerCard> pc,
                                              int poker, int num)
    {
        // Returns up to num cards of the highest ranks other than poker, taken from a sorted copy,
        // and fewer if there are not enough. For 8 8 K 5 3 with poker 8 and num 3, it gives K 5 3.
        ArrayList<PokerCard> result = new ArrayList<PokerCard>();
        ArrayList<PokerCard> tt = sort(pc);
        int current = 0;
        for (PokerCard o : tt)
        {
            if (o.getCard() != poker)
            {
                current++;
                result.add(o);
                if (current == num)
                    break;
            }
        }
        return result;
    }

    /*
     * 返回poker和poker1以外的num张牌
     */
    private ArrayList<PokerCard> getBigPokers(ArrayList<PokerCard> pc,
                                              int poker, int poker1, int num) {
        // Works like the overload above but skips two ranks; two pair uses it for its fifth card.
        ArrayList<PokerCard> result = new ArrayList<PokerCard>();
        ArrayList<PokerCard> tt = sort(pc);
        int current = 0;
        for (PokerCard o : tt) {
            if ((o.getCard() != poker) && (o.getCard() != poker1)) {
                current++;
                result.add(o);
                if (current == num)
                    break;
            }
        }
        return result;

    }

    /*
     * 判断3K
     */
    private ThreeKindResult isThreeKindResult(
            ArrayList<PokerCard> pc) {
        // Takes the first triple in descending order, which is the highest one. twoList then gets
        // the two highest cards of other ranks, not a pair: Q Q Q 9 7 4 2 gives 9 and 7.
        ThreeKindResult result = new ThreeKindResult();
        result.result = false;
        ArrayList<PokerCard> pc1 = sort(pc);
        SamePokerResult tt = getSameNumPokerList(pc1);
        for (ArrayList<PokerCard> o : tt.list) {
            if (o.size() == 3) {
                result.threeList = o;
                break;
            }
        }
        if (result.threeList.size() == 3) {

            result.twoList = getBigPokers(pc, result.threeList.get(0).getCard(),
                    2);
            result.result = true;
        }
        return result;
    }

    /*
     * 判断2pair
     */
    private TwoPairResult isTwoPairResult(
            ArrayList<PokerCard> pc) {
        // The first two pairs met in descending order are the two highest. The fifth card is the
        // highest card of any other rank, so a third pair can supply it: A A K K 7 7 2 gives aces,
        // kings and a 7. A group of three does not count as a pair here.
        TwoPairResult result = new TwoPairResult();
        result.result = false;
        ArrayList<PokerCard> pc1 = sort(pc);
        SamePokerResult tt = getSameNumPokerList(pc1);
        for (ArrayList<PokerCard> o : tt.list) {

            if (o.size() == 2) {
                if (result.twoList1.size() == 0) {
                    result.twoList1 = o;
                } else if (result.twoList2.size() == 0) {
                    result.twoList2 = o;
                    break;
                }
            }

        }
        if ((result.twoList1.size() == 2) && (result.twoList2.size() == 2)) {
            result.oneList = getBigPokers(pc, result.twoList1.get(0).getCard(),
                    result.twoList2.get(0).getCard(), 1);
            result.result = true;
        }
        return result;
    }

    /*
     * 判断pair
     */
    private PairResult isPairResult(ArrayList<PokerCard> pc) {
        // Keeps the highest pair and puts the three highest cards of other ranks in threeList: J J
        // A 9 6 4 2 gives J J with A 9 6.
        PairResult result = new PairResult();
        result.result = false;
        ArrayList<PokerCard> pc1 = sort(pc);

        SamePokerResult tt = getSameNumPokerList(pc1);
        for (ArrayList<PokerCard> o : tt.list)
        {
            if (o.size() == 2)
            {
                result.twoList = o;
                break;
            }

        }
        if (result.twoList.size() == 2) {
            result.threeList = getBigPokers(pc, result.twoList.get(0).getCard(),
                    3);
            result.result = true;
        }
        return result;
    }

    /*
     * 判断high card
     */
    private HighResult isHighResult(ArrayList<PokerCard> pc) {
        // fiveList holds every input card, highest first, and is not cut down to five.
        HighResult result = new HighResult();
        result.fiveList = sort(pc);
        return result;
    }

    /************************************************************************************************
     * 以下为各种判断牌型时的实体类
     ***********************************************************************************************/
    public static class StraightFlushResult {// 同花顺
        /**
         * In each result class, result tells whether the category was found; the card lists are
         * only filled when it is true and otherwise stay empty.
         */
        public boolean result;
        /**
         * Highest rank of the run, or 5 when the ace plays low.
         */
        public int maxNum;
        /**
         * The five cards of the run, highest first, with the ace last in A-2-3-4-5.
         */
        public ArrayList<PokerCard> pcList;

        public StraightFlushResult() {
            this.pcList = new ArrayList<PokerCard>();
        }

    }

    public static class FourKindResult {// 金刚
        public boolean result;
        /**
         * fourList holds the four cards of one rank, and oneList holds the single highest other
         * card.
         */
        public ArrayList<PokerCard> fourList;
        public ArrayList<PokerCard> oneList;

        public FourKindResult() {
            this.fourList = new ArrayList<PokerCard>();
            this.oneList = new ArrayList<PokerCard>();
        }
    }

    public static class FullHouseResult {// 葫芦
        public boolean result;
        /**
         * twoList holds the two cards used as the pair, which may come from a second triple.
         */
        public ArrayList<PokerCard> threeList;
        public ArrayList<PokerCard> twoList;

        public FullHouseResult() {
            this.threeList = new ArrayList<PokerCard>();
            this.twoList = new ArrayList<PokerCard>();
        }

    }

    public static class FlushKindResult {// 同花
        public boolean result;
        /**
         * Every card of the flush suit, possibly more than five.
         */
        public ArrayList<PokerCard> pcList;

        public FlushKindResult() {
            this.pcList = new ArrayList<PokerCard>();
        }

    }

    public static class StraightResult {// 顺子

        public boolean result;
        public int maxNum;
        public ArrayList<PokerCard> pcList;

        public StraightResult() {
            this.pcList = new ArrayList<PokerCard>();
        }

    }

    public static class ThreeKindResult {// 3k
        public boolean result;
        public ArrayList<PokerCard> threeList;
        public ArrayList<PokerCard> twoList;

        public ThreeKindResult() {
            this.threeList = new ArrayList<PokerCard>();
            this.twoList = new ArrayList<PokerCard>();
        }
    }

    public static class TwoPairResult {// 2pair
        public boolean result;
        /**
         * twoList1 is the higher pair, twoList2 the lower, and oneList the highest remaining card.
         */
        public ArrayList<PokerCard> twoList1;
        public ArrayList<PokerCard> twoList2;
        public ArrayList<PokerCard> oneList;

        public TwoPairResult() {
            this.twoList1 = new ArrayList<PokerCard>();
            this.twoList2 = new ArrayList<PokerCard>();
            this.oneList = new ArrayList<PokerCard>();
        }
    }

    public static class PairResult {// pair
        public boolean result;
        public ArrayList<PokerCard> twoList;
        public ArrayList<PokerCard> threeList;

        public PairResult() {
            this.twoList = new ArrayList<PokerCard>();
            this.threeList = new ArrayList<PokerCard>();
        }
    }

    private static class HighResult {// 高牌
        public ArrayList<PokerCard> fiveList;

        public HighResult() {
            fiveList = new ArrayList<PokerCard>();
        }
    }

    public static class SamePokerResult {
        /**
         * One inner list per rank that appears at least twice.
         */
        public ArrayList<ArrayList<PokerCard>> list;

        public SamePokerResult() {
            this.list = new ArrayList<ArrayList<PokerCard>>();
        }
    }

    public static class Kind {
        /**
         * Category number from 0 (high card) to 8 (straight flush); of the fields below, whatKind
         * sets only the one for this category.
         */
        public int kind;

        public StraightFlushResult straightFlushResult;

        public FourKindResult fourKindResult;

        public FullHouseResult fullHouseResult;

        public FlushKindResult flushKindResult;

        public StraightResult straightResult;

        public ThreeKindResult threeKindResult;

        public TwoPairResult twoPairResult;

        public PairResult pairResult;

        public HighResult highResult;

    }

}
