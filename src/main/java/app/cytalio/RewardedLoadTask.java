package app.cytalio;

import app.valratix.ValratixGame;

public final class RewardedLoadTask implements z1.b_2 {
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
  public final void k(z1.a_2 event) {
    ValratixGame.runRewardedLoad(this.host, this.tag, this.value, this.count, this.config, event);
  }
}
