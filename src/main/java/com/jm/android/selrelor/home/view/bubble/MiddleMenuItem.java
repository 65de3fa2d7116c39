/*
 * Wraps an inflated menu item view that shows a tab title, recolours that title when selected and
 * passes taps to a listener that can be set or replaced after construction.
 */
package com.jm.android.selrelor.home.view.bubble;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.UiHelper;
import com.jm.android.selrelor.pojo.HomeTab;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MiddleMenuItem{
	public View itemView;
	private TextView nameView;
	private boolean selected;

	private View.OnClickListener clickListener;

	public MiddleMenuItem(Context context) {
		// Inflated with a null parent, so the XML root's layout params are not applied until a
		// caller adds itemView to a container.
		itemView = LayoutInflater.from(context).inflate(R.layout.layout_new_home_middle_menu_item, null);
		nameView = UiHelper.findView(itemView, R.id.tv_menu_name);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				CrashTracker.onClick(v);
				// The listener is read at click time, so setClickListener may be called later;
				// with none set, taps are only recorded.
				if (clickListener != null) {
					clickListener.onClick(v);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	public void bind(HomeTab homeTab) {
		// A null tab leaves the previous title in place.
		if (homeTab != null) {
			nameView.setText(homeTab.title);
		}
	}

	public void updateSelected(boolean select) {
		selected = select;
		// The selected flag only drives the text colour here.
		nameView.setTextColor(selected ? Color.parseColor("#FE4070") : Color.parseColor("#666666"));
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
