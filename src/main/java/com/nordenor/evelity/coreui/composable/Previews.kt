package com.nordenor.evelity.coreui.composable

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/**
 * Multi-previews shared by the screens: annotate a @Composable preview with one of these instead of
 * repeating the @Preview set.
 */

/** Light and dark, on the screen background. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class DefaultPreviews

/** A small phone, a common phone and a tablet. */
@Preview(name = "Small phone", showBackground = true, device = Devices.NEXUS_5)
@Preview(name = "Phone", showBackground = true, device = Devices.PIXEL_4)
@Preview(name = "Tablet", showBackground = true, device = "spec:id=reference_tablet,shape=Normal,width=1280dp,height=2200dp,unit=dp,dpi=240")
annotation class DevicePreviews

/** [DefaultPreviews] and [DevicePreviews] together. */
@DefaultPreviews
@DevicePreviews
annotation class CombinedPreviews

/** The screen as shipped: a phone, system UI shown. */
@Preview(name = "Production", showBackground = true, showSystemUi = true, device = Devices.PIXEL_4)
annotation class ProductionPreview
