/*
 * Holds a composable lambda that draws NavigationScreen in the FirstInstruction state from fixed
 * inputs. It first builds a first navigation instruction, then wraps it as view data, then places
 * it in the state with bearing 0.0 and a strong GPS flag. Every callback is an empty lambda, and
 * the map is marked as loaded.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import com.nordenor.evelity.corenavigation.R as corenavigationR
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.FirstInstruction
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment

internal val NavigationScreenKt2 = @Composable {
    val firstInstruction = FirstInstruction()
    // The instruction uses the simplified ahead and right-turn drawables, a distance of 0.0 and
    // the location returned by buildPreviewLocation.
    val instruction = NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction(
        sentence = firstInstruction,
        imageResourceAhead = corenavigationR.drawable.ic_instruction_ahead_navigation_simplified,
        imageResourceTurn = corenavigationR.drawable.ic_instruction_right_navigation_simplified,
        distance = 0.0,
        location = buildPreviewLocation()
    )
    val navInstructionViewData = MovingNavigationInstructionViewDataWrapper(instruction)
    NavigationScreen(
        onBackBtnClicked = { },
        onUpdateBearing = { },
        onUpdateZoom = {},
        state = NavigationFragment.NavigationState.InstructionState.FirstInstruction(
            instruction = navInstructionViewData,
            bearing = 0.0,
            isGPSWeak = false,
            isMaxZoom = true,
            isMinZoom = true,
        ),
        onClearBtnClick = {},
        onSpeechInput = {},
        onUpdateUserViewMapState = { },
        onVoiceAssistance = { },
        onVoiceCommand = { },
        onResetViewPosition = { },
        onBookmarkTap = { },
        isMapLoaded = true,
    )
}
