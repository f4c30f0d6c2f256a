/*
 * Predicate over a class and one of its functions: a_2 accepts every function, while b_2 rejects a
 * function when functionDescriptor.a().b holds for the kotlin.internal.PlatformDependent name in
 * d_2.a.
 */
package kotlin.reflect.jvm.internal.impl.descriptors.x0

import kotlin.reflect.jvm.internal.impl.descriptors.i0

interface c_2 {
    fun a(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2, functionDescriptor: i0): Boolean
    object a_2 : c_2 { override fun a(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2, functionDescriptor: i0) = true }
    object b_2 : c_2 { override fun a(classDescriptor: kotlin.reflect.jvm.internal.impl.descriptors.d_2, functionDescriptor: i0) = !functionDescriptor.a().b(d_2.a) }
}
