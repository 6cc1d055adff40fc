package com.nordenor.evelity.coreui.extensions

import androidx.fragment.app.Fragment
import org.koin.androidx.scope.ScopeActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * Obtain a Koin object from a fragment's scope declared in the parent activity.
 * Used when a fragment needs to reference an object declared in its parents' scope.
 */
fun <T> Fragment.getInScope(clazz: KClass<*>, qualifier: Qualifier? = null, parameters: (() -> ParametersHolder)?): T {
    // Synchronize on `this` so concurrent lookups from the same fragment are serialized
    return synchronized(this) {
        // Get scope from parent activity
        val scope = (requireActivity() as ScopeActivity).scope
        // Resolve object from scope
        val instance = scope.get<T>(clazz, qualifier, parameters)

        // Reaching here means the fragment was attached to a ScopeActivity; otherwise
        // requireActivity or the cast has already thrown.
        instance
    }
}
