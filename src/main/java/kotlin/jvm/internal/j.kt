package kotlin.jvm.internal

import java.io.Serializable

/**
 * Base class for compiled lambdas; its string form comes from [Reflection.renderLambdaToString].
 */
public abstract class j<out R> public constructor(arity: Int) : g_2<R>, Serializable {
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
