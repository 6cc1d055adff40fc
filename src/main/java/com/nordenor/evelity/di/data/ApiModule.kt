/*
 * Registers the network layer in Koin: a base URL from string resources, two Retrofit singletons
 * told apart by name qualifiers, and the backend and auth API interfaces that each one generates.
 * Every Retrofit builds its own OkHttpClient with the same timeouts, token handling and logging.
 */
package com.nordenor.evelity.di.data

import com.nordenor.evelity.R
import com.nordenor.evelity.data.provider.api.BackendApi
import com.nordenor.evelity.network.data.oauth.AccessTokenInterceptor
import com.nordenor.evelity.network.data.oauth.AuthApi
import com.nordenor.evelity.network.data.oauth.RefreshTokenAuthenticator

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Qualifiers are needed because both singletons share the Retrofit type.
 */
private const val API_RETROFIT_INSTANCE = "API"
private const val AUTH_RETROFIT_INSTANCE = "AUTH"

val apiModule = module {
    single(named("BASE_URL")) { androidContext().getString(R.string.baseurl) }
    single(named(API_RETROFIT_INSTANCE)) {
        val baseURL = get<String>(named("BASE_URL"))

        Retrofit.Builder()
            .client(getOkHttpBuilder())
            .baseUrl(baseURL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    // Auth reads its base URL straight from resources, bypassing BASE_URL.
    single(named(AUTH_RETROFIT_INSTANCE)) {
        Retrofit.Builder()
            .client(getOkHttpBuilder())
            .baseUrl(androidContext().getString(R.string.auth))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    // Each API resolves its Retrofit by qualifier, which fixes the base URL its calls go to.
    single { getBackendApi(get(named(API_RETROFIT_INSTANCE))) }
    single { getAuthApi(get(named(AUTH_RETROFIT_INSTANCE))) }
}

private fun getBackendApi(retrofit: Retrofit): BackendApi = retrofit.create<BackendApi>(BackendApi::class.java)

private fun getAuthApi(retrofit: Retrofit): AuthApi = retrofit.create<AuthApi>(AuthApi::class.java)

/**
 * OkHttp runs the authenticator when it gets a 401 response; the logger, added last, sees requests
 * after the token interceptor has handled them.
 */
private fun getOkHttpBuilder(): OkHttpClient = OkHttpClient.Builder()
    .callTimeout(30, TimeUnit.SECONDS)
    .readTimeout(30, TimeUnit.SECONDS)
    .addInterceptor(AccessTokenInterceptor())
    .authenticator(RefreshTokenAuthenticator())
    .addInterceptor(buildHttpLogger())
    .build()

private fun buildHttpLogger(): Interceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
