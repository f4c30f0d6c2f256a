/*
 * Callback interface that receives the ApiResponse of a finished request.
 */
package com.fenlevo.network

interface ResponseCallback {

    fun onResponse(response: ApiResponse)
}
