package app.account

import com.fenlevo.network.NetworkQueue

/**
 * The same scraper service with the "amazon" argument fixed.
 */
class AmazonRepository(networkProvider: NetworkQueue) : ScraperService(networkProvider, "amazon")
