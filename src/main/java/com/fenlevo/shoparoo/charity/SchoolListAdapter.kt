/*
 * Renders a fixed list of CharityDAO schools, one SchoolViewHolder per row. Each holder reports
 * taps by position to the shared listener. getSchool then maps that position back to its
 * CharityDAO.
 */
package com.fenlevo.shoparoo.charity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fenlevo.shoparoo.R

class SchoolListAdapter(private val charityDAOList: List<CharityDAO>,
                        private val onSchoolClickListener: SchoolClickListener)
    : RecyclerView.Adapter<SchoolViewHolder>() {

    override fun getItemCount(): Int {
        return charityDAOList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchoolViewHolder {
        // The view is inflated without attaching it, leaving RecyclerView to add it to the parent.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_school_search, parent, false)
        return SchoolViewHolder(view, onSchoolClickListener)
    }

    override fun onBindViewHolder(holder: SchoolViewHolder, position: Int) {
        holder.bind(charityDAOList[position])
    }

    /**
     * Positions outside the list, such as -1, throw IndexOutOfBoundsException.
     */
    fun getSchool(position: Int): CharityDAO {
        return charityDAOList[position]
    }
}
