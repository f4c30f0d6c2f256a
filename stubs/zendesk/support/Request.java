// Stand-in for the Zendesk support SDK, which is not served: a created request (a type only).
package zendesk.support;

public class Request {
}
