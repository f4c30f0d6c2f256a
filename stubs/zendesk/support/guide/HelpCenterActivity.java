// Stand-in for the Zendesk support SDK, which is not served: the help center screen.
// Here a single contact button that calls showContactZendesk(); it loads no articles.
package zendesk.support.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import zendesk.commonui.UiConfig;

/**
 * Builder.intent appends this builder after a copy of the given configs and stores the list under
 * EXTRA_UI_CONFIG.
 */
public class HelpCenterActivity extends AppCompatActivity {
    public static final String EXTRA_UI_CONFIG = "ZENDESK_UI_CONFIG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button contact = new Button(this);
        contact.setText("Contact us");
        contact.setOnClickListener(v -> showContactZendesk());
        setContentView(contact);
    }

    /**
     * Empty here, so the contact button does nothing.
     */
    public void showContactZendesk() {
    }

    public void showRequestList() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder implements UiConfig {
        public boolean categoriesCollapsed;
        public boolean showConversationsMenuButton = true;

        public Builder withCategoriesCollapsed(boolean collapsed) {
            categoriesCollapsed = collapsed;
            return this;
        }

        public Builder withShowConversationsMenuButton(boolean show) {
            showConversationsMenuButton = show;
            return this;
        }

        public Intent intent(Context context, List<UiConfig> configs) {
            ArrayList<UiConfig> all = new ArrayList<>(configs);
            all.add(this);
            return new Intent(context, HelpCenterActivity.class).putExtra(EXTRA_UI_CONFIG, all);
        }
    }
}
