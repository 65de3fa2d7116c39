/*
 * Click handler that makes the details activity run its subscribe flow again through
 * runOpenSubscribe. It behaves the same as DetailsRetryClickListener.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.PraiseDetailsActivity;

public class DetailsRetryClickAltListener implements View.OnClickListener {
    final PraiseDetailsActivity activity;

    public DetailsRetryClickAltListener(PraiseDetailsActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        PraiseDetailsActivity.runOpenSubscribe(activity);
    }

}
