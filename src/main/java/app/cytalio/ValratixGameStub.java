package app.cytalio;

import android.os.Bundle;

import com.codename1.impl.android.CodenameOneActivity;

import app.valratix.ValratixGame;

// The activity Android launches, as Codename One generates it for the main class: it registers each
// native interface with its bridge, then sets the app going.
public class ValratixGameStub extends CodenameOneActivity {

    public ValratixGame game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        w1.c_2.register(InterstitialAdApi.class, InterstitialAdBridge.class);
        w1.c_2.register(RewardedAdApi.class, RewardedAdBridge.class);
        w1.c_2.register(PushPermissionApi.class, PushPermissionBridge.class);
        w1.c_2.register(NameResolver.class, NameResolverAdapter.class);
        w1.c_2.register(PermissionGate.class, PermissionAdapter.class);
        w1.c_2.register(LabelResolver.class, PushTokenProvider.class);

        // the messaging token, and with it the notification channel
        w1.c_2.a(LabelResolver.class);
        PushPermissionApi push = w1.c_2.a(PushPermissionApi.class);
        if (push.i() && !push.isApproved()) {
            push.requestPermission();
        }
        game = new ValratixGame();
    }
}
