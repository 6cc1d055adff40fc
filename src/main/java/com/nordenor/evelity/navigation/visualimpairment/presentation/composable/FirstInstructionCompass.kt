/*
 * Draws a compass for the first instruction. A tinted circle shows the next-instruction icon and
 * gets smaller and more transparent as the heading moves away from zero, and an arrow below it
 * rotates with the heading. When isRightHeaded is true, the arrow springs back to 0 degrees, the
 * circle stays full size and opaque, and the arrow is tinted hint_of_red whatever the theme.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.cache.ThemeCache
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

@Composable
fun FirstInstructionCompass(
    isRightHeaded: Boolean,
    heading: Double,
    @DrawableRes iconRes: Int = R.drawable.ic_first_instruction_arrow,
    @DrawableRes nextInstructionIconRes: Int,
) {
    // Only the right-headed case shows this animated value. It springs toward 0, and the low
    // damping ratio makes the arrow overshoot and bounce before it settles.
    val angle by animateFloatAsState(
        targetValue = if (isRightHeaded) 0f else heading.toFloat(),
        animationSpec = spring(dampingRatio = 0.2f),
    )
    // The circle fades and shrinks as the heading moves away from the target direction
    val alpha: Float = max(
        0.4f,
        if (isRightHeaded) {
            1f
        } else {
            // abs makes left and right headings equal. For example, a heading of 90 gives 1 -
            // 72/180 = 0.6. From an absolute heading of 135 the result is 0.4 or less, so 180 (raw
            // 0.2) is also held at 0.4.
            1f - ((((abs(heading) * 0.8) / 180f)).toFloat())
        }
    )
    // An alpha of 0.6 gives a 60 dp circle, and the 0.4 floor keeps the circle at least 40 dp.
    val size = (100f * alpha).roundToInt().dp
    // When the user is not right-headed, the arrow follows the raw heading directly, with no
    // animation.
    val number: Float = if (isRightHeaded) {angle} else {heading.toFloat()}
    Box(
        Modifier
            .background(
                color = MaterialTheme.colors.onBackground.copy(alpha),
                shape = CircleShape
            )
            .size(size)
            .zIndex(2f),
        contentAlignment = Alignment.Center,
    ) {
        // In a 60 dp circle the image is 44 dp, and the 8 dp padding leaves 28 dp for the icon
        // itself.
        Image(
            painter = painterResource(id = nextInstructionIconRes),
            contentDescription = null,
            modifier = Modifier
                .size(size - 16.dp)
                .padding(8.dp),
            colorFilter = ColorFilter.tint(color = MaterialTheme.colors.background)
        )
    }

    // This arrow is placed beside the Box in the caller's layout, and its lower zIndex keeps the
    // circle drawn above it.
    Image(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = Modifier
            .zIndex(1f)
            .rotate(number)
            .padding(top = 32.dp),
        colorFilter = ColorFilter.tint(colorResource(id = if (isRightHeaded) R.color.hint_of_red
        else when (ThemeCache.currentTheme) {
            // When the user is off target, the visual-impairment and black-white themes keep
            // hint_of_red, while both default themes switch to selectiveYellow.
            ThemeLegacy.VISUAL_IMPAIRMENT -> R.color.hint_of_red
            ThemeLegacy.BLACK_WHITE -> R.color.hint_of_red
            ThemeLegacy.DEFAULT_DARK -> R.color.selectiveYellow
            ThemeLegacy.DEFAULT_LIGHT -> R.color.selectiveYellow
        }))
    )
}
