/*
 * Shows a fixed list of activity feed items in a RecyclerView. Each position's item is handed to
 * FeedViewHolder.bind, and the list is read as it was given to the constructor.
 */
package com.fenlevo.shoparoo.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlevo.shoparoo.home.model.ActivityFeed
import fenlevo.shoparoo.R

class FeedAdapter(
        private val userFeed: List<ActivityFeed.ActivityItem>
) : RecyclerView.Adapter<FeedViewHolder>() {

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        holder.bind(userFeed[position])
    }

    override fun getItemCount(): Int {
        return userFeed.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {

        // Passing the parent with attachToRoot false applies the row's layout params, while the
        // RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_my_activity, parent, false)
        return FeedViewHolder(view)
    }
}
