/*
 * Holds one grade row. It shows the grade name and its selected flag in a radio button. Taps on
 * the button are forwarded as the row's adapter position.
 */
package com.fenlevo.shoparoo.charity

import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import fenlevo.shoparoo.R

class GradeViewHolder(itemView: View,
                      private val onGradeClickListener: GradeClickListener)
    : RecyclerView.ViewHolder(itemView) {

    private val gradeNameText: AppCompatTextView = itemView.findViewById(R.id.change_grade_item)
    private val radioButton: RadioButton = itemView.findViewById(R.id.change_grade_radiobutton)

    /**
     * The listener is attached once per holder, and the position is read only at click time, so
     * the same holder stays correct after rebinding.
     */
    init {
        radioButton.setOnClickListener {
            onGradeClickListener.onGradeClicked(adapterPosition)
        }
    }

    /**
     * Sets the checked state from the model on every bind, overwriting any toggle left from a
     * recycled row.
     */
    fun bind(grade: SchoolGrades.Grade) {
        radioButton.isChecked = grade.selected
        gradeNameText.text = grade.name
    }
}
