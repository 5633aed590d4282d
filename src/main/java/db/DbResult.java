package db;

import java.util.Iterator;
import java.util.List;

// the rows a query gave, in order
public class DbResult implements Iterable<DbRecord> {
    private final List<DbRecord> rows;

    public DbResult(List<DbRecord> rows) {
        this.rows = rows;
    }

    @Override
    public Iterator<DbRecord> iterator() {
        return rows.iterator();
    }
}
