/*
 * Answers every name lookup with FcmTokenManager.fcmToken, whatever key is given.
 */
package app.cytalio;

public class NameTable
{
  public String resolveName(String key)
  {
    return FcmTokenManager.fcmToken;
  }

  public boolean isAvailable()
  {
    return true;
  }
}
