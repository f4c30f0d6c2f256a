/*
 * Shared single factory instance that still creates a new AppExecutors object on every get() call.
 */
package app.core;

import dagger.internal.Factory;

final public class SingletonFactory implements Factory<AppExecutors> {
    private static final SingletonFactory INSTANCE = new SingletonFactory();

    public static SingletonFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public AppExecutors get() {
        return new AppExecutors();
    }
}
