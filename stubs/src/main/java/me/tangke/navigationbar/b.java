// Stand-in for NavigationBar (me.tangke.navigationbar): the bar at the top of an activity: items left and right, a title or a custom view between.
package me.tangke.navigationbar;

import android.view.View;
import android.view.ViewGroup;

public interface b {
    /** Display option: show the custom view. */
    int DISPLAY_SHOW_CUSTOM = 2;
    /** Display option: show the title. */
    int DISPLAY_SHOW_TITLE = 4;

    /** A new item; position is Gravity.LEFT (3) or Gravity.RIGHT (5), for the side it goes to. */
    f a(int id, CharSequence title, int iconId, int position);

    f a(int id, int titleId, int iconId, int position);

    /** The left side. */
    Navigation b();

    /** The right side. */
    Navigation c();

    /** The middle, holding the title or the custom view. */
    Navigation d();

    void a(int titleId);

    void a(CharSequence title);

    void setTitle(int titleId);

    void setTitle(CharSequence title);

    /** Shows the bar. */
    void a();

    void hide();

    /** Sets the custom view from a layout and returns it. */
    View b(int layoutId);

    void a(View view, ViewGroup.LayoutParams params);

    /** Sets the up item's icon from a drawable resource. */
    void setBackIcon(int iconId);

    /** Adds a view over the bar, beside the title or custom view, placed by its layout params. */
    void addCustomView(View view, ViewGroup.LayoutParams params);

    /** Sets what the middle shows: DISPLAY_SHOW_CUSTOM or DISPLAY_SHOW_TITLE. */
    void c(int options);

    void d(int options);

    Navigation getPrimaryNavigation();

    Navigation getSecondaryNavigation();
}
