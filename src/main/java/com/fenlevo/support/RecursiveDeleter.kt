package com.fenlevo.support

import java.io.File

// Deletes the given file, or a directory with everything inside it.
internal class RecursiveDeleter(private val directory: File) : Runnable {

    override fun run() {
        deleteRecursively(directory)
    }

    /**
     * Contents go first because File.delete() fails on a non-empty directory.
     */
    fun deleteRecursively(file: File) {
        if (file.isDirectory) {
            file.listFiles().forEach { deleteRecursively(it) }
        }
        file.delete()
    }
}
