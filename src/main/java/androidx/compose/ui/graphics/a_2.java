package androidx.compose.ui.graphics;

import androidx.annotation.RequiresApi;

/** The API 29 calls, kept in one class. */
@RequiresApi(29)
final class a_2 {
    private a_2() {
    }

    /** Called before g(); on API 29 and up nothing needs preparing. */
    static void h() {
    }

    static android.graphics.BlendModeColorFilter g(int color, android.graphics.BlendMode mode) {
        return new android.graphics.BlendModeColorFilter(color, mode);
    }
}
