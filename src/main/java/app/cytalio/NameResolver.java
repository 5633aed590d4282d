/*
 * Native-interface contract that maps a string key to a name, implemented per platform.
 */
package app.cytalio;

import com.codename1.system.NativeInterface;

public abstract interface NameResolver extends NativeInterface
{
  public abstract String resolveName(String key);
}
