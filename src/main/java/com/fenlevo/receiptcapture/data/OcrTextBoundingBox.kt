/*
 * Copies an Android Rect's edges, size and center into plain values for JSON, keeping both the
 * integer and the float center.
 */
package com.fenlevo.receiptcapture.data

import android.graphics.Rect
import com.squareup.moshi.Json

data class OcrTextBoundingBox(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val height: Int,
    val width: Int,
    val center_point: CenterPoint
) {

    data class CenterPoint(
        @field:Json(name = "center_x") val centerX: Int,
        @field:Json(name = "center_y") val centerY: Int,
        @field:Json(name = "exact_center_x") val exactCenterX: Float,
        @field:Json(name = "exact_center_y") val exactCenterY: Float
    )

    companion object {
        fun toBoundingBox(rect: Rect) =
            OcrTextBoundingBox(
                rect.left,
                rect.top,
                rect.right,
                rect.bottom,
                rect.height(),
                rect.width(),
                CenterPoint(
                    rect.centerX(),
                    rect.centerY(),
                    rect.exactCenterX(),
                    rect.exactCenterY()
                )
            )
    }
}
