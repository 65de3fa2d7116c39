// Stand-in for NavigationBar (me.tangke.navigationbar): the bar of an activity, placed above its content view; the left side starts with an up item.
package me.tangke.navigationbar;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class c implements b {

    private final Activity activity;
    private final LinearLayout bar;
    private final FrameLayout middle;
    private final TextView title;
    private final Navigation primary;
    private final Navigation secondary;
    private final Navigation center;
    private View custom;
    private final f up;
    private i listener;

    public c(Activity activity) {
        this.activity = activity;
        bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.WHITE);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof f_2) {
                    f_2 item = (f_2) v.getTag();
                    i target = item.listener() != null ? item.listener() : listener;
                    if (target != null) {
                        target.onNavigationItemClick(item);
                    }
                }
            }
        };
        LinearLayout left = new LinearLayout(activity);
        LinearLayout right = new LinearLayout(activity);
        LinearLayout centerHolder = new LinearLayout(activity);
        middle = new FrameLayout(activity);
        title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        middle.addView(title, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        centerHolder.addView(middle, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(left, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(centerHolder, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(right, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        primary = new Navigation(left, onClick);
        secondary = new Navigation(right, onClick);
        center = new Navigation(centerHolder, onClick);
        title.setText(activity.getTitle());
        int upId = activity.getResources().getIdentifier("upNavigationItem", "id", activity.getPackageName());
        up = new f(activity, upId == 0 ? View.NO_ID : upId, "<", 0);
        primary.a(up);
    }

    /**
     * Puts the bar above the activity's content view, where later setContentView calls leave it.
     */
    public void e() {
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content != null && content.getParent() instanceof LinearLayout && bar.getParent() == null) {
            LinearLayout parent = (LinearLayout) content.getParent();
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                    activity.getResources().getDisplayMetrics());
            parent.addView(bar, parent.indexOfChild(content), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    public void a(i listener) {
        this.listener = listener;
    }

    @Override
    public f a(int id, CharSequence text, int iconId, int position) {
        return new f(activity, id, text, iconId);
    }

    @Override
    public f a(int id, int titleId, int iconId, int position) {
        return new f(activity, id, titleId == 0 ? "" : activity.getText(titleId), iconId);
    }

    @Override
    public Navigation b() {
        return primary;
    }

    @Override
    public Navigation c() {
        return secondary;
    }

    @Override
    public Navigation d() {
        return center;
    }

    @Override
    public void a(int titleId) {
        title.setText(titleId);
    }

    @Override
    public void a(CharSequence text) {
        title.setText(text);
    }

    @Override
    public void setTitle(int titleId) {
        a(titleId);
    }

    @Override
    public void setTitle(CharSequence text) {
        a(text);
    }

    @Override
    public void a() {
        bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        bar.setVisibility(View.GONE);
    }

    @Override
    public View b(int layoutId) {
        View view = LayoutInflater.from(activity).inflate(layoutId, middle, false);
        a(view, view.getLayoutParams());
        return view;
    }

    @Override
    public void a(View view, ViewGroup.LayoutParams params) {
        if (custom != null) {
            middle.removeView(custom);
        }
        custom = view;
        middle.addView(view, params == null ? new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : params);
        d(DISPLAY_SHOW_CUSTOM);
    }

    @Override
    public void setBackIcon(int iconId) {
        up.a("");
        up.a(iconId);
    }

    @Override
    public void addCustomView(View view, ViewGroup.LayoutParams params) {
        middle.addView(view, params);
    }

    @Override
    public void c(int options) {
        d(options);
    }

    @Override
    public void d(int options) {
        boolean showCustom = (options & DISPLAY_SHOW_CUSTOM) != 0;
        if (custom != null) {
            custom.setVisibility(showCustom ? View.VISIBLE : View.GONE);
        }
        title.setVisibility((options & DISPLAY_SHOW_TITLE) != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public Navigation getPrimaryNavigation() {
        return primary;
    }

    @Override
    public Navigation getSecondaryNavigation() {
        return secondary;
    }
}
