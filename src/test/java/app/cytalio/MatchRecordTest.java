/*
 * Checks MatchRecord's tag list and total, its entry names, positions and scores, and its display
 * text, all through its setters and getters.
 */
package app.cytalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MatchRecordTest {

    @Test
    public void theTagsAreTheKeyTheSubtitleThenEachSourceEntry() {
        MatchRecord record = new MatchRecord(2);
        record.setKey("k7");
        record.setSubtitle("finals");
        // The empty item between the commas is dropped. The key, the subtitle and three sources
        // make a total of 5.
        record.setSourceAndTags("north,,south,east");
        assertArrayEquals(new String[] {"k7", "finals", "north", "south", "east"}, record.getTags());
        assertEquals(5, record.getTotal());

        // A null source leaves only the key and the subtitle, for a total of 2.
        record.setSourceAndTags(null);
        assertArrayEquals(new String[] {"k7", "finals"}, record.getTags());
        assertEquals(2, record.getTotal());
    }

    @Test
    public void theFirstEntryIsTheKeyAndOnlyPositiveScoresAreKept() {
        MatchRecord record = new MatchRecord(0);
        record.setKey("k7");
        // These give the key's own entry at index 0: its positions 1, 2 and 3 and its score 40.
        // The setEntry calls fill indexes 1 and 2 in turn.
        record.allocate(3, 1, 2, 3, 40);
        record.setEntry("Avery", 4, 5, 6, 0, 1);
        record.setEntry("Carol", 7, 8, 9, 25, 2);

        assertArrayEquals(new String[] {"k7", "Avery", "Carol"}, record.getNames());
        assertEquals(3, record.getPosition(0, 2));
        assertEquals(5, record.getPosition(1, 1));
        assertEquals(40, record.getScore(0));
        assertEquals(0, record.getScore(1));
        assertEquals(25, record.getScore(2));
    }

    @Test
    public void theDisplayTextDefaultsToTheKeyBetweenCommas() {
        MatchRecord record = new MatchRecord(0);
        record.setKey("k7");
        // With no display text set, the key is shown between two commas.
        assertEquals(",k7,", record.getDisplayText());
        record.setDisplayText("Finals");
        assertEquals("Finals", record.getDisplayText());
    }
}
