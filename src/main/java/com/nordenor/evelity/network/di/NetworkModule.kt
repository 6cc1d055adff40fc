/*
 * Registers network singletons in Koin: the Base64 decoder, ApiTokenRepository bound as
 * TokenRepository, and GetAuthTokenAndRenewIfNecessaryUseCase.
 */
package com.nordenor.evelity.network.di

import com.nordenor.evelity.domain.boundary.TokenRepository
import com.nordenor.evelity.domain.usecase.network.GetAuthTokenAndRenewIfNecessaryUseCase
import com.nordenor.evelity.network.data.repository.ApiTokenRepository
import com.nordenor.evelity.network.data.utils.AndroidBase64Encoder
import com.nordenor.evelity.network.data.utils.Base64Encoder
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val networkModule = module {

    single<Base64Encoder> { AndroidBase64Encoder() }

    // Each get() resolves one constructor argument by type; all four must be resolvable when the
    // singleton is first created.
    single<TokenRepository> { ApiTokenRepository(get(), get(), get(), get()) }

    singleOf(::GetAuthTokenAndRenewIfNecessaryUseCase)

}
