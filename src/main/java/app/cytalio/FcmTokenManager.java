package app.cytalio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.codename1.impl.android.e_2;
import com.google.firebase.messaging.FirebaseMessaging;

public class FcmTokenManager {
 
    public FcmTokenManager() {
  
        FirebaseMessaging.l().o()
         .c(new k5.d_2<String>() {
             @Override
             public void a(k5.i_2<String> task) {
                 if (!task.n()) {
                     fcmToken = "getToken failed";
                 } else {
                     fcmToken = task.j();
                 }
                 System.out.println("token is: " + fcmToken);
                 createNotificationChannel2();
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
     
        private void createNotificationChannel2(){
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
                    (NotificationManager) e_2.j7().getSystemService(Context.NOTIFICATION_SERVICE);
                
                notificationManager.createNotificationChannel(channel);
              
            }
        }
        
        
        public boolean isSupported() {
            return true;
        }

    
    
}
