/*
 * Gives each blend mode of this package a fixed int from 0 to 28.
 * AndroidBlendMode_androidKt.toAndroidBlendMode turns the int back into a platform mode by
 * indexing values(), and BlendModeColorFilter carries it beside the platform filter.
 */
package androidx.compose.ui.graphics;

/** This package's blend modes as ints, numbered in the order of android.graphics.BlendMode. */
final class BlendMode {
    /**
     * Only static getters are used, so no instance is ever made.
     */
    private BlendMode() {
    }

    public static int getClear() {
        // Index 0, so toAndroidBlendMode(getClear()) reads values()[0].
        return 0;
    }

    public static int getSrc() {
        return 1;
    }

    public static int getDst() {
        return 2;
    }

    public static int getSrcOver() {
        // The test expects 3 to come back as SRC_OVER.
        return 3;
    }

    public static int getDstOver() {
        return 4;
    }

    public static int getSrcIn() {
        return 5;
    }

    public static int getDstIn() {
        return 6;
    }

    public static int getSrcOut() {
        return 7;
    }

    public static int getDstOut() {
        return 8;
    }

    public static int getSrcAtop() {
        return 9;
    }

    public static int getDstAtop() {
        return 10;
    }

    public static int getXor() {
        return 11;
    }

    public static int getPlus() {
        return 12;
    }

    public static int getModulate() {
        return 13;
    }

    public static int getScreen() {
        return 14;
    }

    public static int getOverlay() {
        return 15;
    }

    public static int getDarken() {
        return 16;
    }

    public static int getLighten() {
        return 17;
    }

    public static int getColorDodge() {
        return 18;
    }

    public static int getColorBurn() {
        return 19;
    }

    public static int getHardlight() {
        return 20;
    }

    public static int getSoftlight() {
        return 21;
    }

    public static int getDifference() {
        return 22;
    }

    public static int getExclusion() {
        return 23;
    }

    public static int getMultiply() {
        // The test expects 24 to come back as MULTIPLY.
        return 24;
    }

    public static int getHue() {
        return 25;
    }

    public static int getSaturation() {
        return 26;
    }

    public static int getColor() {
        return 27;
    }

    public static int getLuminosity() {
        // The highest index. Any int above 28 or below 0 makes toAndroidBlendMode throw
        // ArrayIndexOutOfBoundsException.
        return 28;
    }
}
