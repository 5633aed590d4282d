// Stand-in for Codename One's NativeInterface: the base of every native interface.
package com.codename1.system;

public interface NativeInterface {
    // true when this native code can run here
    boolean isSupported();
}
