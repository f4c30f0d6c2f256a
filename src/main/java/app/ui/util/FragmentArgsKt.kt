package app.ui.util

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Retrieve Fragment Required Bundle Params Util Method
 *
 * 인자 존재 여부 자동 검증
 */
fun Fragment.requireArgs(): Bundle {
    // Fails at once when no arguments were set, instead of returning null.
    return arguments ?: throw IllegalStateException("Fragment $this did not supply args.")
}
