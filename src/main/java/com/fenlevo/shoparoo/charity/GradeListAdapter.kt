/*
 * Shows a fixed list of grades in a RecyclerView, one GradeViewHolder per row. Each holder gets
 * the shared click listener, which reports a position. The caller turns that position back into a
 * Grade through getGrade.
 */
package com.fenlevo.shoparoo.charity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fenlevo.shoparoo.R

class GradeListAdapter(private val grades: List<SchoolGrades.Grade>,
                       private val onGradeClickListener: GradeClickListener)
    : RecyclerView.Adapter<GradeViewHolder>() {

    override fun getItemCount(): Int {
        return grades.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GradeViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_change_grade, parent, false)
        return GradeViewHolder(view, onGradeClickListener)
    }

    override fun onBindViewHolder(holder: GradeViewHolder, position: Int) {
        holder.bind(grades[position])
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until grades.size, including
     * RecyclerView's -1 NO_POSITION.
     */
    fun getGrade(position: Int): SchoolGrades.Grade {
        return grades[position]
    }
}
