// Stand-in for the Codename One listener that DeferredCall implements.
package z1;

public interface CrashInfoListener {
    void onCrashInfo(CrashInfo info);
}
