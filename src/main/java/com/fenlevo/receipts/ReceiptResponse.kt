/*
 * Turns an API response into a ReceiptDAO built from its JSON object when the response succeeded,
 * and into null otherwise.
 */
package com.fenlevo.receipts

import com.fenlevo.model.BaseResponse
import com.fenlevo.network.ApiResponse
import com.fenlevo.storage.ReceiptDAO

class ReceiptResponse(response: ApiResponse) : BaseResponse(response) {

    val receipt: ReceiptDAO? = if (isSuccess) ReceiptDAO(jsonObject) else null

}
