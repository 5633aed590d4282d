/*
 * Constructing this starts the FCM token request through its FcmTokenManager; resolveLabel and
 * isSupported simply delegate to that manager.
 */
package app.cytalio;

public class PushTokenProvider implements LabelResolver {
    private FcmTokenManager manager = new FcmTokenManager();
    
    @Override
    public String resolveLabel (String key) {
        return manager.getPlaceholder(key);

    }
    
    @Override
    public boolean isSupported() {
        return manager.isSupported();
    }
    
    
}
