/*
 * Maps a stored receipt's processing state to display decisions: whether it was rejected, what
 * status text to show, whether it has points or entries, and whether data is missing. It also
 * defines a list row item that carries a title, subtitle, colour value and a light-text flag.
 */
package app.ui.util;

import android.content.Context;
import android.text.TextUtils;

import app.core.res.ColorRes;
import app.core.res.StringRes;

import com.fenlevo.receipts.list.ReceiptListItem;
import com.fenlevo.storage.ReceiptDAO;

public class ReceiptStateUtils {
    /**
     * ILLEGIBLE and DUPLICATE are always rejected, and a COMPLETE receipt is rejected only when it
     * earned no points and no entries.
     */
    public static boolean isRejected(ReceiptDAO receipt) {
        switch (receipt.getState()) {
            case ILLEGIBLE:
            case DUPLICATE:
                return true;
            case QUICK_PROCESS:
            case FULL_PROCESS:
            case EXCEPTION:
            case SUBMITTED:
                return false;
            case COMPLETE:
                return receipt.getPoints() == 0 && receipt.getEntries() == 0;
        }
        return false;
    }

    /**
     * Server-supplied text wins where present: the illegible caption for ILLEGIBLE, and the banner
     * for the processing and complete states; otherwise a localized fallback string is used.
     */
    public static String getStateText(Context context, ReceiptDAO receipt) {
        String state;
        switch (receipt.getState()) {
            case ILLEGIBLE: {
                if (!TextUtils.isEmpty(receipt.getIllegibleCaption())) {
                    state = receipt.getIllegibleCaption();
                } else {
                    state = context.getString(StringRes.receipt_state_illegible);
                }
                break;
            }
            case DUPLICATE: {
                state = context.getString(StringRes.receipt_state_duplicate);
                break;
            }
            case QUICK_PROCESS:
            case FULL_PROCESS:
            case COMPLETE: {
                String banner = receipt.getBanner();
                if (TextUtils.isEmpty(banner)) {
                    state = context.getString(StringRes.receipt_state_processing);
                } else {
                    state = banner;
                }
                break;
            }
            case EXCEPTION: {
                state = context.getString(StringRes.receipt_state_exception);
                break;
            }
            // SUBMITTED and any state not listed share the generic processing text.
            case SUBMITTED:
            default: {
                state = context.getString(StringRes.receipt_state_processing);
                break;
            }
        }
        return state;
    }

    /**
     * Only FULL_PROCESS and COMPLETE can have items; FULL_PROCESS counts points only, while
     * COMPLETE also counts entries.
     */
    public static boolean hasItems(ReceiptDAO receipt) {
        switch (receipt.getState()) {
            case ILLEGIBLE:
            case DUPLICATE:
            case QUICK_PROCESS:
            case EXCEPTION:
            case SUBMITTED:
                return false;
            case FULL_PROCESS:
                return receipt.getPoints() > 0;
            case COMPLETE:
                return receipt.getPoints() > 0 || receipt.getEntries() > 0;
        }
        return false;
    }

    /**
     * The null checks run first and short-circuit, so hasItems is never called with a null receipt
     * or state from here.
     */
    public static boolean isMissingData(ReceiptDAO receipt) {
        // True if any one holds: no receipt, no state, no items or an empty banner.
        return receipt == null || receipt.getState() == null || !hasItems(receipt) || TextUtils.isEmpty(receipt.getBanner());
    }

    public static boolean isFinished(ReceiptDAO receipt) {
        switch (receipt.getState()){
            case ILLEGIBLE:
            case DUPLICATE:
            case COMPLETE:
            case EXCEPTION:
                return false;
        }
        return true;
    }

    /**
     * A fixed row for the receipt list, with values set in the constructor and never changed.
     */
    public static class ReceiptStateItem implements ReceiptListItem {
        /**
         * Read through isLightText to choose between the light and dark text colour resources.
         */
        private final boolean light;
        private final String title;
        private final String subtitle;
        private final int backgroundColor;

        public ReceiptStateItem(boolean light, String title, String subtitle, int backgroundColor) {
            this.light = light;
            this.title = title;
            this.subtitle = subtitle;
            this.backgroundColor = backgroundColor;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getSubtitle() {
            return subtitle;
        }

        @Override
        public int getTitleResId() {
            return backgroundColor;
        }

        @Override
        public int getIconResId() {
            return isLightText() ? ColorRes.light_text : ColorRes.dark_text;
        }

        public boolean isLightText() {
            return light;
        }
    }
}
