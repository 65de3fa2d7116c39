/*
 * A tab header bar that inflates its layout into itself and shows a back control only once a click
 * listener is supplied.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class TabHoverLayout extends LinearLayout {
	/**
	 * context
	 */
	private Context context = null;

	/**
	 * inflater
	 */
	private LayoutInflater inflater = null;

	@BindView(R.id.hover_left)
	TextView hoverLeft;

	public TabHoverLayout(Context context) {
		// The shorter constructors delegate down to the three-argument one, so inflation and
		// binding run once on every creation path.
		this(context, null);
	}

	public TabHoverLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabHoverLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		initView();
	}

	private void initView() {
		inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.product_detail_tab_hover_layout, this);
		// hoverLeft is usable only after this bind.
		ButterKnife.bind(this, view);
	}

	public void setOnBackListenter(OnClickListener onBacklistener) {
		// The back view stays as the layout defines it until this call makes it visible along with
		// its listener.
		hoverLeft.setVisibility(VISIBLE);
		hoverLeft.setOnClickListener(onBacklistener);
	}
}
