// Stand-in for the Zendesk support SDK, which is not served: the user identity type.
package zendesk.core;

public interface Identity {
}
