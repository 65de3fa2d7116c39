/*
 * Builds a search bar entirely in code and then fills it with text and a click action. buildLayout
 * must run first: it creates a fixed-height content strip holding a rounded input area with an
 * icon on the left, a delete icon on the right and a text view between them, plus one-pixel lines
 * at the top and bottom. setCardData then finds that text view by its tag, sets its text and, when
 * the text is non-empty, makes a tap log a click event and open the search screen.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.IntentManager;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;

public class SearchBarView extends RelativeLayout {

    /**
     * Kept from the constructor; buildLayout uses it to create every child view, and the click
     * handler uses it to start the search screen.
     */
    Context context;
    /**
     * Set on the text view in buildLayout; no field holds that view, so setCardData can reach it
     * only through this tag.
     */
    private String editTagName = "tag_edit_text_view";

    public SearchBarView(Context context) {
        super(context);
        this.context = context;
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SearchBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Called after buildLayout; before that, findViewWithTag finds nothing and only the padding
     * step has any effect.
     */
    public void setCardData(String editText, final String cardContent, boolean showTopDevide) {
        //设置输入框文字
        View editView = findViewWithTag(editTagName);
        if (editView != null && editView instanceof TextView) {
            TextView tempView = (TextView) editView;
            // With null or empty text the view keeps its old text and no click listener is
            // attached, so tapping the bar does nothing.
            if (!TextUtils.isEmpty(editText)) {
                tempView.setText(editText);
                tempView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Statistics.sendEagleEyeEvent("click_search_box", "mall", System.currentTimeMillis(), "", "");
                        // cardContent is captured by the listener, so a later call with new text
                        // replaces the listener and its search content together.
                        IntentManager.jumpToSearchActivity(context, cardContent, "card_content");
                    }
                });
            }
        }
        //设置上边距
        if (showTopDevide) {
            // Padding is only ever added here; a false flag leaves any padding set by an earlier
            // call in place.
            setPadding(0, DensityUtils.dpToPx(10), 0, 0);
        }
    }

    /**
     * Adds the child views each time it runs, so calling it twice stacks a second copy of the bar.
     */
    public void buildLayout() {
        RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setBackgroundColor(Color.parseColor("#f2f2f2"));
        this.setLayoutParams(rootParam);

        RelativeLayout contentLayout = new RelativeLayout(context);
        // A fixed 48dp strip; the input area and both lines are positioned inside it.
        RelativeLayout.LayoutParams contenParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(48));
        contentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        addView(contentLayout, contenParam);

        RelativeLayout searchEditLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams searchParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(25));
        searchParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // The input area sits on the strip's bottom edge; the 10dp bottom margin lifts it off that
        // edge, leaving roughly 13dp above it in the 48dp strip.
        searchParam.setMargins(DensityUtils.dpToPx(10), 0, DensityUtils.dpToPx((float)13.3), DensityUtils.dpToPx(10));
        searchEditLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.search_input));
        contentLayout.addView(searchEditLayout, searchParam);

        TextView searchIcon = new TextView(context);
        // The ids exist so the text view's RIGHT_OF and LEFT_OF rules can refer to this icon and
        // the delete icon.
        searchIcon.setId(R.id.card_search_icon);
        RelativeLayout.LayoutParams iconParam = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(16), DensityUtils.dpToPx(16));
        iconParam.setMargins(DensityUtils.dpToPx((float)3.3), 0, 0, DensityUtils.dpToPx(5));
        iconParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        iconParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        searchIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.search_edit_icon));
        searchEditLayout.addView(searchIcon, iconParam);

        TextView searchDelete = new TextView(context);
        searchDelete.setId(R.id.card_search_delete);
        RelativeLayout.LayoutParams deleteParam = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(16), DensityUtils.dpToPx(16));
        deleteParam.setMargins(0, 0, DensityUtils.dpToPx((float)3.3), DensityUtils.dpToPx(5));
        deleteParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        deleteParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        searchDelete.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.search_delete));
        searchEditLayout.addView(searchDelete, deleteParam);

        TextView searchEdit = new TextView(context);
        RelativeLayout.LayoutParams editParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editParam.setMargins(DensityUtils.dpToPx(10), 0, DensityUtils.dpToPx(3), DensityUtils.dpToPx(5));
        // The text view stretches to fill the space between the two icons and ends 3dp before the
        // delete icon.
        editParam.addRule(RelativeLayout.LEFT_OF, searchDelete.getId());
        editParam.addRule(RelativeLayout.RIGHT_OF, searchIcon.getId());
        editParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Long text is kept to one line and cut with an ellipsis at the end instead of wrapping.
        searchEdit.setEllipsize(TextUtils.TruncateAt.END);
        searchEdit.setSingleLine(true);
        searchEdit.setMaxLines(1);
        searchEdit.setTextColor(Color.parseColor("#b2b2b2"));
        searchEdit.setTextSize(14.0f);
        searchEdit.setTag(editTagName);
        searchEditLayout.addView(searchEdit, editParam);

        View topDevide = new View(context);
        RelativeLayout.LayoutParams topParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        topParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        topDevide.setBackgroundColor(Color.parseColor("#cccccc"));
        contentLayout.addView(topDevide, topParam);

        View bottmDevide = new View(context);
        RelativeLayout.LayoutParams bottomParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        bottomParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bottmDevide.setBackgroundColor(Color.parseColor("#cccccc"));
        contentLayout.addView(bottmDevide, bottomParam);

        // INVISIBLE, not GONE, so the delete icon still takes up its 16dp and the text view's
        // LEFT_OF rule keeps the same room on the right.
        searchDelete.setVisibility(INVISIBLE);
    }
}
