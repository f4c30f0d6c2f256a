/*
 * Holds one school search row. It shows the name and a location line. A tap on the row reports its
 * adapter position.
 */
package com.fenlevo.shoparoo.charity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fenlevo.shoparoo.R

class SchoolViewHolder(itemView: View,
                       private val onSchoolClickListener: SchoolClickListener)
    : RecyclerView.ViewHolder(itemView) {

    private val schoolNameText: TextView = itemView.findViewById(R.id.school_name)
    private val schoolLocationText: TextView = itemView.findViewById(R.id.school_location)

    fun bind(charityDAO: CharityDAO) {
        schoolNameText.text = charityDAO.name
        // Joins address line, city and state with ", " between each part and none at either end.
        val schoolAddressLine = charityDAO.addressLine1 + ", " +
                charityDAO.city + ", " +
                charityDAO.state
        schoolLocationText.text = schoolAddressLine
        // Set on every bind, which replaces the previous listener. The position is read when the
        // row is tapped, not when it is bound.
        itemView.setOnClickListener {
            onSchoolClickListener.onSchoolClicked(adapterPosition)
        }
    }
}
