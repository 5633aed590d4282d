/*
 * Holds a host game, two strings, a count and a Deal, and on each action event passes them, plus
 * the event, to the static ValratixGame.runRewardedLoad.
 */
package app.cytalio;

import app.valratix.ValratixGame;

import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

public final class RewardedLoadTask implements ActionListener {
  public final ValratixGame host;
  public final String tag;
  public final String value;
  public final int count;
  public final Deal config;

  public RewardedLoadTask(ValratixGame host, String tag, String value, int count, Deal config) {
    this.host = host;
    this.tag = tag;
    this.value = value;
    this.count = count;
    this.config = config;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    // Arguments keep constructor order, with the host first and the event last.
    ValratixGame.runRewardedLoad(this.host, this.tag, this.value, this.count, this.config, event);
  }
}
