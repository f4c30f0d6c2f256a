package com.fenlevo.shoparoo.home.api

import app.account.ParsedCachedRequest
import com.fenlevo.network.NetworkQueue
import com.fenlevo.shoparoo.home.model.ActivityFeed
import com.fenlevo.storage.AppPreferences

class MyActivityAPI(networkProvider: NetworkQueue, kvStore: AppPreferences)
    : ParsedCachedRequest<ActivityFeed?>(networkProvider, kvStore, "home/myactivity", ActivityFeed.PARSER::parse, 60 * 1000 * 1) {
    override val endpoint = "home/myactivity"
}
