/*
 * Opens one report: the tapped row's tag, set by populateReports, supplies the report id, and
 * PraiseDetailsActivity starts with that id plus the view's request code, product info and
 * subscription.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.PraiseDetailsActivity;
import com.jm.android.selrelor.handler.PraiseHandler;

class PraiseDetailListener implements View.OnClickListener {
	final KoubeiView owner;

	PraiseDetailListener(KoubeiView _owner) {
		owner = _owner;
	}

	@Override
	public void onClick(View v) {
		PraiseHandler.Rows tag = (PraiseHandler.Rows)v.getTag();
		
		// A view with no tag, or a tag with an empty report id, is ignored.
		if (tag != null && 
			!TextUtils.isEmpty(tag.report_id)) {
			Intent praiseIntent = new Intent(owner.activity,
					PraiseDetailsActivity.class);
			praiseIntent.putExtra("request_code", owner.requestCode);
			praiseIntent.putExtra("product_info",
					owner.productInfo);
			praiseIntent.putExtra("subscription", owner.subscription);
			praiseIntent.putExtra("report_id", tag.report_id);
			
			owner.activity.startActivity(praiseIntent);
		}
	}
}
