package app.account

import com.fenlevo.network.NetworkQueue

/**
 * The parameter is not stored, so the class holds no state.
 */
class NetworkConsumer(networkProvider: NetworkQueue)
