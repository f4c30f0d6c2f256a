package kotlin.reflect.jvm.internal.impl.descriptors.x0

/**
 * Name of the annotation that marks platform-dependent declarations.
 */
object d_2 {
    /**
     * c_2.b_2 reads this value. It must stay the annotation's fully qualified name.
     */
    val a = kotlin.reflect.jvm.internal.impl.name.b_2("kotlin.internal.PlatformDependent")
}
