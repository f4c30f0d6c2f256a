/*
 * Fills a result view's title, optional subtitle, body and button text from an
 * `EmailConnectResult`, then shows the view.
 */
package com.fenlevo.webview

import android.view.View
import android.widget.TextView
import app.core.res.ViewIds
import app.ui.util.gone as setGone
import app.ui.util.visible as setVisible

fun EmailConnectResult.showInView(view: View) {
   view.findViewById<TextView>(ViewIds.title).text = this.title

   // The subtitle view may be absent from the layout; when present, it is hidden for a null or
   // empty subtitle.
   view.findViewById<TextView?>(ViewIds.subtitle)?.let { subtitleView ->
      this.subtitle?.let { subtitle ->
         if (subtitle.isNotEmpty()) {
            subtitleView.text = subtitle
            subtitleView.setVisible()
         } else {
            subtitleView.setGone()
         }
      } ?: subtitleView.setGone()
   }

   (view.findViewById(ViewIds.body) as TextView).text = this.body
   (view.findViewById(ViewIds.done_button) as TextView).text = this.buttonText
   view.setVisible()
}
