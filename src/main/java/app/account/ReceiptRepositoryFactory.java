/*
 * Builds a new ReceiptRepository on each get() call, taking the network queue, the local
 * ReceiptStorage and the ReceiptStorageService from their providers at call time.
 * ReceiptRepository's constructor is package-private, so this class has to stay in app.account for
 * get() to compile.
 */
package app.account;

import com.fenlevo.network.NetworkQueue;
import com.fenlevo.storage.ReceiptStorage;
import com.fenlevo.storage.ReceiptStorageService;

import javax.inject.Provider;

import dagger.internal.Factory;

final public class ReceiptRepositoryFactory implements Factory<ReceiptRepository> {
    private final Provider<NetworkQueue> networkProvider;
    private final Provider<ReceiptStorage> localStoreProvider;
    private final Provider<ReceiptStorageService> receiptDaoProvider;

    public ReceiptRepositoryFactory(Provider<NetworkQueue> networkProvider,
                                    Provider<ReceiptStorage> localStoreProvider, Provider<ReceiptStorageService> receiptDaoProvider) {
        this.networkProvider = networkProvider;
        this.localStoreProvider = localStoreProvider;
        this.receiptDaoProvider = receiptDaoProvider;
    }

    public static ReceiptRepositoryFactory create(Provider<NetworkQueue> networkProvider,
                                                  Provider<ReceiptStorage> localStoreProvider, Provider<ReceiptStorageService> receiptDaoProvider) {
        return new ReceiptRepositoryFactory(networkProvider, localStoreProvider, receiptDaoProvider);
    }

    @Override
    public ReceiptRepository get() {
        // The arguments go in the constructor's order: network queue, then read-side store, then
        // write-side storage service.
        return new ReceiptRepository(networkProvider.get(), localStoreProvider.get(), receiptDaoProvider.get());
    }
}
