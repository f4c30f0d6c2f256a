package com.fenlevo.network

/**
 * Receives the ApiResponse of a finished request.
 */
internal interface ResponseCallback {

    fun onResponse(response: ApiResponse)
}
