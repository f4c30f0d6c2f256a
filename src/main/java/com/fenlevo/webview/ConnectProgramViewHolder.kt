/*
 * Binds one `ConnectProgram` into a row view, or hides the row when there is none. Text colour,
 * icons and the status icon come from `ViewConfig` maps keyed by status and type. A click passes
 * the program URL to the configured handler and records an analytics event for some types.
 */
package com.fenlevo.webview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.res.ColorIds
import app.core.res.DrawableIds
import app.core.res.ViewIds
import app.ui.util.gone as setGone
import app.ui.util.visible as setVisible
import com.fenlevo.analytics.AnalyticsTracker

/**
 * View holder representing a ConnectProgram.
 */
class ConnectProgramViewHolder(private val view: View, private val config: ViewConfig ) {
  private val featureIcon : ImageView = view.findViewById(ViewIds.connect_program_item_feature_icon)
  private val stateIcon : ImageView = view.findViewById(ViewIds.connect_program_item_state_icon)
  private val header: TextView = view.findViewById(ViewIds.connect_program_item_header)
  private val description : TextView = view.findViewById(ViewIds.connect_program_item_desc)
  fun bind(program : ConnectProgram?) {
      if (program == null) {
        view.setGone()
        return
      }
    view.setVisible()
    val type = program.type
    val status = program.status
    header.text = program.shortHeader
    header.setTextColor(ContextCompat.getColor(header.context, config.defaultTextColor))
    description.text = program.shortDescription
    // `getValue` throws if the type, or below the status, is missing from its map, so the maps
    // must cover every value bound.
    featureIcon.setBackgroundResource(config.featureIconResMap.getValue(type))
    description.setTextColor(ContextCompat.getColor(description.context, config.descColorResMap.getValue(status)))

    when (status) {
      // Resource 0 clears the state icon for available programs.
      ConnectProgram.Status.AVAILABLE -> stateIcon.setBackgroundResource(0)
      ConnectProgram.Status.CONNECTED -> stateIcon.setBackgroundResource(DrawableIds.home_connect_on)
      ConnectProgram.Status.ERROR -> stateIcon.setBackgroundResource(DrawableIds.home_connect_off)
    }

    // Each bind replaces the listener, so it always uses the latest program.
    view.setOnClickListener {
      config.urlHandler(program.url)
      trackVisit(program)
    }
  }

  private fun trackVisit(program : ConnectProgram) {
    // Only Amazon, Kroger and email programs are tracked, each with its status name as the
    // "Status" attribute; other types send nothing.
    val event : String? = when (program.type) {
      ConnectProgram.Type.AMAZON -> "Home.AmazonConnect.VISITED"
      ConnectProgram.Type.KROGER ->  "Home.KrogerConnect.VISITED"
      ConnectProgram.Type.EMAIL -> "Home.EmailConnect.VISITED"

      else -> null
    }
    event?.let {
      config.analyticsHandler.trackEventWithAttribute(event, "Status", program.status.name)
    }
  }


  /**
   * Configuration of ConnectProgramViewHolder, color resources mapping to the status, etc.
   */
  class ViewConfig(
    val urlHandler: (String) -> Unit,
    val analyticsHandler: AnalyticsTracker,
    val descColorResMap: Map<ConnectProgram.Status, Int>,
    val featureIconResMap: Map<ConnectProgram.Type, Int>,
    val defaultTextColor: Int = ColorIds.dark_text
  )
}
