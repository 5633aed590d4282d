/*
 * Checks that a profile has no display name until a first name is set, then shows that first name
 * and keeps it after the first name changes.
 */
package app.cytalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PersonProfileTest {

    @Test
    public void theDisplayNameFallsBackToTheFirstNameAndIsKeptOnceFound() {
        assertNull(new PersonProfile().getDisplayName());

        PersonProfile profile = new PersonProfile();
        profile.setFirstName("Avery");
        assertEquals("Avery", profile.getDisplayName());
        profile.setFirstName("Carol");
        assertEquals("Avery", profile.getDisplayName());
    }
}
