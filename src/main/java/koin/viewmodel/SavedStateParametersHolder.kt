/*
 * A Koin parameter holder that answers any request for SavedStateHandle by creating one from the
 * ViewModel's CreationExtras. Other requests fall back to ordinary positional or typed parameters,
 * copied once from initialValues at construction, or to an empty list when none are given.
 */
package koin.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import kotlin.reflect.KClass

/**
 * 用于处理 SavedStateHandle 参数构造的 ParametersHolder：
 * 请求 [SavedStateHandle] 时由 [CreationExtras] 创建。
 * 您可以为内部[ParametersHolder]参数提供初始值。
 */
class SavedStateParametersHolder(
    initialValues: (() -> ParametersHolder)? = null,
    private val extras: CreationExtras
) : ParametersHolder(initialValues?.invoke()?.values?.toMutableList() ?: mutableListOf()) {

    /**
     * For SavedStateHandle the index i is ignored, and no handle is stored, so each call goes back
     * to extras.createSavedStateHandle().
     */
    override fun <T> elementAt(i: Int, clazz: KClass<*>): T {
        return when (clazz) {
            SavedStateHandle::class -> extras.createSavedStateHandle() as T
            else -> super.elementAt(i, clazz)
        }
    }

    override fun <T> getOrNull(clazz: KClass<*>): T? {
        return when (clazz) {
            SavedStateHandle::class -> extras.createSavedStateHandle() as T
            else -> super.getOrNull(clazz)
        }
    }

    /**
     * Unlike the overrides, this falls back to block(), not to the stored parameters.
     */
    fun <T> createOrGet(clazz: KClass<*>, block: () -> T): T {
        return when (clazz) {
            SavedStateHandle::class -> extras.createSavedStateHandle() as T
            else -> block()
        }
    }
}
