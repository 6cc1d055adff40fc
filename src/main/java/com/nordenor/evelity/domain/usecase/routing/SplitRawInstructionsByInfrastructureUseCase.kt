/*
 * Splits raw instructions into consecutive runs that share an infrastructure value, keeping their
 * order.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.RawInstruction

class SplitRawInstructionsByInfrastructureUseCase {
    operator fun invoke(rawInstructions: List<RawInstruction>): List<List<RawInstruction>> {
        val infraLevelSplitList = ArrayList<List<RawInstruction>>()
        val infraLevelSplitSubList = ArrayList<RawInstruction>()
        var index = 0
        rawInstructions.forEach {
            if(index == 0){
                infraLevelSplitSubList.add(it)
            }else{
                // Each item is compared with the item just before it. For example, A,A,B,A gives
                // [[A,A],[B],[A]], so a repeated value that is not adjacent starts a new group.
                if(it.infrastructure == rawInstructions[index-1].infrastructure){
                    infraLevelSplitSubList.add(it)
                }else{
                    // A copy is stored because the working list is cleared and reused for the next
                    // run.
                    infraLevelSplitList.add(infraLevelSplitSubList.toList())
                    infraLevelSplitSubList.clear()
                    infraLevelSplitSubList.add(it)
                }
            }
            index++
        }
        // Appends the last run. An empty input still yields one empty group.
        infraLevelSplitList.add(infraLevelSplitSubList)
        return infraLevelSplitList
    }
}
