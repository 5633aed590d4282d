/*
 * Holds one player's hand for a trick-taking bidding game and works out the bid it supports. reset
 * or initHand copies eight cards from Deck.cards, or from a saved hand, and sorts them by
 * effective suit and then rank. makeBid scores No Trump (4), Low NT (5) and each suit 0-3 through
 * scoreSuit, which calls tallySuits and the counting helpers and then passes its result through
 * refineBid and downgradeBid. It then picks the best score, breaking ties with isBetterCandidate,
 * and turns the winner into bidText, bidLevel, bidName and bidSuit, or falls back to
 * chooseSignalBid below 3. suitCount and suitTally are shared scratch state written by the latest
 * scoreSuit call, so helpers that read them only make sense right after scoring the same suit.
 */
package app.valratix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import util.Log;

public class BidHand
{
   /**
    * Starts at -1 after reset; only setSignal changes it.
    */
   private int signal;
   private int partnerSignal;
   /**
    * One slot per suit 0-3; setLeadSuit leaves at most one slot at 1, while markSuit can write any
    * value into any slot.
    */
   private int[] leadFlags;
   /**
    * The rule flags from here to bidThreeWithRight are set false by reset and switched on only by
    * applySpecialRules, and only when playerName equals the single name that method checks.
    */
   private boolean trumpLowest;
   private boolean rightToOpen;
   private boolean sloughMyAce;
   private boolean needThreeToSignal;
   private boolean noCallForTwoInNT;
   private boolean lowNTPassSuitBid;
   private boolean lowNTDontPassOpps;
   private boolean ntPassSuitBid;
   private boolean ntDontPassOpps;
   private boolean acePlusFourWins;
   private boolean jackPlusFourWins;
   private boolean bidThreeWithRight;
   private Card[] cards;                      // cards in this hand, 8 when dealt
   private String handName;
   private String bidName;
   private String bidText;
   private String playerName;
   private Card[] aces;                       // aces held in the hand
   /**
    * Written by collectAces; it is the number of filled slots at the front of aces.
    */
   public int aceCount;
   /**
    * Number of trump cards counted by the latest scoreSuit call, reset to 0 on every call;
    * refineBid and downgradeBid read it, so they see the suit scored last.
    */
   public int suitCount;
   public int bidLevel;                       // the level of the bid
   /**
    * -1 means pass, 0-3 a suit, 4 No Trump and 5 Low NT, matching the suit indexes scoreSuit
    * accepts.
    */
   public int bidSuit;
   public int seat;
   private boolean hasBid;
   /**
    * suitHigh, suitMid and suitLow are filled with 1 and suitVoid with 0 by reset, initHand and
    * clear.
    */
   private int[] suitHigh;
   private int[] suitMid;
   private int[] suitLow;
   private int[] suitVoid;
   private int[] suitPriority;                // per-suit flag: 1, 0 or -1
   /**
    * Per suit, the trump cards left after the sure top cards are taken out, as written by
    * scoreSuit; formatBid reads it to choose between the two call bids.
    */
   public int[] suitExtras;
   /**
    * Card count per effective suit, where every trump card is counted under the trump index;
    * tallySuits rebuilds it and countWinners and hasShortOtherSuit read it.
    */
   private int[] suitTally;
   /**
    * Used by the bidding code as 0, above 0 or above 1, each step switching on more lenient
    * long-suit and upgrade rules.
    */
   private int gameMode;
   private boolean leftTrumpDrawn;
   private boolean rightTrumpDrawn;
   private boolean partnerTrumpDrawn;
   /**
    * Passed by the constructor to reset, which uses it as the trump argument when sorting, so a
    * freshly dealt hand is ordered as for No Trump.
    */
   private int defaultLevel=4;
   /**
    * Built from the rule fields' values at construction time, so it holds copies of those
    * booleans; later writes to the fields do not show up here.
    */
   private boolean[] specialRules=new boolean[]{trumpLowest,rightToOpen,sloughMyAce,
         needThreeToSignal,noCallForTwoInNT,bidThreeWithRight,lowNTPassSuitBid,
         lowNTDontPassOpps,ntPassSuitBid,ntDontPassOpps,acePlusFourWins,jackPlusFourWins};
   private boolean debugEnabled;
   private boolean traceMode;
   /**
    * When false, makeBid never scores or selects Low NT.
    */
   private boolean allowLowNt;

   /**
    * reset needs playerName before it calls applySpecialRules, and it deals from Deck.cards, so
    * the deck must be filled first; collectAces then runs on the sorted hand.
    */
   public BidHand(int hand,int mode, String name, boolean[] specialRules)
   {
      reset(hand,mode, defaultLevel, name, specialRules);
      collectAces();
      debugEnabled=false;
      allowLowNt=true;
   }

   private void debugPrint(String msg)
   {
       if (debugEnabled) System.out.print(msg);
   }

   private void logDebug(String msg)
   {
       if (debugEnabled) Log.i(msg);
   }

   public static Card[] removeAt(Card[] origArray, int removePosition) {
      // The result is one element shorter: elements before the position keep their index and those
      // after it shift down by one. For example, removing position 2 from 8 cards copies 0-1 and
      // then 3-7 into 2-6. The position must be within the array, or arraycopy throws.
      Card[] modArray = new Card[origArray.length - 1];
      int start = 0;
      int remain = origArray.length - (removePosition + 1);
      System.arraycopy(origArray, start, modArray, 0, removePosition);
      System.arraycopy(origArray, start + removePosition + 1, modArray, start + removePosition, remain);
      return modArray; }

   public static Card[] appendCard(Card[] origArray, Card card)
   {  int newSize = origArray.length + 1;
      int start=0;
      Card[] newArray = new Card[newSize];
      int append = origArray.length;
      System.arraycopy(origArray, start, newArray, start, append);
      newArray[newArray.length-1]=card;
      return newArray; }

   /**
    * Lowers overrated 3 and 4 bids in a trump suit when mode is above 0, using suitCount from the
    * latest scoreSuit. A 3 with fewer than 3 trumps, or with 3-4 trumps and no card of trump rank
    * 0 or 1, becomes 2; more than 4 trumps keeps it. A 4 with fewer than 3 trumps becomes 3 unless
    * two top trumps are held. For example, 4 in suit 1 with two trumps and one top trump returns
    * 3.
    */
   private int downgradeBid(int proposedSuit, int proposedBid) {
      if (gameMode==0 || proposedBid < 3 || proposedBid > 4) return proposedBid;
      if (proposedSuit == 4 || proposedSuit == 5) return proposedBid;
      if (proposedBid == 3) {
         if (suitCount < 3) {
            proposedBid = 2;
         } else if (suitCount > 4) {
            // keep the bid as proposed
         } else if (countTopTrumps(proposedSuit) == 0) {
            proposedBid = 2;
         }
      } else if (proposedBid == 4 && suitCount < 3) {
         if (countTopTrumps(proposedSuit) < 2) {
            proposedBid = 3;
         }
      }
      return proposedBid;
   }

   private boolean isBetterCandidate(int candidateBid, int candidateSuit, int selectedBid, int selectedSuit) {
      // Returns true when the candidate should displace the current selection.
      // Prefers the higher bid; when bids tie, compares the suits' card counts in turn.
      if (candidateBid > selectedBid) return true;
      // Equal bids fall through to the tie-breaks below; for bids under 3 no tie-break applies and
      // the method returns false, so the current selection stays.
      if (candidateBid < selectedBid) return false;

      // Bids above 3: compare top cards, then top cards plus singletons, then trump length, then suit weight.
      if (selectedBid > 3) {
         // countBowers counts cards of trump rank 0. For suits 4 and 5 it and the other counters
         // return 0, so No Trump selections always compare equal here.
         int candidatePower = countBowers(candidateSuit);
         int selectedPower = countBowers(selectedSuit);
         if (candidatePower > selectedPower) return true;
         if (candidatePower < selectedPower) return false;

         // The second step counts cards of trump rank 0 and 1 together.
         int candidateFloaters = candidatePower + countSingletons(candidateSuit);
         int selectedFloaters = selectedPower + countSingletons(selectedSuit);
         if (candidateFloaters > selectedFloaters) return true;
         if (candidateFloaters < selectedFloaters) return false;
         
         int candidateLowWorks = countHeldSuit(candidateSuit);
         int selectedLowWorks = countHeldSuit(selectedSuit);
         
         if (candidateLowWorks > selectedLowWorks) return true;
         if (candidateLowWorks < selectedLowWorks) return false;
         
         // In mode 0 a full tie above 3 reaches the final return false, so the earlier selection
         // is kept.
         if (gameMode > 0) {
	         int candidateStrength = getSuitWeight(candidateSuit);
	         int selectedStrength = getSuitWeight(selectedSuit);
	         if (candidateStrength > selectedStrength) return true;
	         if (candidateStrength < selectedStrength) return false;
         }
     }

      // Bids of 3: prefer longer trump holdings, then stronger power cards, then floaters.
      if (selectedBid == 3) {
         // The order here differs from above: trump length comes first, then rank-0 cards, then
         // rank 0 plus rank 1.
         int candidatePower = countHeldSuit(candidateSuit);
         int selectedPower = countHeldSuit(selectedSuit);
         if (candidatePower > selectedPower) return true;
         if (candidatePower < selectedPower) return false;
         
         int candidateLowWorks = countBowers(candidateSuit);
         int selectedLowWorks = countBowers(selectedSuit);
         
         if (candidateLowWorks > selectedLowWorks) return true;
         if (candidateLowWorks < selectedLowWorks) return false;
         
         int candidateFloaters = candidateLowWorks + countSingletons(candidateSuit);
         int selectedFloaters = selectedLowWorks + countSingletons(selectedSuit);
         
         if (candidateFloaters > selectedFloaters) return true;
         if (candidateFloaters < selectedFloaters) return false;
         
         // Only a strictly greater weight displaces; equal weights keep the current selection.
         if (gameMode>0 && (getSuitWeight(candidateSuit) > getSuitWeight(selectedSuit))) return true;
      }

      return false;
   }
   
   /**
    * Each trump card adds 5 minus its trump rank, so rank 0 adds 5 and rank 1 adds 4. For example,
    * trumps of rank 0, 1 and 3 give 5+4+2 = 11. Suits 4 and 5 weigh 0.
    */
   private int getSuitWeight(int candidateSuit) {
	      int candidateStrength = 0;
	    	  if (candidateSuit<=3) {
		      for (int gy = 0; gy < cards.length; gy++) {
		         if (cards[gy].isTrump(candidateSuit)) {
		            int rankA = cards[gy].getEffectiveSuit(candidateSuit).ordinal();
		            candidateStrength = candidateStrength + (5 - cards[gy].getTrumpRank(candidateSuit));
		         }
		      }
		    }
	      return candidateStrength;
	}

   /**
    * Raises bids of 2 or less to 3 in a trump suit when mode is above 0. With more than 4 trumps,
    * one side winner is enough. With exactly 4, a top trump (rank 0 or 1) and a winner are needed.
    * With 3, either a rank-0 trump and one winner, or a rank-1 trump and two winners. For example,
    * 3 trumps including one of rank 1, with 2 winners, gives 3.
    */
   private int refineBid(int suit, int proposedBid) {
      if (gameMode == 0 || proposedBid > 2 || suit == 4 || suit == 5) return proposedBid;
      if (suitCount > 4) {
         return countWinners(suit) > 0 ? 3 : proposedBid;
      }
      if (suitCount == 4) {
         if (countTopTrumps(suit) > 0 && countWinners(suit) > 0) return 3;
         return proposedBid;
      }
      if (suitCount == 3) {
         if (countBowers(suit) > 0 && countWinners(suit) > 0) proposedBid = 3;
         if (countSingletons(suit) > 0 && countWinners(suit) > 1) proposedBid = 3;
         return proposedBid;
      }
      return proposedBid;
   }

   public List<Card> getCardList() {
      // The list is a fixed-size view backed by cards: set and sort write through to the hand,
      // while add and remove throw.
      return Arrays.asList(cards); }

   /**
    * Builds a new array from the current cards without changing them. It removes one text match
    * for each card in origHand, appends newCards, then removes one text match for each card in
    * origCards. Null arrays are skipped, and a null entry skips only that entry.
    */
   public Card[] updateHand(Card[] origHand, Card[] newCards, Card[] origCards) {
      List<Card> holdingList = new ArrayList<Card>();
      int i;
      for (Card card : cards) {holdingList.add(card); }
      if (origHand != null ) { for (Card card : origHand) { for (i=0;i<holdingList.size();i++) {
         if (card==null) break;
         if (card.getText().equals(holdingList.get(i).getText())) {
            holdingList.remove(i); break; }}}}
      if (newCards != null) { for (Card card : newCards ) holdingList.add(card); }
      if (origCards != null) { for (Card card : origCards) { for (i=0;i<holdingList.size();i++) {
         if (card==null) break;
         if (card.getText().equals(holdingList.get(i).getText())) {
            holdingList.remove(i); break; }}}}
      Card[] holdingArray = new Card[holdingList.size()];
      holdingArray = holdingList.toArray(holdingArray);
      return holdingArray;
   }

   /**
    * Unlike reset, this leaves suitPriority, suitTally, leadFlags, the signals and the rule flags
    * as they were.
    */
   public void initHand(int p, Card[] origPoss, final int mode)
   //  initializes the player's deal
   {
      // With p of -1 the seat becomes sameHandSeat, and the branch below then takes the cards from
      // origPoss, so the negative deal offset is never used.
      if (p==-1) {  // are we trying to preserve the same cards as previous play?
         seat=ValratixGame.sameHandSeat;
      }
      else {
         seat=p;
         // Seats above the preserved one step back one block, so Deck offsets skip that seat's
         // block. For example, with sameHandSeat 1, seat 3 deals from offset 16.
         if (p>ValratixGame.sameHandSeat) p--; }
      int pos=0;
      cards = new Card[8];
      bidText="pass";
      bidName="";
      bidSuit=-1;
      bidLevel=0;
      suitHigh=new int[4];
      suitMid=new int[4];
      suitLow=new int[4];
      suitVoid=new int[4];
      suitExtras=new int[4];
      Arrays.fill(suitExtras,0);
      Arrays.fill(suitHigh,1);
      Arrays.fill(suitMid,1);
      Arrays.fill(suitLow,1);
      Arrays.fill(suitVoid,0);
      pos=(p * 8);
      hasBid=false;
      if (seat==0) handName="playerHand";
      if (seat==1) handName="opp1Hand";
      if (seat==2) handName="partnerHand";
      if (seat==3) handName="opp2Hand";
      if (seat==ValratixGame.sameHandSeat) {
         // origPoss must hold at least 8 cards.
         for (int i=0;i<cards.length;i++) { cards[i]=origPoss[i]; }}
      else {
         for (int i=0;i<cards.length;i++) { cards[i]=Deck.cards[i + pos]; }}
      List<Card> holdingList = new ArrayList<Card>();
      // Sorting the list view sorts cards in place: by effective suit under mode, then by the Rank
      // enum's declared order.
      Collections.sort(Arrays.asList(cards), new Comparator<Card>() {
         public int compare(Card cs1, Card cs2) {
            if (cs1.getEffectiveSuit(mode)==cs2.getEffectiveSuit(mode))
               return cs1.getRank().compareTo(cs2.getRank());
            else
               return cs1.getEffectiveSuit(mode).compareTo(cs2.getEffectiveSuit(mode));
         }});
   }           // end of initHand method

   /**
    * Clears bid, play and rule state, then deals this seat's cards and sorts them.
    */
   public void reset(int seat,int mode, int defaultLevel, String playerName, boolean[] specialRules)
   {
      cards = new Card[8];
      bidText="pass";
      bidName="";
      bidSuit=-1;
      bidLevel=0;
      leftTrumpDrawn=false;
      rightTrumpDrawn=false;
      partnerTrumpDrawn=false;
      trumpLowest=false;
      rightToOpen=false;
      sloughMyAce=false;
      lowNTPassSuitBid=false;
      lowNTDontPassOpps=false;
      ntPassSuitBid=false;
      ntDontPassOpps=false;
      acePlusFourWins=false;
      jackPlusFourWins=false;
      bidThreeWithRight=false;
      needThreeToSignal=false;
      noCallForTwoInNT=false;
      suitHigh=new int[4];
      suitMid=new int[4];
      suitLow=new int[4];
      suitVoid=new int[4];
      suitPriority=new int[4];
      Arrays.fill(suitPriority,1);
      suitExtras=new int[4];
      Arrays.fill(suitExtras,0);
      suitTally=new int[4];
      Arrays.fill(suitTally,0);
      Arrays.fill(suitHigh,1);
      Arrays.fill(suitMid,1);
      Arrays.fill(suitLow,1);
      Arrays.fill(suitVoid,0);
      signal=-1;
      partnerSignal=-1;
      leadFlags=new int[4];
      Arrays.fill(leadFlags,0);
      this.seat =seat;
      this.gameMode=mode;
      // playerName must be set before applySpecialRules runs, because that method compares it; the
      // flags were cleared above, so only the rules passed now end up set.
      this.playerName=playerName;
      applySpecialRules(specialRules);
      int pos=0;
      hasBid=false;
      // Seat 4 gets the name keepHand and deals from seat 0's block, or from sameHandSeat's block
      // when that is set. The checks below test the parameter, not this.seat, so none of them
      // overwrite keepHand.
      if (seat==4) {
         this.seat=0;
         handName="keepHand";
         if (ValratixGame.sameHandSeat>-1) { this.seat=ValratixGame.sameHandSeat; }}
      if (seat==0) handName="playerHand";
      if (seat==1) handName="opp1Hand";
      if (seat==2) handName="partnerHand";
      if (seat==3) handName="opp2Hand";
      pos=(this.seat * 8);
      for (int i=0;i<cards.length;i++) { cards[i]=Deck.cards[i + pos]; }
      List<Card> holdingList = new ArrayList<Card>();
      Collections.sort(Arrays.asList(cards), new Comparator<Card>() {
         public int compare(Card cs1, Card cs2) {
            // The sort uses the defaultLevel parameter as the trump argument, not mode.
            if (cs1.getEffectiveSuit(defaultLevel)==cs2.getEffectiveSuit(defaultLevel))
               return cs1.getRank().compareTo(cs2.getRank());
            else
               return cs1.getEffectiveSuit(defaultLevel).compareTo(cs2.getEffectiveSuit(defaultLevel));
         }});
   }

   /**
    * Copies into the existing array: a longer origPoss throws, and a shorter one leaves the later
    * cards in place.
    */
   public void setCards(Card[] origPoss) {
      for (int i=0; i<origPoss.length;i++) {
         cards[i]=origPoss[i]; }
   }

   /**
    * The card is used only for the log message; the removal goes purely by pos.
    */
   public void removeCard(Card card, int pos) {
      logDebug("Removing "+card.getText()+" at index: "+pos);
      cards=removeAt(cards,pos);
   }


   public void clear()
   {
      suitHigh=new int[4];
      suitMid=new int[4];
      suitLow=new int[4];
      suitVoid=new int[4];
      Arrays.fill(suitHigh,1);
      Arrays.fill(suitMid,1);
      Arrays.fill(suitLow,1);
      Arrays.fill(suitVoid,0);
   }

   /**
    * Clears any earlier 1 before marking s, so only one suit reads as led; s must be 0-3.
    */
   public void setLeadSuit(int s)
   {
      for (int i=0; i<4; i++) {
         if (leadFlags[i] == 1) {
            leadFlags[i] = 0; }
      }
      leadFlags[s] = 1;
   }

   /**
    * Only ever turns flags on, so any flag already true stays true unless reset clears it first.
    * Index i maps to the flags in the order below, and indexes above 11 are ignored. The call
    * throws if playerName is null.
    */
   public void applySpecialRules(boolean[] origRules)
   {
      Arrays.fill(specialRules,false);
      if (!playerName.equals("Carol")) return;
      for(int i=0; i < origRules.length; i++) {
         if (origRules[i]) {
            if (i==0) trumpLowest=true;
            else if (i==1) rightToOpen=true;
            else if (i==2) sloughMyAce=true;
            else if (i==3) needThreeToSignal=true;
            else if (i==4) noCallForTwoInNT=true;
            else if (i==5) bidThreeWithRight=true;
            else if (i==6) lowNTPassSuitBid=true;
            else if (i==7) lowNTDontPassOpps=true;
            else if (i==8) ntPassSuitBid=true;
            else if (i==9) ntDontPassOpps=true;
            else if (i==10) acePlusFourWins=true;
            else if (i==11) jackPlusFourWins=true; }}}

   public void makeBid(int mode)               // this is the method to determine the bid(s)
   {
      // Scores No Trump first, then Low NT if allowed. Ties go to Low NT, and loBid then drops to
      // 2 so that equal suit scores above 2 get tie-broken. scoreSuit runs several times per suit;
      // each call rewrites suitCount, suitTally and suitExtras for that suit.
      List<Card> holdingList = new ArrayList<Card>();
      logDebug("\n"+getHandName()+" --------");
      holdingList = getCardList();
      for (Card card : holdingList)
      {
         String cName=card.getText();
         if (card.getSuit()== Cards.Suit.HEART || card.getSuit()== Cards.Suit.DIAMOND)
            cName="\033[31m"+cName+"\033[0m";
         debugPrint(cName + " "); }

      // The aces are collected again here because cards may have changed since construction.
      collectAces();
      int aces=getAceCount();
      debugPrint("\n" + "    Aces= " + aces + " ");
      for (int j = 0; j < aces; j++) {
         debugPrint(getAces()[j].getText() + " "); }
      debugPrint("\n");

      int loBid=3;
      int selectedSuit=4;                     // Default to no trump
      int selectedBid=scoreSuit(4);
      if (allowLowNt) {
         int lowBid=scoreSuit(5);
         if (lowBid >= selectedBid) {
            selectedBid=lowBid; selectedSuit=5; loBid=2; } }

      if (gameMode>=1) {
         // A No Trump or Low NT score of 8 is already the top level, so suits are not scored.
         if (selectedBid==8) { }
         else {
            for (int b = 0; b < 4; b++) {
               // Under the rightToOpen rule, suits with no rank-0 trump are skipped entirely for
               // the checked player.
               if (playerName.equals("Carol") && rightToOpen && countBowers(b)==0) continue;
               // This rule forces a 3 in suit b whenever the current selection is below 4, even
               // over an equal or other suit; the normal comparison below still runs for the same
               // b and can raise it.
               if (bidThreeWithRight && playerName.equals("Carol") && selectedBid < 4 && countBowers(b)>0
                     && countHeldSuit(b)>1 && countUnheldPrimary(b)>0) {
                  logDebug("pModsAlert!!! - bid3WRight says bid 3 "+Cards.Suit.values()[b].getName()+"!!!");
                  selectedBid=3; selectedSuit=b;
               }
               if (scoreSuit(b) > selectedBid) {
                  selectedBid = scoreSuit(b);
                  selectedSuit = b;
               } else if (scoreSuit(b) == selectedBid) {
                  // Equal scores only change the choice above loBid, and then only when
                  // isBetterCandidate prefers the new suit.
                  if (selectedBid > loBid) {
                     if (isBetterCandidate(scoreSuit(b),b,selectedBid,selectedSuit)) {
                        selectedSuit = b;
                        selectedBid = scoreSuit(b); }}}}}}
      else {
         for (int b = 0; b < 4; b++) {
            int CurSuitLevel=scoreSuit(b);
            // In mode 0 a later suit wins any tie above 3, with no tie-break.
            if (CurSuitLevel > selectedBid || (CurSuitLevel==selectedBid && selectedBid>3)) {
               selectedBid = CurSuitLevel;
               selectedSuit = b; }
         }
      }


      String bestSuit="";
      if (selectedSuit==4) bestSuit="NoTrump";
      else if (selectedSuit==5) bestSuit="LowNT";
      else bestSuit=Cards.Suit.values()[selectedSuit].getName();
      String bidAmount="";
      if (gameMode>0) {
         // A score of 8 becomes level 11 and 7 becomes level 10 as a call for one, except that in
         // mode above 0 a suit 0-3 without two rank-0 trumps is bid as a plain 6. A 6 goes through
         // formatBid, which sets bidLevel itself; other scores keep their number as the level.
         if (selectedBid==8) {
            bidAmount="Shoot the Moon "+bestSuit;
            bidLevel=11; }
         else if (selectedBid==7) {
            if (selectedSuit<=3 && countBowers(selectedSuit)!=2) {
               bidAmount=6+" "+bestSuit;
               bidLevel=6; }
            else {
            bidAmount="Call for 1 in "+bestSuit;
            bidLevel=10;}}
         else if (selectedBid==6) bidAmount = formatBid(bestSuit,selectedBid,selectedSuit);
         else {
            bidAmount = selectedBid+" "+bestSuit;
            bidLevel=selectedBid;}}
      else {
         if (selectedBid==8) {
            bidAmount="Shoot the Moon "+bestSuit;
            bidLevel=11; }
         else if (selectedBid==7 && (selectedSuit>3 || countBowers(selectedSuit)==2)) {
            bidAmount="Call for 1 in "+bestSuit;
            bidLevel=10;}
         else if (selectedBid==6) bidAmount = formatBid(bestSuit,selectedBid,selectedSuit);
         else {
            bidAmount = selectedBid+" "+bestSuit;
            bidLevel=selectedBid;}}
      bidText=bidAmount;
      bidName=bestSuit;
      bidSuit=selectedSuit;
      String bidPrefix="";
      // Scores below 3 are replaced by chooseSignalBid, which overwrites bidText, bidLevel,
      // bidName and bidSuit or resets them to a pass.
      if (selectedBid<3) { chooseSignalBid(mode); bidPrefix=" Signal Bid is  "; }
      else                bidPrefix=" Best Bid is  ";

      logDebug("\033[32m"+bidPrefix+bidText);
      if (bidLevel>5) debugPrint("\033[31m  <--------------!!!!\n"+"\033[0m");
      else debugPrint("\n"+"\033[0m");
      // A debug-only notice for bids that the rightToOpen rule would have blocked.
      if (debugEnabled && playerName.equals("Carol") && selectedSuit>-1 && selectedSuit<4 && countBowers(selectedSuit)==0)
         logDebug("pModsAlert!!! - right2open would prevent this bid for sure!!!");
   }  // end of makeBid method


   /**
    * Turns a score of 6 into text and sets bidLevel as a side effect. Two rank-0 trumps give a
    * call for one (10) when suitExtras is 1, otherwise a call for two (9). No Trump with fewer
    * than 4 rank-0 cards, or any suit above 3 when mode is above 0, gives a call for two.
    * Everything else keeps the plain level.
    */
   public String formatBid(String bidSuit,int curBid, int selectedSuit) {
      if (countBowers(selectedSuit)==2) {
         if (suitExtras[selectedSuit]==1) { bidLevel=10;
            return "Call for 1 in "+bidSuit; }
         else { bidLevel=9;
            return "Call for 2 in "+bidSuit; }}
      else if(selectedSuit==4 && countFirstKind()<4) {
         bidLevel=9;
         return "Call for 2 in "+bidSuit; }
      else if (selectedSuit>3 && gameMode>0) {
         bidLevel=9;
         return "Call for 2 in "+bidSuit; }
      else{ bidLevel=curBid;
         return curBid+" "+bidSuit; }}

   /**
    * Counts side suits holding a card of rank ordinal 0, at most one per effective suit, and skips
    * trump cards.
    */
   public int countWinners(int suit)
   {   if (suit>3) return 0; // not applicable in NT and Low NT
      int cardValue = 0;
      boolean[] qualifies=new boolean[4];
      Arrays.fill(qualifies,false);
      for (int i = 0; i < cards.length; i++) {
         boolean canBid=false;
         if (cards[i].getRank().ordinal()==0) {
            // An ace-rank card is not counted when its suit's tally is 4 or more. For the suit two
            // indexes from trump, the limit is 2 in mode above 0 and 0 in mode 0, so in mode 0
            // that suit never counts. For example, with trump 0 and two cards in suit 2 in mode 1,
            // that card is not counted.
            int su=cards[i].getEffectiveSuit(suit).ordinal();
            int largesize=4;
            if (su == (suit + 2) % 4) {
               if (gameMode>0) largesize=2;
               else largesize=0; }
            if (suitTally[su]>=largesize) {
               canBid=true;}}
         if (!cards[i].isTrump(suit) && cards[i].getRank().ordinal()==0
               && !qualifies[cards[i].getEffectiveSuit(suit).ordinal()] && !canBid) {
            cardValue++;
            qualifies[cards[i].getEffectiveSuit(suit).ordinal()]=true; }
      }
      return cardValue;
   }                    //   ********** end of winners method

   /**
    * Fills an eight-slot array from the front in hand order; slots past aceCount stay null.
    */
   public void collectAces()
   {  aces=new Card[8];
      aceCount=0;
      int aceCounter=0;
      for (int i = 0; i < cards.length; i++) {
         if (cards[i].getRank().toString() == "A") {
            aces[aceCounter] = cards[i]; aceCount=aceCount+1; aceCounter=aceCounter+1; }
      }
   }

   /**
    * Picks a low signal bid from the counts per effective suit: the suit with the most cards of
    * rank ordinal 3, with ties going to the suit holding more cards. If no suit has one, it bids
    * No Trump at the number of rank-0 cards. A level of 0 becomes a pass.
    */
   public void chooseSignalBid(int mode)
   {  int[] signalSuit=new int[4];
      int[] signalSuitAce=new int[4];
      int[] signalSuitAll=new int[4];
      int NT=0;
      Arrays.fill(signalSuit,0);
      Arrays.fill(signalSuitAce,0);
      Arrays.fill(signalSuitAll,0);
      for (int g=0; g < cards.length; g++) {
         signalSuitAll[cards[g].getEffectiveSuit(mode).ordinal()]=signalSuitAll[cards[g].getEffectiveSuit(mode).ordinal()]+1;
         if (cards[g].getRank().ordinal()==0) { NT++;
            signalSuitAce[cards[g].getEffectiveSuit(mode).ordinal()]=signalSuitAce[cards[g].getEffectiveSuit(mode).ordinal()]+1; }
         if (cards[g].getRank().ordinal()==3) {
            signalSuit[cards[g].getEffectiveSuit(mode).ordinal()] = signalSuit[cards[g].getEffectiveSuit(mode).ordinal()] + 1; } }
      int higher=-1;
      int bidSuit=-1;
      for (int g=0; g < 4; g++) {
         // While higher is -1 the tie clause cannot match, since counts are never negative, so
         // signalSuitAll is never read at index -1.
         if (higher < signalSuit[g] && signalSuit[g]>0 || higher == signalSuit[g] && signalSuitAll[g]>signalSuitAll[bidSuit]) {
            bidSuit=g; higher=signalSuit[g]; }}
      if (higher<0) {
         higher=NT;
         if (higher<=0) higher=0;
         bidSuit=4; }
      String bestSuit="";
      if (bidSuit==4) bestSuit="NoTrump";
      else bestSuit=Cards.Suit.values()[bidSuit].getName();
      // For example, one rank-3 card in suit 2 of three cards, tied with suit 1 of two cards,
      // gives "1" plus suit 2's name.
      String bidAmount = higher+" "+bestSuit;
      if (higher > 0) {
         bidText = bidAmount;
         bidLevel = higher;
         bidName=bestSuit;
         this.bidSuit=bidSuit; }
      else { bidText="pass";
         bidLevel = 0;
         bidName="";
         this.bidSuit=-1; }
   }

   /**
    * Counts cards of rank ordinal 0 in every suit, trump or not.
    */
   public int countFirstKind()
   {
      int f=0;
      for (int r=0; r < cards.length; r++) { if (cards[r].getRank().ordinal()==0) f++; }
      return f;
   }

   /**
    * Counts cards of trump rank 0 or 1; suits 4 and up return 0.
    */
   public int countTopTrumps(int suit)
   {
      int topTrumps=0;
      if (suit >= 4) return topTrumps;
      for (int j = 0; j < cards.length ; j++) {
         if (cards[j].getTrumpRank(suit)==0 || cards[j].getTrumpRank(suit)==1) { topTrumps++; }}
      return topTrumps;
   }

   public Card[] getCards()
   {   int size=cards.length;
      Card[] copyCards = new Card[size];
      for (int i=0; i<size; i++)
         copyCards[i]=getCard(i);
      return copyCards;
   }

   /**
    * Counts only cards of trump rank exactly 1; suits 4 and up return 0.
    */
   public int countSingletons(int suit) {
      int singletons=0;
      if (suit >= 4) return singletons;
      for (int j = 0; j < cards.length ; j++) {
         if (cards[j].getTrumpRank(suit)==1) { singletons++; }}
      return singletons;
   }

   /**
    * Needs ValratixGame.leadCard, winningCard and winningSeat to be set for the current trick. The
    * led suit is the trump index when the led card is trump, otherwise its effective suit. A card
    * of another suit marks the led suit -1. A card matching the winning card's effective suit and
    * rank, when mode differs from winningSeat, marks it 0, and this second write wins within one
    * call.
    */
   public void updateSuitRules(final int mode, Card card, int trumpSuit) {
      int suit = 0;
      if (ValratixGame.leadCard.isTrump(trumpSuit)) {suit = trumpSuit;}
      else {suit = ValratixGame.leadCard.getEffectiveSuit(trumpSuit).ordinal();}
      int suit2 = 0;
      if (card.isTrump(trumpSuit)) {suit2 = trumpSuit;}
      else {suit2 = card.getEffectiveSuit(trumpSuit).ordinal();}
      if (suit2 != suit) { suitPriority[suit]=-1; }
      if (card.getEffectiveSuit(trumpSuit).equals(ValratixGame.winningCard.getEffectiveSuit(trumpSuit)) && card.getRank().equals(ValratixGame.winningCard.getRank()) && mode!=ValratixGame.winningSeat) {
         suitPriority[suit]=0; }
   } //   ********** end of update suit rules method

   /**
    * Scores low tricks for each non-trump suit. It counts cards of rank ordinal 3; exactly two of
    * them also count the rank-2 cards, and a count of 3 or more then also adds the rank 0-1 cards.
    * Long suits count every card: more than 4 cards in mode above 0, or more than 3 in mode above
    * 1, when more than one card already counted. For example, a five-card suit with two rank-3
    * cards in mode 1 scores 5.
    */
   public int countLowNtTricks(int trumpSuit)
   {
      int loBid=0;
      int primaryTotal=0;
      int[] loBidSuit=new int[4];
      Arrays.fill(loBidSuit,0);
      for (int nt=0; nt<4; nt++) {
         if (nt==trumpSuit) continue;
         primaryTotal=0;
         for (int ntC=cards.length-1; ntC >=0 ; ntC--) {
            if (!cards[ntC].isTrump(trumpSuit) && cards[ntC].getEffectiveSuit(trumpSuit).ordinal()==nt) primaryTotal++;
            if (!cards[ntC].isTrump(trumpSuit) && cards[ntC].getEffectiveSuit(trumpSuit).ordinal()==nt && cards[ntC].getRank().ordinal()==3)
               loBidSuit[nt]++; }
         if(loBidSuit[nt]==2)
         {
            for (int ntb=0; ntb<cards.length; ntb++)
            {
               if (!cards[ntb].isTrump(trumpSuit) && cards[ntb].getEffectiveSuit(trumpSuit).ordinal()==nt && cards[ntb].getRank().ordinal()==2)
                  loBidSuit[nt]++; }}
         if(loBidSuit[nt]>=3)
         {
            for (int ntb2=0; ntb2<cards.length; ntb2++)
            {
               if (!cards[ntb2].isTrump(trumpSuit) && cards[ntb2].getEffectiveSuit(trumpSuit).ordinal()==nt
                     && cards[ntb2].getRank().ordinal()<=1) loBidSuit[nt]++; }
         }
         if (gameMode>0 && primaryTotal>4 && loBidSuit[nt]>1) {
            loBidSuit[nt]=primaryTotal; }
         else if (gameMode>1 && primaryTotal>3 && loBidSuit[nt]>1) {
            loBidSuit[nt]=primaryTotal; }
         else if (jackPlusFourWins && playerName.equals("Carol") && gameMode>0 && primaryTotal>4 && loBidSuit[nt]==1) {
            logDebug("pModsAlert!!! - jackPlus4Wins will try a Mary Anner here!!!");
            loBidSuit[nt]=primaryTotal; }
      }

      for (int v=0; v<4; v++) {
         loBid=loBid+loBidSuit[v]; }
      return loBid;
   }

   /**
    * The same scheme as countLowNtTricks from the other end of the ranks: ordinal 0 first, then
    * ordinal 1 when exactly two are held, then ordinals 2 and up once three or more count. For
    * example, two rank-0 cards and one rank-1 card in a three-card suit give 3.
    */
   public int countHighTricks(int trumpSuit)
   {
      int suitTricks=0;
      int primaryTotal=0;
      int[] ntSuit=new int[4];
      Arrays.fill(ntSuit,0);
      for (int nt=0; nt<4; nt++) {
         if (nt==trumpSuit) continue;
         primaryTotal=0;
         for (int ntC=0; ntC < cards.length; ntC++) {
            if (!cards[ntC].isTrump(trumpSuit) && cards[ntC].getEffectiveSuit(trumpSuit).ordinal()==nt) primaryTotal++;

            if (!cards[ntC].isTrump(trumpSuit) && cards[ntC].getEffectiveSuit(trumpSuit).ordinal()==nt
                  && cards[ntC].getRank().ordinal()==0) ntSuit[nt]++; }
         if(ntSuit[nt]==2) {
            for (int ntb=0; ntb<cards.length; ntb++) {
               if (!cards[ntb].isTrump(trumpSuit) && cards[ntb].getEffectiveSuit(trumpSuit).ordinal()==nt
                     && cards[ntb].getRank().ordinal()==1) ntSuit[nt]++; }}
         if(ntSuit[nt]>=3) {
            for (int ntb2=0; ntb2<cards.length; ntb2++) {
               if (!cards[ntb2].isTrump(trumpSuit) && cards[ntb2].getEffectiveSuit(trumpSuit).ordinal()==nt
                     && cards[ntb2].getRank().ordinal()>=2) ntSuit[nt]++; }}
         if (gameMode>0 && primaryTotal>4 && ntSuit[nt]>1) {
            ntSuit[nt]=primaryTotal; }
         else if (gameMode>1 && primaryTotal>3 && ntSuit[nt]>1) {
               ntSuit[nt]=primaryTotal; }
         else if (acePlusFourWins && playerName.equals("Carol") && gameMode>0 && primaryTotal>4 && ntSuit[nt]==1) {
            logDebug("pModsAlert!!! - acePlus4Wins will try a Mary Anner here!!!");
            ntSuit[nt]=primaryTotal; }
      }

      for (int v=0; v<4; v++) {
         suitTricks=suitTricks+ntSuit[v]; }
      return suitTricks;
   }

   /**
    * Counts cards of rank ordinal 0 that are not trump in the given suit.
    */
   public int countUnheldPrimary(int trump) {
      int counterCard = 0;
      for (int c=0; c < cards.length; c++) {
         if (cards[c].getRank().ordinal()==0 && !cards[c].isTrump(trump)) counterCard++;
      }
      return counterCard;
   }

   /**
    * Returns 0 for -1 and for 4 and up, so makeBid can pass bidSuit values without checks.
    */
   public int countBowers(int suit)
   {  int cardValue = 0;
      if (suit >= 4 || suit <=-1) return cardValue;
      for (int i = 0; i < cards.length ; i++) {
         if (cards[i].getTrumpRank(suit)==0) {
            cardValue++; }}
      return cardValue;
   }

   /**
    * Trump cards are counted under the trump index whatever their printed suit; other cards are
    * counted under their effective suit.
    */
   public void tallySuits(int trump) {
      Arrays.fill(suitTally,0);
      for (int j = 0; j < cards.length; j++) {
         if (cards[j].isTrump(trump)) suitTally[trump]=suitTally[trump]+1;
         else {
            int suit=cards[j].getEffectiveSuit(trump).ordinal();
            suitTally[suit]=suitTally[suit]+1; }
      }
   }

   /**
    * Counts cards that are trump in the suit; out-of-range suits give 0.
    */
   public int countHeldSuit(int suit)
   {
      int cardValue = 0;
      if (suit > 3 || suit <0) return cardValue;
      for (int i = 0; i < cards.length ; i++) {
         boolean held=cards[i].isTrump(suit);
         if (held) { cardValue = cardValue + 1; }}
      return cardValue;
   }

   /**
    * Matches on the printed suit from getSuit, not the effective suit used by the bidding
    * counters.
    */
   public int countAces(int suit) {
      return countRankOf(suit, Cards.Rank.ACE); }

   public int countKings(int suit) {
      return countRankOf(suit, Cards.Rank.KING); }

   private int countRankOf(int suit, Cards.Rank rank) {
      int cardValue = 0;
      for (int i = 0; i < cards.length ; i++) {
         if (cards[i].getSuit().ordinal()==suit && cards[i].getRank()==rank) { cardValue++; }}
      return cardValue; }

   // returns the bid level this hand supports in the given suit (4 = NoTrump, 5 = LowNT)
   public int scoreSuit(int suit) {
      // Estimates tricks in a trump suit from the top trumps plus length, or from high or low
      // side-suit tricks for suits 4 and 5, then adjusts the result with refineBid and
      // downgradeBid.
      int wrLeftAce = 0;
      int wrLeft = 0;
      suitCount=0;
      tallySuits(suit);
      if (suit<4) {
         for (int j = 0; j < cards.length; j++) {
            if (cards[j].isTrump(suit)) suitCount=suitCount+1;
            if (cards[j].getTrumpRank(suit)==0) wrLeft++;
         }
         // In mode above 0, a lone trump of rank 0 is not counted as a sure trick.
         if (gameMode>0 && suitCount==1 && wrLeft==1) wrLeft=0;
         wrLeftAce = wrLeft;
         int leftAceKing = wrLeft;
         // Two rank-0 trumps add the rank-1 trumps, and a total of 3 or more then adds every lower
         // trump. For example, 2 rank-0, 1 rank-1 and 2 lower trumps give 5.
         if (wrLeft == 2) {
            for (int j = 0; j < cards.length; j++) {
               if (cards[j].isTrump(suit) && cards[j].getTrumpRank(suit) == 1) {
                  leftAceKing++;
               }
            }
            if (leftAceKing >= 3) {
               for (int j = 0; j < cards.length; j++) { if (cards[j].isTrump(suit) && cards[j].getTrumpRank(suit) >= 2) {
                  leftAceKing++; }}}}
         else if (gameMode>0 && wrLeft==1 && suitCount>2) {
            leftAceKing=1;
            int loBidsAce=0;
            for (int j = 0; j < cards.length; j++) {
               if (cards[j].isTrump(suit) && cards[j].getTrumpRank(suit) == 1) {
                  leftAceKing++;
                  loBidsAce++; }
            }
             if (loBidsAce==2) leftAceKing--; }
         int maxLen=3;
         // With integer division, 6 or 7 trumps give 2 and 8 or more give 1; fewer than 6 give 3.
         if (suitCount>=6) maxLen=1+(10-suitCount)/3;
         if (suitCount>maxLen) {
            // For example, 5 trumps with leftAceKing 2 and maxLen 3 give 4, capped at the trump
            // count.
            int cappedCount=(leftAceKing + suitCount)-maxLen;
            if(cappedCount>suitCount) cappedCount=suitCount;
            if (gameMode<1) {
               // Longer holdings, or more than 2 sure trumps, also add side-suit tricks from
               // countHighTricks. In mode above 0, exactly maxLen+1 trumps plus a side suit of 0
               // or 1 cards adds 1.
               if (suitCount>maxLen+1 || leftAceKing>2) { wrLeft=countHighTricks(suit)+cappedCount;
               }
               else wrLeft=cappedCount; }
            else { if (suitCount>maxLen+1 || leftAceKing>2) { wrLeft=countHighTricks(suit)+cappedCount; }
            else if (suitCount==maxLen+1 && hasShortOtherSuit(suit)) wrLeft=cappedCount+1;
            else wrLeft=cappedCount; }
            leftAceKing=cappedCount; }
         else { wrLeft=countWinners(suit) + leftAceKing;}

         // In mode above 0 with fewer than two rank-0 trumps, a total of 6 or more drops by one.
         if( !(wrLeftAce>=2 || gameMode<1) && wrLeft>=6) { wrLeft=wrLeft-1; }
         suitExtras[suit]=(suitCount-leftAceKing); }

      else if ( suit == 4 ) wrLeft=countHighTricks(suit);
      else if ( suit == 5 ) wrLeft=countLowNtTricks(suit);
      // A 3 reached through refineBid is never lowered again by downgradeBid, because every raise
      // path either has more than 4 trumps or holds a rank-0 or rank-1 trump.
      wrLeft= refineBid(suit, wrLeft);
      wrLeft= downgradeBid(suit, wrLeft);
      return wrLeft; }

   private boolean hasShortOtherSuit(int trump) {
      // Reads suitTally from the latest tallySuits, so it reflects the suit scored last; a side
      // suit with 0 or 1 cards counts as short.
      if (trump > 3) return false;
      for (int s = 0; s < 4; s++) {
         if (s == trump) continue;
         if (suitTally[s] < 2) return true; }
      return false; }

   public int getSuitEstimate(int suit) {
      // Returns the per-suit value kept by updateSuitRules: 1, 0 or -1.
      return suitPriority[suit]; }

   public int getPartnerSignal() {
      return partnerSignal; }

   public String getHandName() {
      return handName; }

   public int getSignal() {
      return signal; }

   public int findLeadCard(int suit) {
      return leadFlags[suit]; }

   public int getLeadSuit() {
      // Returns the first suit marked 1, or -1 when none is.
      int leadSuit=-1;
      for (int i=0; i<4; i++) {
         if (leadFlags[i]==1) {
            leadSuit=i; break; }
      }
      return leadSuit; }

   public String getSuitName() {
      return bidName; }

   public boolean isLeftTrumpDrawn() {
      return leftTrumpDrawn; }

   public boolean isPartnerTrumpDrawn() {
      return partnerTrumpDrawn; }

   public boolean isRightTrumpDrawn() {
      return rightTrumpDrawn; }

   public void setVerbose(boolean debugOn) { this.debugEnabled=debugOn;}

   public void setTraceMode(boolean traceOn) { this.traceMode=traceOn;}

   public void setLeftTrumpDrawn(boolean leftTrumpDrawn) { this.leftTrumpDrawn=leftTrumpDrawn;}

   public void setAllowLowNt(boolean lowNt) { this.allowLowNt=lowNt;}

   public void setPartnerSignal(int partnerSignal) { this.partnerSignal=partnerSignal;}

   public void addCard(Card card) {
      // The card list grows by copying, but aces and aceCount are not recomputed.
      cards=appendCard(cards,card); }

   public void setSignal(int signal) { this.signal=signal;}

   public void markSuit(int suit, int value) {
      // Unlike setLeadSuit, this does not clear the other suits' slots.
      leadFlags[suit]=value; }

   public void setRightTrumpDrawn(boolean rightTrumpDrawn) { this.rightTrumpDrawn=rightTrumpDrawn;}

   public void setBidLevel(int value) { this.bidLevel = value; }

   public void setBidSuit(int value) { this.bidSuit = value; }

   public void setBidText(String value) { this.bidText = value; }

   public void setSuitName(String value) { this.bidName = value; }

   public int getAceCount() { return aceCount; }

   public Card[] getAces() {
      return aces; }

   public int getBidLevel() {
      return bidLevel; }

   public int getBidSuit() {
      return bidSuit; }

   public String getBidText() {
      return bidText; }

   public Card getCard(int index) { return cards[index]; }
}  //   ********** end of BidHand class
