/*
 * Card view that shows a fixed no-products message, whatever card it is bound to; getLayoutId
 * names the layout it is inflated from.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.view.holder.base.BaseCardHolder;

public class EmptyRelativeLayout extends RelativeLayout implements BaseCardHolder.CardBinder{
    private TextView contentText;

    public EmptyRelativeLayout(Context context) {
        this(context, null);
    }

    public EmptyRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
    }

    public static int getLayoutId(){
        return R.layout.card_no_content_layout;
    }

    @Override
    public void bind(HomeCard bean) {
        // The text view is looked up on the first bind and then cached. The layout must contain
        // no_content_tv, because findViewById returns null otherwise and setText would then throw.
        if(contentText==null) {
            contentText = (TextView) findViewById(R.id.no_content_tv);
        }
        contentText.setText("暂时没有商品");
    }
}
