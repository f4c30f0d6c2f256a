package com.fenlevo.webscrape.ecomm

import app.account.AmazonRepository
import com.fenlevo.webscrape.AmazonCredentialStore
import com.fenlevo.webscrape.ScrapeExecutor
import com.fenlevo.webscrape.WebScrapeManager
import com.fenlevo.webscrape.action.ScraperActionMapper

/**
 * Background task with no screen. Server replies become actions through
 * ScraperActionMapper.mapToAction.
 */
class DefaultEcommTask(
    service: WebScrapeManager,
    executor: ScrapeExecutor,
    api: AmazonRepository,
    credStore: AmazonCredentialStore
) : BackgroundEcommTask(service, ScraperActionMapper::mapToAction, executor, api, credStore)
