/*
 * Handles taps on the sex popup's options: stores the chosen code in originalGender, passes it to
 * updateGender and updateUserInfo, then closes the popup.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PopClickListener implements View.OnClickListener
{

	final OwnerDataActivity activity;

	PopClickListener(OwnerDataActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		NBSEventTrace.onClickEvent(v);

		// Any other view id leaves originalGender unchanged, yet the update calls and dismissal
		// below still run.
		switch (v.getId())
		{
			case R.id.pop_1:
				activity.originalGender = "1";
				break;
			case R.id.pop_2:
				activity.originalGender = "2";
				break;
			case R.id.pop_else:
				activity.originalGender = "0";
				break;
		}
		activity.updateGender(activity.originalGender);
		activity.updateUserInfo("", "", activity.originalGender, false);
		activity.sexPopup.dismiss();

	}

}
