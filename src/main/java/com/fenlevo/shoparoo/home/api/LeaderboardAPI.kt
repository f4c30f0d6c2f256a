package com.fenlevo.shoparoo.home.api

import app.account.ParsedCachedRequest
import com.fenlevo.network.NetworkQueue
import com.fenlevo.shoparoo.home.model.Leaderboard
import com.fenlevo.storage.AppPreferences

/**
 * Leaderboards share one parser; subclasses supply only the key name and endpoint.
 */
abstract class LeaderboardAPI(networkProvider: NetworkQueue, kvStore: AppPreferences, keyName: String)
    : ParsedCachedRequest<Leaderboard?>(networkProvider, kvStore, keyName, Leaderboard.CREATOR::parse)
