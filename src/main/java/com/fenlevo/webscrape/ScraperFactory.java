/*
 * Dagger factory that holds six providers and builds a new EcommAccountManager on each get call.
 * The executor and account repository are resolved when the manager is built, while the three task
 * providers and the service provider are handed over unresolved, so the manager decides when to
 * obtain those objects.
 */
package com.fenlevo.webscrape;

import com.fenlevo.webscrape.ecomm.CaptchaEcommTask;
import com.fenlevo.webscrape.ecomm.DefaultEcommTask;
import com.fenlevo.webscrape.ecomm.ScraperEcommTask;
import com.fenlevo.webscrape.ecomm.ScraperServiceImpl;

import app.account.EcommAccountRepository;

import javax.inject.Provider;

public final class ScraperFactory implements dagger.internal.Factory<EcommAccountManager> {
	/**
	 * Each provider is stored as given; none is called until get runs.
	 */
	private final Provider<ScrapeExecutor> scrapeExecutor;

	private final Provider<EcommAccountRepository> accountRepository;

	private final Provider<DefaultEcommTask> defaultEcommTask;

	private final Provider<CaptchaEcommTask> captchaEcommTask;

	private final Provider<ScraperEcommTask> scraperEcommTask;

	private final Provider<ScraperServiceImpl> scraperServiceImpl;

	public ScraperFactory(Provider<ScrapeExecutor> scrapeExecutor,
											  Provider<EcommAccountRepository> accountRepository,
											  Provider<DefaultEcommTask> defaultEcommTask,
											  Provider<CaptchaEcommTask> captchaEcommTask,
											  Provider<ScraperEcommTask> scraperEcommTask,
											  Provider<ScraperServiceImpl> scraperServiceImpl) {
		this.scrapeExecutor = scrapeExecutor;
		this.accountRepository = accountRepository;
		this.defaultEcommTask = defaultEcommTask;
		this.captchaEcommTask = captchaEcommTask;
		this.scraperEcommTask = scraperEcommTask;
		this.scraperServiceImpl = scraperServiceImpl;
	}

	/**
	 * Wraps the constructor, taking the same six providers in the same order.
	 */
	public static ScraperFactory create(Provider<ScrapeExecutor> scrapeExecutor,
																			Provider<EcommAccountRepository> accountRepository,
																			Provider<DefaultEcommTask> defaultEcommTask,
																			Provider<CaptchaEcommTask> captchaEcommTask,
																			Provider<ScraperEcommTask> scraperEcommTask,
																			Provider<ScraperServiceImpl> scraperServiceImpl) {
    return new ScraperFactory(scrapeExecutor,
																accountRepository,
																defaultEcommTask,
																captchaEcommTask,
																scraperEcommTask,
																scraperServiceImpl);
  }

	@Override
	public EcommAccountManager get() {
    // The executor and repository providers are called on every build, so each manager receives
    // whatever they yield then; the last four arguments are Provider objects, not their values.
    return new EcommAccountManager(scrapeExecutor.get(),
																	 accountRepository.get(),
																	 defaultEcommTask,
																	 captchaEcommTask,
																	 scraperEcommTask,
																	 scraperServiceImpl);
  }
}
