/*
 * Pages through the owner's drawables on horizontal flings. A fling counts when x moves more than
 * 30 px and horizontal speed exceeds 20. For example, going from x=300 to x=250 moves left by 50
 * and shows the next drawable. A rightward fling steps back, but never below index 0. Any other
 * fling returns false, so it is not consumed.
 */
package com.jm.android.selrelor.tools;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GDetector extends GestureDetector.SimpleOnGestureListener {
	final JMStartAnimation1 owner;

	public GDetector(JMStartAnimation1 animation) {
		super();
		this.owner = animation;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		boolean ret = true;
		if (e1.getX() - e2.getX() > 30.0f && Math.abs(velocityX) > 20.0f) {
			if (owner.currentresId < owner.resIds.length - 1) {
				owner.currentresId++;
				owner.iv_load.setImageDrawable(owner.resDrawable[owner.currentresId]);
			} else if (owner.currentresId == owner.resIds.length - 1) {
				owner.iv_load.startAnimation(owner.myAnimation2);
				if (owner.delegate != null) {
					owner.delegate.doAniComplete();
				}
			}
		} else if (e2.getX() - e1.getX() > 30.0f && Math.abs(velocityX) > 20.0f) {
			if (owner.currentresId > 0) {
				owner.currentresId--;
				owner.iv_load.setImageDrawable(owner.resDrawable[owner.currentresId]);
			}
		} else {
			ret = false;
		}
		return ret;
	}
}
