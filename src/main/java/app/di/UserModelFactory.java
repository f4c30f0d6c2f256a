/*
 * Supplies the PushConfig that AppModule.getNotificationConfig returns; DaggerAppComponent caches
 * it and passes it to the analytics tracker and the sync manager.
 */
package app.di;

import com.fenlevo.model.PushConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModelFactory implements Factory<PushConfig> {
  private final AppModule module;

  public UserModelFactory(AppModule module) {
    this.module = module;
  }

  public static UserModelFactory create(AppModule module) {
    return new UserModelFactory(module);
  }

  /**
   * A null config from the module throws NullPointerException with the message below.
   */
  public static PushConfig provideUserModel(AppModule instance) {
    return Preconditions.checkNotNull(instance.getNotificationConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PushConfig get() {
    return provideUserModel(module);
  }
}
