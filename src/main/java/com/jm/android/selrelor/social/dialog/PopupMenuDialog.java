/*
 * Builds a bottom menu from a caller-chosen layout that must contain the pop_*, text_*, title and
 * personal_center_pop_content_layout views looked up below. One shared click listener is attached
 * to every menu row. For 2 to 5 strings, the last string goes to the "else" row and the earlier
 * strings fill rows 1 to 4 in order. Tapping the content layout dismisses the dialog.
 */
package com.jm.android.selrelor.social.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;

/**
 * 弹出菜单Dialog
 */
public class PopupMenuDialog extends Dialog {

	public View contentView;
	public View popup1View;
	public View popup2View;
	public View popup3View;
	public View popup4View;
	public View popupElseView;

	public TextView text0View;
	public TextView text1View;
	public TextView text2View;
	public TextView text3View;
	public TextView text4View;
	public TextView textElseView;

	public LinearLayout contentLayout;

	public PopupMenuDialog(Activity activity, View.OnClickListener listener,
			int layout, boolean hasTitle, String[] strings, String title) {
		// strings must be non-null, since its length is read directly. title is used only when
		// hasTitle is true.
		super(activity, R.style.dialog_translucent);
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(layout, null);

		popup1View = contentView.findViewById(R.id.pop_1);
		popup2View = contentView.findViewById(R.id.pop_2);
		popup3View = contentView.findViewById(R.id.pop_3);
		popup4View = contentView.findViewById(R.id.pop_4);
		popupElseView = contentView.findViewById(R.id.pop_else);

		// Every row gets the same listener, hidden rows included, and the listener receives the
		// row view that was tapped.
		popup1View.setOnClickListener(listener);
		popup2View.setOnClickListener(listener);
		popup3View.setOnClickListener(listener);
		popup4View.setOnClickListener(listener);
		popupElseView.setOnClickListener(listener);

		text0View = (TextView) contentView.findViewById(R.id.text_0);
		text1View = (TextView) contentView.findViewById(R.id.text_1);
		text2View = (TextView) contentView.findViewById(R.id.text_2);
		text3View = (TextView) contentView.findViewById(R.id.text_3);
		text4View = (TextView) contentView.findViewById(R.id.text_4);
		textElseView = (TextView) contentView.findViewById(R.id.text_else);
		contentLayout = (LinearLayout) contentView.findViewById(R.id.personal_center_pop_content_layout);

		if (hasTitle) {
			text0View.setText(title);
		}
		else {
			// Without a title, the title view is hidden and text_0 keeps its layout text.
			contentView.findViewById(R.id.title).setVisibility(View.GONE);
		}


		// Rows 2 to 4 are only ever made visible here, never hidden, so their hidden state depends
		// on the layout's defaults. For example, with three strings, text_1 shows strings[0],
		// text_2 shows strings[1], pop_2 is shown, and the else row shows strings[2]. Any other
		// length, including 0, 1 or more than 5, leaves all texts at their layout defaults.
		switch (strings.length) {
		case 2:
			text1View.setText(strings[0]);
			textElseView.setText(strings[1]);
			break;
		case 3:
			text1View.setText(strings[0]);
			text2View.setText(strings[1]);
			popup2View.setVisibility(View.VISIBLE);
			textElseView.setText(strings[2]);
			break;
		case 4:
			text1View.setText(strings[0]);
			text2View.setText(strings[1]);
			text3View.setText(strings[2]);
			popup2View.setVisibility(View.VISIBLE);
			popup3View.setVisibility(View.VISIBLE);
			textElseView.setText(strings[3]);
			break;
		case 5:
			text1View.setText(strings[0]);
			text2View.setText(strings[1]);
			text3View.setText(strings[2]);
			text4View.setText(strings[3]);
			popup2View.setVisibility(View.VISIBLE);
			popup3View.setVisibility(View.VISIBLE);
			popup4View.setVisibility(View.VISIBLE);
			textElseView.setText(strings[4]);
			break;

		default:
			break;
		}

		setContentView(contentView);
		setCanceledOnTouchOutside(true);

		Window window = getWindow();
		if (window != null) {
			// The slide animation and the full-size, bottom-aligned params are set only when a
			// window exists.
			window.setWindowAnimations(R.style.popwindow_animation_style);

			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			lp.gravity = Gravity.BOTTOM;
		}

		// Only taps on contentLayout itself dismiss the dialog; a tap on a row goes to that row's
		// listener instead.
		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
