/*
 * Equality and hash depend only on jClass; moduleName is taken but not stored.
 */
package kotlin.jvm.internal

class n(override val jClass: Class<*>, moduleName: String) : d_2 {
    override fun equals(other: Any?): Boolean =
            other is n && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
