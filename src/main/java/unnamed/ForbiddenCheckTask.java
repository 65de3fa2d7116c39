/*
 * Timer task for AppQueueActivity. While the countdown flag is on, it computes the interval from
 * the stored forbidden info and passes it to the countdown step.
 */
package unnamed;

import com.jm.android.selrelor.AppQueueActivity;

import java.util.TimerTask;

public class ForbiddenCheckTask extends TimerTask
{
    final AppQueueActivity activity;

    public ForbiddenCheckTask(AppQueueActivity appqueueactivity)
    {
        super();
        activity = appqueueactivity;
    }

    @Override
    public void run()
    {
        if(AppQueueActivity.isCountingDown(activity))
            AppQueueActivity.invokeCountDownForbiddenTime(activity, AppQueueActivity.invokeCalculateIntervalTime(activity, activity.mPreference.getAppForbiddenInfo()));
    }
}
