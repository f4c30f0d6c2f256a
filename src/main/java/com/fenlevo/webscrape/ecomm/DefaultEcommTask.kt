package com.fenlevo.webscrape.ecomm

import app.core.account.AmazonScraper
import com.fenlevo.webscrape.AmazonCredentialStore
import com.fenlevo.webscrape.ScrapeExecutor
import com.fenlevo.webscrape.WebScrapeManager
import com.fenlevo.webscrape.action.ScraperActionMapper

/**
 * Background task with no screen. Server replies become actions through
 * ScraperActionMapper.newBackgroundAction.
 */
class DefaultEcommTask(
    service: WebScrapeManager,
    executor: ScrapeExecutor,
    api: AmazonScraper,
    credStore: AmazonCredentialStore
) : BackgroundEcommTask(service, ScraperActionMapper::newBackgroundAction, executor, api, credStore)
