/*
 * Reacts to each scroll of the detail page by toggling three overlays, comparing the current y
 * offset with view positions. The top bar fades out once y passes the status layout, a hover
 * status view appears after the real one scrolls off, and a hover tab bar shows while the tab
 * section is passing. Visibility is only set when it differs, so repeated events do not restart
 * the fades.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.controls.SelreLorScrollView;

public class ProductScrollListener implements SelreLorScrollView.ScrollViewListener {
	final ProductDetailsActivity activity;

	public ProductScrollListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollChanged(int x, int y, int oldx, int oldy) {
		// Example: with status layout top 800 and height 100, the top bar fades out for y above
		// 700 and fades back in at 700 or below.
		if (y > this.activity.mStatusLayout.getTop()
				- this.activity.mStatusLayout.getHeight()) {
			if (this.activity.mLayTopLayout.isShown()) {
				this.activity.mLayTopLayout.startAnimation(AnimationUtils
						.loadAnimation(this.activity,
								android.R.anim.fade_out));
				this.activity.mLayTopLayout.setVisibility(View.GONE);
			}
		} else if (!this.activity.mLayTopLayout.isShown()) {
			this.activity.mLayTopLayout.startAnimation(AnimationUtils
					.loadAnimation(this.activity,
							android.R.anim.fade_in));
			this.activity.mLayTopLayout.setVisibility(View.VISIBLE);
		}

		// The hover status view shows only once y passes the real status layout's top.
		if (y > this.activity.mStatusLayout.getTop()) {
			if (this.activity.mStatusViewHover
					.isShown()) {
			} else {
				this.activity.mStatusViewHover
						.setVisibility(View.VISIBLE);
			}
		} else {
			if (this.activity.mStatusViewHover
					.isShown()) {
				this.activity.mStatusViewHover
						.setVisibility(View.GONE);
			}
		}

		// The hover tab shows for y above tab top minus status height and at most content bottom
		// minus status and top bar heights; for example tab top 1000, content bottom 3000 and
		// heights 100 and 120 give 901 to 2780.
		if (y > this.activity.mTabLayout.getTop()
				- this.activity.mStatusLayout.getHeight()) {
			if (y > this.activity.mTabContentLayout
					.getBottom()
					- this.activity.mStatusLayout.getHeight()
					- this.activity.mLayTopLayout.getHeight()) {
				if (this.activity.mTabLayoutHover
						.isShown()) {
					this.activity.mTabLayoutHover
							.setVisibility(View.GONE);
				}

			} else {
				if (this.activity.mTabLayoutHover
						.isShown()) {
				} else {
					this.activity.mTabLayoutHover
							.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (this.activity.mTabLayoutHover
					.isShown()) {
				this.activity.mTabLayoutHover
						.setVisibility(View.GONE);
			}
		}
	}
}
