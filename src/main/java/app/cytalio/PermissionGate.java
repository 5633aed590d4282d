/*
 * Native-interface contract that answers whether a given string key is allowed.
 */
package app.cytalio;

import com.codename1.system.NativeInterface;

public abstract interface PermissionGate extends NativeInterface
{
  public abstract boolean isAllowed(String key);
}
