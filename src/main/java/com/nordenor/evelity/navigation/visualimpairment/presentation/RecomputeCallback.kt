/*
 * A recompute callback that passes the soft or hard flag straight to the view model's onRecompute.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

internal class RecomputeCallback(
    private val viewModel: NavigationViewModel
): (Boolean) -> Unit{

    override fun invoke(isSoft: Boolean){
        viewModel.onRecompute(isSoft)
    }

}
