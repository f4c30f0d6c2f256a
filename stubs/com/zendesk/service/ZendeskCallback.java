// Stand-in for the Zendesk support SDK, which is not served: the result callback of its providers.
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
