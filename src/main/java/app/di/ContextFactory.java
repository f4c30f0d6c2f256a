/*
 * Supplies the application Context that AppModule returns, through get() or through the static
 * provideContext, which DaggerAppComponent.getContext calls directly.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  /**
   * A null context from the module throws NullPointerException with the message below.
   */
  public static Context provideContext(AppModule instance) {
    return Preconditions.checkNotNull(instance.getApplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
