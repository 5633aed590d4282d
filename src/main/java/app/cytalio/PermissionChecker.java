package app.cytalio;

public class PermissionChecker
{
  public boolean isAllowed(String key)
  {
    return AppState.allowed;
  }

  public boolean isAvailable()
  {
    return true;
  }
}
