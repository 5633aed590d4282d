// Stand-in for the Codename One type a CrashInfoListener receives; the project calls none of its members.
package z1;

public class CrashInfo {
}
