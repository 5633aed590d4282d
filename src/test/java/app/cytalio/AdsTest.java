/*
 * Each test starts the activity under Robolectric and takes the game host that its start built. It
 * then drives ad tasks or the static reward callbacks directly, passing them a bare ActionEvent.
 * settle drains the Codename One EDT and the Android main looper so that queued work has run
 * before the assertions. Results are read from the host's perk timers, from the host's printed
 * output, and from ShadowLog messages grouped by tag.
 */
package app.cytalio;

import static app.valratix.TestCards.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.valratix.ValratixGame;

import com.codename1.system.NativeLookup;
import com.codename1.ui.Display;
import com.codename1.ui.events.ActionEvent;
import com.google.android.gms.ads.rewarded.RewardedAd;

// Rewarded and interstitial ads through their managers, bridges and native code, driven by the host's tasks
// as Codename One fires them.
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The unit the setup ties to the "replayHands" reward with amount 1. The load and show tasks
     * name it so that an earned reward maps to that perk.
     */
    private static final String REWARDED_UNIT = "rewarded-replay-hands";

    private ValratixGame host;

    /**
     * The start's own log output is cleared so that the per-tag assertions see only what each test
     * causes.
     */
    @Before
    public void startTheApp() {
        host = Robolectric.buildActivity(ValratixGameStub.class).setup().get().game;
        RewardedAd.setUnitReward(REWARDED_UNIT, "replayHands", 1);
        ShadowLog.clear();
    }

    @Test
    public void anEarnedRewardTurnsItsPerkOnForTheTiersMinutes() {
        // The load has to be settled before the show runs, since a show with nothing loaded only
        // logs that the ad wasn't ready (see the third test).
        new RewardedLoadTask(host, "replay", REWARDED_UNIT, 2, new Deal("4242:5")).actionPerformed(new ActionEvent(null));
        settle();
        // Taken before the show, so the expiry check below brackets the moment the perk was turned
        // on.
        long shown = System.currentTimeMillis();
        new RewardedShowTask(host, "replay", REWARDED_UNIT, 2, new Deal("4242:5")).actionPerformed(new ActionEvent(null));
        settle();

        assertTrue(host.perks.hasPerk("replayHands"));
        long expiry = host.perks.getExpiry("replayHands");
        // The 2 passed to the tasks goes with a seven-minute window, the same length
        // PerkTimersTest expects at tier 2. A show at time t must therefore give an expiry between
        // t + 420000 and now + 420000 ms.
        assertTrue(expiry >= shown + 7 * 60000L && expiry <= System.currentTimeMillis() + 7 * 60000L);
        // The unit's reward type is replayHands, so the noAds perk must stay off.
        assertFalse(host.perks.hasPerk("noAds"));
    }

    @Test
    public void theOtherRewardedEventsReachTheHostAndTurnNoPerkOn() {
        // In verbose mode the host prints each rewarded event, and printed captures that output as
        // text.
        host.setVerbose(true);
        // The test relies on this callback so that the static RewardAdCallbacks events below reach
        // the host.
        new RewardedAdManager(REWARDED_UNIT).setCallback(host);
        String said = printed(() -> {
            RewardAdCallbacks.onRewardLoaded("noAds");
            RewardAdCallbacks.onRewardOpened("noAds");
            RewardAdCallbacks.onRewardClosed("noAds");
            RewardAdCallbacks.onRewardFailed("noAds", 3);
            // Settling inside the printed block captures output that the host prints from queued
            // work.
            settle();
        });
        // One line per event, in call order, with the failure line ending in the code that was
        // passed, 3.
        assertEquals("rewarded ad loaded for noAds\nrewarded ad opened for noAds\nrewarded ad closed for noAds\n"
                + "rewarded ad for noAds failed to show: 3\n", said);
        // Loaded, opened, closed and failed events grant nothing; in the first test an earned
        // reward is what turns on a perk.
        assertFalse(host.perks.hasPerk("noAds"));
    }

    @Test
    public void aRewardedUnitWithoutARewardFailsToLoadAndShowsNothing() {
        // A show with no load before it finds nothing ready.
        new RewardedShowTask(host, "replay", REWARDED_UNIT, 0, null).actionPerformed(new ActionEvent(null));
        settle();
        assertEquals(List.of("The rewarded ad wasn't ready yet."), logs("AdRewards"));
        assertFalse(host.perks.hasPerk("replayHands"));

        // An unknown unit makes the load fail with code 1, and the show that follows must neither
        // report a loaded ad nor grant the perk.
        new RewardedLoadTask(host, "replay", "no-such-unit", 0, null).actionPerformed(new ActionEvent(null));
        settle();
        new RewardedShowTask(host, "replay", "no-such-unit", 0, null).actionPerformed(new ActionEvent(null));
        settle();

        assertTrue(logs("AdRewards").contains("Code: 1 Message: Invalid ad unit: no-such-unit"));
        assertFalse(logs("AdRewards").contains("Ad was loaded."));
        assertFalse(host.perks.hasPerk("replayHands"));
    }

    @Test
    public void theInterstitialLoadsAndShowsUnlessTheNoAdsPerkIsOn() {
        // The first load passes these objects into its slots; the later load, made with noAds on,
        // passes null in each one.
        x1.k_2 part = new x1.k_2();
        g2.k_2 size = new g2.k_2();
        new BannerLoadTask(host, new x1.z0_2(), size, size, size, part, part, part, part, part, part, part, part, part, 0)
                .actionPerformed(new ActionEvent(null));
        settle();
        // The expected log below relies on this call showing the interstitial loaded above, from
        // showing through impression to dismissal.
        new DeferredCall(host, false, false, false, "").onCrashInfo(new z1.CrashInfo());
        settle();
        List<String> expected = new ArrayList<>(List.of("onAdLoaded", "Ad showed fullscreen content.",
                "Ad recorded an impression.", "Ad dismissed fullscreen content."));
        assertEquals(expected, logs("Istint"));

        // Cleared so that the noAds half sees only its own logs.
        ShadowLog.clear();
        host.perks.activatePerk("noAds");
        new BannerLoadTask(host, null, null, null, null, null, null, null, null, null, null, null, null, null, 0)
                .actionPerformed(new ActionEvent(null));
        new DeferredCall(host, true, true, true, "after the deal").onCrashInfo(new z1.CrashInfo());
        settle();
        // With noAds active, neither the load nor the show writes anything under the Istint tag.
        assertEquals(new ArrayList<String>(), logs("Istint"));
    }

    @Test
    public void withoutANativeImplementationTheAdManagersNeitherLoadNorShow() {
        // With null registered for both APIs, every load and showIfReady call below is expected to
        // return false.
        NativeLookup.register(RewardedAdApi.class, null);
        NativeLookup.register(InterstitialAdApi.class, null);
        RewardedAdManager rewarded = new RewardedAdManager(REWARDED_UNIT);
        InterstitialAdManager interstitial = new InterstitialAdManager("interstitial");

        assertFalse(rewarded.load());
        assertFalse(rewarded.showIfReady());
        assertFalse(interstitial.load());
        assertFalse(interstitial.showIfReady());
    }

    /**
     * The messages logged under one tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    // runs what the EDT and Android's main thread were handed, until both are done
    private static void settle() {
        // Several rounds let work that one thread posts to the other also run. A chain that
        // crosses over more than three times would stay pending.
        for (int round = 0; round < 3; round++) {
            CountDownLatch edt = new CountDownLatch(1);
            // callSerially queues the countdown behind everything already on the EDT, so the latch
            // only opens once those earlier tasks have run.
            Display.getInstance().callSerially(edt::countDown);
            try {
                // The five-second limit fails the test rather than hanging it if the EDT never
                // gets to the countdown.
                assertTrue(edt.await(5, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
