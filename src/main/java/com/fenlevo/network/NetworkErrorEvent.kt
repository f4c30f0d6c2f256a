package com.fenlevo.network

/**
 * Posted on the event bus when a web page load is refused.
 */
class NetworkErrorEvent
