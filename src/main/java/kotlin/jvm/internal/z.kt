package kotlin.jvm.internal

object z {
    // Passes the exception to i.a together with this class's name, then hands it back.
    @JvmStatic
    private fun <T : Throwable> a(e: T): T {
        // The exception is returned, not thrown, so callers can write throw a(e).
        i.a(e, z::class.java.name)
        return e
    }

    @JvmStatic
    fun b(o: Any?): MutableSet<*>? {
        try {
            // Null passes because the target type is nullable. Any other non-MutableSet throws.
            return o as MutableSet<*>?
        } catch (e: ClassCastException) {
            throw a(e)
        }
    }

    @JvmStatic
    fun a(o: Any?, s: String): Nothing =
            a((if (o == null) "null" else o.javaClass.name) + " cannot be cast to " + s)

    @JvmStatic
    fun a(s: String): Nothing = throw a(ClassCastException(s))

    @JvmStatic
    fun a(e: ClassCastException): ClassCastException {
        // The helper returns e and it is thrown here, so this never returns normally.
        throw a<ClassCastException>(e)
    }

    // Values carrying the kotlin.jvm.internal.a0.a_2 marker are refused as a kotlin.collections.MutableSet.
    @JvmStatic
    fun a(o: Any?): MutableSet<*>? {
        if (o is kotlin.jvm.internal.a0.a_2) {
            // This call returns Nothing, so b is reached only for unmarked values.
            a(o, "kotlin.collections.MutableSet")
        }
        return b(o)
    }
}
