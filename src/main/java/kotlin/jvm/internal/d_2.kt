package kotlin.jvm.internal

/**
 * Implemented by e_2 and n below, which both print jClass in toString.
 */
interface d_2 : kotlin.reflect.e_2 {
    /**
     * The Java class which defines this declaration container.
     */
    val jClass: Class<*>
}
