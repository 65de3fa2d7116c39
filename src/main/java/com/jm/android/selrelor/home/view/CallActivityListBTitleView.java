/*
 * Subclass of CallActivityListATitleView that supplies its own layout id through getLayoutId and
 * also binds a description, time, name and bottom tag layout. Its fields are bound in initView
 * after the parent's initView has run.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class CallActivityListBTitleView extends CallActivityListATitleView{
    @BindView(R.id.desc)
    TextView view_desc;
    @BindView(R.id.time)
    TextView view_time;
    @BindView(R.id.name)
    TextView view_name;
    /**
     * Declared as View, this hides the parent's bottomTagLayout field of the same name, and code
     * typed as this class sees only this one.
     */
    @BindView(R.id.bottom_tag_layout)
    View bottomTagLayout;

    public CallActivityListBTitleView(Context context) {
        this(context, null);
    }

    public CallActivityListBTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallActivityListBTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Because the runtime class is this subclass, ButterKnife picks
        // CallActivityListBTitleView_ViewBinding, which fills the inherited fields through its
        // parent binding as well as these.
        ButterKnife.bind(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.card_call_activity_list_b_title_layout;
    }
}
