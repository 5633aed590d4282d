/*
 * Each test builds the activity through create, start and resume, so the native registrations, the
 * token lookup and any notification request in onCreate are done before it checks anything. The
 * interfaces are then looked up with NativeLookup the way the app looks them up. The token fields
 * are static and outlive a single test, so the Before step resets them before each test.
 */
package app.cytalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.codename1.system.NativeLookup;

// The app's start and the native interfaces it registers, as Codename One looks them up.
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The single permission that both the start and requestPermission are expected to ask for.
     */
    private static final String[] NOTIFICATIONS = {Manifest.permission.POST_NOTIFICATIONS};

    @Before
    public void noTokenYet() {
        // The values that the token checks below treat as having no token.
        FcmTokenManager.fcmToken = "no FCM token";
        FcmTokenManager.tokenReady = false;
    }

    @Test
    public void theStartTakesTheTokenMakesTheChannelAndAsksForNotificationsWhileNotGranted() {
        ValratixGameStub activity = start();

        assertTrue(FcmTokenManager.tokenReady);
        String token = FcmTokenManager.fcmToken;
        // Neither the placeholder text nor the failure text counts as a real token.
        assertNotEquals("no FCM token", token);
        assertNotEquals("getToken failed", token);
        NotificationChannel channel = activity.getSystemService(NotificationManager.class).getNotificationChannel("pbe");
        assertEquals("PBE Alerts", channel.getName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertEquals(Notification.VISIBILITY_PUBLIC, channel.getLockscreenVisibility());
        assertArrayEquals(NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNotNull(activity.game);

        // After the grant, a second start must request nothing and must keep the same token.
        shadowOf(activity.getApplication()).grantPermissions(NOTIFICATIONS);
        ValratixGameStub again = start();
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertEquals(token, FcmTokenManager.fcmToken);
    }

    @Test
    public void thePushPermissionInterfaceReachesTheActivity() {
        ValratixGameStub activity = start();
        PushPermissionApi push = NativeLookup.create(PushPermissionApi.class);

        assertTrue(push.isSupported());
        // Robolectric starts the app without the permission, so approval is false until it is
        // granted below.
        assertFalse(push.isApproved());
        assertFalse(push.shouldShowRationale());
        // The rationale follows the package manager's setting for the permission, and is false
        // until that setting is made.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(NOTIFICATIONS[0], true);
        assertTrue(push.shouldShowRationale());

        push.requestPermission();
        assertArrayEquals(NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(NOTIFICATIONS);
        assertTrue(push.isApproved());

        // The settings intent must carry the app's own package, app.cytalio.
        push.openSettings();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("app.cytalio", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void theNameResolverAndPermissionGateAnswerWithTheMessagingToken() {
        start();
        NameResolver names = NativeLookup.create(NameResolver.class);
        PermissionGate gate = NativeLookup.create(PermissionGate.class);
        assertTrue(names.isSupported() && gate.isSupported());
        assertEquals(FcmTokenManager.fcmToken, names.resolveName("token"));
        assertTrue(gate.isAllowed("token"));

        // Calling the reset again changes the static token, and both interfaces follow it at once:
        // the resolver returns the placeholder and the gate refuses.
        noTokenYet();
        assertEquals("no FCM token", names.resolveName("token"));
        assertFalse(gate.isAllowed("token"));
    }

    /**
     * When setup returns, onCreate has run in full.
     */
    private static ValratixGameStub start() {
        return Robolectric.buildActivity(ValratixGameStub.class).setup().get();
    }
}
