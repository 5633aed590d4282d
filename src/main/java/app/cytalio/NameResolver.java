package app.cytalio;

import w1.AvailabilityCheck;

public abstract interface NameResolver extends AvailabilityCheck
{
  public abstract String resolveName(String key);
}
