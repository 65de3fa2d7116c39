/*
 * Runnable built from a MallBannerSwitchTask that writes the task's position into the shared focus
 * index and then redraws the banner indicator.
 */
package unnamed;

import com.jm.android.selrelor.SelreLorMallActivity;

/**
 * Stores the selected banner position and redraws the banner indicator.
 */
class MallBannerImageUpdater implements Runnable {

    MallBannerImageUpdater(MallBannerSwitchTask task) {
        this.task = task;
    }

    final MallBannerSwitchTask task;
    @Override
    public void run() {
        SelreLorMallActivity.setFocusIndex(task.listener.activity, task.position);
        // The indicator is redrawn only when the focus list exists, and the position is taken
        // modulo its size: with 5 items, position 7 highlights item 2.
        if (SelreLorMallActivity.getFocusList(task.listener.activity) != null) {
            SelreLorMallActivity.getFocusImage(task.listener.activity).setImageBitmap(task.listener.activity.createIndicatorBitmap(SelreLorMallActivity.getFocusList(task.listener.activity).size(),
                    task.position%SelreLorMallActivity.getFocusList(task.listener.activity).size()));
        }
    }

}
