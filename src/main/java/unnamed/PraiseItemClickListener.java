/*
 * Opens PraiseDetailsActivity for a tapped report in the praise list. It passes the request code,
 * product info, subscription value and the row's report id as Intent extras, so the details screen
 * starts with the same context as the list.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.PraiseActivity;
import com.jm.android.selrelor.PraiseDetailsActivity;
import com.jm.android.selrelor.controls.PullUpView.OnItemClickListener;
import com.jm.android.selrelor.handler.PraiseHandler;

public class PraiseItemClickListener implements OnItemClickListener {
    final PraiseActivity activity;

    public PraiseItemClickListener(PraiseActivity act) {
        this.activity = act;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The tap is handled only when the handler exists, the praise list is non-null and
        // non-empty, and the pull-up view's isMoving() returns true.
        if (PraiseActivity.getPraiseHandler(activity) == null || PraiseActivity.getPraises(activity) == null
                || PraiseActivity.getPraises(activity).size() <= 0 || !PraiseActivity.getPullUpView(activity).isMoving())
            return;
        // position is used as-is as an index into the praise list, so it must fall inside that
        // list.
        PraiseHandler.Rows report = (PraiseHandler.Rows) PraiseActivity.getPraises(activity).get(position);
        // Rows with a null or empty report_id are skipped, because that id is the key the details
        // screen receives.
        if (report == null || TextUtils.isEmpty(report.report_id))
            return;
        Intent intent = new Intent(activity, PraiseDetailsActivity.class);
        intent.putExtra("request_code", PraiseActivity.getRequestCode(activity));
        intent.putExtra("product_info", PraiseActivity.getProductInfo(activity));
        intent.putExtra("subscription", PraiseActivity.getSubscription(activity));
        intent.putExtra("report_id", report.report_id);
        activity.startActivity(intent);
    }

}
