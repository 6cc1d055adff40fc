/*
 * Supplies a new AddPlatformWarningUseCase each time this Koin definition is invoked; the use case
 * takes no constructor arguments, so neither the scope nor the parameters are consulted.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.AddPlatformWarningUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("KotlinWarning", "UNCHECKED_CAST")
internal class AddPlatformWarningUseCaseFactory :
    Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
        name = "it"
    ) ParametersHolder, AddPlatformWarningUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): AddPlatformWarningUseCase = AddPlatformWarningUseCase()
}
