// Stand-in for a Codename One UI type the banner task carries; the project calls none of its members.
package x1;

public class k_2 {
}
