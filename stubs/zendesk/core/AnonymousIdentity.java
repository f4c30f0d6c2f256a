// Stand-in for the Zendesk support SDK, which is not served: an anonymous identity, with an optional email.
package zendesk.core;

public class AnonymousIdentity implements Identity {
    public final String email;

    private AnonymousIdentity(String email) {
        this.email = email;
    }

    public static class Builder {
        private String email;

        public Builder withEmailIdentifier(String email) {
            this.email = email;
            return this;
        }

        public Identity build() {
            return new AnonymousIdentity(email);
        }
    }
}
