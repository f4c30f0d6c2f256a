/*
 * Supplies the OkHttpClient that AppModule.createOkHttpClient builds; DaggerAppComponent caches
 * it, so the component makes at most one client.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  public HttpClientFactory(AppModule module) {
    this.module = module;
  }

  public static HttpClientFactory create(AppModule module) {
    return new HttpClientFactory(module);
  }

  /**
   * A null client from the module throws NullPointerException with the message below.
   */
  public static OkHttpClient provideHttpClient(AppModule instance) {
    return Preconditions.checkNotNull(instance.createOkHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    return provideHttpClient(module);
  }
}
