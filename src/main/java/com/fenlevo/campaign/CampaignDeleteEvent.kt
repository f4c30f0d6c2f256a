/*
 * Pairs the delete API response, read through BaseResponse, with its campaign.
 */
package com.fenlevo.campaign

import com.fenlevo.model.BaseResponse
import com.fenlevo.network.ApiResponse

class CampaignDeleteEvent(response: ApiResponse, val campaignItem: CampaignItem) : BaseResponse(response)
