/*
 * Class reference without reflection support: a() always throws, while equality and hash both go
 * through kotlin.u.a_2.b, so they stay consistent.
 */
package kotlin.jvm.internal

class e_2(override val jClass: Class<*>) : kotlin.reflect.c_2<Any>, d_2 {
    override fun a(): String? = c()

    private fun c(): Nothing = throw kotlin.u.b_2()

    override fun equals(other: Any?): Boolean =
            other is e_2 && kotlin.u.a_2.b(this) == kotlin.u.a_2.b(other)

    override fun hashCode(): Int = kotlin.u.a_2.b(this).hashCode()

    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
