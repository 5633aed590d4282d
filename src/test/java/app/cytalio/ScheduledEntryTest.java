/*
 * Checks how a scheduled entry computes its next update time from its last change, frequency and
 * multiplier, and how it looks for a name in its nested string tables.
 */
package app.cytalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScheduledEntryTest {

    private static final long DAY = 86400000L;

    @Test
    public void theNextUpdateIsADayAfterTheLastChangeAndAWeekMoreForEachFurtherWeeklyPeriod() {
        assertEquals(1000 + DAY, nextUpdate("daily", 3));
        assertEquals(1000 + DAY, nextUpdate("weekly", 1));
        // With multiplier 3, a weekly entry adds two more weeks after the first day: 1000 + DAY +
        // 14 * DAY.
        assertEquals(1000 + DAY + 14 * DAY, nextUpdate("weekly", 3));
    }

    @Test
    public void anEntryIsFoundInTheFirstTableAcrossItsRowsIgnoringCaseAndSpaces() {
        ScheduledEntry entry = new ScheduledEntry(0);
        entry.setEntries(new String[][][] {
            {{"North", "East", "South", "West"}, {"Bob", "Lisa", " Carol ", "Hank"}, {"Heidi", "", "", ""}},
            {{"Helen", "", "", ""}}});
        entry.setSize(8);
        assertTrue(entry.containsEntry("carol"));
        assertTrue(entry.containsEntry(" NORTH"));
        // The first table's first two rows hold eight names, as many as the size of 8; Heidi, in
        // its third row, and Helen, in the second table, are not found.
        assertFalse(entry.containsEntry("Heidi"));
        assertFalse(entry.containsEntry("Helen"));
    }

    /**
     * Builds an entry last changed at time 1000 and returns the next update it computes for the
     * given frequency and multiplier.
     */
    private static long nextUpdate(String frequency, int multiplier) {
        ScheduledEntry entry = new ScheduledEntry(0);
        entry.setLastModified(1000);
        entry.setChangeFrequency(frequency);
        entry.setMultiplier(multiplier);
        entry.computeNextUpdate();
        return entry.getNextUpdate();
    }
}
