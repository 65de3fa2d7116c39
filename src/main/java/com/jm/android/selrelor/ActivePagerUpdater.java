/*
 * Sets the activity's current focus index and dot-indicator bitmap from the task's position.
 */
package com.jm.android.selrelor;

class ActivePagerUpdater implements Runnable {
	final FocusPageTask task;
	ActivePagerUpdater(FocusPageTask task) {
		this.task = task;
	}
	@Override
	public void run() {
		// Position wraps modulo the image count, e.g. position 7 with 3 images gives index 1; an
		// empty image list throws ArithmeticException.
		task.listener.activity.currentFocusIndex = task.position % task.listener.activity.focusImages.size();
		task.listener.activity.pointIndicator.setImageBitmap(task.listener.activity
				.getDrawable(task.listener.activity.focusImages.size(), task.position
						% task.listener.activity.focusImages.size()));
	}
}
