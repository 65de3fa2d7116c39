/*
 * Deferred task that moves the guide page's background view to the page position captured when the
 * task was created.
 */
package unnamed;

import com.jm.android.selrelor.GuidePageActivity;

class MoveBackgroundRunnable implements Runnable {
	final int position;

	MoveBackgroundRunnable(GuidePageChangeListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	final GuidePageChangeListener owner;

	@Override
	public void run() {
		GuidePageActivity.getBackgroundView(owner.activity).moveBgTo(position);
	}
}
