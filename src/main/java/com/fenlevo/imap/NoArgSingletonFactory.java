/*
 * Single shared Dagger factory for ImapResultSorter. The factory itself is one instance, but each
 * get() builds a new sorter.
 */
package com.fenlevo.imap;

import dagger.internal.Factory;

public final class NoArgSingletonFactory implements Factory<ImapResultSorter> {

  private static final NoArgSingletonFactory instance = new NoArgSingletonFactory();

  public static NoArgSingletonFactory getInstance() {
    return instance;
  }

  @Override
  public ImapResultSorter get() {
    return new ImapResultSorter();
  }
}
