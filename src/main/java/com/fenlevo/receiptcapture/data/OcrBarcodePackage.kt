/*
 * Collects distinct barcodes and turns the whole collection into JSON through the shared Moshi
 * instance.
 */
package com.fenlevo.receiptcapture.data

import com.squareup.moshi.JsonAdapter

class OcrBarcodePackage : JsonDataHandler() {

    private val ocrBarcodeList = mutableListOf<OcrBarcode>()

    fun addUniqueBarcode(ocrBarcode: OcrBarcode?) {
        // Nulls are ignored. Duplicates are found by data-class equality, so the same code and
        // type is stored only once.
        if (ocrBarcode != null && ocrBarcode !in ocrBarcodeList) {
            ocrBarcodeList.add(ocrBarcode)
        }
    }

    fun toJsonStr(): String {
        val jsonAdapter: JsonAdapter<OcrBarcodePackage> = MOSHI.adapter(javaClass)
        return jsonAdapter.toJson(this)
    }
}
