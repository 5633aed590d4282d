// Stand-in for Play services basement's @Hide marker.
package com.google.android.gms.common.internal;

import java.lang.annotation.Documented;

@Documented
public @interface Hide {
}
