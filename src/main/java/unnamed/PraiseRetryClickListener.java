package unnamed;

import android.view.View;

import com.jm.android.selrelor.PraiseActivity;

/**
 * Click handler that reruns the praise activity's subscription check through
 * triggerCheckSubscribe.
 */
public class PraiseRetryClickListener implements View.OnClickListener {
    final PraiseActivity activity;

    public PraiseRetryClickListener(PraiseActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        PraiseActivity.triggerCheckSubscribe(activity);
    }

}
