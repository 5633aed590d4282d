package flatbuffers;

// shared by every FlatTable
public class TableHelper {
    private static final TableHelper INSTANCE = new TableHelper();

    public static TableHelper getInstance() {
        return INSTANCE;
    }
}
