/*
 * Closes the quality confirmation screen when the attached view is clicked, by finishing the
 * activity it was built with.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.QualityConfirmActivity;

public class QualityConfirmCloseListener implements View.OnClickListener {
	final QualityConfirmActivity activity;

	public QualityConfirmCloseListener(final QualityConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
