/*
 * Passes the activity's shareImageUrl and shareContent to PayCenterActivity.uploadToSina on a
 * separate thread, so the call does not block the UI thread.
 */
package unnamed;

import com.jm.android.selrelor.PayCenterActivity;

public class RefreshThread extends Thread {
    final PayCenterActivity activity;

    public RefreshThread(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PayCenterActivity.uploadToSina(activity, activity.shareImageUrl, activity.shareContent);
    }
}
