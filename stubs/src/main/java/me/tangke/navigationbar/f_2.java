// Stand-in for NavigationBar (me.tangke.navigationbar): the navigation item as the other version of the library names it; f is this item as the bar makes it.
package me.tangke.navigationbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

public class f_2 extends NavigationItem {

    private i listener;
    private boolean tintIcon = true;

    f_2(Context context, int id, CharSequence text, int iconId) {
        super(context, id, text, iconId);
    }

    /** The item's id. */
    public int b() {
        return getId();
    }

    /** Sets the item's text from a string resource. */
    public void b(int textId) {
        text().setText(textId);
    }

    public void a(String text) {
        setText(text);
    }

    /** Sets the item's icon from a drawable resource. */
    public void a(int iconId) {
        text().setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        applyTint();
    }

    /** Shows or hides the item. */
    public void a(boolean visible) {
        getView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Enables or disables the item. */
    public void b(boolean enabled) {
        getView().setEnabled(enabled);
    }

    /** Whether the icon takes the text's colour; off, it keeps its own colours. */
    public void c(boolean tint) {
        tintIcon = tint;
        applyTint();
    }

    /** A listener for this item alone; the bar's listener is then not told of its clicks. */
    public void a(i listener) {
        this.listener = listener;
    }

    i listener() {
        return listener;
    }

    private void applyTint() {
        ColorStateList colors = tintIcon ? text().getTextColors() : null;
        for (Drawable drawable : text().getCompoundDrawables()) {
            if (drawable != null) {
                drawable.mutate().setTintList(colors);
            }
        }
    }

    private TextView text() {
        return (TextView) getView();
    }
}
