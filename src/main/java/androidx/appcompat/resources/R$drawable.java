package androidx.appcompat.resources;

public final class R$drawable {
    public static final int abc_vector_test = 2131165263;

    private R$drawable() {
    }
}
