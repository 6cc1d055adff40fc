/*
 * A no-argument callback that forwards to the view model's fallback error trigger.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

internal class FallbackErrorTrigger(
    private val viewModel: NavigationViewModel
): () -> Unit {

    override fun invoke(){
        viewModel.triggerFallbackError()
    }

}
