/*
 * A frame that inflates a checkbox next to a mark view, paints the mark's background red while the
 * box is checked, and lets a tap on the mark toggle the box.
 */
package com.selrelor.list.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CheckBoxText extends FrameLayout {

	
	private CheckBox mCheckBox;
	private TextView mark;
	
	public CheckBoxText(Context context) {
		super(context);
		initView();
	}
	
	/**
	 * The title goes on the checkbox itself, not on the mark.
	 */
	public void setTitle(String text){
		mCheckBox.setText(text);
	}
	
	public boolean  isChecked(){
		return mCheckBox.isChecked();
	}
	
	public CheckBox getCheckBox(){
		return mCheckBox;
	}
	

	private void initView() {
		// The inflated view only becomes a child when addView runs at the end of this method.
		View view = UIUtils.inflate(getContext(), R.layout.ls_search_feedback_item);
		mCheckBox  = (CheckBox) UIUtils.find(view, R.id.checkbox);
		mark  = (TextView) UIUtils.find(view, R.id.mark);
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// The mark's background follows each change of the checked state; before the
					// first change it keeps whatever the layout gives it.
					mark.setBackgroundDrawable(getResources().getDrawable(R.drawable.feed_item_bg_red));
				}else {
					mark.setBackgroundDrawable(getResources().getDrawable(R.drawable.feed_item_bg));
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});
		
		mark.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Toggling through setChecked fires the checked-change listener above, so the
				// mark's background updates too.
				mCheckBox.setChecked(!mCheckBox.isChecked());
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		addView(view);
	}
	
	
	
}
