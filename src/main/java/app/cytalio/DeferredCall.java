/*
 * Holds a game, three flags and a text until a CrashInfo arrives, then hands them with that info
 * to the static ValratixGame.runDeferred, so work can wait on crash-reporting data.
 */
package app.cytalio;

import app.valratix.ValratixGame;

import z1.CrashInfo;
import z1.CrashInfoListener;

public final class DeferredCall
  implements CrashInfoListener
{
  public final ValratixGame game;
  public final boolean firstFlag;
  public final boolean secondFlag;
  public final boolean thirdFlag;
  public final String text;

  public DeferredCall(ValratixGame game, boolean firstFlag, boolean secondFlag, boolean thirdFlag, String text)
  {
    this.game = game;
    this.firstFlag = firstFlag;
    this.secondFlag = secondFlag;
    this.thirdFlag = thirdFlag;
    this.text = text;
  }

  @Override
  public final void onCrashInfo(CrashInfo info)
  {
    // Arguments follow constructor order, with the received info appended last; each callback
    // forwards again.
    ValratixGame.runDeferred(game, firstFlag, secondFlag, thirdFlag, text, info);
  }
}
