// Stand-in for NavigationBar (me.tangke.navigationbar): an item of the bar, shown as a clickable text with an optional icon.
package me.tangke.navigationbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NavigationItem {

    private final TextView view;

    NavigationItem(Context context, int id, CharSequence text, int iconId) {
        view = new TextView(context);
        view.setId(id);
        view.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, 0, padding, 0);
        view.setText(text);
        // callers pass -1 (or 0) for a text-only item
        if (iconId > 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        }
    }

    public int getId() {
        return view.getId();
    }

    public void setText(CharSequence text) {
        view.setText(text);
    }

    public View getView() {
        return view;
    }
}
