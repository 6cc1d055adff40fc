package com.nordenor.evelity

import java.lang.reflect.Proxy

/**
 * An implementation of the interface T answering each call by method name: a value, or a function
 * of the call's arguments. Suspending members are answered the same way, without suspending.
 */
inline fun <reified T : Any> fake(vararg answers: Pair<String, Any?>): T {
    val byName = answers.toMap()
    return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when {
            method.name in byName -> byName[method.name].let {
                @Suppress("UNCHECKED_CAST")
                if (it is Function1<*, *>) (it as (Array<Any?>) -> Any?)(args ?: emptyArray()) else it
            }
            method.name == "toString" -> "fake ${T::class.simpleName}"
            method.name == "hashCode" -> System.identityHashCode(proxy)
            method.name == "equals" -> proxy === args?.get(0)
            else -> throw UnsupportedOperationException("${T::class.simpleName}.${method.name}")
        }
    } as T
}
