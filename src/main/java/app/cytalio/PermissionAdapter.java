/*
 * Implements PermissionGate by delegating both support detection and each per-key permission query
 * to a PermissionChecker created once in the constructor.
 */
package app.cytalio;

public class PermissionAdapter
  implements PermissionGate
{
  private PermissionChecker checker;

  public PermissionAdapter()
  {
    checker = new PermissionChecker();
  }

  @Override
  public boolean isSupported()
  {
    return checker.isAvailable();
  }

  @Override
  public boolean isAllowed(String key)
  {
    return checker.isAllowed(key);
  }
}
