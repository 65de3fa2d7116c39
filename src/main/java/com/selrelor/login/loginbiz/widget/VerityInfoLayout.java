/*
 * A vertical composite view that inflates a title, an add button, a FlexLayout of adapter items
 * and an empty-state text. The title and empty text can come from XML attributes or setters.
 * setAdapter passes the adapter to the FlexLayout and registers an observer, so each data change
 * switches between the FlexLayout and the empty text.
 */
package com.selrelor.login.loginbiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.login.loginbiz.R;

/**
 * 认证详情布局封装
 */

public class VerityInfoLayout extends LinearLayout {


    TextView title;
    TextView add;
    FlexLayout flexLayout;
    //如果当前list数据为空，显示的文字。
    TextView empty;
    BaseAdapter adapter;
    DataSetObserver observer;

    public VerityInfoLayout(Context context) {
        this(context, null);
    }

    public VerityInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerityInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this layout makes the inflated views its children, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.lg_layout_verity_info, this, true);
        setOrientation(VERTICAL);

        title = (TextView) findViewById(R.id.flexTitle);
        add = (TextView) findViewById(R.id.flexAdd);
        flexLayout = (FlexLayout) findViewById(R.id.flexLayout);
        empty = (TextView) findViewById(R.id.flexEmpty);
        // One observer is reused so that setAdapter can unregister it from the previous adapter.
        observer = new VerityInfoObserver();

        // The one-argument constructor passes null attrs, so the texts stay as the inflated layout
        // defines them.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VerityInfoLayout);
            String flexTitle = array.getString(R.styleable.VerityInfoLayout_flexTitle);
            setTitle(flexTitle);
            String emptyText = array.getString(R.styleable.VerityInfoLayout_flexEmpty);
            setEmptyText(emptyText);
            array.recycle();
        }
    }

    public void setOnAddClickListener(View.OnClickListener listener) {
        add.setOnClickListener(listener);
    }

    public void setTitle(CharSequence usage) {
        title.setText(usage);
    }

    public void setEmptyText(CharSequence empty) {
        this.empty.setText(empty);
    }

    /**
     * The adapter must not be null, since registerDataSetObserver is called on it directly.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        adapter.registerDataSetObserver(observer);
        this.adapter = adapter;
        flexLayout.setAdapter(adapter);
    }

    public void setOnFlexItemClickListener(FlexLayout.OnFlexItemClickListener onItemClick) {
        flexLayout.setOnFlexItemClickListener(onItemClick);
    }


    /**
     * Goes by the FlexLayout's current child count, not the adapter's count. For example, zero
     * children hides the FlexLayout and shows the empty text.
     */
    void refreshFlexLayout() {
        if (flexLayout.getChildCount() != 0) {
            flexLayout.setVisibility(VISIBLE);
            empty.setVisibility(GONE);
        } else {
            flexLayout.setVisibility(GONE);
            empty.setVisibility(VISIBLE);
        }
    }

    class VerityInfoObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Only onChanged is overridden, so invalidation does not trigger a refresh.
            refreshFlexLayout();
        }
    }
}
