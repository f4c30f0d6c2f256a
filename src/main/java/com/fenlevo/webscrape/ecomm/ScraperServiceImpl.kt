package com.fenlevo.webscrape.ecomm

import app.account.KrogerScraper
import com.fenlevo.webscrape.KrogerCredentialStore
import com.fenlevo.webscrape.ScrapeExecutor
import com.fenlevo.webscrape.WebScrapeManager
import com.fenlevo.webscrape.action.ClientActionMapper

/**
 * Passes ClientActionMapper::mapClientResult and ::mapClientAction to UiEcommTask as its two
 * action factories, in that order. Every other dependency passes straight through.
 */
class ScraperServiceImpl constructor(
    service: WebScrapeManager,
    executor: ScrapeExecutor,
    api: KrogerScraper,
    credStore: KrogerCredentialStore,
) : UiEcommTask(
    service,
    ClientActionMapper::mapClientResult,
    ClientActionMapper::mapClientAction,
    executor,
    api,
    credStore)
