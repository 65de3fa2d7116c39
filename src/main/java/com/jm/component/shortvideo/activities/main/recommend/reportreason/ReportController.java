/*
 * Drives the report flow for one target. loadReportTypes fetches the report reasons and shows them
 * in a ReportDialog. itemClickListener maps the tapped row back to a reason, and submitReport
 * sends it. A reason whose id is "0" opens a second dialog with a text field instead, and the
 * typed text is sent as the message with type "0". The fetched ReportTypesBean and both dialogs
 * sit in fields shared by these callbacks, so item clicks only act after loadReportTypes has
 * stored a response.
 */
package com.jm.component.shortvideo.activities.main.recommend.reportreason;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.api.ShortVideoApi;
import com.jm.component.shortvideo.pojo.ReportTypesBean;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReportController {
	public WeakReference<Context> contextRef;
	public ReportDialog reportDialog;
	/**
	 * Static, so every controller shares it; both keyboard methods store the last requested state
	 * here, not the state the system reports.
	 */
	public static boolean keyboardOpen = false;
	public ReportTypesBean reportData;
	public Dialog otherDialog;
	public EditText otherEditText;
	/**
	 * One display string per fetched report type in server order, then a trailing cancel entry, so
	 * index i below the type count matches reportData.reportTypes index i.
	 */
	List<String> reportItems = new ArrayList<>();
	String target_id;
	String belongs_id;

	public ReportController(Context context, String target_id, String belongs_id) {
		contextRef = new WeakReference<>(context);
		this.target_id = target_id;
		this.belongs_id = belongs_id;
	}

	/**
	 * Builds the free-text dialog once and reuses it; later calls only show it again if it is
	 * hidden. The commit button starts disabled, and the TextWatcher enables it only while the
	 * field holds text, so a blank message cannot be committed.
	 */
	private void showOtherReportDialog() {
		if (otherDialog == null) {
			otherDialog = new Dialog(contextRef.get());
			otherDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			otherDialog.setContentView(R.layout.sv_recommend_report_other);
			otherEditText = otherDialog.findViewById(R.id.et_comment_other);

			otherDialog.findViewById(R.id.tv_comment_other_commit).setEnabled(false);
			otherEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if (!TextUtils.isEmpty(s.toString())) {
						otherDialog.findViewById(R.id.tv_comment_other_commit).setEnabled(true);
					} else {
						otherDialog.findViewById(R.id.tv_comment_other_commit).setEnabled(false);

					}
				}
			});
			otherDialog.findViewById(R.id.tv_comment_other_cancel).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							otherEditText.clearFocus();
							setKeyboardVisible(contextRef.get(), otherEditText, false);
							otherDialog.dismiss();
						}
					});
			otherDialog.findViewById(R.id.tv_comment_other_commit).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// The text is read before the field is cleared, so the typed message
							// still goes out with type "0" and the dialog is empty for next time.
							String mDIYReportContent = otherEditText.getText().toString();
							otherEditText.getEditableText().clear();
							submitReport(target_id, belongs_id, "0", mDIYReportContent);
							setKeyboardVisible(contextRef.get(), otherEditText, false);
							otherEditText.clearFocus();

							otherDialog.dismiss();
						}
					});
		}

		if (!otherDialog.isShowing()) {
			otherDialog.show();
			otherEditText.requestFocus();
			// The keyboard is requested 200 ms after show() and requestFocus(). The context is
			// re-read at that point, and setKeyboardVisible does nothing if it has been cleared.
			new LeakSafeHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					setKeyboardVisible(contextRef.get(), otherEditText, true);
				}
			}, 200L);
		}

	}

	/**
	 * Only a non-empty response rebuilds reportItems from each type's des and shows a new
	 * ReportDialog. A null or empty response still replaces reportData, which makes later item
	 * clicks return early, and network errors show nothing.
	 */
	public void loadReportTypes() {
		ShortVideoApi.getReportTypes("show", new CommonRspHandler.SimpleCallback<ReportTypesBean>() {
			@Override
			public void onResponse(ReportTypesBean reportTypesBean) {
				reportData = reportTypesBean;

				if (reportData != null && reportData.reportTypes != null && reportData.reportTypes.size() != 0) {
					reportItems = new ArrayList<>();
					for (int iLoop = 0 ; iLoop < reportData.reportTypes.size() ; iLoop++) {
						reportItems.add(reportData.reportTypes.get(iLoop).des);
					}
					reportItems.add("取消");

					reportDialog = new ReportDialog(contextRef.get(), reportItems, "请选择举报类型", itemClickListener);

					reportDialog.show();
				}
			}

			@Override
			public void onError(NetError netError) {

			}
		});
	}

	/**
	 * Dismisses the list first, then resolves the position against reportData.reportTypes. With
	 * three types the list has four rows: positions 0 to 2 pick a type, and position 3, the cancel
	 * entry, fails the range check, so that tap only closes the dialog.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
								int position, long id) {
			if (reportDialog != null && reportDialog.isShowing()) {
				reportDialog.dismiss();
			}

			if (reportData == null || reportData.reportTypes == null || reportData.reportTypes.size() == 0) {
				return;
			}


			if (position >= 0 && position < reportData.reportTypes.size()) {
				ReportTypesBean rtb = reportData.reportTypes.get(position);
				String mType = rtb.id;// 以举报详情是0代表是手动输入的 其他的是取服务器的
				// A type id of "0" marks a user-typed reason and opens the free-text dialog; any
				// other type is submitted at once, with its des as the message.
				if ("0".equals(rtb.id)) {
					showOtherReportDialog();
				} else {
					submitReport(target_id, belongs_id, mType, rtb.des);
				}

			}
		}
	};

	/**
	 * Without a login it shows a toast, opens the login page and sends nothing; the report is not
	 * kept for after login. Otherwise it posts with the fixed values "1" and "show", and all three
	 * callbacks are empty, so the user sees no result.
	 */
	public void submitReport(String target_id, String belongs_id, String type, String msg) {
		if (!UserUtil.isLogin(contextRef.get())) {
			JmToast.show("请先登录哦~");

			Router.create("jumeimall://page/login").start(contextRef.get());
		} else {
			ShortVideoApi.report(target_id, "1", belongs_id, type, msg, "show", new CommonRspHandler() {
				@Override
				public void onResponse(Object o) {

				}

				@Override
				public void onError(NetError netError) {

				}

				@Override
				public void onFail(BaseJsonData baseJsonData) {

				}
			});
		}
	}

	/**
	 * Does nothing when the context is null. Showing calls both showSoftInput and toggleSoftInput,
	 * and hiding uses the EditText's window token. The isActive values are only logged and do not
	 * change what is done.
	 */
	public static void setKeyboardVisible(Context mUI, EditText mEditText,
										  boolean mStatus) {
		if (mUI != null) {
			keyboardOpen = mStatus;
			InputMethodManager mInputMethodManager = (InputMethodManager) mUI
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			boolean isOpen = mInputMethodManager.isActive();

			FileLogger.error("InputMethodManager", "setKeyBoard isOpen:" + isOpen);
			if (mStatus) {
				mInputMethodManager.showSoftInput(mEditText,
						InputMethodManager.RESULT_SHOWN);
				mInputMethodManager
						.toggleSoftInput(0, InputMethodManager.RESULT_SHOWN);
			} else {
				mInputMethodManager.hideSoftInputFromWindow(
						mEditText.getWindowToken(), 0);
			}
			isOpen = mInputMethodManager.isActive();
			FileLogger.error("InputMethodManager", "setKeyBoard isOpen:" + isOpen);
		}
	}

	/**
	 * Same show and hide steps as setKeyboardVisible; when a dialog is given, it also sets that
	 * dialog window's soft input mode to always visible or always hidden to match the request.
	 */
	public static void setKeyboardVisibleWithDialog(Dialog dialog, Context mUI, EditText mEditText, boolean mStatus) {

		if (mUI != null) {
			keyboardOpen = mStatus;
			InputMethodManager mInputMethodManager = (InputMethodManager) mUI
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			boolean isOpen = mInputMethodManager.isActive();
			FileLogger.error("InputMethodManager", "setKeyBoard2222 isOpen:" + isOpen);

			if (mStatus) {
				mInputMethodManager.showSoftInput(mEditText,
						InputMethodManager.RESULT_SHOWN);
				mInputMethodManager
						.toggleSoftInput(0, InputMethodManager.RESULT_SHOWN);
			} else {
				mInputMethodManager.hideSoftInputFromWindow(
						mEditText.getWindowToken(), 0);
			}
			isOpen = mInputMethodManager.isActive();
			FileLogger.error("InputMethodManager", "setKeyBoard2222 isOpen:" + isOpen);

			if (dialog != null) {
				if (mStatus) {
					dialog.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE// 总是显示键盘
					);
				} else {
					dialog.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN// 总是隐藏键盘
					);
				}
			}
			isOpen = mInputMethodManager.isActive();
			FileLogger.error("InputMethodManager", "setKeyBoard2222 isOpen:" + isOpen);

		}
	}

}
