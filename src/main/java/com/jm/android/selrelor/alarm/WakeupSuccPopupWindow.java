/*
 * Popup shown after a wake-up. Its view shows a state image looked up from AddressStore and spins
 * a frame image without end. It offers share and close buttons that both hide the frame and
 * dismiss the popup. create adds a background and animation style to the window built by
 * SimplePopup, and showDropDown places it over the host activity's content view.
 */
package com.jm.android.selrelor.alarm;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.share.ShareHolder;
import com.jm.android.selrelor.share.SharePopWindowBuilder;

import unnamed.AddressStore;
import unnamed.CustomPopupWindow;
import unnamed.SimplePopup;

public class WakeupSuccPopupWindow extends SimplePopup {

	public WakeupSuccPopupWindow(Context context) {
		super(context);
	}

	@Override
	public CustomPopupWindow create(View contentView, int width, int height, boolean focusable) {
		CustomPopupWindow window = super.create(contentView, width, height, focusable);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setAnimationStyle(R.style.PopupAnimation);
		// update() applies the background and animation style to the window already built by
		// super.create.
		window.update();
		return window;
	}

	@Override
	protected View createView() {
		View view = getLayoutInflater().inflate(R.layout.wakeup_succ_view, null);
		final View frame = (ImageView) view.findViewById(R.id.wakeup_succ_size);
		ImageView stars = (ImageView) view.findViewById(R.id.stars);

		// The stored entry's state field is used as the drawable resource for the stars image.
		stars.setImageResource(AddressStore.findAddressByKey(this.getContext(),
				AddressStore.getDatabaseName(getContext())).state);

		LinearInterpolator lin = new LinearInterpolator();

		// One full turn about the view's centre every 5000 ms, repeated without end; the linear
		// interpolator keeps the speed at 72 degrees per second.
		Animation rotateAnim = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setDuration(5000);
		rotateAnim.setRepeatCount(Animation.INFINITE);
		rotateAnim.setRepeatCount(Animation.INFINITE);
		rotateAnim.setInterpolator(lin);
		frame.setAnimation(rotateAnim);
		rotateAnim.startNow();

		View share = view.findViewById(R.id.share_to_friends);
		// Sharing opens a share popup rising from the bottom, then hides the spinning frame and
		// dismisses this popup.
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareHolder holder = new ShareHolder();
				holder.title = "share title share title share title share title share title share title ";
				holder.description = "share description share description share description share description share description share description ";
				holder.imgUrl = "";
				holder.webpageUrl = "http://m.baidu.com";
				SharePopWindowBuilder builder = new SharePopWindowBuilder(WakeupSuccPopupWindow.this.getContext(),
						holder);
				builder.create(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
				builder.riseFromBottom(Gravity.BOTTOM, 0, 0);

				frame.setVisibility(View.INVISIBLE);
				getPopupWindow().dismiss();
			}
		});

		View close = view.findViewById(R.id.close);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				frame.setVisibility(View.INVISIBLE);
				getPopupWindow().dismiss();
			}
		});

		return view;
	}

	public void showDropDown(int gravity, int x, int y) {
		try {
			// The context must be an Activity; any exception here, such as a failed cast, is
			// swallowed and the popup is not shown.
			Activity activity = (Activity) getContext();
			if (activity != null) {
				ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
				showAtLocation(decor, gravity, x, y);
			}
		} catch (Exception e) {
		}
	}

}
