/*
 * Checks BlendModeColorFilterHelper in both directions. A packed colour and a BlendMode int must
 * become a platform filter with the ARGB int and the matching platform mode. That filter must then
 * convert back to the same packed colour and mode, and must still be the same filter object.
 */
package androidx.compose.ui.graphics

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlendModeColorFilterHelperTest {

    @Test
    fun convertsColourAndModeBothWays() {
        // Holds ARGB 0xFF336699 in the upper 32 bits, the layout ColorKt.Color builds, so toArgb
        // gives 0xFF336699 back.
        val packed = 0xFF336699_00000000uL.toLong()
        // The cases are 3, 24 and 28, the last index, so an off-by-one in the index mapping fails
        // at least one of them.
        for ((mode, platform) in listOf(
            BlendMode.getSrcOver() to android.graphics.BlendMode.SRC_OVER,
            BlendMode.getMultiply() to android.graphics.BlendMode.MULTIPLY,
            BlendMode.getLuminosity() to android.graphics.BlendMode.LUMINOSITY
        )) {
            val filter = BlendModeColorFilterHelper.INSTANCE.BlendModeColorFilter(packed, mode)
            assertEquals(0xFF336699.toInt(), filter.color)
            assertEquals(platform, filter.mode)

            val back = BlendModeColorFilterHelper.INSTANCE.createBlendModeColorFilter(filter)
            assertEquals(packed, back.color)
            assertEquals(mode, back.blendMode)
            assertSame(filter, back.nativeFilter)
        }
    }
}
