// Stand-in for a Codename One size type the banner task carries; the project calls none of its members.
package g2;

public class k_2 {
}
