/*
 * Wraps one row's column-to-value map, and each getter casts the stored value to the asked type.
 */
package db;

import java.util.Map;

// one stored row: its values by column name
public class DbRecord {
    private final Map<String, Object> columns;

    public DbRecord(Map<String, Object> columns) {
        this.columns = columns;
    }

    public String getString(String column) {
        return (String) columns.get(column);
    }

    /**
     * Here and in getBoolean, a missing column's null fails when unboxed, and a value of another
     * type fails the cast.
     */
    public int getInt(String column) {
        return (Integer) columns.get(column);
    }

    public boolean getBoolean(String column) {
        return (Boolean) columns.get(column);
    }
}
