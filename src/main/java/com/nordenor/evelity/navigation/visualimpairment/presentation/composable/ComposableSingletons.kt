/*
 * Holds ready-made composable lambdas for three screens: NavigationScreen, NavigationStartWarning
 * and NavigationToolbar. Each is wrapped by composableLambdaInstance under a fixed integer key
 * with tracking off, and is cast to a plain (Composer, Int) -> Unit. Every field is initialised
 * when its enclosing object is first loaded, and is then reused as the same value. The inline
 * blocks share one shape: test whether the group can be skipped; otherwise open a trace section
 * only while tracing runs, call the target composable with fixed sample arguments and the caller's
 * composer, and close the section under the same test. The NavigationScreen and
 * NavigationStartWarning samples build an identical StartWarningInstruction, while the toolbar
 * sample passes constant flags and empty callbacks.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import arrow.core.Either

import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.StartWarningPlatformSentence
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment

// Preview content lambdas used by NavigationScreen
object `ComposableSingletons$NavigationScreenKt` {
    /**
     * Like lambda_2 through lambda_8, this field hands its body to a separate block object instead
     * of an inline lambda. The key and the disabled tracking go straight to
     * composableLambdaInstance, and the cast lets callers invoke the result as an ordinary
     * two-argument function.
     */
    internal var lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
        key = -1141582078,
        tracked = false,
        block = NavigationScreenLambda1()
    ) as (Composer, Int) -> Unit
    internal var lambda_2: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = -524731936,
            tracked = false,
            block = NavigationScreenLambda2()
        ) as (Composer, Int) -> Unit
    internal var lambda_3: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = -571080957,
            tracked = false,
            block = NavigationScreenLambda3()
        ) as (Composer, Int) -> Unit
    internal var lambda_4: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = -1957017452,
            tracked = false,
            block = NavigationScreenLambda4()
        ) as (Composer, Int) -> Unit
    internal var lambda_5: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = -574600602,
            tracked = false,
            block = NavigationScreenLambda5()
        ) as (Composer, Int) -> Unit
    internal var lambda_6: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = 1166624685,
            tracked = false,
            block = NavigationScreenLambda6()
        ) as (Composer, Int) -> Unit
    internal var lambda_7: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = 1539124502,
            tracked = false,
            block = NavigationScreenLambda7()
        ) as (Composer, Int) -> Unit
    internal var lambda_8: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = -182301342,
            tracked = false,
            block = NavigationScreenLambda8()
        ) as (Composer, Int) -> Unit

    /**
     * Unlike the fields above, this body is written inline. It passes its own key, -1165897988,
     * again as the trace identifier, so the trace section can be matched to this lambda.
     */
    internal var lambda_9: (Composer, Int) -> Unit = composableLambdaInstance(
        key = -1165897988,
        tracked = false,
        block = { composer: Composer, changed: Int ->
            // Skip when the inputs are unchanged and the composer allows skipping
            if ((changed and 0xb) == 2 && composer.skipping) {
                // Moves the composer past this group without calling NavigationScreen, so whatever
                // the group emitted on its previous run stays in place.
                composer.skipToGroupEnd()
            } else {
                // The end call at the bottom is guarded by the same check, so a started section
                // gets exactly one matching end while tracing stays on.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1165897988,
                        changed,
                        -1,
                        "com.nordenor.evelity.navigation.visualimpairment.presentation.composable.ComposableSingletons\$NavigationScreenKt.lambda-9.<anonymous> (NavigationScreen.kt:424)"
                    )
                }
                // Builds a state in which only the start-warning screen is requested. The error
                // card, missing-orientation, settings, arrival and toolbar-error flags are false,
                // the optional handlers are null, and toShowStartWarningScreen is true.
                // navigationState is an AlertState.StartWarning wrapping the same instruction the
                // NavigationStartWarning sample builds, and the trailing integer arguments are
                // fixed constants handed through as they are.
                NavigationScreen(
                    toShowErrorCard = false,
                    onErrorCardCancel = null,
                    onErrorCardCancelRequest = null,
                    toShowMissingOrientation = false,
                    onUserSettings = null,
                    onCancelNavigation = NavigationScreenLambda9_1(),
                    onShowSettings = NavigationScreenLambda9_2(),
                    onHideSettings = NavigationScreenLambda9_3(),
                    toShowSettings = false,
                    onUserHasIntegered = null,
                    navigationState = NavigationFragment.NavigationState.AlertState.StartWarning(
                        instruction = MovingNavigationInstructionViewDataWrapper(
                            NavigationInstruction.MovingNavigationInstruction.StartWarningInstruction(
                                title = Either.Right(R.string.navigation_onboarding_platform_title),
                                sentence = StartWarningPlatformSentence(),
                                location = buildPreviewLocation(),
                            )
                        )
                    ),
                    toShowArrivalScreen = false,
                    onChangeConfiguration = NavigationScreenLambda9_4(),
                    onNextInstruction = NavigationScreenLambda9_5(),
                    onRestart = {},
                    onJumpNavigator = {},
                    toShowToolBarErrorContent = false,
                    onToolbarSay = {},
                    onToolbarStop = {},
                    onToolbarNext = NavigationScreenLambda9_10(),
                    toShowStartWarningScreen = true,
                    composer = composer,
                    changed = 14352384,
                    changed1 = 918777224,
                    changed2 = 6,
                    default = 68383
                )
                // Closes the section opened before the NavigationScreen call, and does so only
                // while tracing is active.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as (Composer, Int) -> Unit
}

// Preview content lambda used by NavigationStartWarning
object `ComposableSingletons$NavigationStartWarningKt` {
    /**
     * Follows the same skip-or-render shape as the inline NavigationScreen lambda, and reuses its
     * key -1925289470 for the trace section.
     */
    internal var lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
        key = -1925289470,
        tracked = false,
        block = { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                // Leaves the earlier output of NavigationStartWarning untouched when the skip test
                // passes.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1925289470,
                        changed,
                        -1,
                        "com.nordenor.evelity.navigation.visualimpairment.presentation.composable.ComposableSingletons\$NavigationStartWarningKt.lambda-1.<anonymous> (NavigationStartWarning.kt:32)"
                    )
                }
                // Arguments are positional: the wrapped StartWarningInstruction first, then an
                // empty callback, the composer and a constant integer. The title comes from a
                // string resource through Either.Right, and the location comes from
                // buildPreviewLocation.
                NavigationStartWarning(
                    MovingNavigationInstructionViewDataWrapper(
                        NavigationInstruction.MovingNavigationInstruction.StartWarningInstruction(
                            title = Either.Right(R.string.navigation_onboarding_platform_title),
                            sentence = StartWarningPlatformSentence(),
                            location = buildPreviewLocation(),
                        )
                    ),
                    {},
                    composer,
                    56
                )
                // Mirrors the guarded trace start above, so start and end always come as a pair.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as (Composer, Int) -> Unit
}

// Preview content lambda used by NavigationToolbar
object `ComposableSingletons$NavigationToolbarKt` {
    /**
     * Inline block keyed on 599500314, which also serves as its trace identifier.
     */
    internal var lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
        key = 599500314,
        tracked = false,
        block = { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                // Skipping here means NavigationToolbar is not called again for this pass.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        599500314,
                        changed,
                        -1,
                        "com.nordenor.evelity.navigation.visualimpairment.presentation.composable.ComposableSingletons\$NavigationToolbarKt.lambda-1.<anonymous> (NavigationToolbar.kt:174)"
                    )
                }
                // Every boolean argument is true and every callback is an empty lambda, so the
                // sample has no flag set to false. The final integer is a fixed constant passed
                // along with the composer.
                NavigationToolbar(
                    true,
                    {},
                    {},
                    true,
                    true,
                    {},
                    true,
                    true,
                    {},
                    composer,
                    115043766
                )
                // Ends the toolbar trace section under the same guard that opened it.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as (Composer, Int) -> Unit
}
