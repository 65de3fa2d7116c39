/*
 * Shows a list of text tags as TextViews that FlexboxLayout wraps into lines, each with a right
 * margin of 6dp in pixels. initData rebuilds all children from the list. When setPlaceWidth has
 * been called first, tags are added only while their estimated total width stays under that limit.
 */
package com.selrelor.girls.view.relationtag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.girls.R;

import java.util.List;

public class RelationTagLayout extends FlexboxLayout {

    private static final int LAYOUT_ID = R.layout.gb_layout_relation_tag;
    /**
     * -1 means no width limit. Any value from 0 up turns on the width estimate in initData.
     */
    private int viewPlaceWidth = -1;
    private LayoutInflater layoutInflater;
    private int marginRight = 10;

    public RelationTagLayout(Context context) {
        super(context);
        init();
    }

    public RelationTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        layoutInflater = LayoutInflater.from(getContext());
        marginRight = ScreenUtils.dpToPx(6f);
    }

    public void setPlaceWidth(int widthSize) {
        this.viewPlaceWidth = widthSize;
    }

    public void initData(List<String> relationTags) {
        if (relationTags == null || relationTags.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            this.removeAllViews();
            int lineTotalWidth = 0;
            for (int i = 0; i < relationTags.size(); i++) {
                String tagName = relationTags.get(i);
                // Inflated without a parent, so the XML root's layout params are dropped and the
                // margins come from the params built below.
                TextView textView = (TextView) layoutInflater.inflate(LAYOUT_ID, null);
                textView.setText(tagName);
                //每个tag的宽度按文字宽度加右边距和左右10dp的padding估算，累计超出限定宽度后不再添加
                if (viewPlaceWidth > -1) {
                    int tempWidth = (int) (textView.getPaint().measureText(tagName) + marginRight + ScreenUtils.dpToPx(10f));
                    lineTotalWidth += tempWidth;
                    // The tag that reaches the limit and every later tag are dropped. Example with
                    // limit 300 and estimates 120, 100 and 90: the totals are 120, 220 and 310, so
                    // two tags show. If the first tag already reaches the limit, the layout is
                    // visible but empty.
                    if (lineTotalWidth >= viewPlaceWidth) {
                        return;
                    }
                }

                // -2 is WRAP_CONTENT for both width and height.
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(-2, -2);
                layoutParams.rightMargin = marginRight;
                this.addView(textView, layoutParams);
            }

        }
    }
}
