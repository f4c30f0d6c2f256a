package com.fenlevo.shoparoo.appcomponent;

import android.content.Context;
import android.text.TextUtils;

import app.ui.util.ReceiptStateUtils;

import com.fenlevo.receipts.list.ReceiptListItem;
import com.fenlevo.storage.ReceiptDAO;

import fenlevo.shoparoo.R;

public final class ReceiptRowFactory extends ReceiptStateUtils {

  /**
   * Creates a ReceiptListItem for the given ReceiptDAO
   */
  public static ReceiptListItem createRow(Context context, ReceiptDAO receipt) {
    boolean error = isMissingData(receipt);
    String stateText = getStateText(context, receipt);

    String bonusCents = "";
    // The total is shown only for rows without missing data; otherwise it stays empty. For
    // example, total "1.50" shows as "$1.50".
    if (!TextUtils.isEmpty(receipt.getTotal()) && !error) {
      bonusCents = "$" + receipt.getTotal();
    }

    int icon = chooseRowIcon(receipt);

    return new ReceiptStateItem(
        error,
        stateText,
        bonusCents,
        icon
    );
  }

  /**
   * Picks the row icon for a receipt's state.
   */
  private static int chooseRowIcon(ReceiptDAO receipt) {
    int icon;
    // The position of default among the cases does not matter: any state not listed gets the clock
    // icon.
    switch (receipt.getState()) {

      case ILLEGIBLE:
      case DUPLICATE:
      case EXCEPTION:
        icon = R.drawable.row_error;
        break;

      default:
        icon = R.drawable.row_clock;
        break;

      case FULL_PROCESS:
      case COMPLETE:
        // Entry receipts take precedence over item counts. A COMPLETE receipt with neither an
        // entry nor items shows the error icon.
        if (receipt.isEntryReward()) {
          icon = R.drawable.row_entry;
        } else if (receipt.getPoints() > 0) {
          icon = R.drawable.row_grocery;
        } else if (receipt.getState() == ReceiptDAO.ReceiptState.COMPLETE) {
          icon = R.drawable.row_error;
        } else {
          // FULL_PROCESS without entry or items still shows the clock
          icon = R.drawable.row_clock;
        }
        break;
    }
    return icon;
  }

}
