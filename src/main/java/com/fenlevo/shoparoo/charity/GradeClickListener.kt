/*
 * Callback reporting the adapter position of a tapped grade row.
 */
package com.fenlevo.shoparoo.charity

interface GradeClickListener {

    fun onGradeClicked(position: Int)
}
