package com.fenlevo.shoparoo.home.api

import app.account.ParsedCachedRequest
import com.fenlevo.network.NetworkQueue
import com.fenlevo.shoparoo.home.model.Sweepstakes
import com.fenlevo.storage.AppPreferences

class SweepstakesAPI(networkProvider: NetworkQueue, kvStore: AppPreferences)
    : ParsedCachedRequest<Sweepstakes?>(networkProvider, kvStore, "home/sweepstakes", Sweepstakes.PARSER::parse, 60 * 1000 * 1) {
    override val endpoint = "home/sweepstakes"
}
