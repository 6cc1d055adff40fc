/*
 * Sealed set of everything the Speaker can be told to say: fixed prompts, a navigation
 * instruction, where-am-I answers and a platform description. Because the set is closed, a when
 * over it can be exhaustive without an else branch.
 */
package com.nordenor.evelity.corenavigation.boundary

import com.nordenor.evelity.corenavigation.model.NavigationInstruction

sealed class SpeakerInstruction {

    object StartWalking : SpeakerInstruction()

    object TestSpeechRate : SpeakerInstruction()

    /**
     * The instruction may be null, and isRepeatInstruction defaults to false, so only repeats need
     * to set it.
     */
    data class NormalSpeakerInstruction(
        val navigationInstruction: NavigationInstruction?,
        val isRepeatInstruction: Boolean = false
    ) : SpeakerInstruction()

    /**
     * All where-am-I cases except PositionNotFound carry a floor level.
     */
    sealed class WhereAmISpeakerInstruction : SpeakerInstruction() {
        data class WithPoi(val floorLevel: Int, val poiLabel: String) :
            WhereAmISpeakerInstruction()

        data class WithFloorDescription(
            val floorLevel: Int,
            val floorDescription: String
        ) : WhereAmISpeakerInstruction()

        data class CirculationZone(val floorLevel: Int) : WhereAmISpeakerInstruction()

        object PositionNotFound : WhereAmISpeakerInstruction()
    }

    data class ArrivalPlatformDescription(val description: String) : SpeakerInstruction()
}
