package app.valratix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Deck
{
    private static final Card[] NEW_DECK = newDeck();

    // the dealt order: seat s holds cards[8 * s] to cards[8 * s + 7]
    public static Card[] cards = NEW_DECK.clone();

    public int initialRandIndex;
    public String seedText;
    public long seed;
    public Random random = new Random();
    public int randCount = -1;

    // two of each A K Q J in each suit
    private static Card[] newDeck()
    {
        Cards.Suit[] suits = Cards.Suit.values();
        List<Card> deck = new ArrayList<>();
        for (Cards.Suit suit : suits) {
            for (Cards.Rank rank : Cards.Rank.values()) {
                for (int copy = 0; copy < 2; copy++) {
                    deck.add(new Card(suit, rank, suits[(suit.ordinal() + 2) % 4]));
                }
            }
        }
        return deck.toArray(new Card[0]);
    }

    // shuffles with the next draw of the random sequence, from new-deck order when fresh
    public void shuffle(boolean fresh)
    {
        if (fresh) {
            System.arraycopy(NEW_DECK, 0, cards, 0, cards.length);
        }
        Collections.shuffle(Arrays.asList(cards), random);
        randCount++;
    }

    // same-hand games: the cards not in the kept seat's hand, shuffled into cards[0..23]
    public void shuffleShortDeck(BidHand[] hands)
    {
        List<Card> kept = Arrays.asList(hands[ValratixGame.sameHandSeat].getCards());
        List<Card> others = new ArrayList<>();
        for (Card card : NEW_DECK) {
            if (!kept.contains(card)) {
                others.add(card);
            }
        }
        Collections.shuffle(others, random);
        randCount++;
        for (int k = 0; k < cards.length; k++) {
            cards[k] = k < others.size() ? others.get(k) : kept.get(k - others.size());
        }
    }
}
