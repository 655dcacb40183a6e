/*
 * Converts color filters between Compose's packed long color with int blend mode and the platform
 * BlendModeColorFilter, which exists only on API 29 and later. One method builds a platform filter
 * from a Compose color and mode. The other reads a platform filter's color and mode back into a
 * Compose BlendModeColorFilter. Both work only on their arguments and share no state, so callers
 * must check the API level before calling them and then reach them through the single INSTANCE.
 */
package androidx.compose.ui.graphics;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;

@RequiresApi(29)
final class BlendModeColorFilterHelper {

    /**
     * Shared singleton; the class has no fields, so the same instance is safe to use from any
     * caller.
     */
    public static final BlendModeColorFilterHelper INSTANCE = new BlendModeColorFilterHelper();

    private BlendModeColorFilterHelper() {
    }

    @DoNotInline
    public final android.graphics.BlendModeColorFilter BlendModeColorFilter(long color, int blendMode) {
        // toArgb packs the long color into the 32-bit ARGB int the platform expects, and the
        // Compose int blend mode is mapped to the matching platform BlendMode.
        return new android.graphics.BlendModeColorFilter(ColorKt.toArgb(color), AndroidBlendMode_androidKt.toAndroidBlendMode(blendMode));
    }

    // Maps the platform blend mode to its Compose value; unknown modes fall back to SRC_OVER.
    @DoNotInline
    public final BlendModeColorFilter createBlendModeColorFilter(android.graphics.BlendModeColorFilter filter) {
        int blendMode;
        // getColor returns a 32-bit ARGB int, which is widened back into Compose's packed long
        // color so the two methods round-trip the color.
        long color = ColorKt.Color(filter.getColor());
        // Each platform mode maps to the Compose mode of the same meaning. MODULATE and MULTIPLY
        // stay separate modes, and HARD_LIGHT and SOFT_LIGHT map to getters spelled Hardlight and
        // Softlight.
        switch (filter.getMode()) {
            case CLEAR: {
                blendMode = BlendMode.getClear();
                break;
            }
            case SRC: {
                blendMode = BlendMode.getSrc();
                break;
            }
            case DST: {
                blendMode = BlendMode.getDst();
                break;
            }
            case SRC_OVER: {
                blendMode = BlendMode.getSrcOver();
                break;
            }
            case DST_OVER: {
                blendMode = BlendMode.getDstOver();
                break;
            }
            case SRC_IN: {
                blendMode = BlendMode.getSrcIn();
                break;
            }
            case DST_IN: {
                blendMode = BlendMode.getDstIn();
                break;
            }
            case SRC_OUT: {
                blendMode = BlendMode.getSrcOut();
                break;
            }
            case DST_OUT: {
                blendMode = BlendMode.getDstOut();
                break;
            }
            case SRC_ATOP: {
                blendMode = BlendMode.getSrcAtop();
                break;
            }
            case DST_ATOP: {
                blendMode = BlendMode.getDstAtop();
                break;
            }
            case XOR: {
                blendMode = BlendMode.getXor();
                break;
            }
            case PLUS: {
                blendMode = BlendMode.getPlus();
                break;
            }
            case MODULATE: {
                blendMode = BlendMode.getModulate();
                break;
            }
            case SCREEN: {
                blendMode = BlendMode.getScreen();
                break;
            }
            case OVERLAY: {
                blendMode = BlendMode.getOverlay();
                break;
            }
            case DARKEN: {
                blendMode = BlendMode.getDarken();
                break;
            }
            case LIGHTEN: {
                blendMode = BlendMode.getLighten();
                break;
            }
            case COLOR_DODGE: {
                blendMode = BlendMode.getColorDodge();
                break;
            }
            case COLOR_BURN: {
                blendMode = BlendMode.getColorBurn();
                break;
            }
            case HARD_LIGHT: {
                blendMode = BlendMode.getHardlight();
                break;
            }
            case SOFT_LIGHT: {
                blendMode = BlendMode.getSoftlight();
                break;
            }
            case DIFFERENCE: {
                blendMode = BlendMode.getDifference();
                break;
            }
            case EXCLUSION: {
                blendMode = BlendMode.getExclusion();
                break;
            }
            case MULTIPLY: {
                blendMode = BlendMode.getMultiply();
                break;
            }
            case HUE: {
                blendMode = BlendMode.getHue();
                break;
            }
            case SATURATION: {
                blendMode = BlendMode.getSaturation();
                break;
            }
            case COLOR: {
                blendMode = BlendMode.getColor();
                break;
            }
            case LUMINOSITY: {
                blendMode = BlendMode.getLuminosity();
                break;
            }
            default: {
                blendMode = BlendMode.getSrcOver();
            }
        }
        // The result keeps the platform filter it was read from, together with the decoded color
        // and mode.
        return new BlendModeColorFilter(color, blendMode, filter);
    }
}
