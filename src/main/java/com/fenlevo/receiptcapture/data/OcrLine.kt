/*
 * Copies a recognized text line's angle, text and optional bounding box into a form Moshi can
 * serialize.
 */
package com.fenlevo.receiptcapture.data

import app.vision.ocr.text.model.line.TextLine
import com.squareup.moshi.Json

data class OcrLine(
    @Json(name = "angle") val angle: Float,
    @Json(name = "value") val value: String,
    @Json(name = "bounding_box") val bounding_box: OcrTextBoundingBox? = null
) {
    companion object {
        fun toOcrLine(line: TextLine) = OcrLine(
            line.angle,
            line.value ?: "",
            line.boundingBox?.let { OcrTextBoundingBox.toBoundingBox(it) }
        )
    }
}
