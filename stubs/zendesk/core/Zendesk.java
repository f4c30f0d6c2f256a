// Stand-in for the Zendesk support SDK, which is not served: keeps its settings and the identity; talks to no server.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    public String url;
    public String appId;
    public String oauthClientId;
    private volatile Identity identity;

    public void init(Context context, String url, String appId, String oauthClientId) {
        this.url = url;
        this.appId = appId;
        this.oauthClientId = oauthClientId;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Identity getIdentity() {
        return identity;
    }
}
