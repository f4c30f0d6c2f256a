/*
 * Builds an AlertDialog on demand once a Context is supplied.
 */
package com.fenlevo.network

import android.content.Context
import androidx.appcompat.app.AlertDialog

interface DialogFactory {
    fun create(context: Context): AlertDialog
}
