/*
 * A bottom-sheet popup with two modes, chosen by constructor. In list mode it fills up to five
 * rows from a titles array, with one shared click listener for the rows. In photo-chooser mode it
 * uses a fixed layout with take-photo and pick-photo buttons plus a cancel button. Both modes give
 * a full-width, focusable window with a translucent background and close when the user taps
 * outside the content. Both also finish by adding extra bottom padding on some devices. The public
 * view fields stay reachable so callers can adjust rows after construction.
 */
package com.jm.android.selrelor.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.jmav.util.DeviceRom;
import com.jm.android.selrelor.detail.tools.DetailUtils;
import com.jm.android.selrelor.R;

public class SelectItemPopupWindow extends PopupWindow {

	/**
	 * Row containers from the inflated layout: rows 2 to 4 are only made visible when the titles
	 * array is long enough to need them, while pop_else always carries the last title.
	 */
	public View mPopView, mPopView1, mPopView2, mPopView3,mPopView4, mPopViewElse;

	public TextView mTextView1, mTextView2, mTextView3, mTextView4, mTextViewElse, mTextView0;

	/**
	 * Set only by the photo-chooser constructor, so they stay null in list mode; the two dismiss
	 * methods check for that.
	 */
	private View mTakePhotoLayout, mPickPhotoLayout, mCancel;

	public LinearLayout parentLayout;

	/**
	 * The layout passed as layoutId must contain pop_1 to pop_4, pop_else, text_0 to text_else and
	 * the content layout, plus a title view when hasTitle is false, or the lookups below throw a
	 * NullPointerException.
	 */
	public SelectItemPopupWindow(Activity context, View.OnClickListener clickListener, int layoutId, boolean hasTitle, String[] titles, String title) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPopView = inflater.inflate(layoutId, null);
		
		mPopView1 = mPopView.findViewById(R.id.pop_1);
		mPopView2 = mPopView.findViewById(R.id.pop_2);
		mPopView3 = mPopView.findViewById(R.id.pop_3);
		mPopView4 = mPopView.findViewById(R.id.pop_4);
		mPopViewElse = mPopView.findViewById(R.id.pop_else);

		mPopView1.setOnClickListener(clickListener);
		mPopView2.setOnClickListener(clickListener);
		mPopView3.setOnClickListener(clickListener);
		mPopView4.setOnClickListener(clickListener);
		mPopViewElse.setOnClickListener(clickListener);

		mTextView0 = (TextView) mPopView.findViewById(R.id.text_0);
		mTextView1 = (TextView) mPopView.findViewById(R.id.text_1);
		mTextView2 = (TextView) mPopView.findViewById(R.id.text_2);
		mTextView3 = (TextView) mPopView.findViewById(R.id.text_3);
		mTextView4 = (TextView) mPopView.findViewById(R.id.text_4);
		mTextViewElse = (TextView) mPopView.findViewById(R.id.text_else);
		
		parentLayout = (LinearLayout) mPopView.findViewById(R.id.personal_center_pop_content_layout);
		
		if (hasTitle) {
			mTextView0.setText(title);
		} else {
			View title0 = mPopView.findViewById(R.id.title);
			title0.setVisibility(View.GONE);
		}
		
		// The row count follows titles.length, with the last title placed in the else row. For
		// three titles, text_1 gets titles[0], row 2 is shown with titles[1] and the else row gets
		// titles[2], while rows 3 and 4 stay as the layout defines them. Lengths outside 2 to 5,
		// including an empty array, change no text, and a null array throws.
		switch (titles.length) {
		case 2:
			mTextView1.setText(titles[0]);
			mTextViewElse.setText(titles[1]);
			break;
		case 3:
			mTextView1.setText(titles[0]);
			mTextView2.setText(titles[1]);
			mPopView2.setVisibility(View.VISIBLE);
			mTextViewElse.setText(titles[2]);
			break;
		case 4:
			mTextView1.setText(titles[0]);
			mTextView2.setText(titles[1]);
			mTextView3.setText(titles[2]);
			mPopView2.setVisibility(View.VISIBLE);
			mPopView3.setVisibility(View.VISIBLE);
			mTextViewElse.setText(titles[3]);
			break;
		case 5:
			mTextView1.setText(titles[0]);
			mTextView2.setText(titles[1]);
			mTextView3.setText(titles[2]);
			mTextView4.setText(titles[3]);
			mPopView2.setVisibility(View.VISIBLE);
			mPopView3.setVisibility(View.VISIBLE);
			mPopView4.setVisibility(View.VISIBLE);
			mTextViewElse.setText(titles[4]);
			break;

		default:
			break;
		}

		// 设置SelectItemPopupWindow的View
		this.setContentView(mPopView);
		// 设置SelectItemPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectItemPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectItemPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectItemPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.popwindow_animation_style);
		// 实例化一个ColorDrawable颜色为半透明
		this.setBackgroundDrawable(new ColorDrawable(0x66000000));

		// A tap on the content layout's own area, outside the clickable rows that consume their
		// own clicks, closes the popup.
		parentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SelectItemPopupWindow.this.dismiss();
			}
		});
		
		fitMeizu(context);
	}
	
	/**
	 * Photo-chooser mode with a fixed layout: the take and pick buttons forward to itemsOnClick,
	 * while cancel only dismisses.
	 */
	public SelectItemPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPopView = inflater.inflate(R.layout.personal_center_popwindow, null);

		mTakePhotoLayout = mPopView.findViewById(R.id.btn_take_photo);
		mPickPhotoLayout = mPopView.findViewById(R.id.btn_pick_photo);
		mCancel = mPopView.findViewById(R.id.btn_cancel);

		// 取消按钮
		mCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				SelectItemPopupWindow.this.dismiss();
			}
		});
		// 设置按钮监听
		mPickPhotoLayout.setOnClickListener(itemsOnClick);
		mTakePhotoLayout.setOnClickListener(itemsOnClick);

		// 设置SelectItemPopupWindow的View
		this.setContentView(mPopView);
		// 设置SelectItemPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectItemPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectItemPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectItemPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.popwindow_animation_style);
		// 实例化一个ColorDrawable颜色为半透明
		this.setBackgroundDrawable(new ColorDrawable(0x66000000));

		// mPopView点击灰色区域也要消失
		mPopView.setOnTouchListener(new View.OnTouchListener() {
			// Coordinates are relative to mPopView, so comparing y with the content layout's top
			// shows whether the finger lifted above the content. With the top at 600 px, a release
			// at y 300 dismisses and one at 700 does nothing.
			public boolean onTouch(View v, MotionEvent event) {
				//高度
				// 上边框的位置（这个获取的是上边框的最高点距离父控件上边边缘的高度）
				int height = mPopView.findViewById(R.id.personal_center_pop_content_layout).getTop();
				// 点击的y坐标
				int y = (int) event.getY();
				// 点击灰部区域就销毁弹出框
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if(y<height){
						SelectItemPopupWindow.this.dismiss();
					}
				}
				// Returning true marks each touch reaching the root as handled, which keeps the
				// gesture's later events, including ACTION_UP, coming to this listener.
				return true;
			}
		});
		
		fitMeizu(context);
	}
	
	// 部分机型底部需要额外留出空间
	private void fitMeizu(Activity context){
		// Adds the dp_40 dimension on top of the existing bottom padding; because the value
		// accumulates, it runs once, at the end of each constructor.
		if(mPopView != null && context != null) {
			if (DeviceRom.isMeizu || DetailUtils.isSmartBarDevice()) {
				mPopView.setPadding(mPopView.getPaddingLeft(), mPopView.getPaddingTop(), mPopView.getPaddingRight(), mPopView.getPaddingBottom() + context.getResources().getDimensionPixelSize(R.dimen.dp_40));
			}
		}
	}

	/**
	 * Requires the inflated layout to contain tv_title, since the guard only covers a null root
	 * view; id is a string resource.
	 */
	public void setTitle(int id) {
		if (null != mPopView) {
			((TextView) mPopView.findViewById(R.id.tv_title)).setText(id);
		}
	}
	
	/**
	 * Hides the take-photo button; does nothing in list mode, where the field is null.
	 */
	public void dismissTakePhotoLayout() {
		if (null != mTakePhotoLayout) {
			mTakePhotoLayout.setVisibility(View.GONE);
		}
	}

	public void dismissPickPhotoLayout() {
		if (null != mPickPhotoLayout) {
			mPickPhotoLayout.setVisibility(View.GONE);
		}
	}
}
