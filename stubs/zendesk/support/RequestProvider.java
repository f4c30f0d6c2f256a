// Stand-in for the Zendesk support SDK, which is not served: the request provider.
// Keeps every request created (read them back from createdRequests) and reports success; sends nothing.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.List;

public class RequestProvider {
    public final List<CreateRequest> createdRequests = new ArrayList<>();

    public void createRequest(CreateRequest request, ZendeskCallback<Request> callback) {
        synchronized (createdRequests) {
            createdRequests.add(request);
        }
        if (callback != null) {
            callback.onSuccess(new Request());
        }
    }
}
