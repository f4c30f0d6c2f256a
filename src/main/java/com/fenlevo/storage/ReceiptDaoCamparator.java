/*
 * Defines the receipt sort orders offered to the user; each Type pairs a comparator with the
 * string resource for its label. Upload orders compare receipt ids, banner orders compare
 * ReceiptStateUtils.getStateText case-insensitively, and total orders parse each receipt's rdl
 * total as a float. Every comparator first returns 0 for receipts with equal ids, and each
 * descending variant swaps the operands of its ascending twin.
 */
package com.fenlevo.storage;

import android.text.TextUtils;

import app.core.AppBootstrap;
import app.core.res.StringRes;
import app.ui.util.ReceiptStateUtils;

import java.util.Comparator;

public class ReceiptDaoCamparator {

    private static final Comparator<ReceiptDAO> uploadDescComparator = (o1, o2) -> {
        if (o2.equals(o1)) {
            return 0;
        }
        // For example, ids 5 and 9 give 9 - 5 = 4, so the higher id sorts first.
        return (o2.getItemId() - o1.getItemId());
    };

    private static final Comparator<ReceiptDAO> uploadAscComparator = (o1, o2) -> {
        if (o2.equals(o1)) {
            return 0;
        }
        return (o1.getItemId() - o2.getItemId());
    };

    private static final Comparator<ReceiptDAO> bannerAtoZComparator = (o1, o2) -> {
        if (o1.equals(o2)) {
            return 0;
        }
        // Sorts by the text getStateText returns for each receipt rather than by the banner field
        // itself.
        String banner1 = ReceiptStateUtils.getStateText(AppBootstrap.getAppContext(), o1);
        String banner2 = ReceiptStateUtils.getStateText(AppBootstrap.getAppContext(), o2);
        return banner1.compareToIgnoreCase(banner2);

    };

    private static final Comparator<ReceiptDAO> bannerZtoAComparator = (o1, o2) -> {
        if (o1.equals(o2)) {
            return 0;
        }
        String banner1 = ReceiptStateUtils.getStateText(AppBootstrap.getAppContext(), o1);
        String banner2 = ReceiptStateUtils.getStateText(AppBootstrap.getAppContext(), o2);
        return banner2.compareToIgnoreCase(banner1);

    };

    /**
     * Totals that are empty or flagged as missing data count as 0, so they fall to the end of a
     * descending sort. A total that fails to parse stays at its initial 0.
     */
    private static final Comparator<ReceiptDAO> totalDescComparator = (o1, o2) -> {
        if (o2.equals(o1)) {
            return 0;
        }
        float total1 = 0;
        float total2 = 0;
        try {
            total1 = (!TextUtils.isEmpty(o1.getTotal()) && !ReceiptStateUtils.isMissingData(o1))? Float.parseFloat(o1.getTotal()): 0;
        } catch (NumberFormatException e) {
            /*ok*/
        }
        try {
            total2 = (!TextUtils.isEmpty(o2.getTotal()) && !ReceiptStateUtils.isMissingData(o2))? Float.parseFloat(o2.getTotal()): 0;
        } catch (NumberFormatException e) {
            /*ok*/
        }
        // The operands are swapped for descending order; e.g. totals 12.5 and 30 put 30 first.
        return Float.compare(total2, total1);

    };

    private static final Comparator<ReceiptDAO> totalAscComparator = (o1, o2) -> {
        if (o2.equals(o1)) {
            return 0;
        }
        // Starts at Integer.MAX_VALUE so that a total which fails to parse also sorts last.
        float total1 = Integer.MAX_VALUE;
        float total2 = Integer.MAX_VALUE;
        try {
            // default to the maximum so receipts without a usable total sort last on ascending
            total1 = (!TextUtils.isEmpty(o1.getTotal()) && !ReceiptStateUtils.isMissingData(o1))? Float.parseFloat(o1.getTotal()): Integer.MAX_VALUE;
        } catch (NumberFormatException e) {
            /*ok*/
        }
        try {
            total2 = (!TextUtils.isEmpty(o2.getTotal()) && !ReceiptStateUtils.isMissingData(o2))? Float.parseFloat(o2.getTotal()): Integer.MAX_VALUE;
        } catch (NumberFormatException e) {
            /*ok*/
        }
        // For example, 8.0 against an unusable total gives a negative result, so 8.0 comes first;
        // two unusable totals tie.
        return Float.compare(total1, total2);

    };

    public enum Type {
        UPLOAD_DESC( uploadDescComparator, StringRes.receipt_sort_upload_desc),
        UPLOAD_ASC( uploadAscComparator, StringRes.receipt_sort_upload_asc),
        BANNER_A_TO_Z( bannerAtoZComparator, StringRes.receipt_sort_upload_a_to_z),
        BANNER_Z_TO_A( bannerZtoAComparator, StringRes.receipt_sort_upload_z_to_a),
        TOTAL_ASC( totalAscComparator, StringRes.receipt_sort_total_asc),
        TOTAL_DESC( totalDescComparator,StringRes.receipt_sort_total_desc);

        /**
         * Callers sort with comparator; userStringRes is the string resource id of the label.
         */
        public Comparator<ReceiptDAO> comparator;
        public int userStringRes;

        Type( Comparator<ReceiptDAO> comparator, int userStringRes) {
            this. comparator = comparator;
            this.userStringRes = userStringRes;
        }
    }
}
