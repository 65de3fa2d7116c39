package com.jm.android.selrelor.social.index.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.social.bean.CommonIndexRsp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The social index's tab bar: one title per tab of the index response, the selected one
 * highlighted; a tap selects that page of the view pager. The live tab carries a "hot live" mark
 * once a day while the server asks for the red dot.
 */
public class SocialViewPageTitleLayout extends LinearLayout {
    /** The day on which the hot-live mark was last shown, as stored in "social_sp_info". */
    public static final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private static final String LIVE_TAB_CODE = "live_list";
    private static final String HOT_LIVE_MARK = " ●";
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFFFE4070;

    private final List<TextView> titles = new ArrayList<>();
    private final List<CommonIndexRsp.TabsEntity> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private int selected = -1;

    public SocialViewPageTitleLayout(Context context) {
        this(context, null);
    }

    public SocialViewPageTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * True when the server asks for the red dot ("1") and it has not been shown today.
     */
    public static boolean isShowHotLiveDot(Context context, String displayRedDot) {
        if (!"1".equals(displayRedDot)) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
        String shownDay = sp.getString("social_live_dot_and_hint_show_key", "");
        return !TextUtils.equals(shownDay, mSimpleDateFormat.format(new Date()));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setData(CommonIndexRsp rsp) {
        removeAllViews();
        titles.clear();
        tabs.clear();
        selected = -1;
        if (rsp == null || rsp.tabs == null) {
            return;
        }
        boolean hotLive = isShowHotLiveDot(getContext(), rsp.display_red_dot);
        for (int i = 0; i < rsp.tabs.size(); i++) {
            CommonIndexRsp.TabsEntity tab = rsp.tabs.get(i);
            TextView title = new TextView(getContext());
            String name = tab.name == null ? "" : tab.name;
            title.setText(hotLive && LIVE_TAB_CODE.equals(tab.code) ? name + HOT_LIVE_MARK : name);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setTextColor(COLOR_NORMAL);
            title.setGravity(Gravity.CENTER);
            final int position = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                    onPageItemSelected(position);
                }
            });
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            titles.add(title);
            tabs.add(tab);
        }
        onPageItemSelected(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    /**
     * Highlights the title of position; selecting the live tab drops its hot-live mark.
     */
    public void onPageItemSelected(int position) {
        if (position < 0 || position >= titles.size()) {
            return;
        }
        if (selected >= 0 && selected < titles.size()) {
            titles.get(selected).setTextColor(COLOR_NORMAL);
            titles.get(selected).setTypeface(Typeface.DEFAULT);
        }
        selected = position;
        TextView title = titles.get(position);
        title.setTextColor(COLOR_SELECTED);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        if (LIVE_TAB_CODE.equals(tabs.get(position).code) && tabs.get(position).name != null) {
            title.setText(tabs.get(position).name);
        }
    }
}
