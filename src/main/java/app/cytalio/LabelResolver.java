/*
 * Native-interface contract that turns a string key into a label, implemented per platform.
 */
package app.cytalio;

import com.codename1.system.NativeInterface;

public abstract interface LabelResolver extends NativeInterface
{
  public abstract String resolveLabel(String key);
}
