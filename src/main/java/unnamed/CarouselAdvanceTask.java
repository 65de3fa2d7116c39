/*
 * Advances the focus-image carousel by one step: selects the gallery item at positionIndex,
 * redraws the page-indicator bitmap, then moves positionIndex forward.
 */
package unnamed;

class CarouselAdvanceTask implements Runnable {
    final FocusCarouselTimer timer;

    CarouselAdvanceTask(FocusCarouselTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        // A null or empty list returns early, which also avoids a modulo by zero below.
        if(timer.activity.mFocusImageList == null || timer.activity.mFocusImageList.size() == 0) {
            return;
        }
        timer.activity.mFoucusImageGallery.setSelection(timer.activity.positionIndex % timer.activity.mFocusImageList.size());
        timer.activity.point.setImageBitmap(timer.activity.drawPoint(timer.activity.mFocusImageList.size(), timer.activity.positionIndex % timer.activity.mFocusImageList.size()));
        // With 3 images, index 2 wraps to 0.
        if(timer.activity.positionIndex < timer.activity.mFocusImageList.size() - 1) {
            timer.activity.positionIndex++;
        } else {
            timer.activity.positionIndex = 0;
        }
    }
}
