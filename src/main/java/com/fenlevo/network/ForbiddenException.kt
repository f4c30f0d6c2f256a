package com.fenlevo.network

/**
 * Posted on the event bus, not thrown, when the server answers 403. Subscribers take it as any of
 * these three types.
 */
open class Error403Event

open class ForbiddenEvent : Error403Event()

class ForbiddenException : ForbiddenEvent()
