package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.HumanInstruction
import com.nordenor.evelity.domain.model.navigation.RawInstruction
import kotlin.math.nextDown
import kotlin.math.nextUp

class GetCleanDirectionFromBearingUseCase {
    /**
     * Récupère la bonne direction en fonction de la différence entre la dernière direction et l'instruction.
     *
     * Lorsqu'on passe d'une direction de 165° à une direction de -170°, le calcul donne : bearing - lastBearing = -170 - 165 = -335°
     * Or l'écart réel est de 25°... On déclare donc une fonction de nettoyage d'angle.
     * */
    operator fun invoke(
        rawInstruction: RawInstruction,
        lastBearing: Float
    ): HumanInstruction.Direction {
        return rawInstruction.getDirectionFromBearing(lastBearing)
    }

    private fun RawInstruction.getDirectionFromBearing(lastBearing: Float): HumanInstruction.Direction {
        val angle = cleanAngleForDirection(lastBearing)

        // Positive angles map to turns to the right and negative angles to the left. Beyond ±150
        // the turn stays STRONGLY_RIGHT or STRONGLY_LEFT. For example, 45 gives SLIGHTLY_RIGHT and
        // -90 gives LEFT.
        return when (angle) {
            in (-30.0f).nextUp()..30.0f.nextDown() -> HumanInstruction.Direction.STRAIGHT_AHEAD
            in 30.0f..60.0f.nextDown() -> HumanInstruction.Direction.SLIGHTLY_RIGHT
            in 60.0f..120.0f.nextDown() -> HumanInstruction.Direction.RIGHT
            in 120.0f..150.0f.nextDown() -> HumanInstruction.Direction.STRONGLY_RIGHT
            in (-60.0f).nextUp()..-30.0f -> HumanInstruction.Direction.SLIGHTLY_LEFT
            in (-120.0f).nextUp()..-60.0f -> HumanInstruction.Direction.LEFT
            in (-150.0f).nextUp()..-120.0f -> HumanInstruction.Direction.STRONGLY_LEFT
            in 150.0f..180f -> HumanInstruction.Direction.STRONGLY_RIGHT
            in -180f..-150.0f -> HumanInstruction.Direction.STRONGLY_LEFT
            else -> HumanInstruction.Direction.STRAIGHT_AHEAD
        }
    }

    /**
     * Calcule la différence entre le bearing de l'instruction et lastBearing, ramenée dans [-180, 180].
     *
     *  Par exemple, si on passe de 177° à -157°, on calcule -157 - 177 = -334, ramené à 26.
     * */
    private fun RawInstruction.cleanAngleForDirection(lastBearing: Float): Float {
        // A single 360 correction is enough only if both bearings lie in [-180, 180], so that the
        // raw difference falls in [-360, 360]. From -170 to 170, the difference of 340 becomes
        // -20, which is straight ahead.
        var angle = this.bearing - lastBearing

        // Bring the difference back below 180
        if (angle > 180) {
            angle -= 360f
        }

        // Bring the difference back above -180
        if (angle < -180) {
            angle += 360f
        }

        return angle
    }
}
