/*
 * Builds a click-through splash screen on a PicScrollLayout: the constructor inflates one page per
 * drawable in resIds, adds each to the layout and shows page 0. Two callbacks then drive it. A
 * click moves to the next page, and on the last page it calls the delegate. The layout's own
 * completion callback plays the scale animation on the layout and then calls the delegate too. The
 * delegate field is read when each callback fires, so setOnAniComplete may be called after
 * construction.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.PicScrollLayout;

import java.util.ArrayList;
import java.util.List;

public class JMStartAnimation2
{

	public Activity activity = null;
	private int currentPage = 0;
	PicScrollLayout goodsLayout;
	private List viewList;
	Animation myAnimation2;
	/**
	 * With a single drawable, page 0 is already the last page, so the first click calls the
	 * delegate instead of scrolling.
	 */
	int[] resIds = new int[] { R.drawable.welcome1 };
	IAniComplete delegate = null;

	public JMStartAnimation2(Activity act, PicScrollLayout GoodsLayout)
	{
		activity = act;
		goodsLayout = GoodsLayout;
		myAnimation2 = AnimationUtils.loadAnimation(activity, R.anim.scale);
		viewList = new ArrayList();
		for (int i = 0; i < resIds.length; i++)
		{
			View conView = activity.getLayoutInflater().inflate(R.layout.splash_imv, null);
			if (conView != null)
			{
				ImageView iv = (ImageView)conView.findViewById(R.id.splash_imv);
				iv.setBackgroundResource(resIds[i]);
				iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				viewList.add(conView);

				// The index i keeps the page order in the layout the same as the order in resIds.
				goodsLayout.addView(conView, i);
				goodsLayout.invalidate();

				iv.setClickable(true);
			}
		}
		goodsLayout.setMCurScreen(currentPage);
		goodsLayout.setOnAniComplete(new IAniComplete()
		{

			@Override
			public boolean doAniComplete()
			{
				// The scale animation starts before the delegate runs, so the delegate sees it
				// already in progress.
				goodsLayout.startAnimation(myAnimation2);
				if (delegate != null)
				{
					delegate.doAniComplete();
				}
				return true;
			}

		});
		goodsLayout.setClickable(true);
		// Each click advances one page; on the last page the delegate is notified
		goodsLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (goodsLayout.getCurScreen() < resIds.length - 1)
				{
					goodsLayout.setMCurScreen(goodsLayout.getCurScreen() + 1);
					goodsLayout.invalidate();
				}
				else if (goodsLayout.getCurScreen() == resIds.length - 1)
				{
					if (delegate != null)
					{
						delegate.doAniComplete();
					}
				}
			}

		});

	}

	public void setOnAniComplete(IAniComplete deleg)
	{
		delegate = deleg;
	}
}
