/*
 * Gathers frames in the order they are added and writes them as JSON under "ocr_frames" using the
 * shared Moshi instance.
 */
package com.fenlevo.receiptcapture.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter

class OcrFramesPackage : JsonDataHandler() {

    @Json(name = "ocr_frames")
    private val ocr_frames: MutableList<OcrFrame> = mutableListOf()

    fun addOcrFrame(ocrFrame: OcrFrame) {
        // Duplicates are not checked, so a frame added twice appears twice.
        ocr_frames.add(ocrFrame)
    }

    fun toJsonString(): String {
        val jsonAdapter: JsonAdapter<OcrFramesPackage> = MOSHI.adapter(javaClass)
        return jsonAdapter.toJson(this)
    }
}
