// Stand-in for the Zendesk support SDK, which is not served: a screen configuration passed between its builders.
package zendesk.commonui;

import java.io.Serializable;

public interface UiConfig extends Serializable {
}
