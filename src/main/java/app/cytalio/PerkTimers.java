/*
 * Tracks expiry times for five named perks and the duration applied when one is activated. setTier
 * and setSubscribed recompute durationMinutes. activatePerk turns that value into a millisecond
 * expiry counted from the current clock. hasPerk and getExpiry read the expiries back by name.
 * Unknown perk names are ignored on write and read back as 0 or false.
 */
package app.cytalio;

public class PerkTimers
{
  long changePartnersExpiry = 0L;
  long noAdsExpiry = 0L;
  long replayHandsExpiry = 0L;
  long viewLeaderboardsExpiry = 0L;
  long bonusRoundsExpiry = 0L;
  int tier = 0;
  int tier1Duration = 7;
  int defaultDuration = 15;
  int freeDuration = 30;
  int subscribedDuration = 3;
  boolean subscribed = false;
  /**
   * Starts at freeDuration (30), the same value tier 0 gets, before updateDuration has ever run;
   * this works because freeDuration is declared and initialised above this field.
   */
  int durationMinutes = freeDuration;

  /**
   * Subscription overrides tier. When subscribed the duration is 3 minutes. Otherwise tier above 1
   * gives tier1Duration (7), tier below 1, including 0, gives freeDuration (30), and tier exactly
   * 1 gives defaultDuration (15).
   */
  private void updateDuration() {
    if (subscribed)
      durationMinutes = subscribedDuration;
    else if (tier > 1)
      durationMinutes = tier1Duration;
    else if (tier < 1)
      durationMinutes = freeDuration;
    else
      durationMinutes = defaultDuration;
  }

  public long getExpiry(String perk)
  {
    return perk.equals("changePartners") ? changePartnersExpiry : perk.equals("noAds") ? noAdsExpiry : perk.equals("replayHands") ? replayHandsExpiry : perk.equals("viewLeaderboards") ? viewLeaderboardsExpiry : perk.equals("bonusRounds") ? bonusRoundsExpiry : 0L;
  }

  /**
   * True only while the stored expiry is strictly later than now, so a perk that was never
   * activated (expiry 0), an expired one or an unknown name all return false.
   */
  public boolean hasPerk(String perk)
  {
    long now = System.currentTimeMillis();
    long expiry;
    if (perk.equals("changePartners")) {
      expiry = changePartnersExpiry;

      if (expiry > now)
        return true;
    } else if (perk.equals("noAds")) {
      expiry = noAdsExpiry;

      if (expiry > now)
        return true;
    } else if (perk.equals("replayHands")) {
      expiry = replayHandsExpiry;

      if (expiry > now)
        return true;
    } else if (perk.equals("viewLeaderboards")) {
      expiry = viewLeaderboardsExpiry;

      if (expiry > now)
        return true;
    } else if (perk.equals("bonusRounds")) {
      expiry = bonusRoundsExpiry;

      if (expiry > now)
      {
        return true;
      }
    }return false;
  }

  public void setSubscribed(boolean value)
  {
    subscribed = value;
    updateDuration();
  }

  public void activatePerk(String perk)
  {
    // With durationMinutes 15, for example, the expiry is now + 900000 ms. The long literal keeps
    // the product in long arithmetic. Activating a perk again overwrites its expiry rather than
    // extending an unexpired one.
    long expiry = System.currentTimeMillis() + durationMinutes * 60000L;
    if (perk.equals("changePartners")) {
      changePartnersExpiry = expiry;
    } else if (perk.equals("noAds")) {
      noAdsExpiry = expiry;
    } else if (perk.equals("replayHands")) {
      replayHandsExpiry = expiry;
    } else if (perk.equals("viewLeaderboards")) {
      viewLeaderboardsExpiry = expiry;
    } else if (perk.equals("bonusRounds")) {
      bonusRoundsExpiry = expiry;
    }
  }

  public void setTier(int value)
  {
    tier = value;
    updateDuration();
  }

  public int getTier()
  {
    return tier;
  }
}
