/*
 * Reports a Play services failure; the Int constructor puts the error code into the message.
 */
package com.fenlevo.model

class PlayServicesApiException : Exception {
    constructor(message: String) : super(message)

    constructor(errorCode: Int) : this("Google Play services error. Error code: $errorCode")
}
