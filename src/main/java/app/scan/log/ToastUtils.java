/*
 * Shows a localized toast message that is centered horizontally on the screen.
 */
package app.scan.log;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
	public static void showToast(Context context, int stringId, int length){
		// The length argument is passed straight through, so callers should give
		// Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
		Toast toast = Toast.makeText(context, stringId, length);
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
	}
}
