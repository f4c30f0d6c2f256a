package com.fenlevo.webscrape.ecomm

import app.account.KrogerScraper
import com.fenlevo.webscrape.KrogerCredentialStore
import com.fenlevo.webscrape.ScrapeExecutor
import com.fenlevo.webscrape.WebScrapeManager
import com.fenlevo.webscrape.action.ClientActionMapper

/**
 * Same shape as DefaultEcommTask, but actions are built by ClientActionMapper.mapClientAction.
 */
class ScraperEcommTask(
    service: WebScrapeManager,
    executor: ScrapeExecutor,
    api: KrogerScraper,
    credStore: KrogerCredentialStore
) : BackgroundEcommTask(service, ClientActionMapper::mapClientAction, executor, api, credStore)
