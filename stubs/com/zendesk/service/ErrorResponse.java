// Stand-in for the Zendesk support SDK, which is not served: an error handed to ZendeskCallback.onError.
package com.zendesk.service;

public interface ErrorResponse {
    String getReason();
}
