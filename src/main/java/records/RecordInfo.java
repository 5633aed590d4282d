/*
 * Holds a name, category, enabled flag, offset, attribute map and timestamp; every value except
 * the timestamp is fixed at construction.
 */
package records;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Hide
public final class RecordInfo {
    private final long offset;
    private final boolean enabled;
    private final String category;
    private final String name;
    private final Map<String, String> attributes;
    private long timestamp;

    /**
     * Throws on a null name or category. A null attribute map becomes an empty map and any other
     * map is copied, so later changes to the caller's map are not seen.
     */
    public RecordInfo(final long offset, final String name, final String category, final boolean enabled, final long timestamp, final Map<String, String> attributes) {
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(category);
        this.offset = offset;
        this.name = name;
        this.category = category;
        this.enabled = enabled;
        this.timestamp = timestamp;
        this.attributes = ((attributes != null) ? new HashMap<String, String>(attributes) : Collections.emptyMap());
    }

    public final long getOffset() {
        return this.offset;
    }
    
    public final void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public final String getName() {
        return this.name;
    }

    public final String getCategory() {
        return this.category;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns the stored map itself, so a copied map can be changed through it, while the empty
     * one rejects changes.
     */
    public final Map<String, String> getAttributes() {
        return this.attributes;
    }
}
