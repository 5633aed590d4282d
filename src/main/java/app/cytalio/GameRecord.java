/*
 * Builds the record of one card deal from one of three sources: a stored game row whose history
 * text is parsed, a bare history string plus deal code, or a result set of per-action rows
 * replayed in order. Text parsing finds the "dealt" line to seat the four names around the "(you)"
 * entry, reads the bids that lie before the first "TRICK" marker, and then scans the lines for
 * passed cards, plays, leads and trick wins. Seats 0 and 2 score as our side and seats 1 and 3 as
 * theirs. After construction, the add and set methods extend the same state, and the getters
 * return the internal arrays themselves.
 */
package app.cytalio;

import java.util.Arrays;
import java.util.Iterator;

import app.valratix.Cards;
import app.valratix.Card;
import db.DbRecord;
import db.DbResult;
import util.StringUtil;

//
// GameRecord - one recorded deal: names, bids, passed cards, plays and
//     score, rebuilt either from a saved history text or from the stored
//     play records of a game.
//
public class GameRecord {

    // indexed by player index for bid/scoring
    private String[] playerNames;
    /**
     * Tricks bid per seat: -1 until a bid is read, 0 for a pass, 9, 10 and 11 for the two call
     * bids and the shoot bid, otherwise the count itself.
     */
    private int[] bidTricks = new int[] {-1,-1,-1,-1};
    /**
     * Suit bid per seat: a Suit ordinal, 4 for no trump, 5 for low no trump, or -1 until read.
     */
    private int[] bidSuits = new int[] {-1,-1,-1,-1};

    /**
     * Stay "tbd" for any seat whose bid is never read; the three texts come from the same tricks
     * and suit values.
     */
    private String[] bidDisplayTexts = {"tbd","tbd","tbd","tbd"};
    private String[] bidShortTexts = {"tbd","tbd","tbd","tbd"};
    private String[] bidCallTexts = {"tbd", "tbd","tbd","tbd"};
    private String gameHistoryText;
    private String summaryText;
    /**
     * Colon-separated code; computeDealer reads the number after its first colon.
     */
    private String dealCode;
    private int gameId;
    private int ourScore;
    private int theirScore;
    private int totalGames;
    private boolean complete;
    /**
     * Winning bid as display text; also set to markers such as "no bids", "skip" or "***REDONE***"
     * when no bid can be shown.
     */
    private String lastBid;
    /**
     * Seat of the highest bid, or -1 while no bid has been seen.
     */
    private int highBidder = -1;
    private int highBid = -1;

    private int dealer = -1;

    // cards played by each player, in order of play
    private Card[][] hands;

    // passed or discarded cards
    private int discardCount = 0;
    /**
     * Four slots filled in order up to discardCount; the parallel rank, suit and player arrays use
     * the same index.
     */
    private Card[] discards;
    private int[] discardRanks = new int[] {-1,-1,-1,-1};
    private int[] discardSuits = new int[] {-1,-1,-1,-1};
    private int[] discardPlayers = new int[] {-1,-1,-1,-1};

    // trick history indexed by trick number
    private int[] trickLeaders = new int[] {-1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * One slot per trick, eight in all, matching the eight cards each hand can hold.
     */
    private int[] trickWinners =  new int[] {-1, -1, -1, -1, -1, -1, -1, -1};

    /**
     * Next free slot in each player's row of hands, so each new card goes after the ones already
     * played.
     */
    private int[] cardCounts;

    /**
     * The summary is built once from whatever loadRecord leaves in the score fields, so a null
     * record gives "#0: 0 to 0 ".
     */
    public GameRecord (DbRecord gameRecord) {
        playerNames = new String[] { "tbd","tbd","tbd","tbd"};
        loadRecord(gameRecord);
        summaryText = "#" + totalGames + ": " + ourScore + " to " + theirScore + " ";
    }

    private void loadRecord (DbRecord gameRecord) {
        // Each load starts with empty hands, discards and counts so cards from an earlier load
        // cannot remain.
        hands = new Card[4][8];
        Arrays.fill(hands[0], null);
        Arrays.fill(hands[1], null);
        Arrays.fill(hands[2], null);
        Arrays.fill(hands[3], null);
        discards = new Card[4];
        Arrays.fill(discards, null);
        cardCounts = new int[4];
        Arrays.fill(cardCounts, 0);
        // With no record, only the empty history is set; the deal code stays null and scores stay
        // zero.
        if (gameRecord == null) {
            gameHistoryText = "";
            return;
        }
        gameHistoryText = gameRecord.getString("gameHistory");

        dealCode = gameRecord.getString("dCode");
        gameId = gameRecord.getInt("id");
        theirScore = gameRecord.getInt("gameScoreThem");
        ourScore = gameRecord.getInt("gameScore");
        totalGames = gameRecord.getInt("ttGameCount");
        complete = gameRecord.getBoolean("gameComplete");

        lastBid = "no bids";
        // Incomplete games get a marker first; a null history then overrides it with "skip", and
        // parsing may replace either.
        if (!complete) {
            lastBid = "***REDONE***";
        }
        if (gameHistoryText == null) {
            lastBid = "skip";
        }
        // Runs before any parsing and needs a deal code; see computeDealer.
        dealer = computeDealer();
        if (gameHistoryText != null && gameHistoryText.length() > 0) {
            // The bid section is the text from the first "dealt" up to the first "TRICK".
            int dealIdx = gameHistoryText.indexOf("dealt");
            int bidIdx = gameHistoryText.indexOf("TRICK");
            int totalLen = gameHistoryText.length();
            // A history exactly 255 characters long with no "TRICK" is treated as ending in the
            // bid section, so its bids are still read.
            if (totalLen == 255 && bidIdx == -1) bidIdx = 255;
            // Parsing only proceeds when "dealt" comes before the end of the bid section.
            if (dealIdx > -1 && bidIdx > -1 && bidIdx > dealIdx) {
                lastBid = gameHistoryText.substring(dealIdx,bidIdx);
                // Only the first line of the bid section is kept as the comma-separated bid list.
                int nlIdx = lastBid.indexOf("\n");
                if (nlIdx > -1) lastBid = lastBid.substring(0,nlIdx);
                // The full line holding the first "dealt" is looked up separately so the names can
                // be read from it.
                String[] lines = StringUtil.split(gameHistoryText, "\n")
                        .toArray(new String[0]);
                String dealTxt = "tbd";
                if (lines != null && lines.length > 0) {
                    int dn = -1;
                    for (int i = 0; i < lines.length; i++) {
                        if (lines[i].contains("dealt")) {
                            dn = i;
                            break;
                        }
                    }
                    dealTxt = lines[dn];
                }
                String[] entries = StringUtil.split(dealTxt, ",")
                        .toArray(new String[0]);
                int dealerPos = -1;
                // At least four comma entries are needed to seat four players.
                if (entries != null && entries.length > 3) {
                    for (int i = 0; i < entries.length; i++) {
                        // The first entry marked "(you)" fixes the rotation; that player lands in
                        // seat 0.
                        if (dealerPos < 0 && entries[i].contains("(you)")) dealerPos = i;
                    }
                    // Each of the first four entries is cut to its first word, which becomes the
                    // player's name.
                    for (int k = 0; k < 4; k++) {
                        String[] words = StringUtil.split(entries[k], " ")
                                .toArray(new String[0]);
                        entries[k] = words[0];
                    }
                    // Rotates entries so the "(you)" entry is seat 0: with dealerPos 2, entry 2
                    // goes to seat 0, entry 3 to seat 1, entry 0 to seat 2 and entry 1 to seat 3.
                    for (int p = 0; p < 4; p++) {
                        int seat = (p + 4 - dealerPos) % 4;
                        playerNames[seat] = entries[p];
                    }
                }
                entries = StringUtil.split(lastBid, ",")
                        .toArray(new String[0]);
                boolean found = false;
                if (entries != null && entries.length > 3) {
                    // Walks the last four entries backward, newest first, using the same rotation
                    // so each bid lands on its player's seat.
                    int p = entries.length - 1;
                    int end = p - 4;
                    while (p > end) {
                        int seat = (p + 4 - dealerPos) % 4;
                        // Reads the count after "bid ": "Ann bid 4 Hearts" gives 4, while any
                        // entry containing "pass" gives 0.
                        bidTricks[seat] = parseBid("bid ", entries[p]);
                        bidSuits[seat] = parseBidSuit(entries[p]);
                        bidDisplayTexts[seat] = this.bidDescription(playerNames[seat],
                                bidTricks[seat], bidSuits[seat]);
                        bidShortTexts[seat] = this.bidShortText(bidTricks[seat], bidSuits[seat]);
                        bidCallTexts[seat] = this.bidCallText(bidTricks[seat], bidSuits[seat]);
                        // should be last actual bid in case of ties...
                        if (!found && !entries[p].contains("passed")) {
                            // Because the walk runs from the newest entry, this picks the latest
                            // non-pass entry rather than the numerically largest.
                            lastBid = entries[p];
                            highBidder = seat;
                            highBid = bidTricks[seat];
                            found = true;
                        }
                        p--;
                    }
                }
                // Strips the chosen entry to a short form: " Ann (you) bid 4 in Hearts" becomes
                // "Ann 4 Hearts" after these replacements and the trim.
                lastBid = StringUtil.replace(lastBid, "(you) ", "");
                lastBid = StringUtil.replace(lastBid, "-", "");
                lastBid = StringUtil.replace(lastBid, "bid ", "");
                lastBid = StringUtil.replace(lastBid, "NoTrump", "NT");
                lastBid = StringUtil.replace(lastBid, "in ", "");
                lastBid = lastBid.trim();
                // The trimmed text is followed by a fixed run of spaces.
                lastBid += "                                                         ";

                // load discards and plays from the history text
                readDiscards(gameRecord);
                // Both scans reread gameHistoryText line by line, after the names are seated so
                // findPlayer can match them.
                readPlays(gameRecord);
            }
        }

        // Parsing above overwrites lastBid, so the incomplete-game marker is set again at the end.
        if (!complete) {
            lastBid = "***REDONE***";
        }
    }


    /**
     * Builds from a raw history string; ids and scores are zero, so the summary reads "#0: 0 to 0
     * ".
     */
    public GameRecord (String gameRecord, String dCode, boolean isComplete) {
        playerNames = new String[] { "tbd","tbd","tbd","tbd"};
        loadHistory(gameRecord, dCode, isComplete);
        summaryText = "#" + totalGames + ": " + ourScore + " to " + theirScore + " ";
    }

    /**
     * Follows the same parsing steps as loadRecord but takes the deal code and completion flag
     * from the caller.
     */
    private void loadHistory (String history, String dCode, boolean isComplete) {
        hands = new Card[4][8];
        Arrays.fill(hands[0], null);
        Arrays.fill(hands[1], null);
        Arrays.fill(hands[2], null);
        Arrays.fill(hands[3], null);
        discards = new Card[4];
        Arrays.fill(discards, null);
        cardCounts = new int[4];
        Arrays.fill(cardCounts, 0);
        if (history == null) {
            gameHistoryText = "";
            return;
        }
        gameHistoryText = history;

        dealCode = dCode;
        gameId = 0;
        theirScore = 0;
        ourScore = 0;
        totalGames = 0;
        complete = isComplete;

        lastBid = "no bids";
        if (!complete) {
            lastBid = "***REDONE***";
        }
        dealer = computeDealer();
        if (gameHistoryText != null && gameHistoryText.length() > 0) {
            int dealIdx = gameHistoryText.indexOf("dealt");
            int bidIdx = gameHistoryText.indexOf("TRICK");
            int totalLen = gameHistoryText.length();
            if (totalLen == 255 && bidIdx == -1) bidIdx = 255;
            // Same conditions as in loadRecord: "dealt" must come before the end of the bid
            // section.
            if (dealIdx > -1 && bidIdx > -1 && bidIdx > dealIdx) {
                lastBid = gameHistoryText.substring(dealIdx,bidIdx);
                int nlIdx = lastBid.indexOf("\n");
                if (nlIdx > -1) lastBid = lastBid.substring(0,nlIdx);
                String[] lines = StringUtil.split(gameHistoryText, "\n")
                        .toArray(new String[0]);
                String dealTxt = "tbd";
                if (lines != null && lines.length > 0) {
                    int dn = -1;
                    for (int i = 0; i < lines.length; i++) {
                        if (lines[i].contains("dealt")) {
                            dn = i;
                            break;
                        }
                    }
                    dealTxt = lines[dn];
                }
                String[] entries = StringUtil.split(dealTxt, ",")
                        .toArray(new String[0]);
                int dealerPos = -1;
                if (entries != null && entries.length > 3) {
                    for (int i = 0; i < entries.length; i++) {
                        if (dealerPos < 0 && entries[i].contains("(you)")) dealerPos = i;
                    }
                    for (int k = 0; k < 4; k++) {
                        String[] words = StringUtil.split(entries[k], " ")
                                .toArray(new String[0]);
                        entries[k] = words[0];
                    }
                    for (int p = 0; p < 4; p++) {
                        int seat = (p + 4 - dealerPos) % 4;
                        playerNames[seat] = entries[p];
                    }
                }
                entries = StringUtil.split(lastBid, ",")
                        .toArray(new String[0]);
                boolean found = false;
                if (entries != null && entries.length > 3) {
                    int p = entries.length - 1;
                    int end = p - 4;
                    while (p > end) {
                        int seat = (p + 4 - dealerPos) % 4;
                        bidTricks[seat] = parseBid("bid ", entries[p]);
                        bidSuits[seat] = parseBidSuit(entries[p]);
                        bidDisplayTexts[seat] = this.bidDescription(playerNames[seat], bidTricks[seat], bidSuits[seat]);
                        bidShortTexts[seat] = this.bidShortText(bidTricks[seat], bidSuits[seat]);
                        bidCallTexts[seat] = this.bidCallText(bidTricks[seat], bidSuits[seat]);
                        // should be last actual bid in case of ties...
                        if (!found && !entries[p].contains("passed")) {
                            lastBid = entries[p];
                            highBidder = seat;
                            highBid = bidTricks[seat];
                            found = true;
                        }
                        p--;
                    }
                }
                lastBid = StringUtil.replace(lastBid, "(you) ", "");
                lastBid = StringUtil.replace(lastBid, "-", "");
                lastBid = StringUtil.replace(lastBid, "bid ", "");
                lastBid = StringUtil.replace(lastBid, "NoTrump", "NT");
                lastBid = StringUtil.replace(lastBid, "in ", "");
                lastBid = lastBid.trim();
                lastBid += "                                                         ";
                
                // load discards and plays from the history text
                readDiscards(null);
                readPlays(null);
            } else {
                // no trick yet: only our own bid can be read from the deal line
                if (dealIdx > -1) {
                    // Takes the deal line from "dealt" to its newline and looks only for the
                    // "(you)" entry.
                    String dealTxt = gameHistoryText.substring(dealIdx);
                    int nlIdx = dealTxt.indexOf("\n");
                    if (nlIdx > -1) dealTxt = dealTxt.substring(0,nlIdx);
                    String[] entries = StringUtil.split(dealTxt, ",")
                            .toArray(new String[0]);
                    int dealerPos = -1;
                    if (entries != null) {
                        for (int i = 0; i < entries.length; i++) {
                            if (dealerPos < 0 && entries[i].contains("(you)")) dealerPos = i;
                        }
                        if (dealerPos > -1) {
                            // Only seat 0 is filled; the names are still "tbd" here, so the
                            // display text starts with "tbd".
                            bidTricks[0] = parseBid("bid ", entries[dealerPos]);
                            bidSuits[0] = parseBidSuit(entries[dealerPos]);
                            bidDisplayTexts[0] = this.bidDescription(playerNames[0], bidTricks[0], bidSuits[0]);
                            bidShortTexts[0] = this.bidShortText(bidTricks[0], bidSuits[0]);
                            bidCallTexts[0] = this.bidCallText(bidTricks[0], bidSuits[0]);
                        }
                    }
                }
            }

        }
    }

    /**
     * Replays stored action rows for one game number; the names array is kept by reference, so
     * setPlayerName also writes into the caller's array.
     */
    public GameRecord (DbResult allPlays, int gameNo, String[] names, String dCode) {
        playerNames = names;
        // Placeholder only; replayGame resets the text to empty before it appends.
        gameHistoryText = "game history here";
        dealCode = dCode;
        gameId = 0;
        theirScore = 0;
        ourScore = 0;
        totalGames = gameNo;
        complete = true;
        lastBid = "no bids";
        replayGame(allPlays, gameNo);
        summaryText = "#" + totalGames + ": " + ourScore + " to " + theirScore + " ";
    }

    // rebuilds the history text, hands and tricks from the stored plays of one game
    private void replayGame (DbResult allPlays, int gameId) {
        gameHistoryText = "";
        
        hands = new Card[4][8];
        Arrays.fill(hands[0], null);
        Arrays.fill(hands[1], null);
        Arrays.fill(hands[2], null);
        Arrays.fill(hands[3], null);
        discards = new Card[4];
        Arrays.fill(discards, null);
        cardCounts = new int[4];
        Arrays.fill(cardCounts, 0);
        Iterator<DbRecord> iter = null;
        if (allPlays != null) iter = allPlays.iterator();
        boolean newTrick = true;
        int trickNo = 1;
        int lastScore02 = 0;
        int lastScore13 = 0;
        boolean isOk = true;
        // Rows are read in the result's order, and the loop stops early once a "playLast" row
        // clears isOk.
        while ((allPlays != null) && iter.hasNext()
                    && isOk) {
            if (!iter.hasNext()) isOk = false;
            if (isOk) {
                DbRecord rec = iter.next();
                // Rows for other game numbers are skipped, so one result set can hold many games.
                if (rec.getInt("game") == gameId) {
                    if (rec.getString("action").equals("deal")) {
                        // The dealer comes from the row here, not from computeDealer, and the
                        // dealer's name starts the rebuilt history.
                        dealer = rec.getInt("player");
                        gameHistoryText += playerNames[dealer] + " dealt\n";
                    } else if (rec.getString("action").equals("bid")) {
                        int player = rec.getInt("player");
                        bidTricks[player] = rec.getInt("tricksBid");
                        bidSuits[player] = rec.getInt("suitBid");
                        bidDisplayTexts[player] = this.bidDescription(playerNames[player], bidTricks[player], bidSuits[player]);
                        bidShortTexts[player] = this.bidShortText(bidTricks[player], bidSuits[player]);
                        bidCallTexts[player] = this.bidCallText(bidTricks[player], bidSuits[player]);
                        int tb = bidTricks[player];
                        // A strict comparison keeps the earlier bidder on ties: bids of 3 then 3
                        // leave the first bidder high.
                        if (tb > highBid) {
                            highBid = tb;
                            highBidder = player;
                            lastBid = bidDisplayTexts[player];
                            // The high bidder is provisionally the first trick's leader; the first
                            // play row overwrites this slot.
                            trickLeaders[0] = player;
                        }
                        gameHistoryText += bidDisplayTexts[player] + "\n";
                    } else if (rec.getString("action").equals("pass")) {
                        discardPlayers[discardCount] = rec.getInt("player");
                        discardRanks[discardCount] = rec.getInt("rankPlayed");
                        discardSuits[discardCount] = rec.getInt("suitPlayed");
                        gameHistoryText += playerNames[discardPlayers[discardCount]] +
                                " passed " +
                                cardName(discardRanks[discardCount],
                                        discardSuits[discardCount]) + "\n";
                        
                        // The third Card argument is the suit two ordinals on, wrapping: suit 1
                        // gives 3 and suit 3 gives 1.
                        int suitPickup = (discardSuits[discardCount] + 2) % 4;
                        Card card = new Card(Cards.Suit.values()[discardSuits[discardCount]],
                                Cards.Rank.values()[discardRanks[discardCount]],
                                Cards.Suit.values()[suitPickup]);
                        discards[discardCount] = card;
                        discardCount++;
                    } else if (rec.getString("action").equals("play")) {
                        int player = rec.getInt("player");
                        int rankPlayed = rec.getInt("rankPlayed");
                        int suitPlayed = rec.getInt("suitPlayed");
                        int cardSuit = (suitPlayed + 2) % 4;
                        Card card = new Card(Cards.Suit.values()[suitPlayed],
                                Cards.Rank.values()[rankPlayed],
                                Cards.Suit.values()[cardSuit]);
                        // Cards fill each player's row in play order through cardCounts.
                        hands[player][cardCounts[player]] = card;
                        cardCounts[player]++;
                        // The first play after a score change opens a new trick, and its player is
                        // taken as that trick's leader.
                        if (newTrick) {
                            gameHistoryText += "---- TRICK# " + trickNo + " ----\n";
                            trickLeaders[trickNo-1] = player;
                            if (trickNo > 1) {
                                // The new trick's leader is also recorded as the winner of the
                                // previous trick, slot trickNo-2.
                                trickWinners[trickNo-2] = player;
                            }
                            trickNo++;
                            newTrick = false;
                        }
                        int score02 = rec.getInt("02Score");
                        int score13 = rec.getInt("13Score");
                        gameHistoryText += playerNames[player] + " played " +
                                card.getText() + "\n";
                        // a score change means the trick is over
                        if ((score02 != lastScore02) || (score13 != lastScore13)) {
                            newTrick = true;
                        }
                        // Scores are remembered per play so the next row can detect a change.
                        lastScore02 = score02;
                        lastScore13 = score13;
                    } else if (rec.getString("action").equals("playLast")) {
                        int player = rec.getInt("player");
                        int rankPlayed = rec.getInt("rankPlayed");
                        int suitPlayed = rec.getInt("suitPlayed");
                        int cardSuit = (suitPlayed + 2) % 4;
                        Card card = new Card(Cards.Suit.values()[suitPlayed],
                                Cards.Rank.values()[rankPlayed],
                                Cards.Suit.values()[cardSuit]);
                        hands[player][cardCounts[player]] = card;
                        cardCounts[player]++;
                        int score02 = rec.getInt("02Score");
                        int score13 = rec.getInt("13Score");
                        // trickNo was already advanced past the current trick, so trickNo-2 is the
                        // last trick's slot.
                        trickWinners[trickNo-2] = 0;
                        // A rise in the 1/3 score gives 1, otherwise a rise in the 0/2 score gives
                        // 0, and with neither the high bidder's seat is used.
                        if (score13 > lastScore13) {
                            trickWinners[trickNo-2] = 1;
                        } else {
                            if (score02 > lastScore02) {
                                trickWinners[trickNo-2] = 0;
                            } else {
                                trickWinners[trickNo-2] = highBidder;
                            }
                        }
                        gameHistoryText += playerNames[player] + " played " +
                                card.getText() + "\n";
                        // The last play row carries the final scores: column 13Score is theirs and
                        // 02Score is ours.
                        theirScore = rec.getInt("13Score");
                        ourScore = rec.getInt("02Score");
                        gameHistoryText += "----- SCORE -----\n";
                        gameHistoryText += playerNames[0] + "/" + playerNames[2] +
                                ": " + ourScore + "\n" +
                                playerNames[1] + "/" + playerNames[3] + ": " + theirScore;
                        // Processing stops after the last play even if more rows follow.
                        isOk = false;
                    }
                }
            }
        }
    }

    // dealer is the seat after the number following ':' in the deal code
    private int computeDealer () {
        // Parses the text between the first and second colon and returns the next seat: a code
        // "x:2:y" yields 3, and "x:3" wraps to 0.
        int pos = dealCode.indexOf(":") + 1;
        String dflt = StringUtil.split(dealCode.substring(pos), ":").get(0);
        int d0 = Integer.parseInt(dflt);
        d0++;
        d0 = d0 % 4;
        return d0;
    }

    /**
     * Builds "Ann bid 4 Hearts" style text; 9, 10 and 11 print as C42, C41 and STM, and any bid
     * below 1 prints as "passed".
     */
    private String bidDescription (String name, int bid, int suit) {
        String c = ""+bid;
        if (bid < 1) return name + " passed";
        if (bid == 9) c = "C42";
        else if (bid == 10) c = "C41";
        else if (bid == 11) c = "STM";
        return name + " bid " + c +
                " " + (suit == 4 ? "NT" : suit == 5 ? "LowNT" : Cards.Suit.values()[suit].getName());
    }

    /**
     * Produces phrases that parseBid reads back: "Call for 2 in Hearts" parses to 9 because its
     * third word is "2".
     */
    private String bidCallText (int bid, int suit) {
        String c = ""+bid;
        if (bid < 1) return "pass";
        if (bid == 9) c = "Call for 2 in";
        else if (bid == 10) c = "Call for 1 in";
        else if (bid == 11) c = "Shoot the Moon";
        return c + " " + (suit == 4 ? "NoTrump" : suit == 5 ? "LowNT" : Cards.Suit.values()[suit].getName());
    }

    /**
     * Same mapping as bidDescription, without the name or the word "bid".
     */
    private String bidShortText (int bid, int suit) {
        String c = ""+bid;
        if (bid < 1) return "pass";
        if (bid == 9) c = "C42";
        else if (bid == 10) c = "C41";
        else if (bid == 11) c = "STM";
        return c + " " + (suit == 4 ? "NT" : suit == 5 ? "LowNT" : Cards.Suit.values()[suit].getName());
    }

    /**
     * With a token, only the text after its first occurrence is read, and a missing token yields
     * 0; with null, the whole text is read from its first word.
     */
    private int parseBid (String token, String text) {
        int wtBid = 0;
        if (text.contains("pass")) return wtBid;
        String[] words;
        if (token != null) {
            if (text.indexOf(token) <= -1) return wtBid;
            String rest = text.substring(text.indexOf(token)+token.length(),text.length());
            words = StringUtil.split(rest, " ")
                    .toArray(new String[0]);
        } else {
            words = StringUtil.split(text, " ")
                    .toArray(new String[0]);
        }
        // "Shoot" gives 11; "Call" with third word "2" or "1" gives 9 or 10; otherwise the first
        // word must be a number.
        if ("Shoot".equals(words[0])) {
            wtBid = 11;
        } else {
            if (("Call".equals(words[0]) && "2".equals(words[2]))) {
                wtBid = 9;
            } else if (("Call".equals(words[0]) && "1".equals(words[2]))) {
                wtBid = 10;
            } else {
                wtBid = Integer.parseInt(words[0]);
            }
        }
        return wtBid;
    }

    /**
     * Uses the Rank enum's name() but the Suit's display name, matching how rank and suit text is
     * parsed elsewhere.
     */
    private String cardName (int rank, int suit) {
        String rn = Cards.Rank.values()[rank].name();
        String sn = Cards.Suit.values()[suit].getName();
        return rn + " " + sn;
    }

    /**
     * Returns the first seat whose cleaned name followed by a space occurs in the text, or -1 when
     * none does.
     */
    private int findPlayer (String text) {
        int next = -1;
        for (int i = 0; i < 4; i++) {
            // Newlines, parentheses and "dealt" are removed so names stored with deal-line
            // decoration still match.
            String name = StringUtil.replace(playerNames[i],"\n","");
            name = StringUtil.replace(name,"(","");
            name = StringUtil.replace(name,")","");
            name = StringUtil.replace(name,"dealt","");
            name += " ";
            if (text.contains(name)) {
                next = i;
                break;
            }
        }
        return next;
    }

    // rank is the character just before the first suit label found
    private int parseRank (String text) {
        // Suits are tried in ordinal order and the first one found wins; the preceding character
        // is compared only with the toString of the first four ranks.
        int nextPos = -1;
        int actPos = -1;
        for (int i = 0; i < 4; i++) {
            actPos = text.indexOf(Cards.Suit.values()[i].getName());
            if (actPos > -1) {
                nextPos = i;
                break;
            }
        }
        if (nextPos > -1) {
            String rk = text.substring(actPos-1,actPos);
            for (int i = 0; i < 4; i++) {
                if (rk.equals(Cards.Rank.values()[i].toString())) {
                    return Cards.Rank.values()[i].ordinal();
                }
            }
        } else {
            // Text naming no suit, or whose rank character matches none of those four ranks, gives
            // rank 0.
            return 0;
        }
        return 0;
    }

    /**
     * Returns the ordinal of the first suit, in enum order, whose name occurs in the text, or 0
     * when none does.
     */
    private int parseSuit (String text) {
        int nextPos = -1;
        int actPos = -1;
        for (int i = 0; i < 4; i++) {
            actPos = text.indexOf(Cards.Suit.values()[i].getName());
            if (actPos > -1) {
                nextPos = i;
                break;
            }
        }
        if (nextPos > -1) {
            return Cards.Suit.values()[nextPos].ordinal();
        } else {
            return 0;
        }
    }

    // 4 = no trump, 5 = low no trump
    private int parseBidSuit (String text) {
        // Defaults to no trump, so "4 NT" or "4 NoTrump" gives 4 because neither last word is a
        // suit name.
        int next = 4;
        if (text.contains(" LowNT")) {
            return 5;
        }
        String[] words = StringUtil.split(text, " ")
                .toArray(new String[0]);
        // Only the last word is compared with the suit names: "Ann bid 4 Hearts" gives the Hearts
        // ordinal.
        String lastWord = words[words.length-1];
        int p = 0;
        for (Cards.Suit suit :
                Cards.Suit.values()) {
            if (suit.getName().equals(lastWord)) {
                next = p;
            }
            p++;
        }
        return next;
    }

    private void readDiscards (DbRecord gameRecord) {
        // Histories with neither "discarded a" nor "passed a" leave the discard state untouched.
        if (!gameHistoryText.contains("discarded a") && !gameHistoryText.contains("passed a")) return;

        String[] lines = StringUtil.split(gameHistoryText, "\n")
                .toArray(new String[0]);
        int p = 0;
        // The count restarts at zero so a reread replaces the earlier discards; the four-slot
        // arrays hold at most four such lines.
        discardCount = 0;
        if (lines != null && lines.length > 0) {
            while (p < lines.length) {
                if (lines[p].contains("discarded a") ||
                        lines[p].contains("passed a")) {
                    discardPlayers[discardCount] = findPlayer(lines[p]);
                    discardRanks[discardCount] = parseRank(lines[p]);
                    discardSuits[discardCount] = parseSuit(lines[p]);
                    // The third Card argument is derived as in replayGame: the suit two ordinals
                    // on.
                    int suitPickup = (discardSuits[discardCount] + 2) % 4;
                    Card card = new Card(Cards.Suit.values()[discardSuits[discardCount]],
                            Cards.Rank.values()[discardRanks[discardCount]],
                            Cards.Suit.values()[suitPickup]);
                    discards[discardCount] = card;
                    discardCount++;
                }
                p++;
            }
        }
    }

    // loads played cards, trick leaders and trick winners from the history text
    private void readPlays (DbRecord gameRecord) {
        String[] lines = StringUtil.split(gameHistoryText, "\n")
                .toArray(new String[0]);
        int p = 0;
        // Index of the trick being read; only a "won with" line advances it.
        int trickCount = 0;
        if (lines != null && lines.length > 0) {
            while (p < lines.length) {
                
                // Follow-on plays only add the card to the player's hand.
                if (lines[p].contains("played a ")) {
                    int playerNo = findPlayer(lines[p]);
                    int cardRank = parseRank(lines[p]);
                    if (cardRank < 0) return;
                    int cardSuit = parseSuit(lines[p]);
                    int suitPickup = (cardSuit + 2) % 4;
                    Card card = new Card(Cards.Suit.values()[cardSuit],
                            Cards.Rank.values()[cardRank],
                            Cards.Suit.values()[suitPickup]);
                    hands[playerNo][cardCounts[playerNo]] = card;
                    cardCounts[playerNo]++;
                } else if (lines[p].contains("led a ")) {
                    int playerNo = findPlayer(lines[p]);
                    int cardRank = parseRank(lines[p]);
                    if (cardRank < 0) return;
                    int cardSuit = parseSuit(lines[p]);
                    int suitPickup = (cardSuit + 2) % 4;
                    Card card = new Card(Cards.Suit.values()[cardSuit],
                                Cards.Rank.values()[cardRank],
                                Cards.Suit.values()[suitPickup]);
                    hands[playerNo][cardCounts[playerNo]] = card;
                    cardCounts[playerNo]++;
                    trickLeaders[trickCount] = playerNo;
                } else if (lines[p].contains("won with ")) {
                    int playerNo = findPlayer(lines[p]);
                    trickWinners[trickCount] = playerNo;
                    trickCount++;
                }
                p++;
            }
        }
    }

    /**
     * The text is parsed from its first word, as in "4 Hearts" or "Shoot the Moon Spades"; like
     * replayGame, a tie keeps the earlier high bidder.
     */
    public void addBid (int bidder, String bidText) {
        bidTricks[bidder] = parseBid(null, bidText);
        bidSuits[bidder] = parseBidSuit(bidText);
        bidDisplayTexts[bidder] = this.bidDescription(playerNames[bidder], bidTricks[bidder], bidSuits[bidder]);
        bidShortTexts[bidder] = this.bidShortText(bidTricks[bidder], bidSuits[bidder]);
        bidCallTexts[bidder] = this.bidCallText(bidTricks[bidder], bidSuits[bidder]);
        int bt = bidTricks[bidder];
        if (bt > highBid) {
            highBid = bt;
            highBidder = bidder;
            lastBid = bidDisplayTexts[bidder];
        }
    }

    /**
     * The text must hold a suit name with the rank character just before it for parseRank to read
     * it; the full text is also appended to the history.
     */
    public void addPassedCard (int player, String bidText) {
        discardPlayers[discardCount] = player;
        discardRanks[discardCount] = parseRank(bidText);
        discardSuits[discardCount] = parseSuit(bidText);
        gameHistoryText += playerNames[discardPlayers[discardCount]] +
                " passed " + bidText + "\n";
        int suitPickup = (discardSuits[discardCount] + 2) % 4;
        Card card = new Card(Cards.Suit.values()[discardSuits[discardCount]],
                Cards.Rank.values()[discardRanks[discardCount]],
                Cards.Suit.values()[suitPickup]);
        discards[discardCount] = card;
        discardCount++;
    }

    /**
     * The history line uses the card's own text rather than the text passed in.
     */
    public void addPlay (int player, String playTxt) {
        int rankPlayed = parseRank(playTxt);
        int suitPlayed = parseSuit(playTxt);
        int cardSuit = (suitPlayed + 2) % 4;
        Card card = new Card(Cards.Suit.values()[suitPlayed],
                Cards.Rank.values()[rankPlayed],
                Cards.Suit.values()[cardSuit]);
        hands[player][cardCounts[player]] = card;
        cardCounts[player]++;
        gameHistoryText += playerNames[player] + " played " +
                card.getText() + "\n";
    }

    /**
     * This and the other array getters return the live arrays, so changes made by a caller show up
     * in this record.
     */
    public int[] getBidSuits() {
        return bidSuits;
    }

    public int[] getBidTricks() {
        return bidTricks;
    }

    public String getLastBid() {
        return lastBid;
    }

    public int getHighBidder() {
        return highBidder;
    }

    public String getDealCode() {
        return dealCode;
    }

    public int[] getTrickLeaders() {
        return trickLeaders;
    }

    public String[] getPlayerNames() {
        return playerNames;
    }

    public int[] getTrickWinners() {
        return trickWinners;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setDealer (int p) {
        dealer = p;
    }

    public void setHistory (String text) {
        gameHistoryText = text;
    }

    public void setOurScore (int sc) {
        ourScore = sc;
    }

    public void setTheirScore (int sc) {
        theirScore = sc;
    }

    public void setPlayerName (int playerNo, String name) {
        playerNames[playerNo] = name;
    }

    /**
     * Trick numbers are 1-based; trick 1 writes slot 0.
     */
    public void startTrick (int player, int trickNo) {
        trickLeaders[trickNo-1] = player;
    }

    /**
     * Same 1-based numbering as startTrick.
     */
    public void setTrickWinner (int player, int trickNo) {
        trickWinners[trickNo-1] = player;
    }

    public void setDealCode (String code) {
        dealCode = code;
    }

    /**
     * Replaces the array reference; later bid texts use the new names, but texts already built
     * keep the old ones.
     */
    public void setPlayerNames (String[] names) {
        playerNames = names;
    }

    /**
     * Appends the line plus a newline without parsing it, so hands and tricks are not updated.
     */
    public void addEntry (String line) {
        gameHistoryText += line + "\n";
    }

    public String[] getBidCallTexts () {
        return bidCallTexts;
    }
    public String[] getBidShortTexts () {
        return bidShortTexts;
    }

    public Card[][] getHands () {
        return hands;
    }

    public int getDiscardCount() {
        return discardCount;
    }

    public Card[] getDiscards () { return discards; }

    public int getDealer() {
        return dealer;
    }

    /**
     * Built at construction, so later score setters do not change it.
     */
    public String getSummary () { return summaryText; }

    public String getHistory () {
        return gameHistoryText;
    }

    public int getOurScore() {
        return ourScore;
    }

    public int getTheirScore () { return theirScore; }

    public int getHighBid () { return highBid; }

    public int getGameId () { return gameId; }

    /**
     * With scores 7 and 4 in either order this returns 7, and getMinScore returns 4.
     */
    public int getMaxScore () { return (ourScore > theirScore ? ourScore : theirScore); }

    public int getMinScore () { return (ourScore < theirScore ? ourScore : theirScore); }

    public int[] getDiscardPlayers () { return discardPlayers; }



}
