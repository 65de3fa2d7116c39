/*
 * Opens HistoryActivity from the special-time-sale activity with an explicit intent that carries
 * no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.HistoryActivity;
import com.jm.android.selrelor.SpecialTimeSaleActivity;

public class HistoryClickListener implements View.OnClickListener {
    final SpecialTimeSaleActivity activity;

    public HistoryClickListener(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, HistoryActivity.class);
        activity.startActivity(intent);
    }
}
