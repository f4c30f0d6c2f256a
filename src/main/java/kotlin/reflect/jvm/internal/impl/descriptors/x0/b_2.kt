/*
 * Resolves a class id to a descriptor or null, tests whether a package holds a name, and lists a
 * package's class descriptors.
 */
package kotlin.reflect.jvm.internal.impl.descriptors.x0

import kotlin.reflect.jvm.internal.impl.name.f_2

interface b_2 {
    fun a(id: kotlin.reflect.jvm.internal.impl.name.a_2): kotlin.reflect.jvm.internal.impl.descriptors.d_2?
    fun a(packageName: kotlin.reflect.jvm.internal.impl.name.b_2, name: f_2): Boolean
    fun a(packageName: kotlin.reflect.jvm.internal.impl.name.b_2): Collection<kotlin.reflect.jvm.internal.impl.descriptors.d_2>
}
