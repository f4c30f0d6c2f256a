package com.fenlevo.survey

import com.fenlevo.model.BaseResponse
import com.fenlevo.network.ApiResponse

/**
 * Exposes a parsed SurveyItem only on success with a JSON body; otherwise item is null.
 */
class SurveyItemResponse(response: ApiResponse) : BaseResponse(response) {
    val item: SurveyItem? = if (isSuccess) jsonObject?.let { SurveyItem(it) } else null
}
