/*
 * Clears the scan history when the dialog is confirmed. It empties and drops the records list,
 * refreshes the adapter, wipes the stored history, and switches the screen to the empty layout.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.ScanActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

// 清除历史记录对话框监听器
public class ScanClearDialogListener implements SelreLorDialog.OnClickListener {
	/**
	 * 外部类引用
	 */
	final ScanActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param actvt
	 *            ScanActivity
	 */
	public ScanClearDialogListener(ScanActivity actvt) {
		activity = actvt;
	}

	@Override
	public void onClick() {
		// Emptying the list object affects every reference to it, not only the field that is set
		// to null next.
		ScanActivity.getRecords(activity).clear();
		ScanActivity.setRecords(activity, null);
		activity.adapter.notifyDataSetInvalidated();
		ScanActivity.getHistoryDatabase(activity).clearHistory();
		ScanActivity.getClearButton(activity).setVisibility(View.GONE);
		activity.emptyLayout.setVisibility(View.VISIBLE);
		ScanActivity.getRecordList(activity).setVisibility(View.GONE);
	}
}
