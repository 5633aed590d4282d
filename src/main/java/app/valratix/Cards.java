package app.valratix;

public class Cards
{
    public enum Suit
    {
        SPADE("\u2660"), HEART("\u2665"), CLUB("\u2663"), DIAMOND("\u2666");

        private final String symbol;

        Suit(String symbol)
        {
            this.symbol = symbol;
        }

        // the suit's symbol, the one token that names the suit in bids and logs
        public String getName()
        {
            return symbol;
        }
    }

    public enum Rank
    {
        ACE("A"), KING("K"), QUEEN("Q"), JACK("J");

        private final String text;

        Rank(String text)
        {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }
    }

    public static Deck ourDeck = new Deck();

    // viewing a past deal replays it on the one deck state that restoreDeckState puts back
    public static Deck viewDeck = ourDeck;
}
