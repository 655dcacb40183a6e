package androidx.compose.ui.graphics;

/** A colour filter of this package: the packed colour, the BlendMode int and the platform filter. */
final class BlendModeColorFilter {
    final long color;

    final int blendMode;

    final android.graphics.BlendModeColorFilter nativeFilter;

    BlendModeColorFilter(long color, int blendMode, android.graphics.BlendModeColorFilter nativeFilter) {
        this.color = color;
        this.blendMode = blendMode;
        this.nativeFilter = nativeFilter;
    }
}
