/*
 * Holds the icon, body and time views of one activity row. It looks them up once per holder, so
 * the bind call on each recycle only sets values from an ActivityItem.
 */
package com.fenlevo.shoparoo.feed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlevo.shoparoo.home.model.ActivityFeed
import fenlevo.shoparoo.R

class FeedViewHolder(
        itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The layout must contain all three ids; a missing view gives null for a non-null type and
     * throws when the holder is built.
     */
    private val iconView: ImageView = itemView.findViewById(R.id.notification_icon)
    private val bodyView: TextView = itemView.findViewById(R.id.body)
    private val timeView: TextView = itemView.findViewById(R.id.relative_time)

    fun bind(activityItem: ActivityFeed.ActivityItem) {
        iconView.setImageResource(iconResourceFor(activityItem.iconType))
        bodyView.text = activityItem.body
        timeView.text = activityItem.relativeTime
    }

    /**
     * Matches exact strings only. A null or unknown type falls back to the person icon, so
     * "icon_person", null and "other" all give notify_icon_person.
     */
    private fun iconResourceFor(type: String?): Int {
        return when (type) {
            "icon_entry" -> R.drawable.notify_icon_sweeps
            "icon_survey" -> R.drawable.notify_icon_survey
            "icon_person" -> R.drawable.notify_icon_person
            else -> R.drawable.notify_icon_person
        }
    }
}
