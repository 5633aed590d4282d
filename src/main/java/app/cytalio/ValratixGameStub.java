package app.cytalio;

import android.os.Bundle;

import com.codename1.impl.android.CodenameOneActivity;
import com.codename1.system.NativeLookup;

import app.valratix.ValratixGame;

// The activity Android launches, as Codename One generates it for the main class: it registers each
// native interface with its bridge, then sets the app going.
public class ValratixGameStub extends CodenameOneActivity {

    /**
     * Built last in onCreate, after the bridges are registered; tests reach the game through this
     * field.
     */
    public ValratixGame game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every bridge is registered before the create calls below, which look these interfaces up
        // by class.
        NativeLookup.register(InterstitialAdApi.class, InterstitialAdBridge.class);
        NativeLookup.register(RewardedAdApi.class, RewardedAdBridge.class);
        NativeLookup.register(PushPermissionApi.class, PushPermissionBridge.class);
        NativeLookup.register(NameResolver.class, NameResolverAdapter.class);
        NativeLookup.register(PermissionGate.class, PermissionAdapter.class);
        NativeLookup.register(LabelResolver.class, PushTokenProvider.class);

        // the messaging token, and with it the notification channel
        NativeLookup.create(LabelResolver.class);
        // Asks only while supported and not yet approved, so a start after the grant requests
        // nothing.
        PushPermissionApi push = NativeLookup.create(PushPermissionApi.class);
        if (push.isSupported() && !push.isApproved()) {
            push.requestPermission();
        }
        game = new ValratixGame();
    }
}
