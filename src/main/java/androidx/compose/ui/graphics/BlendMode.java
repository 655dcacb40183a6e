package androidx.compose.ui.graphics;

/** This package's blend modes as ints, numbered in the order of android.graphics.BlendMode. */
final class BlendMode {
    private BlendMode() {
    }

    /** CLEAR */
    public static int a() {
        return 0;
    }

    /** SRC */
    public static int x() {
        return 1;
    }

    /** DST */
    public static int g() {
        return 2;
    }

    /** SRC_OVER */
    public static int B() {
        return 3;
    }

    /** DST_OVER */
    public static int k() {
        return 4;
    }

    /** SRC_IN */
    public static int z() {
        return 5;
    }

    /** DST_IN */
    public static int i() {
        return 6;
    }

    /** SRC_OUT */
    public static int A() {
        return 7;
    }

    /** DST_OUT */
    public static int j() {
        return 8;
    }

    /** SRC_ATOP */
    public static int y() {
        return 9;
    }

    /** DST_ATOP */
    public static int h() {
        return 10;
    }

    /** XOR */
    public static int C() {
        return 11;
    }

    /** PLUS */
    public static int t() {
        return 12;
    }

    /** MODULATE */
    public static int q() {
        return 13;
    }

    /** SCREEN */
    public static int v() {
        return 14;
    }

    /** OVERLAY */
    public static int s() {
        return 15;
    }

    /** DARKEN */
    public static int e() {
        return 16;
    }

    /** LIGHTEN */
    public static int o() {
        return 17;
    }

    /** COLOR_DODGE */
    public static int d() {
        return 18;
    }

    /** COLOR_BURN */
    public static int c() {
        return 19;
    }

    /** HARD_LIGHT */
    public static int m() {
        return 20;
    }

    /** SOFT_LIGHT */
    public static int w() {
        return 21;
    }

    /** DIFFERENCE */
    public static int f() {
        return 22;
    }

    /** EXCLUSION */
    public static int l() {
        return 23;
    }

    /** MULTIPLY */
    public static int r() {
        return 24;
    }

    /** HUE */
    public static int n() {
        return 25;
    }

    /** SATURATION */
    public static int u() {
        return 26;
    }

    /** COLOR */
    public static int b() {
        return 27;
    }

    /** LUMINOSITY */
    public static int p() {
        return 28;
    }
}
