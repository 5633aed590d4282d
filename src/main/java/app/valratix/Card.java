package app.valratix;

public class Card
{
    // what getTrumpRank gives a card that is not a trump
    private static final int NOT_TRUMP = 5;

    private final Cards.Suit suit;
    private final Cards.Rank rank;
    private final Cards.Suit sameColorSuit;

    public Card(Cards.Suit suit, Cards.Rank rank, Cards.Suit sameColorSuit)
    {
        this.suit = suit;
        this.rank = rank;
        this.sameColorSuit = sameColorSuit;
    }

    public Cards.Suit getSuit()
    {
        return suit;
    }

    public Cards.Rank getRank()
    {
        return rank;
    }

    // in a suit game (0-3) the trump suit's cards and the jack of the same colour are trumps
    public boolean isTrump(int trump)
    {
        if (trump < 0 || trump > 3) {
            return false;
        }
        return suit.ordinal() == trump || rank == Cards.Rank.JACK && sameColorSuit.ordinal() == trump;
    }

    // the suit the card follows: the trump suit for the left bower
    public Cards.Suit getEffectiveSuit(int trump)
    {
        return isTrump(trump) ? Cards.Suit.values()[trump] : suit;
    }

    // 0 right bower, 1 left bower, 2 A, 3 K, 4 Q
    public int getTrumpRank(int trump)
    {
        if (!isTrump(trump)) {
            return NOT_TRUMP;
        }
        if (rank == Cards.Rank.JACK) {
            return suit.ordinal() == trump ? 0 : 1;
        }
        return rank.ordinal() + 2;
    }

    public String getText()
    {
        return rank + suit.getName();
    }
}
