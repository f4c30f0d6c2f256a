/*
 * Shows one inflated row per attached image file and keeps the rows in step with a
 * SupportAttachmentHelper. setHelper must be called first, because it registers addAttachment as
 * the helper's file-added listener. Each file the helper copies then gets a new row, with a
 * spinner shown while Picasso loads a cropped thumbnail. Deleting a row removes the view, tells
 * the helper to drop and delete the file, and hides the whole container once no rows remain.
 */
package com.fenlevo.support

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import app.core.res.R
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import java.io.File

class SupportAttachmentContainer @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Starts hidden and becomes visible only once the first row is added.
     */
    init {
        visibility = View.GONE
    }

    private lateinit var supportAttachmentHelper: SupportAttachmentHelper

    fun setHelper(helper: SupportAttachmentHelper) {
        this.supportAttachmentHelper = helper
        helper.setOnFileAddedListener(::addAttachment)
    }

    private fun addAttachment(file: File) {

        val inflater = LayoutInflater.from(context)
        val container = inflater.inflate(R.layout.view_support_attachment, this, false)
        // Index 0 puts the newest attachment first.
        addView(container, 0)

        val progress = container.findViewById<View>(R.id.attachment_progress)
        val deleteButton = container.findViewById<ImageButton>(R.id.attachment_delete)
        // The delete button stays hidden while loading, and AttachmentLoadCallback later swaps the
        // spinner for it.
        progress.visibility = View.VISIBLE
        deleteButton.visibility = View.GONE

        val builder = Picasso.with(context.applicationContext).load(file)
        // Skips both reading from and writing to Picasso's memory cache, so each thumbnail is
        // decoded from the file on disk.
        builder.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
        builder.fit()
        builder.centerCrop()
        builder.into(container.findViewById<ImageView>(R.id.attachment_image),
                AttachmentLoadCallback(progress, deleteButton))

        // The lambda captures this row's container and file, so each button removes only its own
        // row and file.
        deleteButton.setOnClickListener {
            removeView(container)
            removeAttachment(file)
            if (childCount == 0) {
                visibility = View.GONE
            }
        }

        visibility = View.VISIBLE
    }

    private fun removeAttachment(file: File) {
        supportAttachmentHelper.removeAttachment(file)
    }

    private class AttachmentLoadCallback constructor(
            private val progress: View,
            private val button: ImageButton
    ) : Callback {

        override fun onSuccess() {
            progress.visibility = View.GONE
            button.visibility = View.VISIBLE
        }

        /**
         * An error ends the same way as a success, so an image that fails to load can still be
         * removed.
         */
        override fun onError() {
            progress.visibility = View.GONE
            button.visibility = View.VISIBLE
        }
    }
}
