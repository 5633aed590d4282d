/*
 * Allows any key exactly when FcmTokenManager.tokenReady is true; availability is fixed.
 */
package app.cytalio;

public class PermissionChecker
{
  public boolean isAllowed(String key)
  {
    return FcmTokenManager.tokenReady;
  }

  public boolean isAvailable()
  {
    return true;
  }
}
