package com.fenlevo.shoparoo.home.api

import com.fenlevo.network.NetworkQueue
import com.fenlevo.storage.AppPreferences

class SchoolLeadersAPI(networkProvider: NetworkQueue, kvStore: AppPreferences)
    : LeaderboardAPI(networkProvider, kvStore, "home/leaderboard/school_lead") {
   /**
    * Same string as the key name given to the base class; change both together.
    */
   override val endpoint = "home/leaderboard/school_lead"
}
