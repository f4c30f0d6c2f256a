// Stand-in for the Zendesk support SDK, which is not served: the request screen's builder.
// show() keeps the request id in shownRequestId and opens no screen.
package zendesk.support.request;

import android.content.Context;

public class RequestActivity {
    public static volatile String shownRequestId;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String requestId;

        public Builder withRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public void show(Context context) {
            shownRequestId = requestId;
        }
    }
}
