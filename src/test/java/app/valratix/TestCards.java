/*
 * Builds a card by matching the start of its text against rank names and the end against suit
 * names. It also turns cards back into text separated by spaces and captures standard output while
 * a task runs.
 */
package app.valratix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

// Cards by their text ("J♠") and what the engine prints, for the engine's tests.
public final class TestCards {

    private TestCards() {
    }

    static Card card(String text) {
        Cards.Rank rank = null;
        // Every rank is tried and the last one whose name starts the text is kept; if none
        // matches, rank stays null.
        for (Cards.Rank r : Cards.Rank.values()) {
            if (text.startsWith(r.toString())) {
                rank = r;
            }
        }
        for (Cards.Suit suit : Cards.Suit.values()) {
            if (text.endsWith(suit.getName())) {
                // The third argument is the suit two places further in Suit order, wrapping round:
                // ordinal 3 gives ordinal 1.
                return new Card(suit, rank, Cards.Suit.values()[(suit.ordinal() + 2) % 4]);
            }
        }
        throw new IllegalArgumentException(text);
    }

    static Card[] cards(String... texts) {
        Card[] cards = new Card[texts.length];
        for (int k = 0; k < texts.length; k++) {
            cards[k] = card(texts[k]);
        }
        return cards;
    }

    static String texts(Card[] cards) {
        StringBuilder text = new StringBuilder();
        for (Card card : cards) {
            text.append(card.getText()).append(' ');
        }
        return text.toString().trim();
    }

    public static String printed(Runnable run) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Output is written and read back as UTF-8, so suit symbols come back intact. The finally
        // restores System.out even if the task throws.
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            run.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
