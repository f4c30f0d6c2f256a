/*
 * Shows each upload option as one text row with its icon on the left, for the chooser dialog's
 * list. It reuses convertView when one is given and otherwise inflates the picker item layout,
 * which is cast to TextView and so must have a TextView root.
 */
package com.fenlevo.storage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.core.res.DrawableIds
import app.core.res.LayoutIds
import app.core.res.StringRes

internal class FileUploadAdapter internal constructor(context: Context, options: Array<UploadOption>) :
        ArrayAdapter<FileUploadAdapter.UploadOption>(context, LayoutIds.dialog_picker_list_item, options) {

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    val view: TextView = (convertView ?: LayoutInflater.from(parent.context)
            .inflate(LayoutIds.dialog_picker_list_item, parent, false)) as TextView
    getItem(position)?.let { option ->
      view.setText(option.textRes)
      view.setCompoundDrawablesWithIntrinsicBounds(option.iconRes, 0, 0, 0)
    }
    return view
  }

  /**
   * Each option pairs a string resource with a drawable; photo and video share the camera icon.
   */
  enum class UploadOption(var textRes: Int, var iconRes: Int) {
    TAKE_PHOTO(StringRes.file_upload_picker_take_picture, DrawableIds.camera),
    TAKE_VIDEO(StringRes.file_upload_picker_take_video, DrawableIds.camera),
    PICK_FILE(StringRes.file_upload_picker_upload_file, DrawableIds.attach_file)
  }

}
