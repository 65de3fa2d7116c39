// Stand-in for NavigationBar (me.tangke.navigationbar): one side of the bar, holding its items in order.
package me.tangke.navigationbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class Navigation {

    private final LinearLayout container;
    private final List<f> items = new ArrayList<>();
    private final View.OnClickListener onClick;

    Navigation(LinearLayout container, View.OnClickListener onClick) {
        this.container = container;
        this.onClick = onClick;
    }

    /** Adds the item at the end. */
    public void a(f item) {
        items.add(item);
        item.getView().setOnClickListener(onClick);
        item.getView().setTag(item);
        container.addView(item.getView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Removes the item at the index, if there is one. */
    public void d(int index) {
        if (index >= 0 && index < items.size()) {
            container.removeView(items.remove(index).getView());
        }
    }

    public f getItem(int index) {
        return items.get(index);
    }

    /** The view holding the items. */
    public View c() {
        return container;
    }
}
