/*
 * Koin Scope extensions that resolve a dependency from a Java Class, with an optional qualifier
 * and parameters.
 */
package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

fun <T> Scope.get(clazz: Class<*>): T = resolve(clazz)
fun <T> Scope.getWithQualifier(clazz: Class<*>, qualifier: Qualifier?): T = resolve(clazz, qualifier)

fun <T> Scope.resolve(
    clazz: Class<*>,
    qualifier: Qualifier? = null,
    parameters: (() -> ParametersHolder)? = null
): T = get(clazz.kotlin, qualifier, parameters)
