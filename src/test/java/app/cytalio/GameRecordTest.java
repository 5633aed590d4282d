/*
 * One deal with a fixed code is played once for the whole class, and its logs are joined into a
 * history text. The tests build GameRecord from that text, from a stored game row, or from a list
 * of play rows, and compare it with the engine's own transcript or with fixed values. The game and
 * history are shared statics, so each test only reads them. Rows are maps built from alternating
 * column names and values.
 */
package app.cytalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import app.valratix.Card;
import app.valratix.ValratixGame;
import db.DbRecord;
import db.DbResult;

// A deal's record, read back from what the engine writes and from stored rows.
public class GameRecordTest {

    /**
     * The records built from history text get this code with ":1" after it, while the stored row
     * keeps the code as it is.
     */
    private static final String CODE = "12345:3";
    private static final String[] NAMES = {"South", "West", "North", "East"};

    private static ValratixGame game;
    private static String history;

    // West calls for 1 in spades: East passes a card, West discards one, then 8 tricks
    @BeforeClass
    public static void playADeal() {
        game = new ValratixGame();
        game.startNewGame(CODE, -2);
        // SeatNames gives South as "South (you)", yet the records are still expected to give the
        // plain NAMES.
        game.setPlayerNames(new String[] {SeatNames.nameOf(0), SeatNames.nameOf(1), SeatNames.nameOf(2), SeatNames.nameOf(3)});
        game.playDeal();
        // The deal log comes first, then the full log, joined by one newline.
        history = ValratixGame.dealLog + "\n" + ValratixGame.fullLog;
    }

    @Test
    public void aPlayedDealComesBackFromItsHistoryText() {
        GameRecord record = new GameRecord(history, CODE + ":1", true);
        GameRecord played = game.transcript;

        assertArrayEquals(NAMES, record.getPlayerNames());
        assertEquals(0, record.getDealer());
        // West's call is stored as 10 bid tricks and as the high bid, even though its text reads
        // "Call for 1 in ♠". The seats that did not call keep 0.
        assertArrayEquals(new int[] {0, 10, 0, 0}, record.getBidTricks());
        assertArrayEquals(played.getBidTricks(), record.getBidTricks());
        assertArrayEquals(played.getBidSuits(), record.getBidSuits());
        assertEquals("Call for 1 in \u2660", record.getBidCallTexts()[1]);
        assertEquals(ValratixGame.bidder, record.getHighBidder());
        assertEquals(10, record.getHighBid());

        // East passes A♠ and West then discards Q♥, so the discard players are 3 and 1 and the
        // unused slots hold -1.
        assertEquals(2, record.getDiscardCount());
        assertEquals("A\u2660 Q\u2665", texts(record.getDiscards()));
        assertEquals(texts(played.getDiscards()), texts(record.getDiscards()));
        assertArrayEquals(new int[] {3, 1, -1, -1}, record.getDiscardPlayers());

        for (int seat = 0; seat < 4; seat++) {
            assertEquals(texts(played.getHands()[seat]), texts(record.getHands()[seat]));
        }
        assertEquals("", texts(record.getHands()[3]));
        assertArrayEquals(played.getTrickLeaders(), record.getTrickLeaders());
        assertArrayEquals(played.getTrickWinners(), record.getTrickWinners());
        // Seat 1 wins every one of the eight tricks.
        assertArrayEquals(new int[] {1, 1, 1, 1, 1, 1, 1, 1}, record.getTrickWinners());

        // a history whose card was passed but not yet discarded still gives the passed card
        GameRecord passedOnly = new GameRecord(history.replace("West discarded a Q\u2665\n", ""), CODE + ":1", true);
        // With West's discard line removed, only East's passed card remains.
        assertEquals(1, passedOnly.getDiscardCount());
        assertEquals("A\u2660", texts(passedOnly.getDiscards()));
    }

    @Test
    public void aStoredGameRowGivesItsDealAndScore() {
        GameRecord record = new GameRecord(gameRow(history, true));

        // The summary is "#", the game count, our score, "to", their score and a trailing space:
        // 3, 0 and 18 give "#3: 0 to 18 ".
        assertEquals("#3: 0 to 18 ", record.getSummary());
        assertEquals(7, record.getGameId());
        assertEquals(18, record.getMaxScore());
        assertEquals(CODE, record.getDealCode());
        // The last bid is the bidder's name, the call text and the suit symbol, with padding that
        // trim removes.
        assertEquals("West Call for 1 \u2660", record.getLastBid().trim());
        assertArrayEquals(NAMES, record.getPlayerNames());
        assertArrayEquals(game.transcript.getTrickWinners(), record.getTrickWinners());
        assertEquals(texts(game.transcript.getHands()[1]), texts(record.getHands()[1]));
    }

    @Test
    public void theStoredPlaysOfAGameRebuildItsTricks() {
        // Every row is for game 2 except one bid for game 1, 6 in suit 1, which must be skipped,
        // because West's bid reads 3 ♠.
        List<DbRecord> rows = new ArrayList<>();
        rows.add(row("game", 2, "action", "deal", "player", 0));
        rows.add(row("game", 1, "action", "bid", "player", 1, "tricksBid", 6, "suitBid", 1));
        rows.add(row("game", 2, "action", "bid", "player", 1, "tricksBid", 3, "suitBid", 0));
        rows.add(row("game", 2, "action", "bid", "player", 2, "tricksBid", 0, "suitBid", -1));
        // East's pass row carries a card, rank 1 and suit 0, and it makes East the first discard
        // player.
        rows.add(row("game", 2, "action", "pass", "player", 3, "rankPlayed", 1, "suitPlayed", 0));
        // The play columns are player, rank, suit, then the 02 and 13 scores. West's first card,
        // rank 3 and suit 0, is J♠.
        rows.add(play("play", 1, 3, 0, 0, 0));
        rows.add(play("play", 2, 0, 0, 0, 0));
        rows.add(play("play", 3, 1, 0, 0, 0));
        rows.add(play("play", 0, 2, 0, 0, 1));   // the score changes: West's side took trick 1
        // The second trick opens here with West's A♥ (rank 0, suit 1). The 13 score rises to 2 on
        // the playLast row.
        rows.add(play("play", 1, 0, 1, 0, 1));
        rows.add(play("play", 2, 1, 1, 0, 1));
        rows.add(play("play", 3, 2, 1, 0, 1));
        rows.add(play("playLast", 0, 3, 1, 0, 2));
        rows.add(play("play", 1, 3, 1, 0, 2));

        // The arguments select game 2, give names to the seats and set the deal code.
        GameRecord record = new GameRecord(new DbResult(rows), 2, NAMES, "1:2");

        assertEquals(1, record.getHighBidder());
        assertEquals("3 \u2660", record.getBidShortTexts()[1]);
        // South has no bid row, so its slot is -1, whereas in the played deal the seats that did
        // not bid hold 0.
        assertEquals(-1, record.getBidTricks()[0]);
        assertArrayEquals(new int[] {3, -1, -1, -1}, record.getDiscardPlayers());
        assertArrayEquals(new int[] {1, 1, -1, -1, -1, -1, -1, -1}, record.getTrickLeaders());
        assertArrayEquals(new int[] {1, 1, -1, -1, -1, -1, -1, -1}, record.getTrickWinners());
        // West's hand is the card it played in each of the two counted tricks.
        assertEquals("J\u2660 A\u2665", texts(record.getHands()[1]));
        assertEquals(0, record.getOurScore());
        assertEquals(2, record.getTheirScore());
        assertEquals("#2: 0 to 2 ", record.getSummary());
        // The history is also the failure message, so a mismatch prints it in full.
        assertTrue(record.getHistory(), record.getHistory().startsWith("South dealt\nWest bid 3 \u2660\nNorth passed\nEast passed "));
        assertTrue(record.getHistory().contains("---- TRICK# 1 ----\nWest played J\u2660\n"));
        assertTrue(record.getHistory().contains("---- TRICK# 2 ----\nWest played A\u2665\n"));
        // The score block takes its values from the last row: 0 for South/North and 2 for
        // West/East.
        assertTrue(record.getHistory().endsWith("----- SCORE -----\nSouth/North: 0\nWest/East: 2"));
    }

    @Test
    public void aRecordOfAnIncompleteOrUnplayedDealSaysSo() {
        // With no history, a complete game gives "skip" and an incomplete one gives
        // "***REDONE***".
        assertEquals("skip", new GameRecord(gameRow(null, true)).getLastBid());
        assertEquals("***REDONE***", new GameRecord(gameRow(null, false)).getLastBid());

        // An incomplete row still parses its history, so West is found as the high bidder.
        GameRecord redone = new GameRecord(gameRow(history, false));
        assertEquals("***REDONE***", redone.getLastBid());
        assertEquals(1, redone.getHighBidder());

        // A history separated by " , " that stops during bidding. South, written as "South (you)",
        // takes slot 0 with 4 tricks in suit 1, and no high bidder is set.
        GameRecord bidding = new GameRecord("West dealt , North bid 3 \u2660 , East passed , South (you) bid 4 \u2665 ", "2:0", false);
        assertArrayEquals(new int[] {4, -1, -1, -1}, bidding.getBidTricks());
        assertEquals(1, bidding.getBidSuits()[0]);
        assertEquals("4 \u2665", bidding.getBidShortTexts()[0]);
        assertEquals(-1, bidding.getHighBidder());
    }

    /**
     * A stored game row with this history and completion flag, game id 7, scores of 0 and 18, and
     * game count 3.
     */
    private static DbRecord gameRow(String gameHistory, boolean complete) {
        return row("gameHistory", gameHistory, "dCode", CODE, "id", 7, "gameScore", 0, "gameScoreThem", 18,
                "ttGameCount", 3, "gameComplete", complete);
    }

    private static DbRecord play(String action, int player, int rank, int suit, int score02, int score13) {
        return row("game", 2, "action", action, "player", player, "rankPlayed", rank, "suitPlayed", suit,
                "02Score", score02, "13Score", score13);
    }

    /**
     * Names and values must alternate. A name at the end with no value after it throws
     * ArrayIndexOutOfBoundsException.
     */
    private static DbRecord row(Object... columns) {
        Map<String, Object> values = new HashMap<>();
        for (int k = 0; k < columns.length; k += 2) {
            values.put((String) columns[k], columns[k + 1]);
        }
        return new DbRecord(values);
    }

    /**
     * Null slots are skipped and the card texts are joined by spaces, so an empty hand gives "".
     */
    private static String texts(Card[] cards) {
        StringBuilder text = new StringBuilder();
        for (Card card : cards) {
            if (card != null) {
                text.append(card.getText()).append(' ');
            }
        }
        return text.toString().trim();
    }
}
