/*
 * Turns highlight annotations in string resources into colored bold text. withHighlightText loads
 * the resource and passes it through applyHighlightSpans before setting it on the view.
 */
package app.ui.util

import android.graphics.Typeface
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * Colors and bolds the text inside `<annotation format="highlight">` spans.
 */
fun applyHighlightSpans(text: CharSequence, color: Int): CharSequence {
    // Only SpannedString input is styled; plain strings and other spanned types come back
    // unchanged.
    if (text !is SpannedString) return text

    val annotationSpans = text.getSpans(0, text.length, Annotation::class.java)
    // The copy keeps the annotation spans, so their positions can be looked up on it below.
    return SpannableString(text).also { spannable ->
        annotationSpans
                .filter { it.key == "format" && it.value == "highlight" }
                .forEach {
                    val start = spannable.getSpanStart(it)
                    val end = spannable.getSpanEnd(it)
                    // Each matching range gets a color span and a bold span over the same start
                    // and end.
                    spannable.setSpan(
                            ForegroundColorSpan(color),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Exclusive flags keep text inserted at either edge unstyled.
                    spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
    }
}

fun TextView.withHighlightText(
        @StringRes stringRes: Int,
        color: Int
) {text = applyHighlightSpans(this.context.getText(stringRes), color)}
