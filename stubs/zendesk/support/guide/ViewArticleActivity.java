// Stand-in for the Zendesk support SDK, which is not served: only the article screen's configuration builder.
package zendesk.support.guide;

import java.util.Collections;
import java.util.List;

import zendesk.commonui.UiConfig;

public class ViewArticleActivity {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder implements UiConfig {
        public boolean contactUsButtonVisible = true;

        public Builder withContactUsButtonVisible(boolean visible) {
            contactUsButtonVisible = visible;
            return this;
        }

        public Builder config() {
            return this;
        }

        public List<UiConfig> getUiConfigs() {
            return Collections.singletonList(this);
        }
    }
}
