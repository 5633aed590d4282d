/*
 * Requests the Firebase Cloud Messaging registration token when an instance is constructed. When
 * the asynchronous task completes, it stores either the token or a failure marker in the static
 * fcmToken, creates the app's notification channel and then sets the static tokenReady. Until then
 * fcmToken keeps its initial text, so callers can poll tokenReady to learn when the result is
 * final. Both fields are static, so every instance writes to the same pair.
 */
package app.cytalio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.codename1.impl.android.AndroidImplementation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class FcmTokenManager {
 
    public FcmTokenManager() {
  
        // getToken returns at once and the listener runs later, so the constructor finishes before
        // either static field changes.
        FirebaseMessaging.getInstance().getToken()
         .addOnCompleteListener(new OnCompleteListener<String>() {
             @Override
             public void onComplete(Task<String> task) {
                 if (!task.isSuccessful()) {
                     fcmToken = "getToken failed";
                 } else {
                     fcmToken = task.getResult();
                 }
                 System.out.println("token is: " + fcmToken);
                 createNotificationChannel();
                 // Set only after the token has been stored and the channel creation step has run,
                 // so a caller waiting on this flag sees both steps done.
                 tokenReady=true;         
             }
         });
  }
    
     public static boolean tokenReady=false;

        public static String fcmToken = "no FCM token";
        private static final CharSequence channelName = "PBE Alerts";

      
        public String getPlaceholder(String s) {
            return null;
        }
     
        private void createNotificationChannel(){
            System.out.println("mdc - creating notification channel");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             
                // Create the NotificationChannel, but only on API 26+
                String description = "edit alert prefs in-app>3 Dots";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                String CHANNEL_ID = "pbe";
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, importance);
                channel.setDescription(description);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                // Register the channel with the system
        
                NotificationManager notificationManager = 
                    (NotificationManager) AndroidImplementation.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                
                notificationManager.createNotificationChannel(channel);
              
            }
        }
        
        
        public boolean isSupported() {
            return true;
        }

    
    
}
