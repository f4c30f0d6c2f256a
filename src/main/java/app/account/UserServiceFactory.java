/*
 * Builds a new UserSurveyRepository on each get() call from the NetworkQueue its provider returns
 * at that moment; create() only wraps the constructor.
 */
package app.account;

import com.fenlevo.network.NetworkQueue;

import javax.inject.Provider;

import dagger.internal.Factory;

final public class UserServiceFactory implements Factory<UserSurveyRepository> {
    private final Provider<NetworkQueue> networkProvider;

    public UserServiceFactory(Provider<NetworkQueue> networkProvider) {
        this.networkProvider = networkProvider;
    }

    public static UserServiceFactory create(Provider<NetworkQueue> networkProvider) {
        return new UserServiceFactory(networkProvider);
    }

    @Override
    public UserSurveyRepository get() {
        return new UserSurveyRepository(networkProvider.get());
    }
}
