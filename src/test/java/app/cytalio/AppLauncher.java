/*
 * Takes the activity through its full start, then prints the messaging token and whether it is
 * ready, the "pbe" notification channel's id, name and importance, any notification permission the
 * start asked for, and the class of the game host. It asserts nothing.
 */
package app.cytalio;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

// Starts the app under Robolectric and prints what it did (README: the app's start; not in the default test run).
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        ValratixGameStub activity = Robolectric.buildActivity(ValratixGameStub.class).setup().get();
        System.out.println("messaging token: " + FcmTokenManager.fcmToken + " (ready: " + FcmTokenManager.tokenReady + ")");
        NotificationChannel channel = activity.getSystemService(NotificationManager.class).getNotificationChannel("pbe");
        System.out.println("notification channel: " + channel.getId() + " \"" + channel.getName() + "\", importance "
                + channel.getImportance());
        // Null when the start made no permission request, which prints "no".
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("notification permission asked: "
                + (request == null ? "no" : String.join(", ", request.requestedPermissions)));
        System.out.println("game host: " + activity.game.getClass().getName());
    }
}
