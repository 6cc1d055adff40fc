/*
 * Defines the app's text styles as Compose TextStyle values. Every style in EvelityTypography is a
 * copy of baseTextStyle or of a sibling style, so changing that family reaches all of them.
 * themeTypography is a separate Material Typography set in IBM Plex Sans for the legacy themes.
 * Within each size group only the Regular style sets size, letter spacing and line height; its
 * Medium, SemiBold and Bold variants copy it and change just the weight. Object properties
 * initialize top to bottom, so each variant must stay below the Regular style it copies.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.nordenor.evelity.coreui.R

/** The common start of every [EvelityTypography] style: the Inter family. */
val baseTextStyle = TextStyle(fontFamily = FontFamily(Font(R.font.inter)))

/** Material typography of the legacy themes ([EvelityThemeLegacy]), set in IBM Plex Sans. */
val themeTypography = Typography(
    defaultFontFamily = FontFamily(
        Font(R.font.ibm_plex_sans_medium, FontWeight.Medium),
        Font(R.font.ibm_plex_sans_medium_italic, FontWeight.Medium, FontStyle.Italic),
        Font(R.font.ibm_plex_sans_bold, FontWeight.Bold),
    )
)

/**
 * Holds eight role-named styles, titleScreen through link, each built directly on baseTextStyle.
 * It also holds eleven size groups of four weights each.
 */
object EvelityTypography {
    // Same 30sp size as headlineSmallRegular but with tighter 34sp lines instead of 38sp, SemiBold
    // weight and no letter spacing set.
    val titleScreen: TextStyle = baseTextStyle.copy(
        fontSize = 30.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 34.sp,
    )

    val titleSection: TextStyle = baseTextStyle.copy(
        fontSize = 26.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 28.sp,
    )

    val titleSubsection: TextStyle = baseTextStyle.copy(
        fontSize = 22.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 28.sp,
    )

    // The only role style with letter spacing, -0.01sp, as in titleSmallRegular. That style shares
    // the 18sp size but uses a 28sp line height.
    val titleBody: TextStyle = baseTextStyle.copy(
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = (-0.01).sp,
        lineHeight = 24.sp,
    )

    // Carries the same size, weight, line height and unset spacing as bodyMediumMedium. It is
    // still a separate value, so editing one leaves the other unchanged.
    val titleGroup: TextStyle = baseTextStyle.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 20.sp,
    )

    // 14sp Normal like bodyMediumRegular, but on 22sp lines instead of 20sp, which leaves 8sp of
    // leading per line.
    val body: TextStyle = baseTextStyle.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 22.sp,
    )

    // Its 16sp size and 24sp line height match bodyLargeRegular; only the SemiBold weight differs.
    val linkLarge: TextStyle = baseTextStyle.copy(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 24.sp,
    )

    // Differs from body only in weight; both use 14sp on 22sp lines.
    val link: TextStyle = baseTextStyle.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 22.sp,
    )

    // Display Large
    val displayLargeRegular = baseTextStyle.copy(
        fontSize = 72.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = (-0.02).sp,
        lineHeight = 88.sp,
    )

    // Changes only the weight, so it inherits the 72sp size, -0.02sp spacing and 88sp line height.
    // Every variant below derives from its group's Regular style the same way.
    val displayLargeMedium = displayLargeRegular.copy(
        fontWeight = FontWeight.Medium,
    )

    val displayLargeSemiBold = displayLargeRegular.copy(
        fontWeight = FontWeight.SemiBold,
    )

    val displayLargeBold = displayLargeRegular.copy(
        fontWeight = FontWeight.Bold,
    )

    // Display Medium
    val displayMediumRegular = baseTextStyle.copy(
        fontSize = 60.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = (-0.02).sp,
        lineHeight = 68.sp,
    )

    // 60sp text on 68sp lines leaves only 8sp of leading, a ratio of about 1.13.
    val displayMediumMedium = displayMediumRegular.copy(
        fontWeight = FontWeight.Medium,
    )

    val displayMediumSemiBold = displayMediumRegular.copy(
        fontWeight = FontWeight.SemiBold,
    )

    val displayMediumBold = displayMediumRegular.copy(
        fontWeight = FontWeight.Bold,
    )

    // Display Small
    val displaySmallRegular = baseTextStyle.copy(
        fontSize = 48.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = (-0.02).sp,
        lineHeight = 60.sp,
    )

    // 48sp text on 60sp lines.
    val displaySmallMedium = displaySmallRegular.copy(
        fontWeight = FontWeight.Medium,
    )

    val displaySmallSemiBold = displaySmallRegular.copy(
        fontWeight = FontWeight.SemiBold,
    )

    val displaySmallBold = displaySmallRegular.copy(
        fontWeight = FontWeight.Bold,
    )

    // Headline Large
    val headlineLargeRegular = baseTextStyle.copy(
        fontSize = 36.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = (-0.02).sp,
        lineHeight = 44.sp,
    )

    // 36sp text on 44sp lines.
    val headlineLargeMedium = headlineLargeRegular.copy(
        fontWeight = FontWeight.Medium,
    )

    val headlineLargeSemiBold = headlineLargeRegular.copy(
        fontWeight = FontWeight.SemiBold,
    )

    val headlineLargeBold = headlineLargeRegular.copy(
        fontWeight = FontWeight.Bold,
    )

    // Headline Small
    val headlineSmallRegular = baseTextStyle.copy(
        fontSize = 30.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = (-0.02).sp,
        lineHeight = 38.sp,
    )

    val headlineSmallMedium = headlineSmallRegular.copy(
        fontWeight = FontWeight.Medium,
    )

    val headlineSmallSemiBold = headlineSmallRegular.copy(
        fontWeight = FontWeight.SemiBold,
    )

    val headlineSmallBold = headlineSmallRegular.copy(
        fontWeight = FontWeight.Bold,
    )

    // Title Large
    val titleLargeRegular = baseTextStyle.copy(
        fontSize = 24.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = (-0.02).sp,
        lineHeight = 32.sp,
    )

    // 24sp text on 32sp lines.
    val titleLargeMedium = titleLargeRegular.copy(
        fontWeight = FontWeight.Medium,
    )

    val titleLargeSemiBold = titleLargeRegular.copy(
        fontWeight = FontWeight.SemiBold,
    )

    val titleLargeBold = titleLargeRegular.copy(
        fontWeight = FontWeight.Bold,
    )

    // Title Medium
    val titleMediumRegular = baseTextStyle.copy(
        fontSize = 20.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = (-0.02).sp,
        lineHeight = 28.sp,
    )

    val titleMediumMedium = titleMediumRegular.copy(
        fontWeight = FontWeight.Medium,
    )

    val titleMediumSemiBold = titleMediumRegular.copy(
        fontWeight = FontWeight.SemiBold,
    )

    val titleMediumBold = titleMediumRegular.copy(
        fontWeight = FontWeight.Bold,
    )

    // Title Small
    val titleSmallRegular = baseTextStyle.copy(
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = (-0.01).sp,
        lineHeight = 28.sp,
    )

    // Title Small uses -0.01sp spacing, where every larger group uses -0.02sp.
    val titleSmallMedium = titleSmallRegular.copy(
        fontWeight = FontWeight.Medium,
    )

    val titleSmallSemiBold = titleSmallRegular.copy(
        fontWeight = FontWeight.SemiBold,
    )

    val titleSmallBold = titleSmallRegular.copy(
        fontWeight = FontWeight.Bold,
    )

    // Body Large
    val bodyLargeRegular = baseTextStyle.copy(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.05.sp,
        lineHeight = 24.sp,
    )

    // Body Large is the only group with positive spacing, 0.05sp, which spreads its 16sp glyphs
    // slightly on 24sp lines.
    val bodyLargeMedium = bodyLargeRegular.copy(
        fontWeight = FontWeight.Medium,
    )

    val bodyLargeSemiBold = bodyLargeRegular.copy(
        fontWeight = FontWeight.SemiBold,
    )

    val bodyLargeBold = bodyLargeRegular.copy(
        fontWeight = FontWeight.Bold,
    )

    // Body Medium
    val bodyMediumRegular = baseTextStyle.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = TextUnit.Unspecified,
        lineHeight = 20.sp,
    )

    // The Regular style sets letterSpacing to TextUnit.Unspecified, so this copy has no spacing of
    // its own. The value comes from any style it is merged with, or from the default.
    val bodyMediumMedium = bodyMediumRegular.copy(
        fontWeight = FontWeight.Medium,
    )

    val bodyMediumSemiBold = bodyMediumRegular.copy(
        fontWeight = FontWeight.SemiBold,
    )

    val bodyMediumBold = bodyMediumRegular.copy(
        fontWeight = FontWeight.Bold,
    )

    // Body Small
    val bodySmallRegular = baseTextStyle.copy(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = TextUnit.Unspecified,
        lineHeight = 18.sp,
    )

    // Body Small is the smallest group, 12sp on 18sp lines, with the same unspecified spacing as
    // Body Medium.
    val bodySmallMedium = bodySmallRegular.copy(
        fontWeight = FontWeight.Medium,
    )

    val bodySmallSemiBold = bodySmallRegular.copy(
        fontWeight = FontWeight.SemiBold,
    )

    val bodySmallBold = bodySmallRegular.copy(
        fontWeight = FontWeight.Bold,
    )
}
