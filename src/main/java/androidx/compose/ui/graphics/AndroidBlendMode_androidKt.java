package androidx.compose.ui.graphics;

final class AndroidBlendMode_androidKt {
    private AndroidBlendMode_androidKt() {
    }

    /** A BlendMode int back to the platform mode it stands for. */
    static android.graphics.BlendMode toAndroidBlendMode(int blendMode) {
        return android.graphics.BlendMode.values()[blendMode];
    }
}
