/*
 * Pairs a barcode's code with its type under the JSON keys "code" and "type", and offers a factory
 * for QR codes.
 */
package com.fenlevo.receiptcapture.data

import com.squareup.moshi.Json

data class OcrBarcode(@field:Json(name = "code") val code: String, @field:Json(name = "type") val type: String) {
    companion object {
        private var TYPE_QR = "qr"
        fun qrCode(code: String): OcrBarcode {
            return OcrBarcode(code, TYPE_QR)
        }
    }
}
