package androidx.appcompat.resources;

public final class R {
    public static final class drawable {
        public static final int abc_vector_test = 2131165263;

        private drawable() {
        }
    }

    private R() {
    }
}
