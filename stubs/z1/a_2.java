// Stand-in for Codename One's ActionEvent; the project calls none of its members.
package z1;

public class a_2 {
}
