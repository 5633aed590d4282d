/*
 * Checks that RecordInfo rejects a null name or category, is not affected by changes made to the
 * caller's attributes map after it is built, and gives an empty map for null attributes.
 */
package records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RecordInfoTest {

    @Test
    public void aRecordNeedsANameAndACategoryAndKeepsItsOwnAttributes() {
        assertThrows(NullPointerException.class, () -> new RecordInfo(0, null, "games", true, 0, null));
        assertThrows(NullPointerException.class, () -> new RecordInfo(0, "deal", null, true, 0, null));

        Map<String, String> attributes = new HashMap<>();
        attributes.put("seat", "South");
        RecordInfo info = new RecordInfo(5, "deal", "games", true, 0, attributes);
        attributes.put("seat", "North");
        assertEquals(5, info.getOffset());
        assertEquals("South", info.getAttributes().get("seat"));
        assertTrue(new RecordInfo(5, "deal", "games", true, 0, null).getAttributes().isEmpty());
    }
}
