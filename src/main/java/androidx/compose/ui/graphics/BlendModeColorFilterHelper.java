package androidx.compose.ui.graphics;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;

/**
 * Only for API 29 and up, where android.graphics.BlendModeColorFilter exists, so callers must
 * check the SDK level first.
 */
@RequiresApi(29)
final class BlendModeColorFilterHelper {

    /**
     * The private constructor makes this the single instance.
     */
    public static final BlendModeColorFilterHelper a = new BlendModeColorFilterHelper();

    private BlendModeColorFilterHelper() {
    }

    /**
     * Kept out of line so the API 29 types stay inside this method and older devices never load
     * them from the caller.
     */
    @DoNotInline
    public final android.graphics.BlendModeColorFilter a(long color, int m) {
        a_2.h();
        return a_2.g(ColorKt.i(color), AndroidBlendMode_androidKt.a(m));
    }

    // Maps the platform blend mode to its Compose value; unknown modes fall back to SRC_OVER.
    @DoNotInline
    public final BlendModeColorFilter b(android.graphics.BlendModeColorFilter filter) {
        int blendMode;
        // The platform hands back the color as an int, which is converted before the wrapper is
        // built.
        long color = ColorKt.b(filter.getColor());
        // Every platform mode needs its own case here, and any mode without one drops to the
        // default below.
        switch (filter.getMode()) {
            case CLEAR: {
                blendMode = BlendMode.a();
                break;
            }
            case SRC: {
                blendMode = BlendMode.x();
                break;
            }
            case DST: {
                blendMode = BlendMode.g();
                break;
            }
            case SRC_OVER: {
                blendMode = BlendMode.B();
                break;
            }
            case DST_OVER: {
                blendMode = BlendMode.k();
                break;
            }
            case SRC_IN: {
                blendMode = BlendMode.z();
                break;
            }
            case DST_IN: {
                blendMode = BlendMode.i();
                break;
            }
            case SRC_OUT: {
                blendMode = BlendMode.A();
                break;
            }
            case DST_OUT: {
                blendMode = BlendMode.j();
                break;
            }
            case SRC_ATOP: {
                blendMode = BlendMode.y();
                break;
            }
            case DST_ATOP: {
                blendMode = BlendMode.h();
                break;
            }
            case XOR: {
                blendMode = BlendMode.C();
                break;
            }
            case PLUS: {
                blendMode = BlendMode.t();
                break;
            }
            case MODULATE: {
                blendMode = BlendMode.q();
                break;
            }
            case SCREEN: {
                blendMode = BlendMode.v();
                break;
            }
            case OVERLAY: {
                blendMode = BlendMode.s();
                break;
            }
            case DARKEN: {
                blendMode = BlendMode.e();
                break;
            }
            case LIGHTEN: {
                blendMode = BlendMode.o();
                break;
            }
            case COLOR_DODGE: {
                blendMode = BlendMode.d();
                break;
            }
            case COLOR_BURN: {
                blendMode = BlendMode.c();
                break;
            }
            case HARD_LIGHT: {
                blendMode = BlendMode.m();
                break;
            }
            case SOFT_LIGHT: {
                blendMode = BlendMode.w();
                break;
            }
            case DIFFERENCE: {
                blendMode = BlendMode.f();
                break;
            }
            case EXCLUSION: {
                blendMode = BlendMode.l();
                break;
            }
            case MULTIPLY: {
                blendMode = BlendMode.r();
                break;
            }
            case HUE: {
                blendMode = BlendMode.n();
                break;
            }
            case SATURATION: {
                blendMode = BlendMode.u();
                break;
            }
            case COLOR: {
                blendMode = BlendMode.b();
                break;
            }
            case LUMINOSITY: {
                blendMode = BlendMode.p();
                break;
            }
            // Same value as the SRC_OVER case, so an unmapped mode still yields a filter instead
            // of failing.
            default: {
                blendMode = BlendMode.B();
            }
        }
        // The platform filter itself is handed to the wrapper along with the converted color and
        // mode.
        return new BlendModeColorFilter(color, blendMode, filter);
    }
}
