/*
 * Stores a host game, a handle, three g2.k_2 values, nine x1.k_2 values and an int of flags at
 * construction. Each time it receives an action event, it hands all of them, plus that event, to
 * the static ValratixGame.runBannerLoad. Every field is final, so repeated events replay identical
 * arguments.
 */
package app.cytalio;

import app.valratix.ValratixGame;

import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

import x1.z0_2;

public final class BannerLoadTask implements ActionListener {
  public final ValratixGame host;
  public final z0_2 handle;
  public final g2.k_2 portraitSize;
  public final g2.k_2 landscapeSize;
  public final g2.k_2 tabletSize;
  public final x1.k_2 value1;
  public final x1.k_2 value2;
  public final x1.k_2 value3;
  public final x1.k_2 value4;
  public final x1.k_2 value5;
  public final x1.k_2 value6;
  public final x1.k_2 value7;
  public final x1.k_2 value8;
  public final x1.k_2 value9;
  public final int flags;

  public BannerLoadTask(ValratixGame host, z0_2 handle, g2.k_2 portraitSize, g2.k_2 landscapeSize, g2.k_2 tabletSize, x1.k_2 value1, x1.k_2 value2, x1.k_2 value3, x1.k_2 value4, x1.k_2 value5, x1.k_2 value6, x1.k_2 value7, x1.k_2 value8, x1.k_2 value9, int flags) {
    this.host = host;
    this.handle = handle;
    this.portraitSize = portraitSize;
    this.landscapeSize = landscapeSize;
    this.tabletSize = tabletSize;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
    this.value5 = value5;
    this.value6 = value6;
    this.value7 = value7;
    this.value8 = value8;
    this.value9 = value9;
    this.flags = flags;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    // Arguments go in constructor order, with the host first and the triggering event last. The
    // host is passed explicitly because the target method is static.
    ValratixGame.runBannerLoad(this.host, this.handle, this.portraitSize, this.landscapeSize, this.tabletSize, this.value1, this.value2, this.value3, this.value4, this.value5, this.value6, this.value7, this.value8, this.value9, this.flags, event);
  }
}
