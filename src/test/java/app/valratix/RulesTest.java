/*
 * Each check builds a bare ValratixGame, or one dealt from 4242:3, and sets the static fields a
 * rule reads (final bid, lead seat, current player, bid counts and suits) directly. It then calls
 * that one rule and compares the result. Cards come from TestCards by their text. Because the
 * hands and rules here allow two copies of one card, ties between equal cards are also checked.
 */
package app.valratix;

import static app.valratix.TestCards.card;
import static app.valratix.TestCards.cards;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// The rules the deals rest on: legal plays, who wins a trick, scoring and how robots refine their bids.
public class RulesTest {

    @Test
    public void aPlayMustFollowTheSuitLedAndTheLeftBowerIsATrump() {
        // spades are trump: the J♣ is the left bower
        assertArrayEquals(new boolean[] {true, false}, legal("3 \u2660", "K\u2665", "A\u2665", "A\u2663"));
        // With no heart in hand, either card may be played.
        assertArrayEquals(new boolean[] {true, true}, legal("3 \u2660", "K\u2665", "A\u2666", "A\u2663"));
        // With spades trump, J♣ counts as a spade, so it does not follow clubs and only K♣ may be
        // played.
        assertArrayEquals(new boolean[] {false, true}, legal("3 \u2660", "Q\u2663", "J\u2663", "K\u2663"));
        // A trump led must be followed, and J♣ counts as a spade.
        assertArrayEquals(new boolean[] {true, false}, legal("3 \u2660", "A\u2660", "J\u2663", "A\u2665"));
        // in NoTrump the jacks are plain cards of their suit
        assertArrayEquals(new boolean[] {true, false}, legal("3 NoTrump", "Q\u2663", "J\u2663", "K\u2660"));
    }

    @Test
    public void theTrickGoesToTheBestCardOfTheSuitLedOrOfTrump() {
        // Seat 2 trumps the heart lead with Q♠ and wins, even though an A♥ comes after it.
        assertEquals(2, winner("3 \u2660", "A\u2665", "K\u2665", "Q\u2660", "A\u2665"));
        // The right bower J♠ beats the left bower J♣ and the trump ace.
        assertEquals(2, winner("3 \u2660", "A\u2660", "J\u2663", "J\u2660", "K\u2660"));
        // The left bower beats both trump aces.
        assertEquals(1, winner("3 \u2660", "A\u2660", "J\u2663", "A\u2660", "K\u2660"));
        // Of two equal A♦, the one played first wins.
        assertEquals(1, winner("3 \u2660", "K\u2666", "A\u2666", "A\u2666", "Q\u2666"));
        // In NoTrump the off-suit A♥ cannot win, and K♣ beats the clubs Q and J.
        assertEquals(2, winner("3 NoTrump", "Q\u2663", "A\u2665", "K\u2663", "J\u2663"));
        // In LowNT the lowest card of the suit led wins: J♣ beats K♣ and A♣, and J♠ is off-suit.
        assertEquals(1, winner("3 LowNT", "K\u2663", "J\u2663", "A\u2663", "J\u2660"));
    }

    @Test
    public void aMadeBidScoresItsTricksAndASetBidLosesWhatItBid() {
        // A bid of 4 made with 6 tricks scores the 6 tricks, and the other team scores its 2.
        assertArrayEquals(new int[] {6, 2}, score(4, 6));
        // A bid of 6 with only 5 tricks loses 6, and the other team still scores its 3; the set
        // also counts as one euchre for team 0.
        assertArrayEquals(new int[] {-6, 3}, score(6, 5));
        assertEquals(1, ValratixGame.teamEuchres[0]);
    }

    @Test
    public void playingAloneScoresItsBonusOrLosesIt() {
        // Levels 9, 10 and 11 score 12, 18 and 24 for all eight tricks. Level 9 one trick short
        // loses 12, and the other team keeps its one trick.
        assertArrayEquals(new int[] {12, 0}, score(9, 8));
        assertArrayEquals(new int[] {18, 0}, score(10, 8));
        assertArrayEquals(new int[] {24, 0}, score(11, 8));
        assertArrayEquals(new int[] {-12, 1}, score(9, 7));
    }

    @Test
    public void anEarlyThreeWithBothRightBowersOpensAsATwo() {
        ValratixGame game = handAt(1, "3 \u2660", 3, 0, "J\u2660", "J\u2660", "A\u2660", "K\u2665", "Q\u2665", "K\u2663", "Q\u2666", "Q\u2666");
        // With seat 0 dealing, seat 1 bids first, and its 3 ♠ hand holding both J♠ is advised to
        // open as 2 ♠.
        game.robotBid(true, 1);
        assertEquals("2 \u2660", game.advisorBid);
    }

    @Test
    public void aLoneBidInASuitAnOpponentBidDropsToSix() {
        ValratixGame game = handAt(1, "Call for 2 in \u2660", 9, 0, "J\u2660", "J\u2660", "J\u2663", "A\u2660", "K\u2660", "Q\u2660", "A\u2665", "K\u2666");
        // Seat 2 has already bid 3 in suit 0, spades here, and highBid is 3, so seat 1's lone
        // level-9 bid in the same suit is advised as 6.
        ValratixGame.bidCounts[2] = 3;
        ValratixGame.bidSuits[2] = 0;
        ValratixGame.highBid = 3;
        game.robotBid(true, 1);
        assertEquals("6 \u2660", game.advisorBid);
        assertEquals(6, game.advisorLevel);
    }

    @Test
    public void aHandWithThePartnersBowersJuicesThePartnersBid() {
        ValratixGame game = handAt(1, "2 \u2663", 2, 2, "J\u2665", "J\u2665", "A\u2665", "K\u2665", "Q\u2663", "K\u2663", "Q\u2660", "Q\u2666");
        // Partner seat 3 has bid 2 in suit 1. Seat 1 holds both J♥ and is advised to raise to 4 ♥,
        // with advisorSuit 1.
        ValratixGame.bidCounts[3] = 2;
        ValratixGame.bidSuits[3] = 1;
        game.robotBid(true, 1);
        assertEquals("4 \u2665", game.advisorBid);
        assertEquals(1, game.advisorSuit);
    }

    @Test
    public void aHandThatTakesEveryTrickShootsTheMoon() {
        // Both right and both left bowers plus the top spades: makeBid gives level 11 and the text
        // Shoot the Moon ♠.
        BidHand hand = robotHolding("J\u2660", "J\u2660", "J\u2663", "J\u2663", "A\u2660", "A\u2660", "K\u2660", "A\u2665");
        assertEquals(11, hand.getBidLevel());
        assertEquals("Shoot the Moon \u2660", hand.getBidText());
    }

    @Test
    public void aWeakHandSignalsItsAcesOrPasses() {
        BidHand hand = robotHolding("A\u2660", "K\u2660", "Q\u2660", "Q\u2660", "A\u2665", "K\u2666", "Q\u2666", "Q\u2663");
        // This hand holds A♠ and A♥ and bids 2 NoTrump. The next holds no ace and passes at level
        // 0.
        assertEquals("2 NoTrump", hand.getBidText());
        hand = robotHolding("Q\u2665", "Q\u2665", "K\u2665", "K\u2660", "Q\u2660", "Q\u2663", "K\u2666", "Q\u2666");
        assertEquals("pass", hand.getBidText());
        assertEquals(0, hand.getBidLevel());
    }

    @Test
    public void aLowSkillHandScoresASuitTheSameEachTimeItIsAsked() {
        BidHand hand = new BidHand(0, 0, "player0", new boolean[12]);
        hand.setCards(cards("J\u2665", "A\u2665", "K\u2665", "A\u2660", "K\u2660", "Q\u2663", "K\u2663", "Q\u2666"));
        int first = hand.scoreSuit(1);
        assertEquals(first, hand.scoreSuit(1));
        assertEquals(first, hand.scoreSuit(1));
    }

    @Test
    public void onceBothRightBowersArePlayedTheLeftBowerIsTheBossTrump() {
        // Each seat is given only the card it plays, so playCard(0, seat) plays it. Both J♠ fall
        // in this trick, and after that J♣ is the boss trump ahead of A♠.
        ValratixGame game = new ValratixGame();
        game.startNewGame("4242:3", -2);
        game.setFinalBid("3 \u2660");
        ValratixGame.leadSeat = 0;
        String[] trick = {"A\u2665", "J\u2660", "J\u2660", "K\u2665"};
        for (int seat = 0; seat < 4; seat++) {
            ValratixGame.currentPlayer = seat;
            game.seatHands[seat].setCards(cards(trick[seat]));
            game.playCard(0, seat);
        }
        assertTrue(game.isBossTrump(card("J\u2663")));
        assertFalse(game.isBossTrump(card("A\u2660")));
    }

    @Test
    public void aPreviewedPassForTwoLeavesTheRealPassToChooseItsOwnCards() {
        ValratixGame game = new ValratixGame();
        game.setFinalBid("Call for 2 in \u2660");
        game.setHighBid(9);
        game.autoPass(true, cards("J\u2660", "A\u2660", "A\u2665", "K\u2665", "Q\u2665", "K\u2666", "Q\u2666", "Q\u2663"), 2);
        // The real pass picks indexes 0 and 3 of its own hand, A♥ and A♦, whatever the earlier
        // preview chose from another hand.
        assertArrayEquals(new int[] {0, 3},
                game.autoPass(false, cards("A\u2665", "K\u2665", "Q\u2665", "A\u2666", "K\u2666", "Q\u2666", "K\u2663", "Q\u2663"), 2));
    }

    /**
     * Builds a hand holding the given cards and lets it make its bid, so callers can read the bid
     * text and level.
     */
    private static BidHand robotHolding(String... cards) {
        BidHand hand = new BidHand(0, 1, "player0", new boolean[12]);
        hand.setCards(cards(cards));
        hand.makeBid(4);
        return hand;
    }

    /**
     * Seat 0 leads the given card under the final bid, and each card of seat 1's hand is tested
     * alone, giving one flag per card in hand order.
     */
    private static boolean[] legal(String bid, String lead, String... hand) {
        ValratixGame game = new ValratixGame();
        game.setFinalBid(bid);
        ValratixGame.leadSeat = 0;
        ValratixGame.currentPlayer = 0;
        game.setTrickCard(0, card(lead));
        ValratixGame.currentPlayer = 1;
        Card[] cards = cards(hand);
        boolean[] legal = new boolean[cards.length];
        for (int k = 0; k < cards.length; k++) {
            legal[k] = game.isLegalPlay(cards, k);
        }
        return legal;
    }

    /**
     * Seat 0 leads, the cards go to seats 0 upward, and the winningSeat left after the last card
     * is returned.
     */
    private static int winner(String bid, String... trick) {
        ValratixGame game = new ValratixGame();
        game.setFinalBid(bid);
        ValratixGame.leadSeat = 0;
        for (int seat = 0; seat < trick.length; seat++) {
            ValratixGame.currentPlayer = seat;
            game.setTrickCard(seat, card(trick[seat]));
        }
        return ValratixGame.winningSeat;
    }

    // seat 0 bids and its team takes the first tricksWon tricks
    private static int[] score(int bid, int tricksWon) {
        ValratixGame game = new ValratixGame();
        ValratixGame.bidder = 0;
        game.setHighBid(bid);
        for (int trick = 1; trick <= 8; trick++) {
            ValratixGame.trickNumber = trick;
            // The first tricksWon tricks go to seat 0 and the rest to seat 1: score(4, 6) gives
            // six tricks to seat 0 and two to seat 1.
            ValratixGame.winningSeat = trick <= tricksWon ? 0 : 1;
            game.countBidderTrick();
            game.scoreTrick();
        }
        return ValratixGame.teamScores;
    }

    // a dealt game in which seat holds the hand and would bid as given; seat 0 deals
    private static ValratixGame handAt(int seat, String bidText, int level, int suit, String... hand) {
        ValratixGame game = new ValratixGame();
        game.startNewGame("4242:3", -2);
        BidHand bidHand = game.seatHands[seat];
        bidHand.setCards(cards(hand));
        bidHand.setBidLevel(level);
        bidHand.setBidSuit(suit);
        bidHand.setBidText(bidText);
        // The suit name is the last word of the bid text: "3 ♠" and "Call for 2 in ♠" both give
        // "♠", and "2 NoTrump" would give "NoTrump".
        bidHand.setSuitName(bidText.substring(bidText.lastIndexOf(' ') + 1));
        // Makes the seat the next to bid, so robotBid(true, seat) advises for it.
        ValratixGame.nextBidder = seat;
        return game;
    }
}
