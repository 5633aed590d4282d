package app.cytalio;

import w1.AvailabilityCheck;

public abstract interface LabelResolver extends AvailabilityCheck
{
  public abstract String resolveLabel(String key);
}
