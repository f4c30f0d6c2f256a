/*
 * Sends an ApiRequest either asynchronously or blocking, and returns its ApiResponse.
 */
package com.fenlevo.network

interface NetworkProvider {

    val networkUtil: NetworkUtil

    fun enqueue(request: ApiRequest)

    fun execute(request: ApiRequest): ApiResponse

}
