package com.fenlevo.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The private preferences file for values that belong to the signed-in user; UserSession.clear
 * empties it on logout.
 */
object DeleteOnLogout {

    @JvmStatic
    fun getSharedPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("delete_on_logout", Context.MODE_PRIVATE)
}
