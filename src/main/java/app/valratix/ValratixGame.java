package app.valratix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import util.Log;

import util.StringUtil;

import app.cytalio.Deal;
import app.cytalio.InterstitialAdManager;
import app.cytalio.PartnerMod;
import app.cytalio.GameRecord;
import app.cytalio.PerkTimers;
import app.cytalio.RewardAdListener;
import app.cytalio.RewardedAdManager;
import app.cytalio.SeatNames;

import com.codename1.ui.events.ActionEvent;

/**
 * Implementing RewardAdListener lets the rewarded-ad manager call back into the game;
 * runRewardedLoad registers this object as that manager's callback before loading.
 */
public class ValratixGame implements RewardAdListener
{
    /**
     * Seat that led the current trick, or -1 before play; updateWinner, isLegalPlay and most play
     * helpers compare currentPlayer against it to tell leading from following.
     */
    public static int leadSeat;
    /**
     * Seat whose turn it is; playDeal sets it before each chooseCard, and beatsWinningCard,
     * isLastToPlay, partnerLikelyToWin and recordPlay read this field rather than any seat
     * argument.
     */
    public static int currentPlayer;
    public static int previousSeat;
    /**
     * Seat holding the best card of the trick so far, kept by updateWinner; at the end of a trick
     * countBidderTrick and scoreTrick credit it and playDeal makes it the next leader.
     */
    public static int winningSeat;
    /**
     * Tricks taken this deal by the bidder or the bidder's partner, counted by countBidderTrick
     * and turned into a score by scoreTrick after the eighth trick.
     */
    public static int bidderTricks;
    /**
     * Tricks the bidding team must take: the bid level for ordinary bids and all 8 for the three
     * lone levels, as setHighBid sets it.
     */
    public static int tricksNeeded;
    /**
     * Running figures across deals for whichever side bid, added to by scoreTrick and cleared only
     * by resetGame.
     */
    public static int cumTricks;
    public static int cumScore;
    /**
     * Index of the trump suit into Cards.Suit.values(); 4 stands for no trump until setFinalBid
     * finds a suit name in the winning bid, and every trump test in the file passes this value.
     */
    public static int trumpSuit;
    /**
     * Card that opened the trick and card currently winning it; both are set by updateWinner when
     * the leader plays, so follower logic that reads them must not run before the lead.
     */
    public static Card leadCard;
    public static Card winningCard;
    /**
     * Index 0 covers seats 0 and 2 and index 1 covers seats 1 and 3; teamScores holds the current
     * deal, teamTotals carries across deals, and teamEuchres counts failed bids.
     */
    public static int[] teamScores;
    public static int[] teamTotals;
    public static int[] teamEuchres;
    /**
     * One flag per seat; setAllRobots turns all four on when a multi-deal run starts.
     */
    public static boolean[] robotSeats;
    public static boolean[] dealFlags;
    /**
     * Lone-bid flags set by setHighBid for levels 9, 10 and 11; scoreTrick takes the lone bonus
     * from them, and play logic skips or reacts to the bidder's partner while goingAlone holds.
     */
    public static boolean goingAlone;
    public static boolean callForOne;
    public static boolean callForTwo;
    public static boolean shootTheMoon;
    public static boolean gameInProgress;
    public static boolean dealerChosen;
    public static boolean finishGame;
    public static boolean trickDone;
    public static boolean bidRaised;
    public static boolean declarerSet;
    public static boolean dealingDone;
    public static boolean sameDeal;
    /**
     * Hand indices last passed or discarded, filled from the highest slot down by passCards and
     * discardCards.
     */
    public static int[] discardIndices;
    public static int[] playedCardIndices;
    /**
     * Text logs: dealLog records the bidding of the current deal, gameLog grows with the newest
     * line first, fullLog grows with the newest line last, and bidLog and bumpLog hold the note
     * from the last bid raise.
     */
    public static String dealLog;
    public static String bidLog;
    public static String bumpLog;
    public static String gameLog;
    public static String fullLog;
    /**
     * Per-seat bid record filled by robotBid: text, level (0 before bidding, -1 after a pass) and
     * suit index (-1 for none, 4 for NoTrump and 5 for LowNT, as suitOfBid maps them).
     */
    public static String[] bidNames;
    public static int[] bidCounts;
    public static int[] bidSuits;
    /**
     * Number of cards stored in playedCards; recordPlay appends at this index and the counting
     * helpers read only below it.
     */
    public static int cardsInPlay;
    /**
     * Trumps seen so far this deal; holdsAllTrump subtracts it from the 10 trumps the counting
     * assumes.
     */
    public static int trumpsPlayed;
    /**
     * Labels for every level and suit pair, filled by buildBidLabels; 11 levels times 6 suit
     * choices make the 66 entries.
     */
    public static String[] bidLabels;
    /**
     * Per-seat trump knowledge: 1 while a seat may still hold trump, -1 once it failed to follow a
     * trump lead or holdsAllTrump or updateTrumpStatus ruled it out.
     */
    public static int[] trumpStatus;
    public static String currentBidText;
    /**
     * Cards played per suit, indexed by effective suit with trumps counted under the trump index;
     * isSuitDrained and partnerOutOfSuit subtract it from the suit's total to find cards still
     * out.
     */
    public static int[] suitSeen;
    public static String playOrderText;
    /**
     * Number of deals to play from one deal code, read from its third field and capped at 100 by
     * startNewGame.
     */
    public static int howManyDeals = 1;
    public static String reasonText;
    /**
     * True until startSameHandGame has made its first full deal; later same-hand deals replay the
     * short deck instead.
     */
    public static boolean firstSameHandDeal = true;
    public static String lastCardText;
    /**
     * Seat whose hand is kept across same-hand deals, or -1 when that mode is off; sameDealerSeat
     * likewise forces the dealer, with -1 meaning not forced.
     */
    public static int sameHandSeat = -1;
    /**
     * Seat whose bid robotBid stores and logs; callers must set it to the same seat they pass to
     * robotBid.
     */
    public static int nextBidder;
    public static int sameDealerSeat = -1;
    /**
     * Dealer of the deal shown by dealView, held apart from dealer so viewing a deal leaves the
     * game's dealer alone.
     */
    public static int viewDealer;
    public static int dealer;
    public static int gameCount;
    public static int trickNumber;
    /**
     * Highest bid level so far, which each new robot bid must exceed; levels above 8 are the lone
     * calls.
     */
    public static int highBid;
    /**
     * Seat of the last bid that wasn't a pass, or -1 when everyone passed, which playDeal treats
     * as a thrown-in deal.
     */
    public static int bidder;

    /**
     * verbose with quiet off enables both debug and logInfo output; traceMode is only passed on to
     * the bidding hands.
     */
    private boolean verbose;
    private boolean traceMode;
    private boolean quiet;
    /**
     * True for a low no-trump deal, set by setFinalBid and cleared by resetDeal and resetGame; it
     * flips rank order throughout, so the ace-like rank becomes ordinal 3 and most scans run from
     * the other end of the hand.
     */
    private boolean lowNTRound;

    // deck state saved while a deal is being viewed
    public int seedIndex;
    /**
     * Set by saveDeckState when dealView borrows the shared deck and cleared by restoreDeckState;
     * a null savedDeckSeedText means there is nothing to restore.
     */
    public String savedDeckSeedText;
    public long savedSeed;
    public Random savedRandom;
    public int savedRandIndex;

    /**
     * Indices of the last real discard and pass, so a repeat request in a call-for-two deal can
     * answer from them; preview calls leave them alone.
     */
    private int[] lastDiscards = {6, 7};
    private int[] lastPasses = {0, 1};

    /**
     * Partner-mod switches, all off until setPartnerMods turns on those enabled by name; several
     * of them apply only to a seat with one hard-coded player name.
     */
    private boolean rightToOpen = false;
    private boolean sloughMyAce = false;
    private boolean trumpLowest = false;
    private boolean lowNTPassSuitBid = false;
    private boolean lowNTDontPassOpps = false;
    private boolean ntPassSuitBid = false;
    private boolean ntDontPassOpps = false;
    private boolean acePlusFourWins = false;
    private boolean jackPlusFourWins = false;
    private boolean bidThreeWithRight = false;
    private boolean needThreeToSignal = false;
    private boolean noCallForTwoInNT = false;

    /**
     * One slot per partner mod, in the order setPartnerMods assigns them; this same array object
     * is handed to the bidding hands' constructors and reset calls.
     */
    private boolean[] modFlags = {false, false, false, false, false, false, false, false, false, false, false, false};

    /**
     * Bidding hands for seats 0 to 3; the constructor makes seatHands point at these same objects,
     * so bids refined through player0 to player3 and plays made through seatHands change the same
     * hands.
     */
    public BidHand player0 = new BidHand(0, 1, "player0", modFlags);
    public BidHand player1 = new BidHand(1, 1, "player1", modFlags);
    public BidHand player2 = new BidHand(2, 1, "player2", modFlags);
    public BidHand player3 = new BidHand(3, 1, "player3", modFlags);
    /**
     * Seat-4 hand whose cards startSameHandGame gives to the kept seat on later same-hand deals.
     */
    public BidHand keepHandPlayer = new BidHand(4, 1, "keepHand", modFlags);

    public BidHand[] seatHands;

    /**
     * Second set of seat hands, reset alongside the bidding hands in startNewGame.
     */
    public BidHand seat0Hand;
    public BidHand seat1Hand;
    public BidHand seat2Hand;
    public BidHand seat3Hand;

    public BidHand[] teamHands;

    /**
     * Hands for dealView, built and reset with no mod flags and trump index 4.
     */
    public BidHand view0Hand;
    public BidHand view1Hand;
    public BidHand view2Hand;
    public BidHand view3Hand;

    public BidHand[] opponentHands;

    /**
     * Record of the deal, replaced with a fresh GameRecord by deal, dealShortDeck and resetGame.
     */
    public GameRecord transcript;

    /**
     * Current trick indexed by seat; clearTrick nulls it after each trick, and trickCardTexts
     * shows "?" for seats that haven't played yet.
     */
    public Card[] trickCards;
    public String[] trickCardTexts;
    /**
     * Every card played this deal, up to 32 for 8 tricks of 4; sortPlayedCards keeps it sorted
     * because the outstanding-rank counters walk it in order.
     */
    public Card[] playedCards;
    /**
     * Suits led this deal, marked by recordPlay for the leader's card; planDefenderLead stops
     * defenders from choosing these suits again.
     */
    public boolean[] suitLed;

    /**
     * Filled by robotBid in advice mode with the bid it would make, leaving the real bid tables
     * untouched.
     */
    public String advisorBid;
    public int advisorLevel;
    public int advisorSuit;
    public int advisorFlag;
    public String advisorDetail;

    public boolean gameOver;

    public RobotProfile bob;
    public RobotProfile lisa;
    public RobotProfile betty;
    public RobotProfile carl;
    public RobotProfile carol;
    public RobotProfile connie;
    public RobotProfile hank;
    public RobotProfile helen;
    public RobotProfile heidi;

    /**
     * Per-seat skill: 0 takes the plain paths, 1 and above enable signals, card counting and
     * partner checks, and 2 adds tag-along raises and three-loser lone bids.
     */
    public int[] skillLevels;
    /**
     * Seat names, "tbd" until setPlayerNames; several partner mods compare against a name stored
     * here.
     */
    public String[] playerNames;

    // the app's perks and ads (app.cytalio), driven by the tasks there
    public static final String INTERSTITIAL_AD_UNIT = "valratix-interstitial";
    public PerkTimers perks = new PerkTimers();
    /**
     * Created with a null unit here and replaced by runRewardedLoad with a manager for the
     * requested unit.
     */
    public RewardedAdManager rewardedAds = new RewardedAdManager(null);
    public InterstitialAdManager interstitialAds = new InterstitialAdManager(INTERSTITIAL_AD_UNIT);

    /**
     * Set once findSignalCard hands back a card, so at most one signal is made per deal until
     * resetDeal clears it.
     */
    private boolean signalSent;
    /**
     * Suit the bidder's partner played the first time it failed to follow the bidder's lead, or
     * -1; pickBestLead leads it back.
     */
    private int partnerSuitLead;
    /**
     * Set after a real two-card discard or pass, so a repeat request answers from lastDiscards or
     * lastPasses instead of choosing again.
     */
    private boolean discardedTwice;
    private boolean passedTwice;

    public ValratixGame()
    {
        seatHands = new BidHand[4];
        seatHands[0] = player0;
        seatHands[1] = player1;
        seatHands[2] = player2;
        seatHands[3] = player3;
        // These seat hands and the view hands below are separate objects from the bidding hands,
        // each built with its own seat number.
        seat0Hand = new BidHand(0, 1, "player0", modFlags);
        seat1Hand = new BidHand(1, 1, "player1", modFlags);
        seat2Hand = new BidHand(2, 1, "player2", modFlags);
        seat3Hand = new BidHand(3, 1, "player3", modFlags);
        teamHands = new BidHand[4];
        teamHands[0] = seat0Hand;
        teamHands[1] = seat1Hand;
        teamHands[2] = seat2Hand;
        teamHands[3] = seat3Hand;
        view0Hand = new BidHand(0, 1, "player0", null);
        view1Hand = new BidHand(1, 1, "player1", null);
        view2Hand = new BidHand(2, 1, "player2", null);
        view3Hand = new BidHand(3, 1, "player3", null);
        opponentHands = new BidHand[4];
        opponentHands[0] = view0Hand;
        opponentHands[1] = view1Hand;
        opponentHands[2] = view2Hand;
        opponentHands[3] = view3Hand;
        currentBidText = "0 0";
        playOrderText = "";
        reasonText = "";
        lastCardText = "";
        dealLog = "";
        gameLog = "";
        fullLog = "";
        transcript = new GameRecord(null);
        bidNames = new String[4];
        bidCounts = new int[4];
        bidSuits = new int[4];
        Arrays.fill(bidNames, "?");
        Arrays.fill(bidCounts, 0);
        Arrays.fill(bidSuits, -1);
        cumTricks = 0;
        cumScore = 0;
        bidderTricks = 0;
        tricksNeeded = 0;
        highBid = 0;
        trickNumber = 1;
        teamScores = new int[2];
        teamTotals = new int[2];
        teamEuchres = new int[2];
        robotSeats = new boolean[4];
        dealFlags = new boolean[100];
        nextBidder = -1;
        dealer = 1;
        gameCount = 1;
        trumpSuit = 4;
        bidder = -1;
        leadSeat = -1;
        currentPlayer = -1;
        previousSeat = -1;
        // Sized for 11 levels by 6 suit choices and allocated before buildBidLabels runs at the
        // end of the constructor.
        bidLabels = new String[66];
        trickCards = new Card[4];
        trickCardTexts = new String[4];
        playedCards = new Card[32];
        suitLed = new boolean[4];
        gameInProgress = true;
        goingAlone = false;
        callForOne = false;
        callForTwo = false;
        shootTheMoon = false;
        dealerChosen = false;
        finishGame = false;
        trickDone = false;
        declarerSet = false;
        dealingDone = false;
        bidRaised = false;
        sameDeal = false;
        discardIndices = new int[2];
        discardIndices[0] = -1;
        discardIndices[1] = -1;
        // Allocates playedCardIndices and fills it with -1 in one statement; -1 means no card
        // index recorded for that seat.
        Arrays.fill(playedCardIndices = new int[4], -1);
        bidLog = "";
        bumpLog = "";
        advisorBid = "";
        advisorLevel = -1;
        advisorSuit = -1;
        advisorFlag = -1;
        advisorDetail = "";
        cardsInPlay = 0;
        trumpsPlayed = 0;
        Arrays.fill(playedCards, null);
        Arrays.fill(suitLed, false);
        Arrays.fill(trickCardTexts, "?");
        trumpStatus = new int[4];
        suitSeen = new int[4];
        // Every seat starts as possibly holding trump and with no cards of any suit seen.
        Arrays.fill(trumpStatus, 1);
        Arrays.fill(suitSeen, 0);
        for (int seat = 0; seat < 4; seat++) {
            robotSeats[seat] = false;
        }
        buildBidLabels();
        gameOver = false;
        bob = new RobotProfile("Bob", 0);
        lisa = new RobotProfile("Lisa", 0);
        betty = new RobotProfile("Betty", 0);
        carl = new RobotProfile("Carl", 1);
        carol = new RobotProfile("Carol", 1);
        connie = new RobotProfile("Connie", 1);
        hank = new RobotProfile("Hank", 2);
        helen = new RobotProfile("Helen", 2);
        heidi = new RobotProfile("Heidi", 2);
        // Default skill is 1 for every seat, and names stay "tbd" until setPlayerNames.
        Arrays.fill(skillLevels = new int[4], 1);
        Arrays.fill(playerNames = new String[4], "tbd");
        signalSent = false;
        partnerSuitLead = -1;
        discardedTwice = false;
        passedTwice = false;
        // These defaults match the positions autoDiscard (6 and 7) and autoPass (0 and 1) start
        // from.
        lastDiscards[0] = 6;
        lastDiscards[1] = 7;
        lastPasses[0] = 0;
        lastPasses[1] = 1;
    }

    // suits holding a lone ace with one or two guards, which can tag along when going alone
    private boolean[] findTagAlongSuits(Card[] cards, int trump)
    {
        // Lengths and ace counts come from countSuit and countAces, so trumps are counted under
        // the trump index and the trump suit itself is never marked. Three shapes qualify: an ace
        // with one other card, an ace with two, or two aces with one other; for example an ace and
        // a 9 of a side suit give length 2 with one ace and mark it.
        int[] aces = {0, 0, 0, 0};
        int[] lengths = {0, 0, 0, 0};
        boolean[] tagAlong = {false, false, false, false};
        for (int suit = 0; suit < 4; suit++) {
            lengths[suit] = countSuit(cards, suit, trump);
            int aceCount = countAces(cards, suit, trump);
            aces[suit] = aceCount;
            if (aceCount == 1 && lengths[suit] == 2 && suit != trump) {
                tagAlong[suit] = true;
            }
            if (aceCount == 2 && lengths[suit] == 3 && suit != trump) {
                tagAlong[suit] = true;
            }
            if (aceCount == 1 && lengths[suit] == 3 && suit != trump) {
                tagAlong[suit] = true;
            }
        }
        return tagAlong;
    }

    /**
     * Picks the suit a defender should lead from: the shortest suit of at least two cards that
     * holds an ace and for which findLeadCard reports a card, or -1 when none fits.
     */
    private int findShortAceSuit(int seat)
    {
        // The partner's bid suit is left out unless the seat has been signaled that suit, or both
        // partners bid it and this seat is one of the first two bidders after the dealer; -1 here
        // means no suit is left out.
        int partner = (seat + 2) % 4;
        int partnerSuit;
        if (bidCounts[partner] > 0) {
            partnerSuit = bidSuits[partner];
            if (partnerSuit > -1 && partnerSuit < 4 && seatHands[seat].getPartnerSignal() != partnerSuit) {
                if (bidCounts[seat] > 0 && bidSuits[partner] == bidSuits[seat]) {
                    if (seat == (dealer + 1) % 4 || seat == (dealer + 2) % 4) {
                        partnerSuit = -1;
                    }
                }
            } else {
                partnerSuit = -1;
            }
        } else {
            partnerSuit = -1;
        }
        int shortest = 8;
        int bestSuit = -1;
        // Seats 2 and 3 scan suits from 3 down to 0 and seats 0 and 1 from 0 up, and the strict
        // comparison keeps the first of equal lengths, so ties go to opposite ends; seat 3 with
        // ace doubletons in suits 1 and 2 gets suit 2, while seat 1 would get suit 1.
        for (int k = 0; k < 4; k++) {
            int suit;
            if (seat > 1) {
                suit = 3 - k;
            } else {
                suit = k;
            }
            if (seatHands[seat].findLeadCard(suit) != -1 && suit != partnerSuit) {
                int aces = countAces(seatHands[seat].getCards(), suit, trumpSuit);
                int length = countSuit(seatHands[seat].getCards(), suit, trumpSuit);
                if (aces > 0 && length > 1 && length < shortest) {
                    bestSuit = suit;
                    shortest = length;
                }
            }
        }
        if (bestSuit == -1) {
            return -1;
        }
        return bestSuit;
    }

    /**
     * Chooses the card a partner plays to show a side suit while the bidder leads: returns its
     * hand index and sets signalSent, or -1 when no suit is worth showing.
     */
    private int findSignalCard(Card[] cards)
    {
        int[] scores = {0, 0, 0, 0};
        int[] aces = {0, 0, 0, 0};
        int[] lengths = {0, 0, 0, 0};
        int bestScore = 0;
        int bestSuit = 0;
        for (int suit = 0; suit < 4; suit++) {
            int trump = trumpSuit;
            if (suit != trump) {
                aces[suit] = countAces(cards, suit, trump);
                int length = countSuit(cards, suit, trumpSuit);
                lengths[suit] = length;
                int aceCount = aces[suit];
                if (length > aceCount) {
                    // The score is nine per ace plus the suit's length, counted only for suits
                    // holding more cards than aces, so reaching 10 needs at least one ace; an ace
                    // with two others scores 12, two aces and one other 21, and equal scores keep
                    // the lower suit index.
                    int score = aceCount * 9 + length;
                    scores[suit] = score;
                    if (score > bestScore) {
                        bestSuit = suit;
                        bestScore = score;
                    }
                }
            }
        }
        if (bestScore >= 10) {
            // The card shown is the first of the suit in hand order in low no-trump and the last
            // otherwise, which with the rank sort used by sortHand is the least valuable card of
            // the suit in either rank order.
            if (trumpSuit == 4 && lowNTRound) {
                for (int k = 0; k < cards.length; k++) {
                    if (!cards[k].isTrump(trumpSuit) && cards[k].getEffectiveSuit(trumpSuit).ordinal() == bestSuit) {
                        signalSent = true;
                        return k;
                    }
                }
            } else {
                for (int k = cards.length - 1; k >= 0; k--) {
                    if (!cards[k].isTrump(trumpSuit) && cards[k].getEffectiveSuit(trumpSuit).ordinal() == bestSuit) {
                        signalSent = true;
                        return k;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Turns a level-3 bid into a level-2 bid when the seat holds two bowers, as countBowers
     * reports them, in some suit; returns true when it changed the bid.
     */
    private boolean checkBowerBid(int seat, int level, int suit)
    {
        if (level != 3) {
            return false;
        }
        // Checks run in order: the bid suit itself (level changes, suit kept), then the same-color
        // suit at (suit + 2) mod 4, then suits 0 to 3 in turn; NoTrump and LowNT bids go straight
        // to the scan.
        Cards.Suit[] suits = {Cards.Suit.SPADE, Cards.Suit.HEART, Cards.Suit.CLUB, Cards.Suit.DIAMOND};
        String suitName = suit > -1 && suit < 4 ? suits[suit].getName() : "NoTrump";
        if (suit == 5) {
            suitName = "LowNT";
        }
        int bowers = seatHands[seat].countBowers(suit);
        if (suit > -1 && suit < 4) {
            if (bowers == 2) {
                seatHands[seat].setBidLevel(bowers);
                seatHands[seat].setBidText(bowers + " " + suitName);
                return true;
            }
            BidHand hand = seatHands[seat];
            int sameColorSuit = (suit + 2) % 4;
            int sameColorBowers = hand.countBowers(sameColorSuit);
            if (sameColorBowers == 2) {
                seatHands[seat].setBidLevel(sameColorBowers);
                seatHands[seat].setBidSuit(sameColorSuit);
                String sameColorName = suits[sameColorSuit].getName();
                seatHands[seat].setBidText(sameColorBowers + " " + sameColorName);
                return true;
            }
        }
        for (int other = 0; other < 4; other++) {
            int otherBowers = seatHands[seat].countBowers(other);
            if (otherBowers == 2) {
                seatHands[seat].setBidLevel(otherBowers);
                seatHands[seat].setBidSuit(other);
                String otherName = suits[other].getName();
                seatHands[seat].setBidText(otherBowers + " " + otherName);
                return true;
            }
        }
        return false;
    }

    /**
     * True for a non-trump card of ace rank when no ace of its suit was played in an earlier
     * trick.
     */
    private boolean isFirstAce(Card card)
    {
        int trump = trumpSuit;
        int aceRank = trump == 4 && lowNTRound ? 3 : 0;
        if (!card.isTrump(trump) && card.getRank().ordinal() == aceRank) {
            int suit = card.getEffectiveSuit(trumpSuit).ordinal();
            // playedCards already holds this trick's cards, so a follower subtracts the aces in
            // trickCards; an ace of hearts led this trick counts 1 in each and gives 0, so it is
            // still the first ace. Before a lead, trickCards holds only nulls after clearTrick and
            // countAces skips them.
            return countAces(playedCards, suit, trumpSuit)
                    - (currentPlayer != leadSeat ? countAces(trickCards, suit, trumpSuit) : 0) <= 0;
        }
        return false;
    }

    /**
     * Returns a sorted copy of the first count cards, leaving the input array in its order.
     */
    private Card[] sortCards(Card[] cards, int count)
    {
        int trump = trumpSuit;
        Card[] sorted = new Card[count];
        for (int k = 0; k < count; k++) {
            sorted[k] = cards[k];
        }
        new ArrayList<>();
        // Arrays.asList wraps sorted without copying, so sorting the list sorts the very array
        // that is returned.
        List<Card> list = Arrays.asList(sorted);
        // In no trump cards order by effective suit and then rank; otherwise two non-trumps order
        // the same way and any pair involving a trump compares by getTrumpRank.
        if (trump == 4) {
            Collections.sort(list, new Comparator<Card>() {
                @Override
                public int compare(Card first, Card second) {
                    if (first.getEffectiveSuit(trumpSuit) == second.getEffectiveSuit(trumpSuit)) {
                        return first.getRank().compareTo(second.getRank());
                    }
                    return first.getEffectiveSuit(trumpSuit).compareTo(second.getEffectiveSuit(trumpSuit));
                }
            });
        } else {
            Collections.sort(list, new Comparator<Card>() {
                @Override
                public int compare(Card first, Card second) {
                    if (!first.isTrump(trump) && !second.isTrump(trump)) {
                        if (first.getEffectiveSuit(trumpSuit) == second.getEffectiveSuit(trumpSuit)) {
                            return first.getRank().compareTo(second.getRank());
                        }
                        return first.getEffectiveSuit(trumpSuit).compareTo(second.getEffectiveSuit(trumpSuit));
                    }
                    return first.getTrumpRank(trump) - second.getTrumpRank(trump);
                }
            });
        }
        return sorted;
    }

    /**
     * True when the current player should play low because its partner's card will probably take
     * the trick.
     */
    private boolean partnerLikelyToWin(Card[] cards)
    {
        int seat = currentPlayer;
        int partner = (seat + 2) % 4;
        // A skilled seat needs its partner to be winning while this seat follows, plus a sign the
        // card will hold: a boss trump counting this seat's hand as seen, the first ace of its
        // suit, a trump or boss card once opponents look out of trump, or this seat being last to
        // play.
        if (skillLevels[seat] >= 1) {
            if (partner == winningSeat && seat != leadSeat) {
                if (winningCard != null && (isBossTrumpAgainst(winningCard, cards) || isFirstAce(winningCard)
                        || isTrumpWithTrumpDrained(currentPlayer, winningCard)
                        || isBossWithTrumpDrained(currentPlayer, winningCard) || isLastToPlay())) {
                    return true;
                }
            }
            // Under the sloughMyAce mod the seat with the hard-coded name also accepts any boss
            // card its partner is winning with.
            if (sloughMyAce && playerNames[currentPlayer].equals("Carol") && partner == winningSeat
                    && currentPlayer != leadSeat) {
                if (winningCard != null && isBoss(winningCard)) {
                    debug("pModsAlert!!! - Carol, better not trump my ace!!!");
                    return true;
                }
            }
            return false;
        }
        // Skill 0 trusts any trump or ace-rank card its partner is winning with, whether or not it
        // is boss.
        int trump = trumpSuit;
        int aceRank = trump == 4 && lowNTRound ? 3 : 0;
        if (partner == winningSeat) {
            if (winningCard != null && (winningCard.isTrump(trump) || winningCard.getRank().ordinal() == aceRank)
                    && currentPlayer != leadSeat) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the shared deck's seed text, seed, generator and draw counts before dealView reseeds
     * it; savedRandom refers to the same Random object dealView reseeds, which is why
     * restoreDeckState replays shuffles from the seed rather than relying on that reference.
     */
    private void saveDeckState()
    {
        Deck deck = Cards.ourDeck;
        seedIndex = deck.initialRandIndex;
        savedDeckSeedText = deck.seedText;
        savedSeed = deck.seed;
        savedRandom = deck.random;
        savedRandIndex = deck.randCount;
    }

    /**
     * Both helpers ask isSuitDrained about the trump suit from this seat's own hand, so they hold
     * when the opponents look to be out of trump.
     */
    private boolean isBossWithTrumpDrained(int seat, Card card)
    {
        return isBoss(card) && isSuitDrained(seatHands[seat].getCards(), seat, trumpSuit);
    }

    private boolean isTrumpWithTrumpDrained(int seat, Card card)
    {
        return card.isTrump(trumpSuit) && isSuitDrained(seatHands[seat].getCards(), seat, trumpSuit);
    }

    /**
     * Writes through Log.i under the same verbose and quiet test that debug uses, while debug
     * prints to standard output.
     */
    private void logInfo(String message)
    {
        if (verbose && !quiet) {
            Log.i(message);
        }
    }

    /**
     * Adjusts a skilled seat's computed bid before robotBid compares it with the high bid; returns
     * true when it rewrote the bid, and robotBid then skips juiceBid.
     */
    private boolean refineBid(int seat)
    {
        BidHand[] hands = {player0, player1, player2, player3};
        int level = hands[seat].getBidLevel();
        int suit = hands[seat].getBidSuit();
        if (suit > -1 & suit < 4) {
            hands[seat].countHeldSuit(suit);
            hands[seat].countBowers(suit);
        }
        int partner = (seat + 2) % 4;
        // Only bids with a suit choice and a level from 3 up, other than shoot the moon (11), are
        // reconsidered.
        if (suit != -1 && level >= 3 && level != 11) {
            // An early bidder at exactly 3 drops to 2 when checkBowerBid finds two bowers
            // somewhere.
            if (isEarlyBidder(seat) && level == 3 && checkBowerBid(seat, level, suit)) {
                return true;
            }
            // A suited call for two (9), or a skill-2 bid of 5, falls back to 6 when an opponent
            // bid the same color above 1 or the same suit; a suited call for one (10) falls back
            // when an opponent bid the same color above 3 or the same suit.
            if (suit < 4 && (level == 9 || skillLevels[seat] == 2 && level == 5)) {
                if (opponentBidAbove(seat, suit, 1) || opponentBidSuit(seat, suit)) {
                    hands[seat].setBidLevel(6);
                    hands[seat].setBidText(hands[seat].getBidLevel() + " " + hands[seat].getSuitName());
                    return true;
                }
            } else if (suit < 4 && level == 10 && (opponentBidAbove(seat, suit, 3) || opponentBidSuit(seat, suit))) {
                hands[seat].setBidLevel(6);
                hands[seat].setBidText(hands[seat].getBidLevel() + " " + hands[seat].getSuitName());
                return true;
            }
            // A no-trump call for two or call for one drops to 6 when an opponent bid NoTrump.
            if (suit == 4 && (level == 9 || level == 10) && opponentBidNoTrump(seat)) {
                hands[seat].setBidLevel(6);
                hands[seat].setBidText(hands[seat].getBidLevel() + " " + hands[seat].getSuitName());
                return true;
            }
            // A late bidder holding a LowNT lone bid drops to 6 when partnerBidNoJacks holds, and
            // a LowNT call for two also drops when the partner bid NoTrump.
            if (!isEarlyBidder(seat) && suit == 5 && (level == 9 || level == 10) && partnerBidNoJacks(seat)) {
                hands[seat].setBidLevel(6);
                hands[seat].setBidText(hands[seat].getBidLevel() + " " + hands[seat].getSuitName());
                debug("C4 LNT Downgrade to 6 due to partner bid no jacks - player: " + seat);
                return true;
            }
            if (!isEarlyBidder(seat) && suit == 5 && level == 9 && partnerBidNoTrump(seat)) {
                hands[seat].setBidLevel(6);
                hands[seat].setBidText(hands[seat].getBidLevel() + " " + hands[seat].getSuitName());
                debug("C42 LNT Downgrade to 6 due to partner bid no trump - player: " + seat);
                return true;
            }
            // Under the noC42NTLNT mod the seat with the hard-coded name drops a call for two in
            // either no-trump to 6.
            if (playerNames[seat].equals("Carol") && noCallForTwoInNT && level == 9 && (suit == 4 || suit == 5)) {
                hands[seat].setBidLevel(6);
                hands[seat].setBidText(hands[seat].getBidLevel() + " " + hands[seat].getSuitName());
                debug("pModsAlert!!! - noC42NTLNT downgraded C42 in NT or LowNT to 6 Bid for player: " + seat);
                return true;
            }
            boolean switched;
            // A same-color lone bid from checkSameColorAlone ends the check for skills 0 and 1;
            // skill 2 carries the new level and suit on to the tag-along raise and still reports a
            // change when no raise follows.
            if (checkSameColorAlone(seat, level, suit)) {
                if (skillLevels[seat] != 2) {
                    return true;
                }
                level = hands[seat].getBidLevel();
                suit = hands[seat].getBidSuit();
                switched = true;
            } else {
                // Without a same-color lone bid, a call for two on the partner's bid of 2 may
                // replace the bid.
                if (checkPartnerTwoBid(seat, level, suit)) {
                    return true;
                }
                switched = false;
            }
            // Skill 2 may raise a lone suited bid one more step when checkTagAlongAlone finds a
            // tag-along side suit.
            if (skillLevels[seat] == 2 && checkTagAlongAlone(seat, level, suit)) {
                return true;
            }
            if (switched) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when either opponent, the seats one and three places on, bid exactly this suit;
     * NoTrump, LowNT and -1 never match.
     */
    private boolean opponentBidSuit(int seat, int suit)
    {
        int left = (seat + 1) % 4;
        int right = (seat + 3) % 4;
        int[] suits = bidSuits;
        int leftSuit = suits[left];
        int rightSuit = suits[right];
        if (suit >= 0 && suit <= 3) {
            return leftSuit == suit || rightSuit == suit;
        }
        return false;
    }

    /**
     * Only NoTrump (4) counts here, not LowNT (5).
     */
    private boolean opponentBidNoTrump(int seat)
    {
        int left = (seat + 1) % 4;
        int right = (seat + 3) % 4;
        int[] suits = bidSuits;
        int leftSuit = suits[left];
        int rightSuit = suits[right];
        return leftSuit == 4 || rightSuit == 4;
    }

    /**
     * True when an opponent bid this suit or its same-color partner suit; for NoTrump it asks
     * whether an opponent bid NoTrump, and -1 never matches.
     */
    private boolean opponentBidSameColor(int seat, int suit)
    {
        int left = (seat + 1) % 4;
        int right = (seat + 3) % 4;
        int[] suits = bidSuits;
        int leftSuit = suits[left];
        int rightSuit = suits[right];
        if (suit == -1) {
            return false;
        }
        if (suit == 4) {
            return leftSuit == 4 || rightSuit == 4;
        }
        if (leftSuit >= 0 && leftSuit <= 3) {
            if (leftSuit == suit || (leftSuit + 2) % 4 == suit) {
                return true;
            }
        }
        if (rightSuit >= 0 && rightSuit <= 3) {
            return rightSuit == suit || (rightSuit + 2) % 4 == suit;
        }
        return false;
    }

    /**
     * Switches a skilled seat to a call for two (level 9) when its partner bid exactly 2 in a suit
     * and the seat's own cards make a lone hand in that suit or its same-color suit; returns true
     * on a switch.
     */
    private boolean checkPartnerTwoBid(int seat, int level, int suit)
    {
        if (skillLevels[seat] == 0) {
            return false;
        }
        if (level > 8) {
            return false;
        }
        int partner = (seat + 2) % 4;
        int partnerSuit = bidSuits[partner];
        if (partnerSuit >= 0 && partnerSuit <= 3) {
            if (bidCounts[partner] != 2) {
                return false;
            }
            // In the partner's suit the seat needs one top trump and fewer than 3 losers;
            // estimateLosers returns 999 when the hand falls short, which fails the test. Six
            // cards of the suit with one counted winner give 8 - 7 = 1 loser and switch the bid.
            if (estimateLosers(seat, partnerSuit, 1, 2) < 3) {
                int callSuit = bidSuits[partner];
                BidHand[] hands = {player0, player1, player2, player3};
                String suitName = (new Cards.Suit[]{Cards.Suit.SPADE, Cards.Suit.HEART, Cards.Suit.CLUB,
                        Cards.Suit.DIAMOND})[callSuit].getName();
                hands[seat].setBidLevel(9);
                hands[seat].setBidSuit(callSuit);
                hands[seat].setBidText("Call for 2 in " + suitName);
                debug("Switched player " + seat + " to GIA with partner two RBs thanks to check2bid4C42");
                return true;
            }
            // In the same-color suit no top trump is required, but the seat must hold both bowers
            // there.
            int sameColorSuit = (bidSuits[partner] + 2) % 4;
            if (estimateLosers(seat, sameColorSuit, 0, 2) < 3 && bowerCount(seat, sameColorSuit) == 2) {
                BidHand[] hands = {player0, player1, player2, player3};
                String suitName = (new Cards.Suit[]{Cards.Suit.SPADE, Cards.Suit.HEART, Cards.Suit.CLUB,
                        Cards.Suit.DIAMOND})[sameColorSuit].getName();
                hands[seat].setBidLevel(9);
                hands[seat].setBidSuit(sameColorSuit);
                hands[seat].setBidText("Call for 2 in " + suitName);
                debug("Switched player " + seat + " to GIA with partner two LBs thanks to check2bid4C42");
                return true;
            }
        }
        return false;
    }

    /**
     * True when an opponent bid this suit or its same-color suit at a level strictly above the
     * threshold; a threshold of 1 ignores a bid of 1 but matches a bid of 2.
     */
    private boolean opponentBidAbove(int seat, int suit, int level)
    {
        int left = (seat + 1) % 4;
        int right = (seat + 3) % 4;
        int[] suits = bidSuits;
        int leftSuit = suits[left];
        int rightSuit = suits[right];
        if (suit != -1 && suit <= 3) {
            if (leftSuit >= 0 && leftSuit <= 3) {
                if (leftSuit == suit || (leftSuit + 2) % 4 == suit) {
                    if (bidCounts[left] > level) {
                        return true;
                    }
                }
            }
            if (rightSuit >= 0 && rightSuit <= 3) {
                if (rightSuit == suit || (rightSuit + 2) % 4 == suit) {
                    if (bidCounts[right] > level) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Records a seat's first off-suit play as its own signal and copies it to the partner as
     * partnerSignal; a seat that already has a signal is skipped.
     */
    private void recordOffSuitSignal()
    {
        int seat = currentPlayer;
        if (seatHands[seat].getSignal() == -1) {
            int partner = (seat + 2) % 4;
            // trickCards must already hold this play, which playCard ensures by calling
            // setTrickCard before recordPlay; a trump played on a side-suit lead also counts,
            // under the trump's effective suit.
            if (seat != leadSeat && trickCards[seat].getEffectiveSuit(trumpSuit) != trickCards[leadSeat].getEffectiveSuit(trumpSuit)) {
                int suit = trickCards[seat].getEffectiveSuit(trumpSuit).ordinal();
                seatHands[seat].setSignal(suit);
                seatHands[partner].setPartnerSignal(suit);
            }
        }
    }

    /**
     * True when the partner's bid suit is NoTrump; the partner's level plays no part.
     */
    private boolean partnerBidNoTrump(int seat)
    {
        int partner = (seat + 2) % 4;
        int partnerSuit = bidSuits[partner];
        int partnerLevel = bidCounts[partner];
        return partnerSuit == 4;
    }

    /**
     * Looks for a lone bid better than the current one, first in the partner's suit when it shares
     * this bid's color, then in the seat's own suit, and installs it; returns true on a change.
     */
    private boolean checkSameColorAlone(int seat, int level, int suit)
    {
        if (suit >= 0 && suit <= 3 && level >= 4) {
            int partner = (seat + 2) % 4;
            // Skill 2 accepts up to 3 losers, other skills 2.
            int maxLosers;
            if (skillLevels[seat] == 2) {
                maxLosers = 3;
            } else {
                maxLosers = 2;
            }
            // The partner-suit route needs the partner's suit to share color with this bid (the
            // same suit included), no opponent bid in the partner's suit, at least one bower and
            // more than three cards there, and two top trumps for estimateLosers.
            if (sameColor(suit, bidSuits[partner]) && !opponentBidSuit(seat, bidSuits[partner])
                    && bowerCount(seat, bidSuits[partner]) > 0 && suitLength(seat, bidSuits[partner]) > 3) {
                int losers = estimateLosers(seat, bidSuits[partner], 2, maxLosers);
                if (losers <= maxLosers) {
                    // Each loser costs one level from 11: no losers shoots the moon, 1 calls for
                    // one, 2 calls for two, and 3 becomes a plain 5; the bid only changes when
                    // that beats the current level.
                    int newLevel = 11 - losers;
                    if (losers == 3) {
                        newLevel = 5;
                    }
                    if (newLevel > level) {
                        int partnerSuit = bidSuits[partner];
                        BidHand[] hands = {player0, player1, player2, player3};
                        String suitName = (new Cards.Suit[]{Cards.Suit.SPADE, Cards.Suit.HEART, Cards.Suit.CLUB,
                                Cards.Suit.DIAMOND})[partnerSuit].getName();
                        hands[seat].setBidLevel(newLevel);
                        hands[seat].setBidSuit(partnerSuit);
                        hands[seat].setBidText(newLevel + " " + suitName);
                        if (newLevel == 11) {
                            hands[seat].setBidText("Shoot the Moon " + suitName);
                        } else if (newLevel == 10) {
                            hands[seat].setBidText("Call for 1 in " + suitName);
                        } else if (newLevel == 9) {
                            hands[seat].setBidText("Call for 2 in " + suitName);
                        } else if (newLevel != 5) {
                            debug(" Stopping run.  myBestTricks = " + newLevel
                                    + "   - Should never get here in check4SameColorGIA");
                            System.exit(0);
                        }
                        debug("Switched player " + seat + " to GIA with partner RB thanks to check4SameColorGIA");
                        return true;
                    }
                }
            }
            // The own-suit route requires both bowers and more than three cards of the bid suit,
            // again with two top trumps.
            int losers = estimateLosers(seat, suit, 2, maxLosers);
            if (losers <= maxLosers && bowerCount(seat, suit) == 2 && suitLength(seat, suit) > 3) {
                int newLevel = 11 - losers;
                if (losers == 3) {
                    newLevel = 5;
                }
                if (newLevel > level) {
                    BidHand[] hands = {player0, player1, player2, player3};
                    String suitName = (new Cards.Suit[]{Cards.Suit.SPADE, Cards.Suit.HEART, Cards.Suit.CLUB,
                            Cards.Suit.DIAMOND})[suit].getName();
                    hands[seat].setBidLevel(newLevel);
                    hands[seat].setBidText(newLevel + " " + suitName);
                    if (newLevel == 11) {
                        hands[seat].setBidText("Shoot the Moon " + suitName);
                    } else if (newLevel == 10) {
                        hands[seat].setBidText("Call for 1 in " + suitName);
                    } else if (newLevel == 9) {
                        hands[seat].setBidText("Call for 2 in " + suitName);
                    } else if (newLevel != 5) {
                        debug(" Stopping run.  myBestTricks = " + newLevel + "   - Should never get here in check4SameColorGIA");
                        System.exit(0);
                    }
                    debug("Switched player " + seat + " to GIA with partner LB thanks to check4SameColorGIA");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True in two cases: the seat bids third (the dealer's seat number is one above it, mod 4) and
     * its partner, the first bidder, made no positive bid; or the partner bid NoTrump at level 1
     * or 2.
     */
    private boolean partnerBidNoJacks(int seat)
    {
        int partner = (seat + 2) % 4;
        int partnerSuit = bidSuits[partner];
        int partnerLevel = bidCounts[partner];
        if (partnerLevel < 1 && dealer == (seat + 1) % 4) {
            return true;
        }
        return partnerSuit == 4 && (partnerLevel == 1 || partnerLevel == 2);
    }

    /**
     * Raises a lone suited bid one step when the seat has enough bowers and a tag-along side suit;
     * returns true on a raise.
     */
    private boolean checkTagAlongAlone(int seat, int level, int suit)
    {
        if (suit > 3) {
            return false;
        }
        // Only levels 5, 9 and 10 qualify, stepping to 9, 10 and 11 respectively.
        if (level >= 5 && level != 6 && level != 7 && level != 8 && level != 11) {
            int partner = (seat + 2) % 4;
            int needed;
            // Bowers needed depend on the partner's bid in the same suit: none after a 2 or
            // anything above 4, one after a 1 or a 4, two after a 3; with no partner bid in the
            // suit two are required.
            if (bidSuits[partner] == suit) {
                int partnerLevel = bidCounts[partner];
                if (partnerLevel == 2 || partnerLevel > 4) {
                    needed = 0;
                } else if (partnerLevel == 1 || partnerLevel == 4) {
                    needed = 1;
                } else {
                    needed = 2;
                }
            } else {
                needed = 2;
            }
            if (seatHands[seat].countBowers(suit) < needed) {
                return false;
            }
            // Any tag-along suit other than the bid suit is enough; findTagAlongSuits is given the
            // bid suit as trump, so it never marks that suit itself.
            boolean[] tagAlong = findTagAlongSuits(seatHands[seat].getCards(), suit);
            boolean found = false;
            for (int other = 0; other < 4; other++) {
                if (other != suit && tagAlong[other]) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
            Cards.Suit[] suits = {Cards.Suit.SPADE, Cards.Suit.HEART, Cards.Suit.CLUB, Cards.Suit.DIAMOND};
            String suitName;
            if (suit != 4) {
                suitName = suits[suit].getName();
            } else {
                suitName = "NoTrump";
            }
            if (level == 10) {
                seatHands[seat].setBidText("Shoot the Moon " + suitName);
                seatHands[seat].setBidLevel(11);
            } else if (level == 9) {
                seatHands[seat].setBidText("Call for 1 in " + suitName);
                seatHands[seat].setBidLevel(10);
            } else if (level == 5) {
                seatHands[seat].setBidText("Call for 2 in " + suitName);
                seatHands[seat].setBidLevel(9);
            }
            debug("Increased player " + seat + " GIA bid thanks to check4TagAlongGIA");
            return true;
        }
        return false;
    }

    /**
     * Sets partnerSuitLead once per deal, the first time the bidder leads and the bidder's partner
     * plays a different effective suit.
     */
    private void recordPartnerLeadSuit()
    {
        if (partnerSuitLead == -1) {
            int bidderSeat = bidder;
            int partner = (bidderSeat + 2) % 4;
            if (currentPlayer == partner && bidderSeat == leadSeat
                    && trickCards[partner].getEffectiveSuit(trumpSuit) != trickCards[leadSeat].getEffectiveSuit(trumpSuit)) {
                partnerSuitLead = trickCards[partner].getEffectiveSuit(trumpSuit).ordinal();
            }
        }
    }

    /**
     * Returns the last trump in hand order, or fallback when the hand has none.
     */
    private int findLowestTrump(Card[] cards, int fallback)
    {
        for (int k = cards.length - 1; k >= 0; k--) {
            if (cards[k].isTrump(trumpSuit)) {
                return k;
            }
        }
        return fallback;
    }

    // expected losing tricks when playing alone in the suit, 999 when not good enough
    private int estimateLosers(int seat, int suit, int minTopTrumps, int maxLosers)
    {
        // Losers are the 8 tricks minus the held cards of the suit and the winners countWinners
        // reports; five cards with two winners give 8 - 7 = 1. The hand must hold at least
        // minTopTrumps top trumps and three cards of the suit, and the result must not exceed
        // maxLosers, or 999 comes back; suits 4 and 5 always give 999.
        if (suit >= 0 && suit <= 3) {
            BidHand[] hands = {player0, player1, player2, player3};
            if (hands[seat].countTopTrumps(suit) >= minTopTrumps) {
                int length = hands[seat].countHeldSuit(suit);
                if (length >= 3) {
                    int losers = 8 - (length + hands[seat].countWinners(suit));
                    if (losers <= maxLosers) {
                        return losers;
                    }
                }
            }
        }
        return 999;
    }

    /**
     * Both wrappers return 0 for NoTrump, LowNT or unset suits, so callers can pass a partner's
     * bid suit unchecked.
     */
    private int bowerCount(int seat, int suit)
    {
        if (suit >= 0 && suit <= 3) {
            return (new BidHand[]{player0, player1, player2, player3})[seat].countBowers(suit);
        }
        return 0;
    }

    private void debug(String message)
    {
        if (verbose && !quiet) {
            System.out.println(message);
        }
    }

    private int suitLength(int seat, int suit)
    {
        if (suit >= 0 && suit <= 3) {
            return (new BidHand[]{player0, player1, player2, player3})[seat].countHeldSuit(suit);
        }
        return 0;
    }

    /**
     * True only in a trump deal when this seat's bid suit is the trump suit.
     */
    private boolean bidMatchesTrump(int seat)
    {
        int suit = bidSuits[seat];
        int trump = trumpSuit;
        if (trump != 4 && suit != 4) {
            if (suit == -1) {
                return false;
            }
            if (suit == trump) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts a played card into the trick display and updates the trick's winner; leadSeat must
     * already name the leader.
     */
    public void setTrickCard(int seat, Card card)
    {
        trickCards[seat] = card;
        trickCardTexts[seat] = card.getText();
        // When the leader plays, the other three texts reset to "?" so the previous trick's cards
        // don't show alongside the new lead.
        if (seat == leadSeat) {
            for (int k = 0; k < 3; k++) {
                trickCardTexts[(seat + 1 + k) % 4] = "?";
            }
        }
        updateWinner(seat, card);
    }

    /**
     * Fills bidLabels so that a bid of level L in suit S sits at index (L - 1) * 6 + S; index 50
     * is level 9 in suit 2, labelled "Call for 2 in" with the club suit's name.
     */
    public void buildBidLabels()
    {
        String suitName = "";
        String levelName = "";
        int index = 0;
        for (int level = 0; level < 11; level++) {
            if (level < 8) {
                levelName = Integer.toString(level + 1);
            } else {
                if (level == 8) {
                    levelName = "Call for 2 in";
                }
                if (level == 9) {
                    levelName = "Call for 1 in";
                }
                if (level == 10) {
                    levelName = "Shoot the Moon";
                }
            }
            for (int suit = 0; suit < 6; suit++) {
                if (suit == 0) {
                    suitName = Cards.Suit.SPADE.getName();
                }
                if (suit == 1) {
                    suitName = Cards.Suit.HEART.getName();
                }
                if (suit == 2) {
                    suitName = Cards.Suit.CLUB.getName();
                }
                if (suit == 3) {
                    suitName = Cards.Suit.DIAMOND.getName();
                }
                if (suit == 4) {
                    suitName = "NoTrump";
                }
                if (suit == 5) {
                    suitName = "LowNT";
                }
                bidLabels[index] = levelName + " " + suitName;
                index++;
            }
        }
    }

    /**
     * Passes the switch to the four bidding hands and the keep hand; the second seat set and the
     * view hands are not told.
     */
    public void setVerbose(boolean enabled)
    {
        verbose = enabled;
        player0.setVerbose(enabled);
        player1.setVerbose(enabled);
        player2.setVerbose(enabled);
        player3.setVerbose(enabled);
        keepHandPlayer.setVerbose(enabled);
    }

    /**
     * Sets tricksNeeded and highBid from a bid level; the three lone levels need all 8 tricks and
     * raise exactly one of the lone flags.
     */
    public void setHighBid(int bid)
    {
        if (bid == 11) {
            setTricksNeeded(8);
            highBid = 11;
            shootTheMoon = true;
            callForOne = false;
            callForTwo = false;
            goingAlone = true;
        } else if (bid == 10) {
            setTricksNeeded(8);
            highBid = 10;
            shootTheMoon = false;
            callForOne = true;
            callForTwo = false;
            goingAlone = true;
        } else if (bid == 9) {
            setTricksNeeded(8);
            highBid = 9;
            shootTheMoon = false;
            callForOne = false;
            callForTwo = true;
            goingAlone = true;
        } else {
            setTricksNeeded(bid);
            highBid = bid;
        }
    }

    /**
     * Returns the index of the lowest-ranked non-trump card, steering off trumps; hands with fewer
     * than two cards give 0.
     */
    public int findLowestCard(Card[] cards)
    {
        int length = cards.length;
        int lowest = 0;
        if (length >= 2) {
            int trump = trumpSuit;
            if (trump == 4 && lowNTRound) {
                for (int k = cards.length - 1; k >= 0; k--) {
                    if (cards[lowest].isTrump(trumpSuit)
                            || !cards[k].isTrump(trumpSuit) && cards[k].getRank().compareTo(cards[lowest].getRank()) < 0) {
                        lowest = k;
                    }
                }
            } else {
                // The forward scan moves the choice whenever the current choice is a trump or a
                // non-trump has a larger rank ordinal, so the first of equal ranks stays; if every
                // card is trump it ends on the last index. Low no-trump scans backward and looks
                // for smaller ordinals instead.
                for (int k = 1; k < cards.length; k++) {
                    if (cards[lowest].isTrump(trumpSuit)
                            || !cards[k].isTrump(trumpSuit) && cards[k].getRank().compareTo(cards[lowest].getRank()) > 0) {
                        lowest = k;
                    }
                }
            }
        }
        return lowest;
    }

    public void setTraceMode(boolean enabled)
    {
        traceMode = enabled;
        player0.setTraceMode(enabled);
        player1.setTraceMode(enabled);
        player2.setTraceMode(enabled);
        player3.setTraceMode(enabled);
        keepHandPlayer.setTraceMode(enabled);
    }

    // highest rank of the suit not yet played; each rank is counted through two copies
    public int highestOutstandingRank(int suit)
    {
        // Walks playedCards, which sortPlayedCards keeps in rank order, and needs each rank to
        // appear twice before moving to the next; the first card of a later rank shows the current
        // rank is still out. With A, A, K of the suit played the walk ends at rank 1 with one king
        // out; with A, K it stops at rank 0.
        int trump = trumpSuit;
        int rank;
        if (trump == 4 && lowNTRound) {
            rank = 3;
        } else {
            rank = 0;
        }
        // Low no-trump walks backward from ordinal 3 downward, the same pairing in reversed rank
        // order.
        if (trump == 4 && lowNTRound) {
            boolean seenOnce = false;
            for (int k = cardsInPlay - 1; k >= 0; k--) {
                Card card = playedCards[k];
                if (!card.isTrump(trumpSuit) && card.getEffectiveSuit(trumpSuit).ordinal() == suit) {
                    int ordinal = card.getRank().ordinal();
                    if (trumpSuit == 4 && lowNTRound) {
                        if (ordinal < rank) {
                            return rank;
                        }
                        if (ordinal > rank || seenOnce) {
                            rank--;
                            seenOnce = false;
                        } else {
                            seenOnce = true;
                        }
                    } else {
                        if (ordinal > rank) {
                            return rank;
                        }
                        if (ordinal < rank || seenOnce) {
                            rank++;
                            seenOnce = false;
                        } else {
                            seenOnce = true;
                        }
                    }
                }
            }
        } else {
            boolean seenOnce = false;
            for (int k = 0; k < cardsInPlay; k++) {
                Card card = playedCards[k];
                if (!card.isTrump(trumpSuit) && card.getEffectiveSuit(trumpSuit).ordinal() == suit) {
                    int ordinal = card.getRank().ordinal();
                    if (trumpSuit == 4 && lowNTRound) {
                        if (ordinal < rank) {
                            return rank;
                        }
                        if (ordinal > rank || seenOnce) {
                            rank--;
                            seenOnce = false;
                        } else {
                            seenOnce = true;
                        }
                    } else {
                        if (ordinal > rank) {
                            return rank;
                        }
                        if (ordinal < rank || seenOnce) {
                            rank++;
                            seenOnce = false;
                        } else {
                            seenOnce = true;
                        }
                    }
                }
            }
        }
        return rank;
    }

    /**
     * Applies partner mods by name: all switches and modFlags are cleared first, so a null array
     * or unknown names leave everything off.
     */
    public void setPartnerMods(PartnerMod[] mods)
    {
        Arrays.fill(modFlags, false);
        trumpLowest = false;
        rightToOpen = false;
        sloughMyAce = false;
        lowNTPassSuitBid = false;
        lowNTDontPassOpps = false;
        ntPassSuitBid = false;
        ntDontPassOpps = false;
        acePlusFourWins = false;
        jackPlusFourWins = false;
        bidThreeWithRight = false;
        needThreeToSignal = false;
        noCallForTwoInNT = false;
        if (mods == null) {
            return;
        }
        for (PartnerMod mod : mods) {
            if (mod.isEnabled()) {
                if (mod.getName().equals("trumpLowest")) {
                    trumpLowest = true;
                    modFlags[0] = true;
                } else if (mod.getName().equals("right2open")) {
                    rightToOpen = true;
                    modFlags[1] = true;
                } else if (mod.getName().equals("sloughMyAce")) {
                    sloughMyAce = true;
                    modFlags[2] = true;
                } else if (mod.getName().equals("need3ToSignal")) {
                    needThreeToSignal = true;
                    modFlags[3] = true;
                } else if (mod.getName().equals("noC42NTLNT")) {
                    noCallForTwoInNT = true;
                    modFlags[4] = true;
                } else if (mod.getName().equals("bid3WRight")) {
                    bidThreeWithRight = true;
                    modFlags[5] = true;
                } else if (mod.getName().equals("lowNTPassSuitBid")) {
                    lowNTPassSuitBid = true;
                    modFlags[6] = true;
                } else if (mod.getName().equals("lowNTDontPassOpps")) {
                    lowNTDontPassOpps = true;
                    modFlags[7] = true;
                } else if (mod.getName().equals("nTPassSuitBid")) {
                    ntPassSuitBid = true;
                    modFlags[8] = true;
                } else if (mod.getName().equals("nTDontPassOpps")) {
                    ntDontPassOpps = true;
                    modFlags[9] = true;
                } else if (mod.getName().equals("acePlus4Wins")) {
                    acePlusFourWins = true;
                    modFlags[10] = true;
                } else if (mod.getName().equals("jackPlus4Wins")) {
                    jackPlusFourWins = true;
                    modFlags[11] = true;
                }
            }
        }
    }

    /**
     * The same pair walk as highestOutstandingRank, but over trump ranks from the front of
     * playedCards, where rank 0 is strongest; two rank-0 trumps and one rank-1 trump played give
     * 1.
     */
    public int highestOutstandingTrump()
    {
        int rank = 0;
        boolean seenOnce = false;
        for (int k = 0; k < cardsInPlay; k++) {
            int trumpRank = playedCards[k].getTrumpRank(trumpSuit);
            if (trumpRank > rank) {
                return rank;
            }
            if (trumpRank < rank || seenOnce) {
                rank++;
                seenOnce = false;
            } else {
                seenOnce = true;
            }
        }
        return rank;
    }

    /**
     * Copies four names to playerNames and to the transcript; the array must hold at least four
     * entries.
     */
    public void setPlayerNames(String[] names)
    {
        for (int seat = 0; seat < 4; seat++) {
            playerNames[seat] = names[seat];
            transcript.setPlayerName(seat, names[seat]);
        }
    }

    /**
     * Like highestOutstandingTrump, but counts the caller's own cards as seen too, so the result
     * is the best trump rank outside both the played cards and this hand.
     */
    public int highestUnseenTrump(Card[] cards)
    {
        int total = cardsInPlay + cards.length;
        Card[] combined = new Card[total];
        for (int k = 0; k < cardsInPlay; k++) {
            combined[k] = playedCards[k];
        }
        int source = 0;
        for (int k = cardsInPlay; k < total; k++) {
            combined[k] = cards[source];
            source++;
        }
        // The combined list is sorted first because the pair walk only works on cards in rank
        // order.
        Card[] sorted = sortCards(combined, total);
        int rank = 0;
        boolean seenOnce = false;
        for (int k = 0; k < total; k++) {
            int trumpRank = sorted[k].getTrumpRank(trumpSuit);
            if (trumpRank > rank) {
                return rank;
            }
            if (trumpRank < rank || seenOnce) {
                rank++;
                seenOnce = false;
            } else {
                seenOnce = true;
            }
        }
        return rank;
    }

    /**
     * Reads the trump from the last word of the winning bid text, matching it against the Suit
     * names; with no match trumpSuit keeps its value, which is 4 after a reset.
     */
    public void setFinalBid(String bid)
    {
        List<String> words = StringUtil.split(bid, " ");
        String lastWord = words.get(words.size() - 1);
        Cards.Suit[] suits = Cards.Suit.values();
        int index = 0;
        for (Cards.Suit suit : suits) {
            if (suit.getName().equals(lastWord)) {
                trumpSuit = index;
            }
            index++;
        }
        debug("finalBid= " + bid);
        debug("trumpsThisGame= " + trumpSuit);
        // Low no-trump is only switched on here, never off; resetDeal and resetGame clear it.
        if (trumpSuit == 4 && bid.contains("LowNT")) {
            lowNTRound = true;
        }
    }

    // picks the suits the defenders should lead against a lone bidder
    public void planDefenseLeads()
    {
        // Only lone bids get a plan. The left defender is handled first and then the right one,
        // with other naming the seat's fellow defender.
        if (goingAlone) {
            int bidderSeat = bidder;
            int leftDefender = (bidderSeat + 1) % 4;
            int rightDefender = (bidderSeat + 3) % 4;
            int other = rightDefender;
            int seat = leftDefender;
            for (int round = 0; round < 2; round++) {
                if (round == 1) {
                    seat = rightDefender;
                    other = leftDefender;
                }
                // markSuit with -1 is applied to trump and to side suits with no ace, two aces or
                // a bare ace, the suits this plan keeps the defender from choosing.
                if (skillLevels[seat] > 0) {
                    int trump = trumpSuit;
                    if (trump > -1 && trump < 4) {
                        seatHands[seat].markSuit(trump, -1);
                    }
                    for (int suit = 0; suit < 4; suit++) {
                        if (suit != trumpSuit) {
                            int aces = countAces(seatHands[seat].getCards(), suit, trumpSuit);
                            int length = countSuit(seatHands[seat].getCards(), suit, trumpSuit);
                            if (aces == 2 || aces == 0 || aces == 1 && length == 1) {
                                seatHands[seat].markSuit(suit, -1);
                            }
                        }
                    }
                    // A defender who bid a suit leads it, unless it sits at the dealer's seat or
                    // one seat below it and the other defender bid the same suit; otherwise
                    // findShortAceSuit supplies the suit when one fits.
                    if (bidCounts[seat] > 0) {
                        int ownSuit = bidSuits[seat];
                        if (ownSuit > -1 && ownSuit < 4) {
                            boolean nextToDealer = seat == dealer || seat == (dealer + 3) % 4;
                            if (!(nextToDealer && bidSuits[other] == ownSuit) && seatHands[seat].findLeadCard(ownSuit) != -1) {
                                seatHands[seat].setLeadSuit(bidSuits[seat]);
                            }
                        }
                    }
                    if (seatHands[seat].getLeadSuit() < 0) {
                        int shortSuit = findShortAceSuit(seat);
                        if (shortSuit > -1) {
                            seatHands[seat].setLeadSuit(shortSuit);
                        }
                    }
                }
            }
        }
    }

    /**
     * True when a card should be held rather than thrown; chooseThrowOff only throws cards this
     * rejects.
     */
    public boolean isKeeper(Card[] cards, int index)
    {
        Card card = cards[index];
        boolean defending = false;
        // A skilled defender against a lone bid with a chosen lead suit keeps exactly the cards of
        // that suit; without a lead suit it falls through with defending set.
        if (goingAlone) {
            int seat = currentPlayer;
            if (skillLevels[seat] > 0) {
                if (seat == (bidder + 1) % 4 || seat == (bidder + 3) % 4) {
                    int leadSuit = seatHands[seat].getLeadSuit();
                    if (leadSuit >= 0) {
                        return leadSuit == card.getEffectiveSuit(trumpSuit).ordinal();
                    }
                    defending = true;
                }
            }
        }
        int aceRank = 3;
        if (trumpSuit != 4 || !lowNTRound) {
            aceRank = 0;
        }
        if (playerNames[currentPlayer].equals("Carol") && needThreeToSignal && !defending) {
            return card.isTrump(trumpSuit) || card.getRank().ordinal() == aceRank || isBoss(card) || isGuardedAce(cards, index);
        }
        // Otherwise trumps, ace-rank cards, boss cards and the small card guarding a lone unplayed
        // ace are kept; with an ace and one other heart and no heart ace played yet, that other
        // heart is a keeper. The need3ToSignal branch for the named seat uses isGuardedAce, which
        // ignores whether an ace was played.
        return card.isTrump(trumpSuit) || card.getRank().ordinal() == aceRank || isBoss(card) || isGuardedUnplayedAce(cards, index);
    }

    /**
     * Sorts the played cards in place with the same ordering as sortCards and rebuilds
     * playOrderText; it also clears reasonText, so a reason must be logged before this runs.
     */
    public void sortPlayedCards()
    {
        int trump = trumpSuit;
        Card[] sorted = new Card[cardsInPlay];
        for (int k = 0; k < cardsInPlay; k++) {
            sorted[k] = playedCards[k];
        }
        playOrderText = "";
        reasonText = "";
        new ArrayList<>();
        List<Card> list = Arrays.asList(sorted);
        if (trump == 4) {
            Collections.sort(list, new Comparator<Card>() {
                @Override
                public int compare(Card first, Card second) {
                    if (first.getEffectiveSuit(trumpSuit) == second.getEffectiveSuit(trumpSuit)) {
                        return first.getRank().compareTo(second.getRank());
                    }
                    return first.getEffectiveSuit(trumpSuit).compareTo(second.getEffectiveSuit(trumpSuit));
                }
            });
        } else {
            Collections.sort(list, new Comparator<Card>() {
                @Override
                public int compare(Card first, Card second) {
                    if (!first.isTrump(trump) && !second.isTrump(trump)) {
                        if (first.getEffectiveSuit(trumpSuit) == second.getEffectiveSuit(trumpSuit)) {
                            return first.getRank().compareTo(second.getRank());
                        }
                        return first.getEffectiveSuit(trumpSuit).compareTo(second.getEffectiveSuit(trumpSuit));
                    }
                    return first.getTrumpRank(trump) - second.getTrumpRank(trump);
                }
            });
        }
        for (int k = 0; k < cardsInPlay; k++) {
            playOrderText = playOrderText + sorted[k].getText() + " ";
        }
        for (int k = 0; k < cardsInPlay; k++) {
            playedCards[k] = sorted[k];
        }
    }

    /**
     * True when the seat's partner is taken to be out of the suit; in a no-trump deal, or for suit
     * 4, it answers true without checking.
     */
    public boolean partnerOutOfSuit(Card[] cards, int seat, int suit)
    {
        int trump = trumpSuit;
        boolean outOfSuit = true;
        if (trump != 4 && suit != 4) {
            // Skilled seats treat an estimate of 0 as out, skill 0 only -1; for trump, a known
            // estimate becomes 0 once this seat has marked its partner's trump as drawn.
            int threshold = skillLevels[seat] >= 1 ? 0 : -1;
            int partner = (seat + 2) % 4;
            int estimate = seatHands[partner].getSuitEstimate(suit);
            if ((trump != 4 && suit == trump && estimate != -1 && seatHands[seat].isPartnerTrumpDrawn() ? 0 : estimate) <= threshold) {
                debug("  !!!Robot " + seat + " knows partner out of suit: " + suit);
                return true;
            }
            // The count assumes 8 cards per suit, but trump counts 10 and its same-color suit 6,
            // since two of that suit's cards play as trump; when played plus held cards account
            // for them all, no one else has any, so trump with 7 seen and 3 held leaves 0.
            int total = 8;
            if (trump != 4) {
                if (suit == trump) {
                    total = 10;
                } else if (suit == (trump + 2) % 4) {
                    total = 6;
                }
            }
            int held = countSuit(cards, suit, trump);
            if (total - suitSeen[suit] - held == 0) {
                debug("  !!!Robot " + seat + " knows suit: " + suit + " is fully drained by counting cards");
            } else {
                outOfSuit = false;
            }
        }
        return outOfSuit;
    }

    /**
     * Sorts the given array in place through the list view Arrays.asList gives and returns that
     * same array; it also rebuilds playOrderText and clears reasonText, and uses the trump
     * argument rather than the field.
     */
    public Card[] sortHand(Card[] cards, int trump)
    {
        playOrderText = "";
        reasonText = "";
        new ArrayList<>();
        List<Card> list = Arrays.asList(cards);
        if (trump == 4) {
            Collections.sort(list, new Comparator<Card>() {
                @Override
                public int compare(Card first, Card second) {
                    if (first.getEffectiveSuit(trump) == second.getEffectiveSuit(trump)) {
                        return first.getRank().compareTo(second.getRank());
                    }
                    return first.getEffectiveSuit(trump).compareTo(second.getEffectiveSuit(trump));
                }
            });
        } else {
            Collections.sort(list, new Comparator<Card>() {
                @Override
                public int compare(Card first, Card second) {
                    if (!first.isTrump(trump) && !second.isTrump(trump)) {
                        if (first.getEffectiveSuit(trump) == second.getEffectiveSuit(trump)) {
                            return first.getRank().compareTo(second.getRank());
                        }
                        return first.getEffectiveSuit(trump).compareTo(second.getEffectiveSuit(trump));
                    }
                    return first.getTrumpRank(trump) - second.getTrumpRank(trump);
                }
            });
        }
        for (int k = 0; k < cards.length; k++) {
            playOrderText = playOrderText + cards[k].getText() + " ";
        }
        return cards;
    }

    /**
     * Starts a deal from a deal code of the form seed:randIndex with up to three optional fields;
     * a resetType of -2 or lower resets the whole game first, and -1 moves on to the next deal of
     * a series.
     */
    public void startNewGame(String dealCode, int resetType)
    {
        String code = dealCode;
        if (resetType <= -2) {
            resetGame();
            clearHands();
            gameCount = 1;
        }
        gameInProgress = true;
        sameDeal = false;
        dealingDone = false;
        int colons;
        // Optional fields are peeled off the end: four colons set sameDealerSeat, three
        // sameHandSeat, two howManyDeals. "12345:7:3" has two colons, sets three deals and leaves
        // "12345:7" for deal; values come from the split of the untrimmed code, and a seat above 3
        // stops the run.
        if (dealCode != null) {
            List<String> parts = StringUtil.split(dealCode, ":");
            colons = dealCode.length() - StringUtil.replace(dealCode, ":", "").length();
            debug("colons & dCodePlus (as read, before truncation)= " + colons + " & " + dealCode);
            if (colons == 4) {
                sameDealerSeat = Integer.parseInt(parts.get(4));
                debug("set sameDealer to " + sameDealerSeat);
                if (sameDealerSeat > 3) {
                    debug(" Run stopped.  Can't have sameDealer greater than 3");
                    System.exit(0);
                }
                code = dealCode.substring(0, dealCode.lastIndexOf(":"));
                colons--;
            }
            if (colons == 3) {
                sameHandSeat = Integer.parseInt(parts.get(3));
                debug("set sameHand to " + sameHandSeat);
                if (sameHandSeat > 3) {
                    debug(" Run stopped.  Can't have sameHand greater than 3");
                    System.exit(0);
                }
                code = code.substring(0, code.lastIndexOf(":"));
                colons--;
            }
            if (colons == 2) {
                if ((howManyDeals = Integer.parseInt(parts.get(2))) > 100) {
                    howManyDeals = 100;
                }
                debug("set howManyDeals to " + howManyDeals);
                code = code.substring(0, code.lastIndexOf(":"));
                colons--;
            }
            // A full restart with more than one deal puts robots in every seat.
            if (resetType == -2 && howManyDeals > 1) {
                setAllRobots();
            }
        } else {
            colons = 0;
        }
        debug("startNewGame>>colons & dCodePlus (after read-in and truncation)= " + colons + " & " + code);
        int sameHand = sameHandSeat;
        // A normal deal needs same-hand mode off and either a series, a plain seed:randIndex code
        // or no code; the hands are reset while trump is still 4, then evaluated, and bidding
        // starts at the seat after the dealer.
        if (sameHand == -1 && (howManyDeals > 1 || colons == 1 || code == null)) {
            deal(code, resetType);
            String dealtText = dealLog = SeatNames.nameOf(dealer) + " dealt";
            transcript.addEntry(dealtText);
            transcript.setDealer(dealer);
            player0.reset(0, skillLevels[0], trumpSuit, playerNames[0], modFlags);
            player1.reset(1, skillLevels[1], trumpSuit, playerNames[1], modFlags);
            player2.reset(2, skillLevels[2], trumpSuit, playerNames[2], modFlags);
            player3.reset(3, skillLevels[3], trumpSuit, playerNames[3], modFlags);
            keepHandPlayer.reset(4, skillLevels[0], trumpSuit, "keepHand", modFlags);
            seat0Hand.reset(0, skillLevels[0], trumpSuit, playerNames[0], modFlags);
            seat1Hand.reset(1, skillLevels[1], trumpSuit, playerNames[1], modFlags);
            seat2Hand.reset(2, skillLevels[2], trumpSuit, playerNames[2], modFlags);
            seat3Hand.reset(3, skillLevels[3], trumpSuit, playerNames[3], modFlags);
            evaluateHands();
            nextBidder = (dealer + 1) % 4;
        } else if (sameHand > -1) {
            debug("starting Same Hand Game");
            startSameHandGame(code, resetType);
        } else {
            debug("Stopped.  dCode needs integers separated by 1-4 colons");
            System.exit(1);
        }
    }

    /**
     * True when the card's suit in this hand is exactly one ace-rank card plus one other card.
     */
    public boolean isGuardedAce(Card[] cards, int index)
    {
        int suit = cards[index].getEffectiveSuit(trumpSuit).ordinal();
        int aceRank = trumpSuit == 4 && lowNTRound ? 3 : 0;
        int aces = 0;
        int length = 0;
        for (int k = 0; k < cards.length; k++) {
            if (cards[k].getEffectiveSuit(trumpSuit).ordinal() == suit) {
                length++;
                if (cards[k].getRank().ordinal() == aceRank) {
                    aces++;
                }
            }
        }
        if (aces != 1) {
            return false;
        }
        return length == 2;
    }

    /**
     * Deals for same-hand mode, where one seat keeps its cards while the rest are redealt.
     */
    public void startSameHandGame(String dealCode, int resetType)
    {
        debug("Will reshuffle for keep hand logic");
        boolean first = firstSameHandDeal;
        // The first call deals from the code; later calls replay the short deck from its seed with
        // dealShortDeck.
        if (first) {
            firstSameHandDeal = false;
            debug("sysout>>sameHand was already set to " + sameHandSeat);
            debug("Calling deal in startSameHandGame");
            deal(dealCode, resetType);
        } else {
            debug("Calling dealShortDeck in startSameHandGame");
            dealShortDeck();
        }
        player0.reset(0, skillLevels[0], trumpSuit, playerNames[0], modFlags);
        player1.reset(1, skillLevels[1], trumpSuit, playerNames[1], modFlags);
        player2.reset(2, skillLevels[2], trumpSuit, playerNames[2], modFlags);
        player3.reset(3, skillLevels[3], trumpSuit, playerNames[3], modFlags);
        keepHandPlayer.reset(4, skillLevels[0], trumpSuit, "keepHand", modFlags);
        debug("Hands before any shuffle of short deck... ");
        dealLog = SeatNames.nameOf(dealer) + " dealt";
        transcript.setDealer(dealer);
        nextBidder = (dealer + 1) % 4;
        debug("Reset rand1 and move rand1Count to -1 in startSameHandGame");
        Deck deck = Cards.ourDeck;
        // The generator is reseeded and shuffleShortDeck runs once per earlier deal, so deal n of
        // a series always gets the same n - 1 short-deck shuffles and can be reproduced; reseeding
        // must come before the shuffles.
        deck.random.setSeed(deck.seed);
        deck.randCount = -1;
        for (int k = 0; k < gameCount - 1; k++) {
            debug("Calling shuffleShortDeck in startSameHandGame");
            Cards.ourDeck.shuffleShortDeck(seatHands);
        }
        // From the second deal on, the kept seat gets keepHandPlayer's cards and the others take
        // new hands through initHand.
        if (gameCount != 1) {
            for (int seat = 0; seat < 4; seat++) {
                if (seat == sameHandSeat) {
                    seatHands[seat].initHand(-1, keepHandPlayer.getCards(), trumpSuit);
                } else {
                    seatHands[seat].initHand(seat, null, trumpSuit);
                }
            }
        }
        evaluateHands();
    }

    /**
     * Like isGuardedAce, but false as soon as any ace-rank card of the suit has been played.
     */
    public boolean isGuardedUnplayedAce(Card[] cards, int index)
    {
        int suit = cards[index].getEffectiveSuit(trumpSuit).ordinal();
        if (countAces(playedCards, suit, trumpSuit) > 0) {
            return false;
        }
        int aceRank = trumpSuit == 4 && lowNTRound ? 3 : 0;
        int aces = 0;
        int length = 0;
        for (int k = 0; k < cards.length; k++) {
            if (cards[k].getEffectiveSuit(trumpSuit).ordinal() == suit) {
                length++;
                if (cards[k].getRank().ordinal() == aceRank) {
                    aces++;
                }
            }
        }
        if (aces != 1) {
            return false;
        }
        return length == 2;
    }

    /**
     * Shows a deal without replacing the game's hands: the code must have exactly one colon or the
     * process stops, and a null code does nothing.
     */
    public void startViewGame(String dealCode)
    {
        if (dealCode != null) {
            StringUtil.split(dealCode, ":");
            int colons = dealCode.length() - StringUtil.replace(dealCode, ":", "").length();
            debug("Game.startViewGame>>colons & dCodePlus = " + colons + " & " + dealCode);
            debug("startNewGame>>colons & dCodePlus (after read-in and truncation)= " + colons + " & " + dealCode);
            if (colons == 1) {
                dealView(dealCode);
                view0Hand.reset(0, 1, 4, "Player 0", null);
                view1Hand.reset(1, 1, 4, "Player 1", null);
                view2Hand.reset(2, 1, 4, "Player 2", null);
                view3Hand.reset(3, 1, 4, "Player 3", null);
            } else {
                debug("dCode needs integers separated by 1-4 colons");
                System.exit(1);
            }
        }
    }

    /**
     * True when the seat can treat the suit as gone from the opponents' hands, from their
     * estimates, by counting, or by assuming the last card sits with its partner.
     */
    public boolean isSuitDrained(Card[] cards, int seat, int suit)
    {
        int level = skillLevels[seat];
        int threshold;
        if (level >= 1) {
            threshold = 0;
        } else {
            threshold = -1;
        }
        int left = (seat + 1) % 4;
        int right = (seat + 3) % 4;
        int leftEstimate = seatHands[left].getSuitEstimate(suit);
        int rightEstimate = seatHands[right].getSuitEstimate(suit);
        int trump = trumpSuit;
        // For trump, a known estimate counts as 0 once recordPlay has marked that opponent's side
        // as having drawn trump.
        if (trump != 4 && suit == trump) {
            if (leftEstimate != -1 && seatHands[seat].isLeftTrumpDrawn()) {
                leftEstimate = 0;
            }
            if (rightEstimate != -1 && seatHands[seat].isRightTrumpDrawn()) {
                rightEstimate = 0;
            }
        }
        if (leftEstimate <= threshold && rightEstimate <= threshold) {
            debug("  !!!Robot " + seat + " knows opponents out of suit: " + suit);
            return true;
        }
        int total = 8;
        if (trump != 4) {
            if (suit == trump) {
                total = 10;
            } else if (suit == (trump + 2) % 4) {
                total = 6;
            }
        }
        int held = countSuit(cards, suit, trump);
        // remaining is the cards of the suit neither played nor held; trump, 10 in all, with 6
        // seen and 3 held leaves 1.
        int remaining = total - suitSeen[suit] - held;
        if (remaining == 0) {
            debug("  !!!Robot " + seat + " knows suit: " + suit + " is drained by counting cards");
        } else {
            // A single remaining card is assumed to be the partner's only when a skilled seat is
            // leading the partner's bid suit, not NoTrump, and partnerOutOfSuit doesn't report the
            // partner out; any other case with cards remaining returns false.
            if (skillLevels[seat] < 1 || seat != leadSeat || suit == 4 || bidSuits[(seat + 2) % 4] != suit
                    || partnerOutOfSuit(cards, seat, suit) || remaining >= 2) {
                return false;
            }
            debug("  !!!Robot " + seat + " thinks last cards in suit: " + suit + " are with partner");
        }
        return true;
    }

    /**
     * True when no card of the suit still out can beat this one; in plain ranks a smaller ordinal
     * ranks higher and low no-trump flips the test. After both club aces are played the top
     * outstanding club is rank 1, so a club king is boss.
     */
    public boolean isBoss(Card card)
    {
        if (card.isTrump(trumpSuit)) {
            return isBossTrump(card);
        }
        int topRank = highestOutstandingRank(card.getEffectiveSuit(trumpSuit).ordinal());
        int ordinal = card.getRank().ordinal();
        return trumpSuit == 4 && lowNTRound ? ordinal >= topRank : ordinal <= topRank;
    }

    /**
     * Each seat hand builds its bid against the current trump index, which is 4 while dealing.
     */
    public void evaluateHands()
    {
        for (BidHand hand : seatHands) {
            hand.makeBid(trumpSuit);
        }
    }

    /**
     * Maps bid text to a suit index: NoTrump is tested before LowNT and then the four suit names
     * in order, with -1 when none appears.
     */
    public int suitOfBid(String bid)
    {
        if (bid.contains("NoTrump")) {
            return 4;
        }
        if (bid.contains("LowNT")) {
            return 5;
        }
        Cards.Suit[] suits = new Cards.Suit[4];
        suits[0] = Cards.Suit.SPADE;
        suits[1] = Cards.Suit.HEART;
        suits[2] = Cards.Suit.CLUB;
        suits[3] = Cards.Suit.DIAMOND;
        for (int k = 0; k < 4; k++) {
            if (bid.contains(suits[k].getName())) {
                return k;
            }
        }
        return -1;
    }

    /**
     * Trump ranks run from 0 at the top, so a trump is boss when its rank number is at or below
     * that of the best trump still out.
     */
    public boolean isBossTrump(Card card)
    {
        if (!card.isTrump(trumpSuit)) {
            return false;
        }
        int topRank = highestOutstandingTrump();
        return card.getTrumpRank(trumpSuit) <= topRank;
    }

    /**
     * Picks the card to throw when the seat cannot or should not win the trick.
     */
    public int chooseThrowOff(Card[] cards)
    {
        // planDefenderLead runs first because isKeeper reads the lead suit it may set.
        planDefenderLead();
        int seat = currentPlayer;
        int partner = (seat + 2) % 4;
        int choice;
        // A skilled seat whose partner is the bidder and is leading may signal through
        // findSignalCard; under need3ToSignal the named seat won't show a suit of fewer than three
        // cards and makes it its own lead suit instead.
        if (skillLevels[seat] >= 1 && !signalSent && partner == bidder && partner == leadSeat) {
            choice = findSignalCard(cards);
            if (choice > -1) {
                if (!playerNames[currentPlayer].equals("Carol") || !needThreeToSignal
                        || countSuit(cards, cards[choice].getEffectiveSuit(trumpSuit).ordinal(), trumpSuit) >= 3) {
                    return choice;
                }
                seatHands[currentPlayer].setLeadSuit(cards[choice].getEffectiveSuit(trumpSuit).ordinal());
                debug("pModsAlert!!! - need3ToSignal prevented a signal, have less than 3!!!");
                choice = -1;
            }
        } else {
            choice = -1;
        }
        // Among non-keepers it keeps the lowest rank seen, larger ordinals in plain ranks and
        // smaller ones in low no-trump, comparing ranks across all suits.
        if (trumpSuit == 4 && lowNTRound) {
            for (int k = cards.length - 1; k >= 0; k--) {
                if (!isKeeper(cards, k)) {
                    if (choice == -1) {
                        reasonText = reasonText + " one non-excluded at: " + k;
                        choice = k;
                    } else if (cards[k].getRank().compareTo(cards[choice].getRank()) < 0) {
                        reasonText = reasonText + " another lower at: " + k;
                        choice = k;
                    }
                }
            }
        } else {
            for (int k = 0; k < cards.length; k++) {
                if (!isKeeper(cards, k)) {
                    if (choice == -1) {
                        reasonText = reasonText + " one non-excluded at: " + k;
                        choice = k;
                    } else if (cards[k].getRank().compareTo(cards[choice].getRank()) > 0) {
                        reasonText = reasonText + " another lower at: " + k;
                        choice = k;
                    }
                }
            }
        }
        // If every card is a keeper, findLowestCard chooses.
        if (choice == -1) {
            reasonText = reasonText + " playing lowest rank";
            choice = findLowestCard(cards);
            reasonText = reasonText + " at: " + choice;
        }
        return choice;
    }

    /**
     * Boss test against the caller's hand: trumps the caller holds count as already seen.
     */
    public boolean isBossTrumpAgainst(Card card, Card[] cards)
    {
        if (!card.isTrump(trumpSuit)) {
            return false;
        }
        int topRank = highestUnseenTrump(cards);
        return card.getTrumpRank(trumpSuit) <= topRank;
    }

    // raises a bid to support the partner's earlier bid
    public void juiceBid(int seat)
    {
        // Thresholds by skill: skilled seats react to partner bids of 2 to 4, cap a same-suit
        // raise at 6 and raise their own suit after a no-trump partner only up to level 4; skill 0
        // uses 1 to 7, 8 and 5.
        int level = skillLevels[seat];
        int maxPartnerLevel;
        int bumpCap;
        int maxOwnLevel;
        int minPartnerLevel;
        if (level >= 1) {
            maxPartnerLevel = 4;
            bumpCap = 6;
            maxOwnLevel = 4;
            minPartnerLevel = 2;
        } else {
            maxPartnerLevel = 7;
            bumpCap = 8;
            maxOwnLevel = 5;
            minPartnerLevel = 1;
        }
        bumpLog = "";
        int partner = (seat + 2) % 4;
        BidHand hand = (new BidHand[]{player0, player1, player2, player3})[seat];
        int partnerLevel = bidCounts[partner];
        if (partnerLevel >= minPartnerLevel && partnerLevel <= maxPartnerLevel) {
            int ownSuit = hand.bidSuit;
            int juicedLevel = -1;
            if (ownSuit > -1) {
                int dealerSeat = dealer;
                // The dealer only acts when its partner is not the current high bidder.
                if (seat != dealerSeat || seat == dealerSeat && bidder != partner) {
                    int partnerSuit = bidSuits[partner];
                    if (partnerSuit < 4 && partnerSuit > -1) {
                        // Support counts bowers, plus one when the seat holds three or more cards
                        // of the partner's suit with more than one ace or king, capped at 2 for
                        // skilled seats; skill 0 adds bowers and aces uncapped. The juiced level
                        // is the partner's level plus support, at most 8, so one bower and A K x
                        // after a partner's 3 gives 3 + 2 = 5.
                        if (level >= 1) {
                            int bowers = hand.countBowers(partnerSuit);
                            int aces = hand.countAces(bidSuits[partner]);
                            int kings = hand.countKings(bidSuits[partner]);
                            if (hand.countHeldSuit(bidSuits[partner]) > 2 && aces + kings > 1) {
                                bowers++;
                            }
                            if (bowers > 0) {
                                int support = bowers > 2 ? 2 : bowers;
                                juicedLevel = bidCounts[partner] + support;
                                if (juicedLevel > 8) {
                                    juicedLevel = 8;
                                }
                            }
                        } else {
                            int support = hand.countBowers(partnerSuit) + hand.countAces(bidSuits[partner]);
                            if (support > 0) {
                                juicedLevel = bidCounts[partner] + support;
                                if (juicedLevel > 8) {
                                    juicedLevel = 8;
                                }
                            }
                        }
                        // When both partners bid the same suit the seat raises by the partner's
                        // level, at most 2; reaching 8 or more turns the bid into a call for one
                        // when suitExtras for the suit is 1 and a call for two otherwise, and
                        // smaller raises stop at the cap.
                        int bump = bidCounts[partner];
                        if (bump > 2) {
                            bump = 2;
                        }
                        int currentSuit = hand.bidSuit;
                        if (currentSuit < 4) {
                            boolean sameSuit = bidSuits[partner] == currentSuit;
                            if (bump > 0 && sameSuit && hand.getBidLevel() < 8) {
                                if (hand.getBidLevel() + bump >= 8) {
                                    if (hand.suitExtras[hand.bidSuit] == 1) {
                                        hand.setBidLevel(10);
                                        hand.setBidText("Call for 1 in " + hand.getSuitName());
                                    } else {
                                        hand.setBidLevel(9);
                                        hand.setBidText("Call for 2 in " + hand.getSuitName());
                                    }
                                } else {
                                    int raised = hand.getBidLevel() + bump;
                                    hand.setBidLevel(raised <= bumpCap ? raised : bumpCap);
                                    hand.setBidText(hand.getBidLevel() + " " + hand.getSuitName());
                                }
                                bumpLog = seat + " bumped bid up " + bump + " due to bid of " + bidCounts[partner] + " in "
                                        + bidSuits[partner] + " by " + partner;
                            }
                        }
                        // A juiced level at least as high as the bid replaces it and switches to
                        // the partner's suit, so a bid of 3 spades becomes 5 hearts in the example
                        // above.
                        if (juicedLevel >= hand.getBidLevel()) {
                            int suit = bidSuits[partner];
                            String suitName = (new Cards.Suit[]{Cards.Suit.SPADE, Cards.Suit.HEART, Cards.Suit.CLUB,
                                    Cards.Suit.DIAMOND})[suit].getName();
                            hand.setBidLevel(juicedLevel);
                            hand.setBidSuit(suit);
                            hand.setBidText(juicedLevel + " " + suitName);
                            hand.setSuitName(suitName);
                            bumpLog = seat + " juiced bid of " + bidCounts[partner] + " in " + bidSuits[partner]
                                    + " by partner " + partner;
                        }
                    } else {
                        // After a no-trump partner bid the raise is at most 2, or 1 for skilled
                        // seats; a suited own bid goes up by it, and a NoTrump own bid that
                        // reaches exactly 8 becomes a lone call, a call for two when the raise is
                        // 2.
                        if (partnerLevel > 2) {
                            partnerLevel = 2;
                        }
                        if (level >= 1 && partnerLevel > 1) {
                            partnerLevel = 1;
                        }
                        if (ownSuit < 4 && hand.bidLevel <= maxOwnLevel) {
                            if (level >= 1) {
                                if (partnerLevel > 0 && !opponentBidSameColor(seat, ownSuit) && hand.countHeldSuit(hand.bidSuit) > 3) {
                                    hand.setBidLevel(hand.getBidLevel() + partnerLevel);
                                    hand.setBidText(hand.getBidLevel() + " " + hand.getSuitName());
                                    bumpLog = seat + " bumped bid up " + partnerLevel + " due to bid of " + bidCounts[partner]
                                            + " NT by " + partner;
                                }
                            } else if (partnerLevel > 0) {
                                hand.setBidLevel(hand.getBidLevel() + partnerLevel);
                                hand.setBidText(hand.getBidLevel() + " " + hand.getSuitName());
                                bumpLog = seat + " bumped bid up " + partnerLevel + " due to bid of " + bidCounts[partner]
                                        + " NT by " + partner;
                            }
                        } else if (ownSuit == 4 && partnerLevel > 0 && hand.bidLevel + partnerLevel == 8) {
                            if (partnerLevel == 2) {
                                hand.setBidLevel(9);
                                hand.setBidText("Call for 2 in NoTrump");
                                debug("Bumped to C42 NT Bid!!!");
                            } else {
                                hand.setBidLevel(10);
                                hand.setBidText("Call for 1 in NoTrump");
                                debug("Bumped to C41 NT Bid!!!");
                            }
                            bumpLog = seat + " bumped bid up " + partnerLevel + " due to bid of " + bidCounts[partner]
                                    + " NT by " + partner;
                        }
                    }
                }
            }
        }
    }

    /**
     * Credits the trick to the winning team and, after the eighth trick, turns the deal into a
     * score for the bidding team.
     */
    public void scoreTrick()
    {
        int winner = winningSeat;
        if (winner == 0 || winner == 2) {
            teamScores[0]++;
            teamTotals[0]++;
        }
        if (winner == 1 || winner == 3) {
            teamScores[1]++;
            teamTotals[1]++;
        }
        if (trickNumber == 8) {
            int made = bidderTricks;
            int needed = tricksNeeded;
            int bonus;
            // bonus is the bid when the team fell short and the tricks taken otherwise; the three
            // lone levels replace it with 24, 18 or 12.
            if (made < needed) {
                bonus = needed;
            } else {
                bonus = made;
            }
            if (shootTheMoon) {
                bonus = 24;
            }
            if (callForOne) {
                bonus = 18;
            }
            if (callForTwo) {
                bonus = 12;
            }
            cumTricks += made;
            // The trick points the bidding team earned are taken back and the bonus applied: bid 5
            // and take 6 scores 6, take 4 scores -5, and a made call for one scores 18. The
            // opponents keep one point per trick, and cumScore adds the bidding team's result.
            if (made < needed) {
                int bidderSeat = bidder;
                if (bidderSeat != 0 && bidderSeat != 2) {
                    teamScores[1] = teamScores[1] - made - bonus;
                    teamTotals[1] = teamTotals[1] - made - bonus;
                    cumScore += teamScores[1];
                    teamEuchres[1]++;
                } else {
                    teamScores[0] = teamScores[0] - made - bonus;
                    teamTotals[0] = teamTotals[0] - made - bonus;
                    cumScore += teamScores[0];
                    teamEuchres[0]++;
                }
            } else {
                int bidderSeat = bidder;
                if (bidderSeat != 0 && bidderSeat != 2) {
                    teamScores[1] = teamScores[1] - made + bonus;
                    teamTotals[1] = teamTotals[1] - made + bonus;
                    cumScore += teamScores[1];
                } else {
                    teamScores[0] = teamScores[0] - made + bonus;
                    teamTotals[0] = teamTotals[0] - made + bonus;
                    cumScore += teamScores[0];
                }
            }
            debug("EOG>++++At End of Game " + gameCount + " +++++++++");
            gameLog = "##### GAME  ENDED #####\n" + gameLog;
            fullLog = fullLog + "##### GAME  ENDED #####\n";
            transcript.addEntry("##### GAME  ENDED #####");
            debug("EOG>Bidder | Bid | Tricks | cumTricks | cumScore - For Bidding Team");
            debug("EOG>" + bidder + " | " + currentBidText + " | " + bidderTricks + " | " + cumTricks + " | " + cumScore
                    + " totEuchres: " + teamEuchres[0] + " | " + teamEuchres[1]);
            debug("EOG> 0/2 | 1/3 | 0/2 Total | 1/3 Total ");
            debug("EOG>" + teamScores[0] + " | " + teamScores[1] + " | " + teamTotals[0] + " | " + teamTotals[1] + " " + bidLog);
            // Both flags tell callers the deal is finished.
            gameInProgress = false;
            gameOver = true;
        }
    }

    /**
     * True when the card at index may be played: the leader may play anything, and a follower must
     * follow the led effective suit when able.
     */
    public boolean isLegalPlay(Card[] cards, int index)
    {
        if (currentPlayer == leadSeat) {
            return true;
        }
        // On a trump lead any trump is legal, and a non-trump only when the hand holds no other
        // trump.
        if (leadCard.isTrump(trumpSuit)) {
            if (cards[index].isTrump(trumpSuit)) {
                return true;
            }
            for (int k = 0; k < cards.length; k++) {
                if (k != index && cards[k].isTrump(trumpSuit)) {
                    return false;
                }
            }
            return true;
        }
        // Otherwise a non-trump of the led suit is legal, and any other card only when no other
        // non-trump of that suit is in the hand; a bower counts as trump, not as its printed suit.
        if (leadCard.getEffectiveSuit(trumpSuit) == cards[index].getEffectiveSuit(trumpSuit) && !cards[index].isTrump(trumpSuit)) {
            return true;
        }
        for (int k = 0; k < cards.length; k++) {
            if (k != index && leadCard.getEffectiveSuit(trumpSuit) == cards[k].getEffectiveSuit(trumpSuit)
                    && !cards[k].isTrump(trumpSuit)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Refreshes a defender's lead suit against a lone bid, at the defender's own turn.
     */
    public void planDefenderLead()
    {
        if (goingAlone) {
            int bidderSeat = bidder;
            int leftDefender = (bidderSeat + 1) % 4;
            int rightDefender = (bidderSeat + 3) % 4;
            int seat = currentPlayer;
            if (seat != leftDefender && seat != rightDefender) {
                return;
            }
            int partner = (seat + 2) % 4;
            if (skillLevels[seat] > 0) {
                // Suits already led are marked with -1 and a lead suit matching the defender's own
                // bid suit is marked 0; if a lead suit remains set afterwards it is kept.
                for (int suit = 0; suit < 4; suit++) {
                    if (suitLed[suit]) {
                        seatHands[seat].markSuit(suit, -1);
                    }
                }
                int leadSuit = seatHands[seat].getLeadSuit();
                if (leadSuit > -1 && bidCounts[seat] > 0 && bidSuits[seat] == leadSuit) {
                    seatHands[seat].markSuit(leadSuit, 0);
                }
                if (seatHands[seat].getLeadSuit() != -1) {
                    return;
                }
                // Otherwise the partner's signal suit, then findShortAceSuit, then the defender's
                // own bid suit are tried in that order, each only while nothing is set.
                if (seatHands[seat].getPartnerSignal() > -1) {
                    int signalSuit = seatHands[seat].getPartnerSignal();
                    if (seatHands[seat].findLeadCard(signalSuit) != -1) {
                        seatHands[seat].setLeadSuit(signalSuit);
                    }
                }
                if (seatHands[seat].getLeadSuit() != -1) {
                    return;
                }
                int shortSuit = findShortAceSuit(seat);
                if (shortSuit > -1) {
                    seatHands[seat].setLeadSuit(shortSuit);
                }
                if (seatHands[seat].getLeadSuit() != -1) {
                    return;
                }
                if (bidCounts[seat] > 0) {
                    int ownSuit = bidSuits[seat];
                    if (ownSuit > -1 && ownSuit < 4) {
                        boolean nextToDealer = seat == dealer || seat == (dealer + 3) % 4;
                        if (!(nextToDealer && bidSuits[partner] == ownSuit) && seatHands[seat].findLeadCard(ownSuit) != -1) {
                            seatHands[seat].setLeadSuit(bidSuits[seat]);
                        }
                    }
                }
                seatHands[seat].getLeadSuit();
            }
        }
    }

    /**
     * Adds a trick for the bidding team when the bidder or the bidder's partner won; it must run
     * before scoreTrick, which reads the count after the eighth trick.
     */
    public void countBidderTrick()
    {
        int bidderSeat = bidder;
        int winner = winningSeat;
        if (bidderSeat != winner && bidderSeat != (winner + 2) % 4) {
            return;
        }
        bidderTricks++;
        debug("Tricks Won : " + bidderTricks);
    }

    /**
     * The leader's card sets both lead and winning card; any later card replaces the winner only
     * when beatsWinningCard says it is better.
     */
    public void updateWinner(int seat, Card card)
    {
        int lead = leadSeat;
        if (lead == seat) {
            winningSeat = lead;
            leadCard = card;
            winningCard = card;
        } else if (beatsWinningCard(card)) {
            winningSeat = seat;
            winningCard = card;
        }
    }

    /**
     * Sorts played cards and counts trumps; once all 10 trumps are out, or in no trump, every seat
     * is marked as holding none.
     */
    public void updateTrumpStatus()
    {
        sortPlayedCards();
        String playedText = "";
        int trumps = 0;
        for (int k = 0; k < cardsInPlay; k++) {
            Card card = playedCards[k];
            if (card.isTrump(trumpSuit)) {
                trumps++;
            }
            String cardText = card.getText();
            if (card.getSuit() == Cards.Suit.HEART || card.getSuit() == Cards.Suit.DIAMOND) {
                cardText = "\u001b[31m" + cardText + "\u001b[0m";
            }
            playedText = playedText + " " + cardText;
        }
        if (trumps == 10 || trumpSuit == 4) {
            Arrays.fill(trumpStatus, -1);
        }
    }

    /**
     * Chooses which cards the lone bidder discards after the pass and returns their hand indices;
     * preview runs leave discardedTwice and lastDiscards unchanged.
     */
    public int[] autoDiscard(boolean preview, Card[] cards, int seat)
    {
        // Defaults are the last two positions, or the first two in low no-trump, where the rank
        // order runs the other way.
        int[] indices = {6, 7};
        if (trumpSuit == 4 && lowNTRound) {
            indices[0] = 1;
            indices[1] = 0;
        }
        int numToDiscard;
        if (callForTwo) {
            // A repeat request in a call-for-two deal after a real two-card discard puts the
            // remembered second index minus one in slot 0.
            if (discardedTwice) {
                indices[0] = lastDiscards[1] - 1;
                return indices;
            }
            numToDiscard = 2;
        } else {
            numToDiscard = 1;
        }
        int[] aces = {0, 0, 0, 0};
        int[] kings = {0, 0, 0, 0};
        int[] guardedKings = {0, 0, 0, 0};
        int[] lengths = {0, 0, 0, 0};
        boolean[] bareDoubletons = {false, false, false, false};
        int singleKings = 0;
        int targetSuit = -1;
        // Per suit it counts length, aces and kings (ordinals 0 and 1, or 3 and 2 in low
        // no-trump), marks a suit with a king and two aces as a guarded king, counts bare kings,
        // and marks side doubletons with no ace or king; targetSuit ends as the last such
        // doubleton.
        for (int suit = 0; suit < 4; suit++) {
            lengths[suit] = countSuit(cards, suit, trumpSuit);
            int trump = trumpSuit;
            if (trump == 4 && lowNTRound) {
                aces[suit] = countRank(cards, suit, 3);
                kings[suit] = countRank(cards, suit, 2);
            } else {
                aces[suit] = countAces(cards, suit, trump);
                kings[suit] = countRank(cards, suit, 1);
            }
            if (kings[suit] > 0 && aces[suit] == 2) {
                guardedKings[suit] = 1;
            }
            int kingCount = kings[suit];
            if (kingCount == 1 && lengths[suit] == 1) {
                singleKings++;
            }
            if (aces[suit] == 0 && kingCount == 0 && lengths[suit] == 2 && suit != trumpSuit) {
                bareDoubletons[suit] = true;
                targetSuit = suit;
            }
        }
        // The doubleton is only emptied when discarding two and exactly one bare king exists.
        if (singleKings != 1 || numToDiscard != 2) {
            targetSuit = -1;
        }
        int found;
        // Each tier fills indices until numToDiscard cards are found, scanning from the end in
        // plain ranks and from the start in low no-trump, and skipping the index already in slot 0
        // when picking the second. Calling for two with a bare club king and a side doubleton 9 8
        // throws both cards of the doubleton.
        if (numToDiscard > 0 && targetSuit > -1) {
            if (trumpSuit == 4 && lowNTRound) {
                found = 0;
                for (int k = 0; k < cards.length; k++) {
                    if (cards[k].getEffectiveSuit(trumpSuit).ordinal() == targetSuit && !cards[k].isTrump(trumpSuit)
                            && cards[k].getRank().ordinal() != 3
                            && (numToDiscard != 2 || found != 1 || k != indices[0])) {
                        indices[found] = k;
                        if (++found == numToDiscard) {
                            break;
                        }
                    }
                }
            } else {
                found = 0;
                for (int k = cards.length - 1; k >= 0; k--) {
                    if (cards[k].getEffectiveSuit(trumpSuit).ordinal() == targetSuit && !cards[k].isTrump(trumpSuit)
                            && cards[k].getRank().ordinal() != 0
                            && (numToDiscard != 2 || found != 1 || k != indices[0])) {
                        indices[found] = k;
                        if (++found == numToDiscard) {
                            break;
                        }
                    }
                }
            }
        } else {
            found = 0;
        }
        // Next come singletons that are neither ace nor king.
        if (found < numToDiscard) {
            if (trumpSuit == 4 && lowNTRound) {
                for (int k = 0; k < cards.length; k++) {
                    if (lengths[cards[k].getEffectiveSuit(trumpSuit).ordinal()] == 1 && !cards[k].isTrump(trumpSuit)
                            && cards[k].getRank().ordinal() != 3 && cards[k].getRank().ordinal() != 2
                            && (numToDiscard != 2 || found != 1 || k != indices[0])) {
                        indices[found] = k;
                        if (++found == numToDiscard) {
                            break;
                        }
                    }
                }
            } else {
                for (int k = cards.length - 1; k >= 0; k--) {
                    if (lengths[cards[k].getEffectiveSuit(trumpSuit).ordinal()] == 1 && !cards[k].isTrump(trumpSuit)
                            && cards[k].getRank().ordinal() != 0 && cards[k].getRank().ordinal() != 1
                            && (numToDiscard != 2 || found != 1 || k != indices[0])) {
                        indices[found] = k;
                        if (++found == numToDiscard) {
                            break;
                        }
                    }
                }
            }
        }
        // Then singletons other than aces, which admits bare kings.
        if (found < numToDiscard) {
            if (trumpSuit == 4 && lowNTRound) {
                for (int k = 0; k < cards.length; k++) {
                    if (lengths[cards[k].getEffectiveSuit(trumpSuit).ordinal()] == 1 && !cards[k].isTrump(trumpSuit)
                            && cards[k].getRank().ordinal() != 3
                            && (numToDiscard != 2 || found != 1 || k != indices[0])) {
                        indices[found] = k;
                        if (++found == numToDiscard) {
                            break;
                        }
                    }
                }
            } else {
                for (int k = cards.length - 1; k >= 0; k--) {
                    if (lengths[cards[k].getEffectiveSuit(trumpSuit).ordinal()] == 1 && !cards[k].isTrump(trumpSuit)
                            && cards[k].getRank().ordinal() != 0
                            && (numToDiscard != 2 || found != 1 || k != indices[0])) {
                        indices[found] = k;
                        if (++found == numToDiscard) {
                            break;
                        }
                    }
                }
            }
        }
        // Then cards of the doubletons without ace or king.
        if (found < numToDiscard) {
            if (trumpSuit == 4 && lowNTRound) {
                for (int k = 0; k < cards.length; k++) {
                    if (bareDoubletons[cards[k].getEffectiveSuit(trumpSuit).ordinal()] && !cards[k].isTrump(trumpSuit)
                            && cards[k].getRank().ordinal() != 3 && cards[k].getRank().ordinal() != 2
                            && (numToDiscard != 2 || found != 1 || k != indices[0])) {
                        indices[found] = k;
                        if (++found == numToDiscard) {
                            break;
                        }
                    }
                }
            } else {
                for (int k = cards.length - 1; k >= 0; k--) {
                    if (bareDoubletons[cards[k].getEffectiveSuit(trumpSuit).ordinal()] && !cards[k].isTrump(trumpSuit)
                            && cards[k].getRank().ordinal() != 0 && cards[k].getRank().ordinal() != 1
                            && (numToDiscard != 2 || found != 1 || k != indices[0])) {
                        indices[found] = k;
                        if (++found == numToDiscard) {
                            break;
                        }
                    }
                }
            }
        }
        // Then non-aces from suits holding no ace.
        if (found < numToDiscard) {
            if (trumpSuit == 4 && lowNTRound) {
                for (int k = 0; k < cards.length; k++) {
                    if (aces[cards[k].getEffectiveSuit(trumpSuit).ordinal()] == 0 && !cards[k].isTrump(trumpSuit)
                            && cards[k].getRank().ordinal() != 3
                            && (numToDiscard != 2 || found != 1 || k != indices[0])) {
                        indices[found] = k;
                        if (++found == numToDiscard) {
                            break;
                        }
                    }
                }
            } else {
                for (int k = cards.length - 1; k >= 0; k--) {
                    if (aces[cards[k].getEffectiveSuit(trumpSuit).ordinal()] == 0 && !cards[k].isTrump(trumpSuit)
                            && cards[k].getRank().ordinal() != 0
                            && (numToDiscard != 2 || found != 1 || k != indices[0])) {
                        indices[found] = k;
                        if (++found == numToDiscard) {
                            break;
                        }
                    }
                }
            }
        }
        // Then non-aces from one-ace suits shorter than five cards.
        if (found < numToDiscard) {
            if (trumpSuit == 4 && lowNTRound) {
                for (int k = 0; k < cards.length; k++) {
                    int suit = cards[k].getEffectiveSuit(trumpSuit).ordinal();
                    if (aces[suit] == 1 && lengths[suit] < 5 && !cards[k].isTrump(trumpSuit) && cards[k].getRank().ordinal() != 3
                            && (numToDiscard != 2 || found != 1 || k != indices[0])) {
                        indices[found] = k;
                        if (++found == numToDiscard) {
                            break;
                        }
                    }
                }
            } else {
                for (int k = cards.length - 1; k >= 0; k--) {
                    int suit = cards[k].getEffectiveSuit(trumpSuit).ordinal();
                    if (aces[suit] == 1 && lengths[suit] < 5 && !cards[k].isTrump(trumpSuit) && cards[k].getRank().ordinal() != 0
                            && (numToDiscard != 2 || found != 1 || k != indices[0])) {
                        indices[found] = k;
                        if (++found == numToDiscard) {
                            break;
                        }
                    }
                }
            }
        }
        // Then non-aces from two-ace suits without a guarded king.
        if (found < numToDiscard) {
            if (trumpSuit == 4 && lowNTRound) {
                for (int k = 0; k < cards.length; k++) {
                    int suit = cards[k].getEffectiveSuit(trumpSuit).ordinal();
                    if (aces[suit] == 2 && guardedKings[suit] == 0 && !cards[k].isTrump(trumpSuit) && cards[k].getRank().ordinal() != 3
                            && (numToDiscard != 2 || found != 1 || k != indices[0])) {
                        indices[found] = k;
                        if (++found == numToDiscard) {
                            break;
                        }
                    }
                }
            } else {
                for (int k = cards.length - 1; k >= 0; k--) {
                    int suit = cards[k].getEffectiveSuit(trumpSuit).ordinal();
                    if (aces[suit] == 2 && guardedKings[suit] == 0 && !cards[k].isTrump(trumpSuit) && cards[k].getRank().ordinal() != 0
                            && (numToDiscard != 2 || found != 1 || k != indices[0])) {
                        indices[found] = k;
                        if (++found == numToDiscard) {
                            break;
                        }
                    }
                }
            }
        }
        // Last, non-aces from guarded-king suits.
        if (found < numToDiscard) {
            if (trumpSuit == 4 && lowNTRound) {
                for (int k = 0; k < cards.length; k++) {
                    if (guardedKings[cards[k].getEffectiveSuit(trumpSuit).ordinal()] == 1 && !cards[k].isTrump(trumpSuit)
                            && cards[k].getRank().ordinal() != 3
                            && (numToDiscard != 2 || found != 1 || k != indices[0])) {
                        indices[found] = k;
                        if (++found == numToDiscard) {
                            break;
                        }
                    }
                }
            } else {
                for (int k = cards.length - 1; k >= 0; k--) {
                    if (guardedKings[cards[k].getEffectiveSuit(trumpSuit).ordinal()] == 1 && !cards[k].isTrump(trumpSuit)
                            && cards[k].getRank().ordinal() != 0
                            && (numToDiscard != 2 || found != 1 || k != indices[0])) {
                        indices[found] = k;
                        if (++found == numToDiscard) {
                            break;
                        }
                    }
                }
            }
        }
        // Still short with two equal indices, slot 0 returns to its default position.
        if (found < numToDiscard) {
            debug("autoDiscard-->Couldn't find enough to discard (discarding at least one of index 6 & index 7)!!");
            if (found != 0 && indices[0] == indices[1]) {
                if (trumpSuit == 4 && lowNTRound) {
                    indices[0] = 1;
                } else {
                    indices[0] = 6;
                }
            }
        }
        if (indices[0] == indices[1] && numToDiscard == 2) {
            logInfo("autoDiscard-->Calling for 2 and trying to discard same card twice");
            System.exit(1);
        }
        // A real two-card discard sets discardedTwice for the repeat request.
        if (found == 2 && !preview) {
            discardedTwice = true;
        }
        // Two indices are returned in ascending order, which discardCards needs, and recorded
        // unless previewing.
        if (numToDiscard == 2) {
            int second = indices[1];
            int first = indices[0];
            if (second > first) {
                debug("autoDiscard-->index[1] > index[0] index[0] [1] " + indices[0] + " " + indices[1]);
                if (!preview) {
                    lastDiscards[0] = indices[0];
                    lastDiscards[1] = indices[1];
                }
                return indices;
            }
            if (second < first) {
                indices[1] = first;
                indices[0] = second;
                debug("autoDiscard-->index[1] < index[0] after fix index[0] [1] " + indices[0] + " " + indices[1]);
                if (!preview) {
                    lastDiscards[0] = indices[0];
                    lastDiscards[1] = indices[1];
                }
                return indices;
            }
            debug("autoDiscard-->Stopped.  Fix Problem with auto discard");
            debug("autoDiscard-->numToPass == 2 index[0] [1] " + indices[0] + " " + indices[1]);
            if (!preview) {
                lastDiscards[0] = indices[0];
                lastDiscards[1] = indices[1];
            }
            return indices;
        }
        debug("autoDiscard-->numToPass == 1 index[0] [1] " + indices[0] + " " + indices[1]);
        if (!preview) {
            lastDiscards[0] = indices[0];
            lastDiscards[1] = indices[1];
        }
        return indices;
    }

    /**
     * True when the card beats the trick's winning card for the current player.
     */
    public boolean beatsWinningCard(Card card)
    {
        // In a trump game a follower facing a trump must play a trump with a smaller trump-rank
        // number; otherwise any trump wins, as does a card of the winning card's suit with a
        // smaller rank ordinal.
        int trump = trumpSuit;
        // In no trump only a card of the winning card's suit can win, by a smaller rank ordinal,
        // or a larger one in low no-trump.
        if (trump == 4) {
            if (currentPlayer != leadSeat && card.getEffectiveSuit(trump) == winningCard.getEffectiveSuit(trumpSuit)) {
                int comparison = winningCard.getRank().compareTo(card.getRank());
                if (lowNTRound ? comparison < 0 : comparison > 0) {
                    return true;
                }
            }
        } else if ((currentPlayer != leadSeat && winningCard.isTrump(trump))
                ? card.isTrump(trumpSuit) && winningCard.getTrumpRank(trumpSuit) - card.getTrumpRank(trumpSuit) > 0
                : card.isTrump(trumpSuit) || card.getEffectiveSuit(trumpSuit) == winningCard.getEffectiveSuit(trumpSuit)
                        && winningCard.getRank().compareTo(card.getRank()) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Chooses the cards a lone bidder's partner passes and returns their hand indices; preview
     * runs leave passedTwice and lastPasses unchanged.
     */
    public int[] autoPass(boolean preview, Card[] cards, int seat)
    {
        // Defaults are the first two positions, or the last two in low no-trump.
        int[] indices = {0, 1};
        int trump = trumpSuit;
        int aceTotal = 0;
        int aceRank;
        if (trump == 4 && lowNTRound) {
            indices[0] = 7;
            indices[1] = 6;
            aceRank = 3;
        } else {
            aceRank = 0;
        }
        int numToPass;
        if (callForTwo) {
            if (passedTwice) {
                indices[0] = lastPasses[1] - 1;
                return indices;
            }
            numToPass = 2;
        } else {
            numToPass = 1;
        }
        // With at least as many trumps as cards to pass, the default positions are passed as they
        // stand.
        if (countTrump(cards) >= numToPass) {
            if (numToPass == 2 && !preview) {
                passedTwice = true;
            }
            if (!preview) {
                lastPasses[0] = indices[0];
                lastPasses[1] = indices[1];
            }
            return indices;
        }
        int trumpCount = countTrump(cards);
        int[] aces = {0, 0, 0, 0};
        int[] kings = {0, 0, 0, 0};
        int[] lengths = {0, 0, 0, 0};
        int[] others = {0, 0, 0, 0};
        for (int suit = 0; suit < 4; suit++) {
            if (suit != trump) {
                lengths[suit] = countSuit(cards, suit, trump);
                if (trump == 4 && lowNTRound) {
                    aces[suit] = countRank(cards, suit, 3);
                    kings[suit] = countRank(cards, suit, 2);
                    others[suit] = lengths[suit] - aces[suit];
                } else {
                    aces[suit] = countAces(cards, suit, trump);
                    kings[suit] = countRank(cards, suit, 1);
                    others[suit] = lengths[suit] - aces[suit];
                }
                aceTotal += aces[suit];
            }
        }
        // found starts at the trump count, so the first slots keep their default positions, and
        // needed is how many aces are still wanted.
        int needed = numToPass - trumpCount;
        int found;
        // When there are no more aces than needed, all of them go, taken in hand order after the
        // trumps in plain ranks and from the end in low no-trump.
        if (aceTotal <= needed) {
            if (trumpSuit == 4 && lowNTRound) {
                found = trumpCount;
                for (int k = cards.length - 1; k >= 0; k--) {
                    if (cards[k].getRank().ordinal() == aceRank) {
                        indices[found] = k;
                        if (++found == numToPass) {
                            break;
                        }
                    }
                }
            } else {
                found = trumpCount;
                for (int k = trumpCount; k < cards.length; k++) {
                    if (cards[k].getRank().ordinal() == aceRank) {
                        indices[found] = k;
                        if (++found == numToPass) {
                            break;
                        }
                    }
                }
            }
        } else {
            // suits with aces, ordered by how many other cards they hold
            int[][] suitOrder = new int[4][2];
            for (int suit = 0; suit < 4; suit++) {
                if (suit != trumpSuit && aces[suit] != 0) {
                    suitOrder[suit][0] = suit;
                    suitOrder[suit][1] = others[suit];
                } else {
                    suitOrder[suit][0] = suit;
                    suitOrder[suit][1] = 999;
                }
            }
            // Suits without an ace weigh 999 so they sort last, and Arrays.sort on objects is
            // stable, so equal counts keep suit order; aces in spades with 1 other card and clubs
            // with 3 put spades first.
            Arrays.sort(suitOrder, (first, second) -> Integer.compare(first[1], second[1]));
            found = trumpCount;
            for (int k = 0; k < needed; k++) {
                int suit = suitOrder[k][0];
                for (int c = 0; c < cards.length; c++) {
                    if (cards[c].getRank().ordinal() == aceRank && cards[c].getEffectiveSuit(trumpSuit).ordinal() == suit) {
                        indices[found] = c;
                        found++;
                        break;
                    }
                }
            }
        }
        // A single ace taken when two are due is joined by another card of its suit.
        if (trumpCount == 0 && found == 1 && numToPass == 2 && cards[indices[0]].getRank().ordinal() == aceRank) {
            int suit = cards[indices[0]].getEffectiveSuit(trumpSuit).ordinal();
            if (trumpSuit == 4 && lowNTRound) {
                for (int k = cards.length - 1; k >= 0; k--) {
                    if (k != indices[0] && cards[k].getEffectiveSuit(trumpSuit).ordinal() == suit) {
                        indices[found] = k;
                        if (++found == numToPass) {
                            break;
                        }
                    }
                }
            } else {
                for (int k = 0; k < cards.length; k++) {
                    if (k != indices[0] && cards[k].getEffectiveSuit(trumpSuit).ordinal() == suit) {
                        indices[found] = k;
                        if (++found == numToPass) {
                            break;
                        }
                    }
                }
            }
        }
        // Still needing two, the seat passes the first card of a suit holding two kings and the
        // position after it; with several such suits the last one checked wins.
        if (numToPass - found == 2) {
            for (int suit = 0; suit < 4; suit++) {
                if (kings[suit] == 2) {
                    boolean located = false;
                    if (trumpSuit == 4 && lowNTRound) {
                        for (int k = cards.length - 1; k >= 0; k--) {
                            if (cards[k].getEffectiveSuit(trumpSuit).ordinal() == suit) {
                                indices[0] = k;
                                indices[1] = k - 1;
                                located = true;
                                break;
                            }
                        }
                    } else {
                        for (int k = 0; k < cards.length; k++) {
                            if (cards[k].getEffectiveSuit(trumpSuit).ordinal() == suit) {
                                indices[0] = k;
                                indices[1] = k + 1;
                                located = true;
                                break;
                            }
                        }
                    }
                    if (located) {
                        found = 2;
                    }
                }
            }
        }
        // Otherwise a king followed directly by a card of the same suit goes.
        if (numToPass - found == 2) {
            boolean located = false;
            if (trumpSuit == 4 && lowNTRound) {
                for (int k = cards.length - 1; k >= 1; k--) {
                    if (cards[k].getRank().ordinal() == 2) {
                        int suit = cards[k].getEffectiveSuit(trumpSuit).ordinal();
                        int next = k - 1;
                        if (cards[next].getEffectiveSuit(trumpSuit).ordinal() == suit) {
                            indices[0] = k;
                            indices[1] = next;
                            located = true;
                            break;
                        }
                    }
                }
            } else {
                for (int k = 0; k < cards.length - 1; k++) {
                    if (cards[k].getRank().ordinal() == 1) {
                        int suit = cards[k].getEffectiveSuit(trumpSuit).ordinal();
                        int next = k + 1;
                        if (cards[next].getEffectiveSuit(trumpSuit).ordinal() == suit) {
                            indices[0] = k;
                            indices[1] = next;
                            located = true;
                            break;
                        }
                    }
                }
            }
            if (located) {
                found = 2;
            }
        }
        // Remaining slots take kings, then ordinal 2, then ordinal 3 in plain ranks; low no-trump
        // takes ordinals 2, 1 and 0, scanning from the end.
        if (found < numToPass) {
            if (trumpSuit != 4 || !lowNTRound) {
                int next = found;
                for (int k = found; k < cards.length; k++) {
                    if (cards[k].getRank().ordinal() == 1) {
                        indices[next] = k;
                        if (++next == numToPass) {
                            break;
                        }
                    }
                }
                found = next;
            } else {
                for (int k = cards.length - 1; k >= found; k--) {
                    if (cards[k].getRank().ordinal() == 2) {
                        indices[found] = k;
                        if (++found == numToPass) {
                            break;
                        }
                    }
                }
            }
        }
        if (found < numToPass) {
            if (trumpSuit != 4 || !lowNTRound) {
                int next = found;
                for (int k = found; k < cards.length; k++) {
                    if (cards[k].getRank().ordinal() == 2) {
                        indices[next] = k;
                        if (++next == numToPass) {
                            break;
                        }
                    }
                }
                found = next;
            } else {
                for (int k = cards.length - 1; k >= found; k--) {
                    if (cards[k].getRank().ordinal() == 1) {
                        indices[found] = k;
                        if (++found == numToPass) {
                            break;
                        }
                    }
                }
            }
        }
        if (found < numToPass) {
            if (trumpSuit != 4 || !lowNTRound) {
                int next = found;
                for (int k = found; k < cards.length; k++) {
                    if (cards[k].getRank().ordinal() == 3) {
                        indices[next] = k;
                        if (++next == numToPass) {
                            break;
                        }
                    }
                }
                found = next;
            } else {
                for (int k = cards.length - 1; k >= found; k--) {
                    if (cards[k].getRank().ordinal() == 0) {
                        indices[found] = k;
                        if (++found == numToPass) {
                            break;
                        }
                    }
                }
            }
        }
        // Passing one card twice in a call for two stops the process.
        if (indices[0] == indices[1] && numToPass == 2) {
            logInfo("Calling for 2 and trying to pass same card twice");
            System.exit(1);
        }
        if (found == 2 && !preview) {
            passedTwice = true;
        }
        // Two indices are returned in ascending order, which passCards needs, and recorded unless
        // previewing.
        if (numToPass == 2) {
            int second = indices[1];
            int first = indices[0];
            if (second > first) {
                if (!preview) {
                    lastPasses[0] = first;
                    lastPasses[1] = second;
                }
                return indices;
            }
            if (second < first) {
                indices[1] = first;
                indices[0] = second;
                if (!preview) {
                    lastPasses[0] = second;
                    lastPasses[1] = first;
                }
                return indices;
            }
            debug("Stopped.  Fix Problem with auto pass");
            if (!preview) {
                lastPasses[0] = indices[0];
                lastPasses[1] = indices[1];
            }
            return indices;
        }
        if (!preview) {
            lastPasses[0] = indices[0];
            lastPasses[1] = indices[1];
        }
        return indices;
    }

    // true when this hand holds every trump still out
    public boolean holdsAllTrump(Card[] cards, int seat)
    {
        int trump = trumpSuit;
        if (trump != 4) {
            // Trump games only: holding at least one trump with none left elsewhere (10 minus
            // played minus held equals 0) marks this seat as the only trump holder and the others
            // as void. In a no-trump deal it returns true without checking.
            int trumpCount = countTrump(cards);
            int outstanding = 10 - trumpsPlayed - trumpCount;
            if (trumpCount <= 0 || outstanding != 0) {
                return false;
            }
            for (int other = 0; other < 4; other++) {
                if (other == seat) {
                    trumpStatus[other] = 1;
                } else {
                    trumpStatus[other] = -1;
                }
            }
        }
        return true;
    }

    /**
     * Puts back the deck state saved by dealView and clears the saved copy; it does nothing when
     * nothing was saved.
     */
    public void restoreDeckState()
    {
        String seedText = savedDeckSeedText;
        if (seedText == null) {
            return;
        }
        Deck deck = Cards.ourDeck;
        deck.initialRandIndex = seedIndex;
        deck.seedText = seedText;
        deck.seed = savedSeed;
        deck.random = savedRandom;
        deck.randCount = savedRandIndex;
        // Position is restored by reseeding and replaying savedRandIndex + 1 shuffles, the same
        // count deal and dealView use for an index.
        deck.random.setSeed(deck.seed);
        deck.randCount = -1;
        debug("sysout>>viewDeck.seed= " + deck.seed);
        debug("Shuffling ourDeck from back2B4DealView ++++++++++++");
        for (int k = 0; k <= savedRandIndex; k++) {
            Cards.ourDeck.shuffle(true);
        }
        seedIndex = -1;
        savedDeckSeedText = null;
        savedSeed = -1L;
        savedRandom = null;
        savedRandIndex = -1;
    }

    /**
     * Makes a robot's bid for the seat, as advice or for real; skilled seats run refineBid first
     * and juiceBid only when refineBid changed nothing.
     */
    public void robotBid(boolean advise, int seat)
    {
        BidHand[] hands = {player0, player1, player2, player3};
        if (skillLevels[seat] > 0) {
            if (!refineBid(seat)) {
                juiceBid(seat);
            }
        } else {
            juiceBid(seat);
        }
        BidHand hand = hands[seat];
        int level = hand.getBidLevel();
        int high = highBid;
        String bidText;
        // A bid must exceed highBid or it becomes a pass. When the dealer bids last with a plain
        // bid more than one above the high bid it is cut to one above, so with a high bid of 4 a
        // dealer's 7 hearts becomes 5 hearts.
        if (level > high) {
            if (nextBidder == dealer && level < 9 && level - high > 1) {
                hand.setBidLevel(high + 1);
                // highBid + 1 is summed before the text is joined because Java evaluates left to
                // right, so a high bid of 4 gives "5 " plus the suit name.
                hand.setBidText(highBid + 1 + " " + hand.getSuitName());
                debug("Scaled down my bid!!!");
                bidText = hand.getBidText();
                if (!advise) {
                    setHighBid(highBid + 1);
                }
            } else {
                bidText = hand.getBidText();
                if (!advise) {
                    setHighBid(level);
                }
            }
        } else {
            bidText = "pass";
        }
        String detail = "";
        // Advice mode fills only the advisor fields and leaves highBid and the bid tables as they
        // were.
        if (advise) {
            if (!bidText.equals("pass")) {
                if (bumpLog.length() > 1) {
                    bidLog = bumpLog;
                } else {
                    bidLog = "";
                }
                detail = bidLog;
            }
            advisorBid = bidText;
            advisorLevel = hand.bidLevel;
            advisorSuit = hand.bidSuit;
            advisorDetail = detail;
            debug("Advisor for " + nextBidder + " says bid " + bidText + " " + detail);
        } else {
            // A real bid records nextBidder as bidder with its level and suit; a pass stores level
            // -1.
            if (!bidText.equals("pass")) {
                currentBidText = bidText;
                int bidderSeat = nextBidder;
                bidder = bidderSeat;
                bidNames[bidderSeat] = bidText;
                bidCounts[bidderSeat] = hand.bidLevel;
                bidSuits[bidderSeat] = hand.bidSuit;
                dealLog = dealLog + " , " + SeatNames.nameOf(nextBidder) + " bid " + currentBidText;
                transcript.addEntry(SeatNames.nameOf(nextBidder) + " bid " + currentBidText);
                transcript.addBid(nextBidder, currentBidText);
                if (bumpLog.length() > 1) {
                    bidLog = bumpLog;
                } else {
                    bidLog = "";
                }
                detail = bidLog;
            } else {
                bidCounts[nextBidder] = -1;
                dealLog = dealLog + " , " + SeatNames.nameOf(nextBidder) + " passed ";
                transcript.addBid(nextBidder, "passed");
            }
            debug("Robot " + nextBidder + " bid " + bidText + " " + detail);
        }
    }

    /**
     * True for a follower whose card can't take the trick from the winning card.
     */
    public boolean cannotWin(Card card)
    {
        return !beatsWinningCard(card) && currentPlayer != leadSeat;
    }

    /**
     * Moves count cards from the seat to its partner, logging each one.
     */
    public void passCards(int count, int[] indices, int seat)
    {
        // Indices are handled from last to first, so removing a card never shifts a position still
        // to be moved; this needs them ascending, as autoPass returns them.
        for (int k = count - 1; k >= 0; k--) {
            discardIndices[k] = indices[k];
            seatHands[seat].getCard(indices[k]).getText();
            int length = seatHands[seat].getCards().length;
            String handText = "";
            for (int c = 0; c < length; c++) {
                String cardText = seatHands[seat].getCard(c).getText();
                // ANSI escape sequences colour hearts and diamonds red in the terminal log.
                if (seatHands[seat].getCard(c).getSuit() == Cards.Suit.HEART || seatHands[seat].getCard(c).getSuit() == Cards.Suit.DIAMOND) {
                    cardText = "\u001b[31m" + cardText + "\u001b[0m";
                }
                handText = handText + " " + cardText;
            }
            String passedText = seatHands[seat].getCard(indices[k]).getText();
            lastCardText = passedText;
            if (seatHands[seat].getCard(indices[k]).getSuit() == Cards.Suit.HEART
                    || seatHands[seat].getCard(indices[k]).getSuit() == Cards.Suit.DIAMOND) {
                passedText = "\u001b[31m" + passedText + "\u001b[0m";
            }
            debug("++++++++ Card Pass ++++++++++");
            debug("Player: " + seat + " " + handText + " passed--> " + passedText);
            gameLog = SeatNames.nameOf(seat) + " passed a " + lastCardText + "\n" + gameLog;
            fullLog = fullLog + SeatNames.nameOf(seat) + " passed a " + lastCardText + "\n";
            transcript.addPassedCard(seat, lastCardText);
            BidHand[] hands = seatHands;
            // The card is given to the partner before it is removed, while the index still points
            // at it.
            hands[(seat + 2) % 4].addCard(hands[seat].getCard(indices[k]));
            BidHand hand = seatHands[seat];
            hand.removeCard(hand.getCard(indices[k]), indices[k]);
        }
    }

    /**
     * Picks the index of the card the current player plays from its hand.
     */
    public int chooseCard(Card[] cards, int seat)
    {
        if (seat != currentPlayer) {
            logInfo("Warning! Found p= " + seat + " but currentPlayer= " + currentPlayer);
        }
        // holdsAllTrump runs first since it may update trumpStatus, even for skilled seats that
        // ignore its result.
        boolean allTrump = holdsAllTrump(cards, seat);
        int player = currentPlayer;
        int partner = (player + 2) % 4;
        if (skillLevels[seat] >= 1) {
            int choice;
            // A lone bidder at level 9 or more leads with pickBest.
            if (player == leadSeat && highBid >= 9 && player == bidder) {
                choice = pickBest(cards);
            } else {
                boolean partnerBidTrump = bidMatchesTrump(partner);
                // A bidder leading a trump game whose partner bid trump, with opponents not known
                // out of trump, keeps pickBest's card only if it is a boss trump or a first ace;
                // otherwise it leads its lowest trump while its partner may still hold trump, or
                // index 0.
                if (currentPlayer == leadSeat && trumpSuit != 4 && partnerBidTrump && seat == bidder
                        && !isSuitDrained(cards, seat, trumpSuit)) {
                    reasonText = reasonText + " pick Best";
                    choice = pickBest(cards);
                    if (!isBossTrump(cards[choice]) && !isFirstAce(cards[choice])) {
                        if (!partnerOutOfSuit(cards, seat, trumpSuit) && skillLevels[seat] >= 1) {
                            reasonText = reasonText + " pick Lowest Trump";
                            choice = findLowestTrump(cards, choice);
                        } else {
                            reasonText = reasonText + " pick 0 index";
                            choice = 0;
                        }
                    }
                } else {
                    // Leading once opponents are out of trump uses pickBestLead; every other case
                    // uses pickBest.
                    if (currentPlayer == leadSeat && trumpSuit != 4 && isSuitDrained(cards, seat, trumpSuit)) {
                        reasonText = reasonText + " pick best NT";
                        choice = pickBestLead(cards);
                    } else {
                        reasonText = reasonText + " pick best";
                        choice = pickBest(cards);
                    }
                }
                // A follower who can't win, or whose partner is likely to win, switches to
                // pickWorst's card.
                if (currentPlayer != leadSeat && cannotWin(cards[choice])) {
                    reasonText = reasonText + " can't win";
                    choice = pickWorst(cards);
                } else if (partnerLikelyToWin(cards)) {
                    reasonText = reasonText + " pick worst (partner likely to win)";
                    choice = pickWorst(cards);
                }
            }
            return choice;
        }
        // Skill 0 leads with pickBestLead when holding all trump and otherwise uses pickBest, then
        // plays low when beaten or when its partner is winning with a trump or ace.
        int choice;
        if (allTrump && player == leadSeat) {
            choice = pickBestLead(cards);
        } else {
            choice = pickBest(cards);
        }
        if (currentPlayer != leadSeat && cannotWin(cards[choice])) {
            reasonText = reasonText + " can't win";
            choice = pickWorst(cards);
        }
        if (partner == winningSeat) {
            if (winningCard != null && (winningCard.isTrump(trumpSuit)
                    || winningCard.getRank().ordinal() == (trumpSuit == 4 && lowNTRound ? 3 : 0))
                    && currentPlayer != leadSeat) {
                reasonText = reasonText + " pick worst (partner winning)";
                choice = pickWorst(cards);
            }
        }
        return choice;
    }

    /**
     * Picks the strongest sensible card: a trump or best lead for the leader, following suit high,
     * or trumping in.
     */
    public int pickBest(Card[] cards)
    {
        int seat = currentPlayer;
        int lead = leadSeat;
        if (seat == lead) {
            if (trumpSuit != 4) {
                // When a lone bid is on, a skilled leader leads its first trump in hand order;
                // otherwise a leader leads a trump only if isBossTrump confirms it, and falls back
                // to pickBestLead.
                if (skillLevels[seat] >= 1 && goingAlone) {
                    for (int k = 0; k < cards.length; k++) {
                        if (cards[k].isTrump(trumpSuit)) {
                            reasonText = reasonText + " GIA top trump";
                            return k;
                        }
                    }
                } else {
                    for (int k = 0; k < cards.length; k++) {
                        if (cards[k].isTrump(trumpSuit) && isBossTrump(cards[k])) {
                            reasonText = reasonText + " top trump";
                            return k;
                        }
                    }
                }
                int best = pickBestLead(cards);
                reasonText = reasonText + " from BestNT trump game";
                return best;
            }
            int best = pickBestLead(cards);
            reasonText = reasonText + " from BestNT NT game";
            return best;
        }
        // On a trump lead the follower plays its first trump in hand order, the last in low
        // no-trump.
        if (leadCard.isTrump(trumpSuit)) {
            if (trumpSuit == 4 && lowNTRound) {
                for (int k = cards.length - 1; k >= 0; k--) {
                    if (cards[k].isTrump(trumpSuit)) {
                        reasonText = reasonText + " my lowest trump";
                        return k;
                    }
                }
            } else {
                for (int k = 0; k < cards.length; k++) {
                    if (cards[k].isTrump(trumpSuit)) {
                        reasonText = reasonText + " my highest trump";
                        return k;
                    }
                }
            }
        }
        // Following suit takes the first matching card, the last in low no-trump.
        if (trumpSuit == 4 && lowNTRound) {
            for (int k = cards.length - 1; k >= 0; k--) {
                if (!cards[k].isTrump(trumpSuit) && cards[k].getEffectiveSuit(trumpSuit) == leadCard.getEffectiveSuit(trumpSuit)) {
                    reasonText = reasonText + " my highest of suit led";
                    return k;
                }
            }
        } else {
            for (int k = 0; k < cards.length; k++) {
                if (!cards[k].isTrump(trumpSuit) && cards[k].getEffectiveSuit(trumpSuit) == leadCard.getEffectiveSuit(trumpSuit)) {
                    reasonText = reasonText + " my highest of suit led";
                    return k;
                }
            }
        }
        // Unable to follow against a trump, it scans from the end for the first card whose
        // trump-rank number is smaller than the winner's.
        if (winningCard.isTrump(trumpSuit)) {
            for (int k = cards.length - 1; k >= 0; k--) {
                if (winningCard.getTrumpRank(trumpSuit) > cards[k].getTrumpRank(trumpSuit)) {
                    reasonText = reasonText + " my lowest beating trump";
                    return k;
                }
            }
        }
        // Against a winner that isn't a first ace, with players still to come, it trumps with
        // index 0 if that is a trump, or with its lowest trump under trumpLowest for the named
        // seat holding more than one; against a first ace, or when last, it trumps with its lowest
        // trump.
        if (!isFirstAce(winningCard) && !isLastToPlay()) {
            if (trumpLowest && playerNames[currentPlayer].equals("Carol") && countTrump(cards) > 1) {
                for (int k = cards.length - 1; k >= 0; k--) {
                    if (cards[k].isTrump(trumpSuit)) {
                        debug("pModsAlert!!! - Carol, trump w/ Lowest instead !!!");
                        reasonText = reasonText + " my lowest trump (trump w/ Lowest On)";
                        return k;
                    }
                }
            } else if (cards[0].isTrump(trumpSuit)) {
                reasonText = reasonText + " index 0 is trump";
                return 0;
            }
        } else {
            for (int k = cards.length - 1; k >= 0; k--) {
                if (cards[k].isTrump(trumpSuit)) {
                    reasonText = reasonText + " my lowest trump (on 1st ace or I am last)";
                    return k;
                }
            }
        }
        // With no trump play possible it throws the last card, or the first in low no-trump.
        int choice = trumpSuit != 4 || !lowNTRound ? cards.length - 1 : 0;
        reasonText = reasonText + " can't trump, can't follow";
        return choice;
    }

    /**
     * Counts ace-rank cards of a suit, treating trumps as belonging to the trump argument; null
     * slots are skipped so played and trick arrays can be passed, and the ace rank comes from the
     * trumpSuit field rather than the argument.
     */
    public int countAces(Card[] cards, int suit, int trump)
    {
        int aceRank = trumpSuit == 4 && lowNTRound ? 3 : 0;
        int count = 0;
        for (int k = 0; k < cards.length; k++) {
            Card card = cards[k];
            if (card != null && (card.isTrump(trump) ? trump : cards[k].getEffectiveSuit(trumpSuit).ordinal()) == suit
                    && cards[k].getRank().ordinal() == aceRank) {
                count++;
            }
        }
        return count;
    }

    /**
     * Chooses a lead card, working down from aces and boss cards to the best remaining non-trump.
     */
    public int pickBestLead(Card[] cards)
    {
        int trump = trumpSuit;
        int aceRank;
        if (trump == 4 && lowNTRound) {
            aceRank = 3;
        } else {
            aceRank = 0;
        }
        // Tag-along suits only matter when going alone, and trump counts as drained in no trump.
        boolean[] tagAlong = {false, false, false, false};
        if (goingAlone) {
            tagAlong = findTagAlongSuits(cards, trump);
        }
        boolean trumpDrained;
        if (trump == 4) {
            trumpDrained = true;
        } else {
            trumpDrained = isSuitDrained(cards, currentPlayer, trump);
        }
        // Skill 0 with trump drained leads an ace, except the first ace of a tag-along suit while
        // three or more cards remain, and then any card in a drained suit.
        if (skillLevels[currentPlayer] == 0 && trumpDrained) {
            if (trumpSuit == 4 && lowNTRound) {
                for (int k = cards.length - 1; k >= 0; k--) {
                    if (!cards[k].isTrump(trumpSuit) && cards[k].getRank().ordinal() == aceRank) {
                        if (cards.length < 3) {
                            reasonText = reasonText + " NT best ordinal <3 left";
                            return k;
                        }
                        if (!tagAlong[cards[k].getEffectiveSuit(trumpSuit).ordinal()] || !isFirstAce(cards[k])) {
                            reasonText = reasonText + " NT ace not 1st tagalong ace";
                            return k;
                        }
                    }
                }
            } else {
                for (int k = 0; k < cards.length; k++) {
                    if (!cards[k].isTrump(trumpSuit) && cards[k].getRank().ordinal() == aceRank) {
                        if (cards.length < 3) {
                            reasonText = reasonText + " NT ace <3 left";
                            return k;
                        }
                        if (!tagAlong[cards[k].getEffectiveSuit(trumpSuit).ordinal()] || !isFirstAce(cards[k])) {
                            reasonText = reasonText + " NT ace not 1st tagalong ace";
                            return k;
                        }
                    }
                }
            }
            if (trumpSuit == 4 && lowNTRound) {
                for (int k = cards.length - 1; k >= 0; k--) {
                    if (!cards[k].isTrump(trumpSuit) && isSuitDrained(cards, currentPlayer, cards[k].getEffectiveSuit(trumpSuit).ordinal())
                            && trumpDrained) {
                        reasonText = reasonText + " NT in drained suit";
                        return k;
                    }
                }
            } else {
                for (int k = 0; k < cards.length; k++) {
                    if (!cards[k].isTrump(trumpSuit) && isSuitDrained(cards, currentPlayer, cards[k].getEffectiveSuit(trumpSuit).ordinal())
                            && trumpDrained) {
                        reasonText = reasonText + " NT in drained suit";
                        return k;
                    }
                }
            }
        }
        // Skilled seats weigh each ace by its suit's length, adding 5 when it is not the first ace
        // and 2 for the same-color suit, and skip first aces of tag-along suits while three or
        // more cards remain. With hearts trump, aces of spades (2 cards) and clubs (4 cards) weigh
        // 2 and 4, so the spade ace leads.
        if (skillLevels[currentPlayer] >= 1) {
            int[] aceIndex = {-1, -1, -1, -1};
            int insideSuit;
            if (trumpSuit != 4) {
                insideSuit = (trumpSuit + 2) % 4;
            } else {
                insideSuit = -1;
            }
            int bestSuit = -1;
            int bestLength = 0;
            int aceCount = 0;
            int lastSuit = -1;
            for (int k = 0; k < cards.length; k++) {
                if (!cards[k].isTrump(trumpSuit) && cards[k].getRank().ordinal() == aceRank) {
                    int length;
                    if (cards.length < 3) {
                        reasonText = reasonText + " NT ace <3 left";
                        aceCount++;
                        // Ace positions and weights use the printed suit, not the effective suit.
                        lastSuit = cards[k].getSuit().ordinal();
                        aceIndex[lastSuit] = k;
                        length = countSuit(cards, lastSuit, trumpSuit);
                        if (lastSuit == insideSuit) {
                            length += 2;
                        }
                    } else {
                        if (tagAlong[cards[k].getEffectiveSuit(trumpSuit).ordinal()] && isFirstAce(cards[k])) {
                            continue;
                        }
                        aceCount++;
                        lastSuit = cards[k].getSuit().ordinal();
                        aceIndex[lastSuit] = k;
                        length = countSuit(cards, lastSuit, trumpSuit);
                        if (!isFirstAce(cards[k])) {
                            length += 5;
                        }
                        if (lastSuit == insideSuit) {
                            length += 2;
                        }
                    }
                    // shorter suits win, ties move away from the inside suit
                    if (bestSuit == -1 || length < bestLength || length == bestLength && bestSuit == insideSuit) {
                        bestSuit = lastSuit;
                        bestLength = length;
                    }
                }
            }
            // A single candidate ace leads at once; otherwise the ace of the lightest suit leads.
            if (aceCount != 0) {
                if (aceCount == 1) {
                    reasonText = reasonText + " only safe Ace (or Jack if LowNT)";
                    return aceIndex[lastSuit];
                }
                reasonText = reasonText + " shortest suit Ace (or Jack if LowNT)";
                return aceIndex[bestSuit];
            }
            if (trumpSuit == 4 && lowNTRound) {
                for (int k = cards.length - 1; k >= 0; k--) {
                    if (!cards[k].isTrump(trumpSuit) && isSuitDrained(cards, currentPlayer, cards[k].getEffectiveSuit(trumpSuit).ordinal())
                            && trumpDrained) {
                        reasonText = reasonText + " NT in drained suit";
                        return k;
                    }
                }
            } else {
                for (int k = 0; k < cards.length; k++) {
                    if (!cards[k].isTrump(trumpSuit) && isSuitDrained(cards, currentPlayer, cards[k].getEffectiveSuit(trumpSuit).ordinal())
                            && trumpDrained) {
                        reasonText = reasonText + " NT in drained suit";
                        return k;
                    }
                }
            }
        }
        // With trump drained any boss card may lead, under the same tag-along exception.
        if (trumpDrained) {
            for (int k = 0; k < cards.length; k++) {
                if (!cards[k].isTrump(trumpSuit)) {
                    cards[k].getEffectiveSuit(trumpSuit).ordinal();
                    if (isBoss(cards[k])) {
                        if (cards.length < 3) {
                            reasonText = reasonText + " Top in Suit <3 left";
                            return k;
                        }
                        if (!tagAlong[cards[k].getEffectiveSuit(trumpSuit).ordinal()] || !isFirstAce(cards[k])) {
                            reasonText = reasonText + " Top in Suit not(tagalong&1stAce)";
                            return k;
                        }
                    }
                }
            }
        }
        int seat = currentPlayer;
        // A skilled leader whose partner may still hold trump leads a suit its partner is out of,
        // so the partner can trump it.
        if (skillLevels[seat] >= 1 && seat == leadSeat && !partnerOutOfSuit(cards, seat, trumpSuit)) {
            for (int k = 0; k < cards.length; k++) {
                if (!cards[k].isTrump(trumpSuit)) {
                    int suit = cards[k].getEffectiveSuit(trumpSuit).ordinal();
                    if (partnerOutOfSuit(cards, currentPlayer, suit)) {
                        reasonText = reasonText + " let partner trump";
                        return k;
                    }
                }
            }
        }
        int leader = currentPlayer;
        // The bidder leads back partnerSuitLead: the first card of that suit in low no-trump, the
        // last otherwise.
        if (skillLevels[leader] >= 1 && leader == leadSeat && leader == bidder && partnerSuitLead > -1) {
            if (trumpSuit == 4 && lowNTRound) {
                for (int k = 0; k < cards.length; k++) {
                    if (cards[k].getEffectiveSuit(trumpSuit).ordinal() == partnerSuitLead) {
                        reasonText = reasonText + " lead partner's jack suit";
                        return k;
                    }
                }
            } else {
                for (int k = cards.length - 1; k >= 0; k--) {
                    if (cards[k].getEffectiveSuit(trumpSuit).ordinal() == partnerSuitLead) {
                        reasonText = reasonText + " lead partner's ace suit";
                        return k;
                    }
                }
            }
        }
        // Fallback: find the highest non-trump, preferring side suits (the two of other color, or
        // any suit in no trump) on equal rank and later positions on ties; two queens, one in the
        // same-color suit and one in a side suit, pick the side-suit queen.
        int nonTrumpCount = 0;
        int choice = -1;
        for (int k = 0; k < cards.length; k++) {
            if (!cards[k].isTrump(trumpSuit)) {
                nonTrumpCount++;
                choice = k;
            }
        }
        if (choice != -1 && cards.length != 1) {
            if (nonTrumpCount == 1) {
                reasonText = reasonText + " only 1 NT left";
                return choice;
            }
            for (int k = 0; k < cards.length; k++) {
                if (!cards[k].isTrump(trumpSuit)) {
                    int difference = cards[choice].getRank().ordinal() - cards[k].getRank().ordinal();
                    int suit = cards[k].getEffectiveSuit(trumpSuit).ordinal();
                    boolean sideSuit = trumpSuit == 4 || suit == (trumpSuit + 1) % 4 || suit == (trumpSuit + 3) % 4;
                    boolean take;
                    if (trumpSuit == 4 && lowNTRound) {
                        take = difference < 0 || difference == 0 && sideSuit;
                    } else {
                        take = difference > 0 || difference == 0 && sideSuit;
                    }
                    if (take) {
                        choice = k;
                    }
                }
            }
            int suit = cards[choice].getEffectiveSuit(trumpSuit).ordinal();
            // No trump returns that card; trump games return a side-suit ace, or for skilled seats
            // a same-color ace with fewer than three cards of its suit, and otherwise lead a
            // singleton from findSingleton if one exists.
            if (trumpSuit == 4) {
                reasonText = reasonText + " best ranked NT in NT Game";
                return choice;
            }
            if (trumpSuit != 4 && cards[choice].getRank().ordinal() == 0) {
                if (suit == (trumpSuit + 1) % 4 || suit == (trumpSuit + 3) % 4) {
                    reasonText = reasonText + " outside Ace in trump Game";
                    return choice;
                }
            }
            if (skillLevels[currentPlayer] >= 1 && trumpSuit != 4 && cards[choice].getRank().ordinal() == 0) {
                if (suit == (trumpSuit + 2) % 4 && countSuit(cards, suit, trumpSuit) < 3) {
                    reasonText = reasonText + " inside Ace <3 of suit in trump Game";
                    return choice;
                }
            }
            int singleton = findSingleton(cards);
            if (singleton == -1) {
                reasonText = reasonText + " highest NT in trump Game";
            } else {
                reasonText = reasonText + " short suit in trump Game";
                choice = singleton;
            }
            return choice;
        }
        // No non-trump, or a single card left, leads index 0.
        reasonText = reasonText + " no NTs or only 1 card left";
        return 0;
    }

    /**
     * Records a played card in the deal's tracking state and updates signals.
     */
    public void recordPlay(int seat, Card card)
    {
        int suit;
        if (card.isTrump(trumpSuit)) {
            suit = trumpSuit;
        } else {
            suit = card.getEffectiveSuit(trumpSuit).ordinal();
        }
        // Trumps count under the trump index for suitLed and suitSeen.
        if (seat == leadSeat) {
            suitLed[suit] = true;
        }
        playedCards[cardsInPlay] = card;
        cardsInPlay++;
        suitSeen[suit]++;
        if (card.isTrump(trumpSuit)) {
            trumpsPlayed++;
        }
        // A follower who doesn't play trump on a trump lead is marked as out of trump.
        if (currentPlayer != leadSeat && leadCard.isTrump(trumpSuit) && !card.isTrump(trumpSuit)) {
            trumpStatus[currentPlayer] = -1;
        }
        seatHands[seat].updateSuitRules(seat, card, trumpSuit);
        // For each member of the bidding team holding trump, a top trump (rank 0 or 1) at or above
        // the rank of their first card marks which side drew it: left when the player sits one
        // seat after them, right when one seat before.
        for (int other = 0; other < 4; other++) {
            int trump = trumpSuit;
            if (trump < 4) {
                int bidderSeat = bidder;
                if ((other == bidderSeat || (other + 2) % 4 == bidderSeat) && seatHands[other].countHeldSuit(trump) > 0
                        && card.isTrump(trumpSuit) && card.getTrumpRank(trumpSuit) <= 1
                        && card.getTrumpRank(trumpSuit) <= seatHands[other].getCard(0).getTrumpRank(trumpSuit)) {
                    if ((other + 1) % 4 == seat) {
                        seatHands[other].setLeftTrumpDrawn(true);
                    }
                    if ((seat + 1) % 4 == other) {
                        seatHands[other].setRightTrumpDrawn(true);
                    }
                }
            }
        }
        // Both of these read trickCards, which playCard fills before calling here.
        recordPartnerLeadSuit();
        recordOffSuitSignal();
    }

    /**
     * Counts cards of a printed suit and rank ordinal, unlike countAces and countSuit, which go by
     * effective suit.
     */
    public int countRank(Card[] cards, int suit, int rank)
    {
        int count = 0;
        for (int k = 0; k < cards.length; k++) {
            Card card = cards[k];
            if (card != null && card.getSuit().ordinal() == suit && cards[k].getRank().ordinal() == rank) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the position of a one-card side suit, checking the suits one and three above trump
     * before the same-color suit, or -1 when there is none; pickBestLead only calls it in trump
     * games.
     */
    public int findSingleton(Card[] cards)
    {
        int[] counts = new int[4];
        Arrays.fill(counts, 0);
        int[] lastIndex = new int[4];
        Arrays.fill(lastIndex, -1);
        for (int k = 0; k < cards.length; k++) {
            int suit = cards[k].getEffectiveSuit(trumpSuit).ordinal();
            if (!cards[k].isTrump(trumpSuit)) {
                lastIndex[suit] = k;
                counts[suit]++;
            }
        }
        int trump = trumpSuit;
        int leftSuit = (trump + 1) % 4;
        int rightSuit = (trump + 3) % 4;
        int insideSuit = (trump + 2) % 4;
        if (counts[leftSuit] == 1) {
            return lastIndex[leftSuit];
        }
        if (counts[rightSuit] == 1) {
            return lastIndex[rightSuit];
        }
        if (counts[insideSuit] == 1) {
            return lastIndex[insideSuit];
        }
        return -1;
    }

    /**
     * Picks the least useful legal card: the last card when leading, the lowest trump on a trump
     * lead, the lowest of the led suit, or a throw-off.
     */
    public int pickWorst(Card[] cards)
    {
        if (currentPlayer == leadSeat) {
            return cards.length - 1;
        }
        if (leadCard.isTrump(trumpSuit)) {
            for (int k = cards.length - 1; k >= 0; k--) {
                if (cards[k].isTrump(trumpSuit)) {
                    return k;
                }
            }
            reasonText = reasonText + " throw off (trump led)";
            return chooseThrowOff(cards);
        }
        if (trumpSuit == 4 && lowNTRound) {
            for (int k = 0; k < cards.length; k++) {
                if (!cards[k].isTrump(trumpSuit) && cards[k].getEffectiveSuit(trumpSuit) == leadCard.getEffectiveSuit(trumpSuit)) {
                    return k;
                }
            }
        } else {
            for (int k = cards.length - 1; k >= 0; k--) {
                if (!cards[k].isTrump(trumpSuit) && cards[k].getEffectiveSuit(trumpSuit) == leadCard.getEffectiveSuit(trumpSuit)) {
                    return k;
                }
            }
        }
        reasonText = reasonText + " throw off (NT led)";
        return chooseThrowOff(cards);
    }

    /**
     * Plays the card at index for the seat, updating trick, tracking and logs, and returns the
     * card's text.
     */
    public String playCard(int index, int seat)
    {
        playedCardIndices[seat] = index;
        String cardText = seatHands[seat].getCard(index).getText();
        // setTrickCard must run before recordPlay, since recordPlay's signal checks read
        // trickCards and the lead and winning cards it sets.
        setTrickCard(seat, seatHands[seat].getCard(index));
        recordPlay(seat, seatHands[seat].getCard(index));
        int length = seatHands[seat].getCards().length;
        String handText = "";
        for (int k = 0; k < length; k++) {
            String text = seatHands[seat].getCard(k).getText();
            if (seatHands[seat].getCard(k).getSuit() == Cards.Suit.HEART || seatHands[seat].getCard(k).getSuit() == Cards.Suit.DIAMOND) {
                text = "\u001b[31m" + text + "\u001b[0m";
            }
            handText = handText + " " + text;
        }
        lastCardText = seatHands[seat].getCard(index).getText();
        if (currentPlayer == leadSeat && trickNumber <= 8) {
            debug("++++++++ TRICK# " + trickNumber + "++++++++++");
            gameLog = "   --- TRICK# " + trickNumber + " (above)---\n" + gameLog;
            fullLog = fullLog + "   --- TRICK# " + trickNumber + " ---\n";
            transcript.addEntry("   --- TRICK# " + trickNumber + " ---");
        }
        String played = lastCardText;
        Cards.Suit playedSuit = seatHands[seat].getCard(index).getSuit();
        Cards.Suit heart = Cards.Suit.HEART;
        String playedShown = playedSuit == heart || seatHands[seat].getCard(index).getSuit() == Cards.Suit.DIAMOND
                ? "\u001b[31m" + played + "\u001b[0m" : played;
        String winningText = winningCard.getText();
        String winningShown = winningCard.getSuit() == heart || winningCard.getSuit() == Cards.Suit.DIAMOND
                ? "\u001b[31m" + winningText + "\u001b[0m" : winningText;
        debug("Player: " + currentPlayer + " " + handText + "--> " + playedShown + ", hC: " + winningShown + reasonText);
        reasonText = "";
        // reasonText is logged and cleared first, then played cards are re-sorted for the counting
        // helpers.
        sortPlayedCards();
        if (currentPlayer == leadSeat) {
            gameLog = SeatNames.nameOf(currentPlayer) + " led a " + lastCardText + "\n" + gameLog;
            fullLog = fullLog + SeatNames.nameOf(currentPlayer) + " led a " + lastCardText + "\n";
            transcript.addPlay(currentPlayer, lastCardText);
            transcript.startTrick(currentPlayer, trickNumber);
        } else {
            gameLog = SeatNames.nameOf(currentPlayer) + " played a " + lastCardText + "\n" + gameLog;
            fullLog = fullLog + SeatNames.nameOf(currentPlayer) + " played a " + lastCardText + "\n";
            transcript.addPlay(currentPlayer, lastCardText);
        }
        // The trick winner is logged after the last card, with updateWinner already applied.
        if (isLastToPlay()) {
            gameLog = SeatNames.nameOf(winningSeat) + " won with the " + winningCard.getText() + "\n" + gameLog;
            fullLog = fullLog + SeatNames.nameOf(winningSeat) + " won with the " + winningCard.getText() + "\n";
            transcript.setTrickWinner(winningSeat, trickNumber);
        }
        // The card leaves the hand last, since everything above reads it by index.
        BidHand hand = seatHands[seat];
        hand.removeCard(hand.getCard(index), index);
        return cardText;
    }

    /**
     * Counts cards whose effective suit, or the trump argument for trumps, equals suit; null slots
     * are skipped.
     */
    public int countSuit(Card[] cards, int suit, int trump)
    {
        int count = 0;
        for (int k = 0; k < cards.length; k++) {
            Card card = cards[k];
            if (card != null && (card.isTrump(trump) ? trump : cards[k].getEffectiveSuit(trumpSuit).ordinal()) == suit) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts trumps; every slot must hold a card.
     */
    public int countTrump(Card[] cards)
    {
        int count = 0;
        for (int k = 0; k < cards.length; k++) {
            if (cards[k].isTrump(trumpSuit)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Prepares the shared deck for a deal and starts a fresh record.
     */
    public void deal(String dealCode, int resetType)
    {
        transcript = new GameRecord(null);
        // A full restart parses seed and randIndex, reseeds, shuffles randIndex + 1 times and sets
        // dealer to (randIndex + 1) mod 4; "42:6" shuffles 7 times and makes seat 3 the dealer.
        if (resetType <= -2) {
            debug("Game.deal>>dCode set to = " + dealCode + " with reset type = " + resetType);
            List<String> parts = StringUtil.split(dealCode, ":");
            int randIndex = Integer.parseInt(parts.get(1));
            Deck deck = Cards.ourDeck;
            deck.initialRandIndex = randIndex;
            deck.seedText = parts.get(0);
            deck.seed = Long.parseLong(deck.seedText);
            deck.random.setSeed(deck.seed);
            deck.randCount = -1;
            debug("sysout>>ourDeck.seed= " + deck.seed);
            debug("Shuffling deck from ReplayAction ++++++++++++");
            for (int k = 0; k <= randIndex; k++) {
                Cards.ourDeck.shuffle(true);
            }
            dealer = (randIndex + 1) % 4;
        }
        // A resetType of -1 takes one more shuffle for the next deal of a series; other values
        // leave the deck as it is.
        if (resetType == -1) {
            Cards.ourDeck.shuffle(true);
        }
    }

    /**
     * Clears per-deal state for the next deal of a series, keeping totals, euchre counts, the long
     * logs and the same-hand settings; gameCount goes up and sameDeal is set.
     */
    public void resetDeal()
    {
        tricksNeeded = 0;
        highBid = 0;
        trickNumber = 1;
        bidderTricks = 0;
        teamScores[0] = 0;
        teamScores[1] = 0;
        currentBidText = "0 0";
        playOrderText = "";
        reasonText = "";
        lastCardText = "";
        dealLog = "";
        bidLog = "";
        bumpLog = "";
        bidNames = new String[4];
        bidCounts = new int[4];
        bidSuits = new int[4];
        Arrays.fill(bidNames, "?");
        Arrays.fill(bidCounts, 0);
        Arrays.fill(bidSuits, -1);
        Deck deck = Cards.ourDeck;
        dealer = (deck.randCount + 2) % 4;
        nextBidder = -1;
        gameCount++;
        trumpSuit = 4;
        bidder = -1;
        leadSeat = -1;
        currentPlayer = -1;
        previousSeat = -1;
        goingAlone = false;
        callForOne = false;
        callForTwo = false;
        shootTheMoon = false;
        dealerChosen = false;
        finishGame = false;
        trickDone = false;
        declarerSet = false;
        dealingDone = false;
        sameDeal = true;
        bidRaised = false;
        Arrays.fill(trickCardTexts, "?");
        cardsInPlay = 0;
        trumpsPlayed = 0;
        Arrays.fill(playedCards, null);
        Arrays.fill(suitLed, false);
        Arrays.fill(trumpStatus, 1);
        Arrays.fill(suitSeen, 0);
        bidLog = "";
        bumpLog = "";
        advisorBid = "";
        advisorLevel = -1;
        advisorSuit = -1;
        advisorFlag = -1;
        advisorDetail = "";
        signalSent = false;
        partnerSuitLead = -1;
        discardedTwice = false;
        passedTwice = false;
        lastDiscards[0] = 6;
        lastDiscards[1] = 7;
        lastPasses[0] = 0;
        lastPasses[1] = 1;
        lowNTRound = false;
    }

    /**
     * Replays the short deck's opening shuffles for a later same-hand deal: reseeds, shuffles
     * initialRandIndex + 1 times and sets the dealer, forced by sameDealerSeat when that is set.
     */
    public void dealShortDeck()
    {
        transcript = new GameRecord(null);
        Deck deck = Cards.ourDeck;
        int randIndex = deck.initialRandIndex;
        deck.random.setSeed(deck.seed);
        deck.randCount = -1;
        debug("Reset rand1 and go to initialRandIndex for initial short deck shuffle ++++++++++++");
        for (int k = 0; k <= randIndex; k++) {
            Cards.ourDeck.shuffle(true);
        }
        int sameDealer = sameDealerSeat;
        if (sameDealer > -1) {
            dealer = sameDealer % 4;
        } else {
            dealer = (randIndex + 1) % 4;
        }
    }

    /**
     * Full reset of game state, including totals, euchres, logs and the same-hand and series
     * settings; startNewGame calls it for a resetType of -2 or lower.
     */
    public void resetGame()
    {
        tricksNeeded = 0;
        highBid = 0;
        trickNumber = 1;
        bidderTricks = 0;
        cumTricks = 0;
        cumScore = 0;
        teamScores[0] = 0;
        teamTotals[0] = 0;
        teamScores[1] = 0;
        teamTotals[1] = 0;
        teamEuchres[0] = 0;
        teamEuchres[1] = 0;
        currentBidText = "0 0";
        bidLog = "";
        bumpLog = "";
        playOrderText = "";
        reasonText = "";
        lastCardText = "";
        dealLog = "";
        gameLog = "";
        fullLog = "";
        transcript = new GameRecord(null);
        bidNames = new String[4];
        bidCounts = new int[4];
        bidSuits = new int[4];
        Arrays.fill(bidNames, "?");
        Arrays.fill(bidCounts, 0);
        Arrays.fill(bidSuits, -1);
        nextBidder = -1;
        Deck deck = Cards.ourDeck;
        dealer = (deck.randCount + 2) % 4;
        gameCount = 1;
        trumpSuit = 4;
        bidder = -1;
        leadSeat = -1;
        currentPlayer = -1;
        previousSeat = -1;
        goingAlone = false;
        callForOne = false;
        callForTwo = false;
        shootTheMoon = false;
        dealerChosen = false;
        finishGame = false;
        trickDone = false;
        declarerSet = false;
        dealingDone = false;
        sameDeal = false;
        bidRaised = false;
        Arrays.fill(trickCardTexts, "?");
        cardsInPlay = 0;
        trumpsPlayed = 0;
        Arrays.fill(playedCards, null);
        Arrays.fill(suitLed, false);
        Arrays.fill(trumpStatus, 1);
        Arrays.fill(suitSeen, 0);
        sameHandSeat = -1;
        sameDealerSeat = -1;
        howManyDeals = 1;
        firstSameHandDeal = true;
        discardIndices[0] = -1;
        discardIndices[1] = -1;
        Arrays.fill(playedCardIndices, -1);
        bidLog = "";
        bumpLog = "";
        advisorBid = "";
        advisorLevel = -1;
        advisorSuit = -1;
        advisorFlag = -1;
        advisorDetail = "";
        gameOver = false;
        signalSent = false;
        partnerSuitLead = -1;
        discardedTwice = false;
        passedTwice = false;
        lastDiscards[0] = 6;
        lastDiscards[1] = 7;
        lastPasses[0] = 0;
        lastPasses[1] = 1;
        lowNTRound = false;
    }

    /**
     * Deals a view of another code: saves the game's deck state, writes the code's seed and index
     * into the shared deck fields and shuffles viewDeck randIndex + 1 times; restoreDeckState puts
     * the saved fields back.
     */
    public void dealView(String dealCode)
    {
        debug("Game.dealView>>dCode set to = " + dealCode);
        List<String> parts = StringUtil.split(dealCode, ":");
        int randIndex = Integer.parseInt(parts.get(1));
        saveDeckState();
        Deck deck = Cards.ourDeck;
        deck.initialRandIndex = randIndex;
        deck.seedText = parts.get(0);
        deck.seed = Long.parseLong(deck.seedText);
        deck.random.setSeed(deck.seed);
        deck.randCount = -1;
        debug("sysout>>viewDeck.seed= " + deck.seed);
        debug("Shuffling viewDeck from ReplayAction ++++++++++++");
        for (int k = 0; k <= randIndex; k++) {
            Cards.viewDeck.shuffle(true);
        }
        viewDealer = (randIndex + 1) % 4;
    }

    /**
     * Empties the trick between tricks; helpers such as countAces skip the nulls left behind.
     */
    public void clearTrick()
    {
        Arrays.fill(trickCards, null);
        Arrays.fill(trickCardTexts, "?");
    }

    public void clearHands()
    {
        for (BidHand hand : seatHands) {
            hand.clear();
        }
    }

    /**
     * Removes count discarded cards from the seat's hand, from last index to first so earlier
     * positions stay valid, and logs each one through the transcript's passed-card entry.
     */
    public void discardCards(int count, int[] indices, int seat)
    {
        for (int k = count - 1; k >= 0; k--) {
            discardIndices[k] = indices[k];
            seatHands[seat].getCard(indices[k]).getText();
            int length = seatHands[seat].getCards().length;
            String handText = "";
            for (int c = 0; c < length; c++) {
                String cardText = seatHands[seat].getCard(c).getText();
                if (seatHands[seat].getCard(c).getSuit() == Cards.Suit.HEART || seatHands[seat].getCard(c).getSuit() == Cards.Suit.DIAMOND) {
                    cardText = "\u001b[31m" + cardText + "\u001b[0m";
                }
                handText = handText + " " + cardText;
            }
            String discardedText = seatHands[seat].getCard(indices[k]).getText();
            lastCardText = discardedText;
            if (seatHands[seat].getCard(indices[k]).getSuit() == Cards.Suit.HEART
                    || seatHands[seat].getCard(indices[k]).getSuit() == Cards.Suit.DIAMOND) {
                discardedText = "\u001b[31m" + discardedText + "\u001b[0m";
            }
            debug("++++++++ Card Pass ++++++++++");
            debug("Player: " + seat + " " + handText + " discarded--> " + discardedText);
            gameLog = SeatNames.nameOf(seat) + " discarded a " + lastCardText + "\n" + gameLog;
            fullLog = fullLog + SeatNames.nameOf(seat) + " discarded a " + lastCardText + "\n";
            transcript.addPassedCard(seat, lastCardText);
            BidHand hand = seatHands[seat];
            hand.removeCard(hand.getCard(indices[k]), indices[k]);
        }
    }

    /**
     * The first two seats to bid after the dealer.
     */
    private boolean isEarlyBidder(int seat)
    {
        return seat == (dealer + 1) % 4 || seat == (dealer + 2) % 4;
    }

    /**
     * True for the last seat to play this trick: the seat before the leader, or the one before
     * that when it is a lone bidder's idle partner; with bidder 0 alone and seat 3 leading, seat 2
     * sits out, so seat 1 is last.
     */
    private boolean isLastToPlay()
    {
        int last = (leadSeat + 3) % 4;
        if (goingAlone && last == (bidder + 2) % 4) {
            last = (leadSeat + 2) % 4;
        }
        return currentPlayer == last;
    }

    /**
     * True for the same suit or its same-color partner at (suit + 2) mod 4, for the four real
     * suits only.
     */
    private boolean sameColor(int suit, int otherSuit)
    {
        if (suit >= 0 && suit <= 3 && otherSuit >= 0 && otherSuit <= 3) {
            return suit == otherSuit || (suit + 2) % 4 == otherSuit;
        }
        return false;
    }

    public void setQuiet(boolean enabled)
    {
        quiet = enabled;
    }

    public String[] getBidLabels()
    {
        return bidLabels;
    }

    public void setTricksNeeded(int tricks)
    {
        tricksNeeded = tricks;
    }

    public boolean isLowNoTrump()
    {
        return lowNTRound;
    }

    public void setAllRobots()
    {
        Arrays.fill(robotSeats, true);
    }

    /**
     * sortHand sorts in place and returns the same array, which setCards stores back.
     */
    public void sortSeatHand(int seat)
    {
        BidHand hand = seatHands[seat];
        hand.setCards(sortHand(hand.getCards(), trumpSuit));
    }

    public void sortAllHands()
    {
        for (int seat = 0; seat < 4; seat++) {
            BidHand hand = seatHands[seat];
            hand.setCards(sortHand(hand.getCards(), trumpSuit));
        }
    }

    public int getWinningSeat()
    {
        return winningSeat;
    }

    // plays every deal of a deal code with robots in all four seats and prints each as the engine logs it
    public void playDeals(String dealCode)
    {
        String[] names = new String[4];
        for (int seat = 0; seat < 4; seat++) {
            names[seat] = SeatNames.nameOf(seat);
        }
        // The first start is a full restart that also reads the series length, so the loop bound
        // is known before the loop begins; later deals reset and move the deck on by one shuffle.
        startNewGame(dealCode, -2);
        for (int deal = 1; deal <= howManyDeals; deal++) {
            if (deal > 1) {
                resetDeal();
                startNewGame(dealCode, -1);
            }
            setPlayerNames(names);
            // Only the part of fullLog added during this deal is printed.
            int logStart = fullLog.length();
            boolean played = playDeal();
            System.out.println(dealLog);
            System.out.print(fullLog.substring(logStart));
            if (!played) {
                System.out.println("##### ALL PASSED: DEAL THROWN IN #####");
            }
            System.out.println("Deal " + deal + " score 0/2 | 1/3: " + teamScores[0] + " | " + teamScores[1]
                    + "   totals: " + teamTotals[0] + " | " + teamTotals[1]);
        }
    }

    // bids, passes and plays the dealt hands with robots; false when all four passed
    public boolean playDeal()
    {
        // Each seat bids once, starting after the dealer; nextBidder must be set first, since
        // robotBid stores the bid under it.
        for (int k = 0; k < 4; k++) {
            nextBidder = (dealer + 1 + k) % 4;
            robotBid(false, nextBidder);
        }
        if (bidder == -1) {
            return false;
        }
        // Trump is fixed before sorting so hands sort with the final trump order.
        setFinalBid(currentBidText);
        sortAllHands();
        int partner = (bidder + 2) % 4;
        // In a lone bid the partner passes one card, or two for a call for two; the bidder
        // re-sorts so the discard indices match the sorted hand, discards the same number, and the
        // defenders plan their leads.
        if (goingAlone) {
            int count = callForTwo ? 2 : 1;
            passCards(count, autoPass(false, seatHands[partner].getCards(), partner), partner);
            sortSeatHand(bidder);
            discardCards(count, autoDiscard(false, seatHands[bidder].getCards(), bidder), bidder);
            planDefenseLeads();
        }
        // The bidder leads the first trick; trickNumber is the static field scoreTrick reads to
        // spot the eighth trick.
        leadSeat = bidder;
        for (trickNumber = 1; trickNumber <= 8; trickNumber++) {
            for (int k = 0; k < 4; k++) {
                int seat = (leadSeat + k) % 4;
                // The lone bidder's partner sits out every trick.
                if (goingAlone && seat == partner) {
                    continue;
                }
                currentPlayer = seat;
                playCard(chooseCard(seatHands[seat].getCards(), seat), seat);
            }
            // Order matters: countBidderTrick before scoreTrick, then clearTrick, then the winner
            // leads the next trick.
            countBidderTrick();
            scoreTrick();
            clearTrick();
            leadSeat = winningSeat;
        }
        return true;
    }

    /**
     * Entry point: takes one deal code argument, exits with status 2 otherwise, and plays the
     * code's deals with verbose logging.
     */
    public static void main(String[] args)
    {
        if (args.length != 1) {
            System.err.println("usage: ValratixGame seed:randIndex[:howManyDeals[:sameHandSeat[:sameDealerSeat]]]");
            System.exit(2);
        }
        ValratixGame game = new ValratixGame();
        game.setVerbose(true);
        game.playDeals(args[0]);
    }

    // RewardedLoadTask: loads a rewarded ad from ad unit value, count being the player's perk tier
    public static void runRewardedLoad(ValratixGame host, String tag, String value, int count, Deal config, ActionEvent event)
    {
        // The tier is set before the manager is replaced, and this game is registered as callback
        // before load so the load and reward events reach the methods below.
        host.perks.setTier(count);
        host.rewardedAds = new RewardedAdManager(value);
        host.rewardedAds.setCallback(host);
        host.rewardedAds.load();
    }

    // RewardedShowTask: shows the rewarded ad that was loaded
    public static void forwardPendingEvent(ValratixGame host, String tag, String value, int count, Deal config, ActionEvent event)
    {
        // Acts on whichever manager runRewardedLoad last installed, or the one created with a null
        // unit when none was.
        host.rewardedAds.showIfReady();
    }

    // BannerLoadTask: loads the interstitial ad unless the noAds perk is on
    public static void runBannerLoad(ValratixGame host, x1.z0_2 handle, g2.k_2 portraitSize, g2.k_2 landscapeSize,
            g2.k_2 tabletSize, x1.k_2 value1, x1.k_2 value2, x1.k_2 value3, x1.k_2 value4, x1.k_2 value5,
            x1.k_2 value6, x1.k_2 value7, x1.k_2 value8, x1.k_2 value9, int flags, ActionEvent event)
    {
        if (!host.perks.hasPerk("noAds")) {
            host.interstitialAds.load();
        }
    }

    // DeferredCall: shows the interstitial ad unless the noAds perk is on
    public static void runDeferred(ValratixGame game, boolean firstFlag, boolean secondFlag, boolean thirdFlag, String text,
            z1.CrashInfo info)
    {
        if (!game.perks.hasPerk("noAds")) {
            game.interstitialAds.showIfReady();
        }
    }

    @Override
    public void onRewardLoaded(String rewardName)
    {
        // The load, open, close and failure callbacks only log, and only in verbose mode with
        // quiet off.
        logInfo("rewarded ad loaded for " + rewardName);
    }

    // an earned reward turns on the perk of its name for the tier's minutes
    @Override
    public void onUserEarnedReward(String rewardName)
    {
        perks.activatePerk(rewardName);
    }

    @Override
    public void onRewardOpened(String rewardName)
    {
        logInfo("rewarded ad opened for " + rewardName);
    }

    @Override
    public void onRewardClosed(String rewardName)
    {
        logInfo("rewarded ad closed for " + rewardName);
    }

    @Override
    public void onRewardFailed(String rewardName, int errorCode)
    {
        logInfo("rewarded ad for " + rewardName + " failed to show: " + errorCode);
    }
}
