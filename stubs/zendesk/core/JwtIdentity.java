// Stand-in for the Zendesk support SDK, which is not served: an identity from a JWT user token.
package zendesk.core;

public class JwtIdentity implements Identity {
    public final String token;

    public JwtIdentity(String token) {
        this.token = token;
    }
}
