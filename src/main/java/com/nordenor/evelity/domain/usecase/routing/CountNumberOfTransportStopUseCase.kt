package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.RawInstruction
import com.nordenor.evelity.domain.model.navigation.RawInstruction.Infrastructure.Transport

/**
 * Met à jour le nombre d'arrêts pour chaque transport.
 *
 * Attention, selon le type transport, nous finirons par instancier soit Transport.Subway soit Transport.Tram
 * */
class CountNumberOfTransportStopUseCase {
    operator fun invoke(rawInstruction: List<RawInstruction>): List<RawInstruction> {
        return rawInstruction.countNumberOfStop()
    }

    private fun List<RawInstruction>.countNumberOfStop(): List<RawInstruction> {
        // Inverse get iterator giving last instructions to leg instructions
        val rawInstructions = this.reversed()

        var stopCount = 0
        // Working from the end, each transport instruction gets the number of transport
        // instructions from itself to the end of its run. Three consecutive subway instructions
        // get 3, 2, 1 in route order.
        return rawInstructions.mapIndexed { index, rawInstruction ->
            // Only update transports
            if (rawInstruction.infrastructure is Transport) {
                stopCount++
                val updatedInfrastructure = when (rawInstruction.infrastructure) {
                    is Transport.Subway -> Transport.Subway(stopCount)
                    is Transport.Tram -> Transport.Tram(stopCount)
                }
                // Here the next item is the previous one in route order. When it is not a
                // transport, the count resets for the next run. Any Transport kind continues a
                // run.
                if (rawInstructions.getOrNull(index + 1)?.infrastructure !is Transport)
                    stopCount = 0
                rawInstruction.copy(infrastructure = updatedInfrastructure)

            } else {
                rawInstruction
            }
        }.reversed()
    }
}
