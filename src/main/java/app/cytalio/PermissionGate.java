package app.cytalio;

import w1.AvailabilityCheck;

public abstract interface PermissionGate extends AvailabilityCheck
{
  public abstract boolean isAllowed(String key);
}
