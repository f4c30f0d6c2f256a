/*
 * Walks an array by the index a; when next() runs past the end, the index is stepped back and
 * NoSuchElementException replaces the array error.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException

/**
 * An iterator over an array.
 */
internal class a_2<T>(private val array: Array<T>) : Iterator<T> {
    private var a = 0

    override fun hasNext(): Boolean {
        return a < array.size
    }

    override fun next(): T {
        try {
            return array[a++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            a--
            throw NoSuchElementException(e.message)
        }
    }
}
