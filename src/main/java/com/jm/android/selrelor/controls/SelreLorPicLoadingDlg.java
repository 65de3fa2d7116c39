/*
 * Creates a centered loading dialog that callers can only obtain through createDialog, which
 * applies the jumeicustomprogressdlg theme and layout.
 */
package com.jm.android.selrelor.controls;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.jm.android.selrelor.R;

public class SelreLorPicLoadingDlg extends Dialog {

	private Context context = null;

	/**
	 * Both constructors are private, so outside code must use createDialog to get the theme and
	 * layout applied.
	 */
	private SelreLorPicLoadingDlg(Context context) {
		super(context);
		this.context = context;
	}

	private SelreLorPicLoadingDlg(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public static SelreLorPicLoadingDlg createDialog(Context context){
        
		SelreLorPicLoadingDlg TProgressDialog = new SelreLorPicLoadingDlg(context,R.style.jumeicustomprogressdlg);
	 TProgressDialog.setContentView(R.layout.jumeicustomprogressdlg);
	 // Changes gravity directly on the window's current LayoutParams object.
	 TProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		return TProgressDialog;

	}

	public static void onWindowFocusChanged(SelreLorPicLoadingDlg progressDialog, boolean hasFocus) {

	}

	public static void setTitile(SelreLorPicLoadingDlg progressDialog, String strTitle) {

	}

	public static void setMessage(SelreLorPicLoadingDlg TProgressDialog2,
			String strMessage) {

	}

}
