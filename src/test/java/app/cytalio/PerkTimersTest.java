/*
 * Checks how long an activated perk lasts for each tier and subscription state, and when a perk
 * counts as on.
 */
package app.cytalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PerkTimersTest {

    @Test
    public void aPerkLastsByTierAndLessForSubscribers() {
        PerkTimers perks = new PerkTimers();
        assertEquals(30, minutesOfAPerk(perks));
        perks.setTier(1);
        assertEquals(15, minutesOfAPerk(perks));
        perks.setTier(2);
        assertEquals(7, minutesOfAPerk(perks));
        perks.setSubscribed(true);
        // A subscription overrides the tier: 3 minutes at tier 2 and again at tier 0.
        assertEquals(3, minutesOfAPerk(perks));
        perks.setTier(0);
        assertEquals(3, minutesOfAPerk(perks));
        perks.setSubscribed(false);
        assertEquals(30, minutesOfAPerk(perks));
    }

    @Test
    public void aPerkIsOnUntilItExpires() {
        PerkTimers perks = new PerkTimers();
        assertFalse(perks.hasPerk("changePartners"));
        perks.activatePerk("changePartners");
        assertTrue(perks.hasPerk("changePartners"));
        assertFalse(perks.hasPerk("viewLeaderboards"));
        // Moving the public expiry field into the past turns the perk off at once.
        perks.changePartnersExpiry = System.currentTimeMillis() - 1;
        assertFalse(perks.hasPerk("changePartners"));

        // An unknown name is never on, and its expiry reads 0.
        perks.activatePerk("noSuchPerk");
        assertFalse(perks.hasPerk("noSuchPerk"));
        assertEquals(0L, perks.getExpiry("noSuchPerk"));
    }

    private static long minutesOfAPerk(PerkTimers perks) {
        long now = System.currentTimeMillis();
        perks.activatePerk("bonusRounds");
        // Rounding to whole minutes absorbs the time between reading now and the activation; tier
        // 1's 900000 ms, for example, becomes 15.
        return Math.round((perks.getExpiry("bonusRounds") - now) / 60000.0);
    }
}
