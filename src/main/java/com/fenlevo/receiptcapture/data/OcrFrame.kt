/*
 * Describes one captured frame by id and size, and gathers its recognized text lines for JSON
 * output. toOcrLineList converts recognizer lines, and addLines stores them, dropping empty text.
 * Equality and hashing use only id, height and width.
 */
package com.fenlevo.receiptcapture.data

import app.vision.ocr.text.model.line.TextLine
import com.squareup.moshi.Json

data class OcrFrame(
    @field:Json(name = "frame_id") val frameId: Int,
    @field:Json(name = "height") val height: Int,
    @field:Json(name = "width") val width: Int
) {

    @Json(name = "ocr_lines")
    private val ocr_lines: MutableList<OcrLine> = mutableListOf()

    fun addLines(lines: List<OcrLine>) {
        lines
            .filter { it.value.isNotEmpty() }
            .forEach { ocr_lines.add(it) }
    }

    /**
     * Needs at least six stored lines; a frame holding exactly five returns false.
     */
    fun hasSufficientData(): Boolean = ocr_lines.size > 5

    companion object {
        fun toOcrLineList(lines: List<TextLine>): List<OcrLine> {
            // Produces one OcrLine per TextLine, in the same order.
            val lineList = List(lines.size) {
                OcrLine.toOcrLine(lines[it])
            }
            return lineList
        }
    }

    override fun toString(): String {
        return "OcrFrame{" +
                "frameId=" + frameId +
                ", height=" + height +
                ", width=" + width +
                ", ocr_lines=" + ocr_lines +
                "}"
    }

    override fun equals(other: Any?): Boolean =
        if (this === other) true
        else {
            // ocr_lines is left out, so frames that differ only in their lines are equal.
            other is OcrFrame && frameId == other.frameId && height == other.height && width == other.width
        }

    override fun hashCode(): Int =
        ((frameId * 31) + height) * 31 + width

}
