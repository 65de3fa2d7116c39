/*
 * Full-screen, focusable popup with cancel and ok buttons, where ok also opens this app's system
 * settings page. setLocation tags the popup with where it is shown and can swap the content text.
 * Every dismissal stores that tag through SelreLorPreference as already shown. Both buttons
 * dismiss, so the tag is recorded whichever one is pressed.
 */
package com.selrelor.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.jumeisdk.SelreLorPreference;
import com.selrelor.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class JMPushDialog extends PopupWindow implements View.OnClickListener{
    public static String SPECIALTIME_BRAND_DISCONT = "specialtime_brand_discount";
    public static String BRAND_DISCONT = "brand_discount";
    public static String SPECIALTIME_TIME = "special_time";
    public static String ACTIVE_LIST = "active_list";
    public static String ACTIVE_LIST_TOP = "active_list_top";
    public static String PRODUCT_DETAIL = "product_detail";
    public static String PRODUCT_DETAIL_LIKE = "product_detail_like";

	private View btn_cancel;
	private View btn_ok;
    private TextView mContent;
    private Context mContext = null;
    /**
     * Stays empty until setLocation is called, so a popup without a location records the empty tag
     * on dismiss.
     */
    private String mLocation = "";
    
    public JMPushDialog(Activity context) {
        // The activity's content view goes to the constructor as the initial content and is
        // replaced by setContentView below. FILL_PARENT sizes the popup to the whole window, and
        // true makes it focusable.
        super(context.getWindow().getDecorView().findViewById(android.R.id.content),
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        mContext = context;

	    View rootView = LayoutInflater.from(context).inflate(R.layout.home_push_tip, null);
        setContentView(rootView);

	    btn_cancel = rootView.findViewById(R.id.btn_cancel);
	    btn_ok = rootView.findViewById(R.id.btn_ok);
        mContent = (TextView) rootView.findViewById(R.id.ll_e_3);

		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);

        setTouchable(true);
        setFocusable(true);

    }

    /**
     * location must not be null, because equals is called on it. Only the social index tag changes
     * the text; other tags keep the layout's text. Returns this for chaining.
     */
    public JMPushDialog setLocation(String location) {
        mLocation = location;
        if(mLocation.equals("social_index_activity_jm_push_dialog")) {
            mContent.setText("不再错过主播直播通知和好友私信通知");
        }
        return this;
    }

	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		int id = v.getId();
		if (id == R.id.btn_cancel) {
			dismiss();
		} else if (id == R.id.btn_ok) {
			// Dismissing first records the location before the settings page opens.
			dismiss();
			
			// Open this app's system settings page
			Intent localIntent = new Intent();
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(localIntent);
		}
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

    @Override
    public void dismiss() {
        // The preference write happens before super.dismiss. An exception from either step is
        // printed and not rethrown.
        try {
            SelreLorPreference.getInstance(mContext).setJpushDialogShown(mLocation);
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
