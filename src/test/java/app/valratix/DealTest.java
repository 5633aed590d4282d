/*
 * Plays whole deals from deal codes and checks the printed log, the scores, the transcript of the
 * last deal and which hands each code deals. The engine keeps the dealer, bidder, scores, totals
 * and deck in static fields, so each check reads those fields right after the calls that set them.
 * Once a deal is played, resetDeal and startNewGame with -1 deal the next one. Starting with -2
 * deals a code's first hands, as the helpers do.
 */
package app.valratix;

import static app.valratix.TestCards.printed;
import static app.valratix.TestCards.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import app.cytalio.GameRecord;
import app.cytalio.PartnerMod;
import app.cytalio.SeatNames;

// The engine's jobs, played the way its start (ValratixGame.main) plays them.
public class DealTest {

    /**
     * Seat names for seats 0 to 3, passed to setPlayerNames before each deal is played.
     */
    private static final String[] SEATS = {SeatNames.nameOf(0), SeatNames.nameOf(1), SeatNames.nameOf(2), SeatNames.nameOf(3)};

    @Test
    public void aCodePlaysEveryDealToTheEndWithLegalCardsAndScoresThatAddUp() {
        ValratixGame game = new ValratixGame();
        String out = printed(() -> game.playDeals("24:0:3"));

        // Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // counts the matches: three game-ended banners means three deals.
        assertEquals(3, out.split("##### GAME  ENDED #####", -1).length - 1);
        // 24 trick wins matches three deals of eight tricks each.
        assertEquals(24, out.split(" won with the ", -1).length - 1);
        assertTrue(out.contains("East dealt , South (you) bid 2 NoTrump , West bid 5 LowNT , North bid Call for 2 in \u2663"));
        // Deal 3 leaves the totals at -10 and 21, and the 21 is also what teamTotals[1] holds.
        assertTrue(out.contains("Deal 3 score 0/2 | 1/3: -12 | 3   totals: -10 | 21"));
        assertEquals(21, ValratixGame.teamTotals[1]);

        // the last deal, North playing alone, from its transcript: seat by seat, the card of each trick
        Card[][] played = game.transcript.getHands();
        int[] leaders = game.transcript.getTrickLeaders();
        int[] winners = game.transcript.getTrickWinners();
        int trump = ValratixGame.trumpSuit;
        // The partner sits two seats on: if seat 3 bid, seat 1 is the partner.
        int partner = (ValratixGame.bidder + 2) % 4;
        int bidderTeamTricks = 0;
        for (int trick = 0; trick < 8; trick++) {
            // The suit led is the effective suit of the leader's card, so a left bower that leads
            // counts as trump.
            Cards.Suit led = played[leaders[trick]][trick].getEffectiveSuit(trump);
            for (int seat = 0; seat < 4; seat++) {
                if (ValratixGame.goingAlone && seat == partner) {
                    // The partner of a lone bidder sits out, so it has a null at every trick.
                    assertEquals(null, played[seat][trick]);
                    continue;
                }
                // A seat that did not follow the suit led must have held none of it, so none of
                // its later cards may be of that suit.
                if (played[seat][trick].getEffectiveSuit(trump) != led) {
                    for (int later = trick + 1; later < 8; later++) {
                        assertNotEquals("seat " + seat + " reneged in trick " + (trick + 1), led,
                                played[seat][later].getEffectiveSuit(trump));
                    }
                }
            }
            // Seats 0 and 2 play against seats 1 and 3, so a seat's parity gives its team.
            if (winners[trick] % 2 == ValratixGame.bidder % 2) {
                bidderTeamTricks++;
            }
        }
        int bidderTeam = ValratixGame.bidder % 2;
        // A lone bid scores 12 for all eight tricks and -12 otherwise, and the other team scores
        // the tricks it took: with 7 tricks the result is -12 and 1.
        assertEquals(bidderTeamTricks >= 8 ? 12 : -12, ValratixGame.teamScores[bidderTeam]);
        assertEquals(8 - bidderTeamTricks, ValratixGame.teamScores[1 - bidderTeam]);

        // a code without a count plays one deal, whatever code came before
        String oneDeal = printed(() -> new ValratixGame().playDeals("4242:5"));
        assertEquals(1, oneDeal.split("##### GAME  ENDED #####", -1).length - 1);
    }

    @Test
    public void theSameCodeDealsTheSameHandsAndItsNextDealsFollowFromIt() {
        // The same code deals the same hands. Changing only its second number changes the hands,
        // and 4242:5 has seat 2 dealing.
        String hands = dealtHands("4242:5");
        assertEquals(2, ValratixGame.dealer);
        assertEquals(hands, dealtHands("4242:5"));
        assertNotEquals(hands, dealtHands("4242:6"));

        ValratixGame game = new ValratixGame();
        // After a deal under 4242:5:2 is played and reset, startNewGame with -1 deals the very
        // hands 4242:6 deals on its own, and the deal moves from seat 2 to seat 3.
        game.startNewGame("4242:5:2", -2);
        game.setPlayerNames(SEATS);
        game.playDeal();
        game.resetDeal();
        game.startNewGame("4242:5:2", -1);
        assertEquals(dealtHands("4242:6"), handsOf(game.seatHands));
        assertEquals(3, ValratixGame.dealer);
    }

    @Test
    public void aSameHandCodeKeepsThatSeatsCardsOverDealsAndTheSameDealer() {
        String firstDeal = dealtHands("4242:5");
        // Deals played under another code in between must not change what the next code deals
        // first.
        printed(() -> new ValratixGame().playDeals("99:1:2:3"));

        String code = "4242:5:3:1:0";
        ValratixGame game = new ValratixGame();
        game.startNewGame(code, -2);
        assertEquals(firstDeal, handsOf(game.seatHands));
        // Compared sorted, so only which cards seat 1 holds counts, not their order.
        String kept = sorted(game.seatHands[1]);
        String others = handsOf(game.seatHands);
        for (int deal = 2; deal <= 3; deal++) {
            game.setPlayerNames(SEATS);
            game.playDeal();
            game.resetDeal();
            game.startNewGame(code, -1);
            assertEquals(kept, sorted(game.seatHands[1]));
            assertNotEquals(others, handsOf(game.seatHands));
            // Under this code seat 0 keeps the deal, unlike 4242:5:2, where the deal moves on each
            // time.
            assertEquals(0, ValratixGame.dealer);
            others = handsOf(game.seatHands);
        }
    }

    @Test
    public void viewingAPastDealLeavesTheCurrentDealAsItWas() {
        String viewed = dealtHands("999:1");
        String nextDeal = dealtHands("4242:6");
        ValratixGame game = new ValratixGame();
        game.startNewGame("4242:5:2", -2);
        String hands = handsOf(game.seatHands);
        // A copy of the deck, to show that viewing a past deal leaves Deck.cards as it was.
        Card[] deck = Deck.cards.clone();

        // The viewed deal goes into opponentHands with its own dealer in viewDealer.
        // restoreDeckState then brings back the deck, randCount and seatHands of the current deal.
        game.startViewGame("999:1");
        assertEquals(viewed, handsOf(game.opponentHands));
        assertEquals(2, ValratixGame.viewDealer);
        game.restoreDeckState();

        assertArrayEquals(deck, Deck.cards);
        assertEquals(5, Cards.ourDeck.randCount);
        assertEquals(hands, handsOf(game.seatHands));
        game.setPlayerNames(SEATS);
        game.playDeal();
        game.resetDeal();
        game.startNewGame("4242:5:2", -1);
        // The next deal still follows 4242:5:2, so the view did not shift the dealing sequence.
        assertEquals(nextDeal, handsOf(game.seatHands));
    }

    @Test
    public void theAdvisorSuggestsTheRobotsBidWithoutRecordingIt() {
        ValratixGame game = new ValratixGame();
        game.startNewGame("4242:5", -2);
        int seat = ValratixGame.nextBidder;
        String dealLog = ValratixGame.dealLog;
        // With true, robotBid only fills in advisorBid. The bidder stays -1, highBid 0, the seat's
        // bid count 0, and the deal log is unchanged.
        game.robotBid(true, seat);

        assertFalse(game.advisorBid.isEmpty());
        assertEquals(-1, ValratixGame.bidder);
        assertEquals(0, ValratixGame.highBid);
        assertEquals(0, ValratixGame.bidCounts[seat]);
        assertEquals(dealLog, ValratixGame.dealLog);

        // With false, the same seat records the advised bid and level as its own and becomes the
        // bidder.
        game.robotBid(false, seat);
        assertEquals(game.advisorBid, ValratixGame.bidNames[seat]);
        assertEquals(seat, ValratixGame.bidder);
        assertEquals(game.advisorLevel, ValratixGame.bidCounts[seat]);
    }

    @Test
    public void aPartnerModChangesCarolsBidOnlyWhenItIsOn() {
        // Under code 3:0, the seat given the partner's name bids 3 NoTrump with right2open on and
        // 4 ♣ with it off.
        assertTrue(biddingWithCarol("3:0", true).contains("North bid 3 NoTrump ,"));
        assertTrue(biddingWithCarol("3:0", false).contains("North bid 4 \u2663 ,"));
    }

    /**
     * Plays one deal with the given right2open setting and the partner's name at seat 2, and
     * returns the deal log so the bids in it can be checked.
     */
    private static String biddingWithCarol(String code, boolean rightToOpen) {
        ValratixGame game = new ValratixGame();
        game.setPartnerMods(new PartnerMod[] {new PartnerMod("right2open", rightToOpen)});
        game.setPlayerNames(new String[] {SEATS[0], SEATS[1], "Carol", SEATS[3]});
        game.startNewGame(code, -2);
        game.playDeal();
        return ValratixGame.dealLog;
    }

    /**
     * The hands a fresh game deals for a code as text: each seat's sorted cards in seat order,
     * each followed by " | ", so the same cards at different seats give different text.
     */
    private static String dealtHands(String code) {
        ValratixGame game = new ValratixGame();
        game.startNewGame(code, -2);
        return handsOf(game.seatHands);
    }

    private static String handsOf(BidHand[] hands) {
        StringBuilder text = new StringBuilder();
        for (BidHand hand : hands) {
            text.append(sorted(hand)).append(" | ");
        }
        return text.toString();
    }

    private static String sorted(BidHand hand) {
        String[] cards = texts(hand.getCards()).split(" ");
        Arrays.sort(cards);
        return String.join(" ", cards);
    }
}
