package androidx.compose.ui.graphics;

/** Colours packed as longs: the sRGB ARGB int in the upper 32 bits. */
final class ColorKt {
    private ColorKt() {
    }

    static int toArgb(long color) {
        return (int) (color >>> 32);
    }

    static long Color(int argb) {
        return ((long) argb) << 32;
    }
}
