/*
 * Lookup contract with four queries about a class descriptor: one by name and descriptor, three by
 * descriptor alone, each returning a collection. The nested a_3 answers every query with an empty
 * list, so callers get an empty result without any lookup.
 */
package kotlin.reflect.jvm.internal.impl.descriptors.x0

import kotlin.reflect.jvm.internal.impl.descriptors.i0
import kotlin.reflect.jvm.internal.impl.name.f_2
import kotlin.reflect.jvm.internal.impl.types.v

interface a_2 {
    fun a(name: f_2, classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2): Collection<i0>
    fun b(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2): Collection<f_2>

    fun c(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2): Collection<kotlin.reflect.jvm.internal.impl.descriptors.c_2>

    fun a(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2): Collection<v>

    /**
     * Stateless object, so one shared instance serves every caller.
     */
    object a_3 : a_2 {
        override fun a(name: f_2, classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2): Collection<i0> = emptyList()
        override fun b(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2): Collection<f_2> = emptyList()
        override fun a(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2): Collection<v> = emptyList()
        override fun c(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2): Collection<kotlin.reflect.jvm.internal.impl.descriptors.c_2> = emptyList()
    }
}
