/*
 * Property delegate whose reads and writes lock on the delegate instance, making each single
 * access atomic across threads.
 */
package com.fenlevo.webscrape

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SynchronizedProperty<T> : ReadWriteProperty<Any, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        synchronized(this) {
            return value as T
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        synchronized(this) {
            this.value = value
        }
    }

    /**
     * Null until the first set, so an earlier read returns null cast to T.
     */
    private var value : T? = null
}
