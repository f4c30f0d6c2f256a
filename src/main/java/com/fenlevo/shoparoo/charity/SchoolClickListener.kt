/*
 * Callback reporting the adapter position of a tapped school row.
 */
package com.fenlevo.shoparoo.charity

interface SchoolClickListener {
    fun onSchoolClicked(position: Int);

}
