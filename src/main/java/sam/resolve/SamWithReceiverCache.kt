/*
 * Implements SamWithReceiverResolver, keeping the supplied resolvers and a cache that the storage
 * manager creates once, when the object is constructed.
 */
package sam.resolve

import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.storage.b_2
import kotlin.reflect.jvm.internal.impl.storage.m_2
import kotlin.reflect.jvm.internal.impl.types.j0_2

class SamWithReceiverCache(
    storageManager: m_2,
    val samWithReceiverResolvers: Iterable<Any>
) : SamWithReceiverResolver {

    private val cache: b_2<d_2, j0_2> = storageManager.h()

}
