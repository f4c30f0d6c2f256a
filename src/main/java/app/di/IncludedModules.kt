package app.di

import dagger.Module

/**
 * Modules that AppModule includes. They provide nothing themselves: DaggerAppComponent is written
 * by hand and wires every part of the graph.
 */
@Module class ReceiptRepoModule
@Module class ScrapeModule
@Module class ImapModule
@Module class EcommModule
@Module class UserAuthModule
@Module class BidStreamModule
@Module class NotificationManagerModule
@Module class ObjectBoxModule
@Module class AccountModule
