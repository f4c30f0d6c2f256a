/*
 * Runs the shared scraper calls with the provider fixed to kroger.
 */
package app.account

import com.fenlevo.network.NetworkQueue

class KrogerScraper(networkProvider: NetworkQueue) : ScraperService(networkProvider, "kroger")
