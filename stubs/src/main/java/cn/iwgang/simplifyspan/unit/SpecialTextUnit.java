// Stand-in for SimplifySpan (cn.iwgang.simplifyspan, not served by a registry): a run of text
// with the styles asked of it (strike-through is the one the live shop rows use).
package cn.iwgang.simplifyspan.unit;

import android.text.Spannable;
import android.text.style.StrikethroughSpan;

public class SpecialTextUnit {
    private final String text;
    private boolean strikeThrough;

    public SpecialTextUnit(String text) {
        this.text = text == null ? "" : text;
    }

    public SpecialTextUnit showStrikeThrough() {
        strikeThrough = true;
        return this;
    }

    public String getText() {
        return text;
    }

    public void applyTo(Spannable spannable, int start, int end) {
        if (strikeThrough && end > start) {
            spannable.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
