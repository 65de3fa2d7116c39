/*
 * Lists the user's saved addresses, either for management (edit, delete, add) or, when the intent
 * tag is "1", for choosing one to send back to the caller. onStart sends a logged-out user to
 * UserLoginActivity. Otherwise it clears the list, creates a new AddressListHandler and starts an
 * AddressLoadTask thread. Deleting goes through a confirmation dialog, after which deleteAddress
 * starts an AddressManageRemoveTask thread. refreshAddressList merges the handler's addresses into
 * the local list and creates or refreshes the AddressListAdapter. The static accessors expose
 * fields to these tasks and to AddressManageHandler.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.UserLoginHandler;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.GATracker;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AddressListAdapter;
import unnamed.AddressActionCallback;
import unnamed.AddressManageHandler;
import unnamed.AddressItemClickListener;
import unnamed.AddressLoadTask;
import unnamed.DeleteAddressListener;
import unnamed.AddressManageRemoveTask;

public class AddresssManageActivity extends SelreLorBaseActivity implements AddressActionCallback {

	// 返回按钮
	private TextView backButton;

	// 编辑按钮
	private TextView editButton;

	// 新增地址按钮
	private RelativeLayout addButtonLayout;

	// 标题
	private TextView titleView;

	private ListView listView;

	// pageTag
	private int pageTag;

	// 从订单页面过来的
	private boolean fromAddOrder = false;

	/**
	 * Read from the intent extras; "1" turns on select mode and makes the back button return the
	 * chosen address.
	 */
	private String tag = "";

	/**
	 * Backing list shared with the adapter; onStart clears it and refreshAddressList appends to
	 * it.
	 */
	private List addressList;
	private AddressListHandler.Adds selectedAddress;
	/**
	 * Passed to every adapter this class builds.
	 */
	private boolean selectMode;

	private View footerView;

	private TextView footerButton;

	private int pageNumber = 1;

	/**
	 * Decides whether onStart reloads the list for a logged-in user.
	 */
	private boolean refreshOnStart = true;

	private Thread workerThread;

	/**
	 * deletingAddressId is set in deleteAddress before the remove task starts; selectedId is
	 * written only through setSelectedId.
	 */
	private String deletingAddressId, selectedId;

	/**
	 * Stored by onActivityResult and checked in onStart: 9999 closes the page, and 8888 sets
	 * fromAddOrder before reloading.
	 */
	private int resultCode;

	private Map extraParams = new HashMap();

	private AddressListHandler listHandler;
	/**
	 * Set and read only through the static accessors.
	 */
	private String pageKey = "";

	private UserLoginHandler loginHandler = new UserLoginHandler();

	private AddressListAdapter adapter;

	private String userId;

	private boolean isDestroy = false;

	// 供加载、删除线程及消息处理类读写页面状态
	public static AddressListHandler setListHandler(AddresssManageActivity activity, AddressListHandler handler) {
		activity.listHandler = handler;
		return handler;
	}

	public static String setSelectedId(AddresssManageActivity activity, String selectedId) {
		activity.selectedId = selectedId;
		return selectedId;
	}

	public static void deleteAddressAt(AddresssManageActivity activity, int position) {
		activity.deleteAddress(position);
	}

	public static boolean isActivityDestroyed(AddresssManageActivity activity) {
		return activity.isDestroy;
	}

	public static AddressListAdapter getAdapter(AddresssManageActivity activity) {
		return activity.adapter;
	}

	public static String setUserId(AddresssManageActivity activity, String userId) {
		activity.userId = userId;
		return userId;
	}

	public static TextView getEditButton(AddresssManageActivity activity) {
		return activity.editButton;
	}

	public static String setPageKey(AddresssManageActivity activity, String pageKey) {
		activity.pageKey = pageKey;
		return pageKey;
	}

	public static String getUserId(AddresssManageActivity activity) {
		return activity.userId;
	}

	public static String getPageKey(AddresssManageActivity activity) {
		return activity.pageKey;
	}

	public static UserLoginHandler getLoginHandler(AddresssManageActivity activity) {
		return activity.loginHandler;
	}

	public static String getDeletingAddressId(AddresssManageActivity activity) {
		return activity.deletingAddressId;
	}

	public static List getAddressList(AddresssManageActivity activity) {
		return activity.addressList;
	}

	public static String getTag(AddresssManageActivity activity) {
		return activity.tag;
	}

	public static Handler getMessageHandler(AddresssManageActivity activity) {
		return activity.messageHandler;
	}

	public static String getSelectedId(AddresssManageActivity activity) {
		return activity.selectedId;
	}

	public static Map getExtraParams(AddresssManageActivity activity) {
		return activity.extraParams;
	}

	public static AddressListHandler getListHandler(AddresssManageActivity activity) {
		return activity.listHandler;
	}

	@Override
	public int setLayoutId() {
		return 2130903056;
	}

	@Override
	public int setModelId() {
		return pageTag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initPages() {
		GATracker.getInstance().trackPageView(Constant.gaDefoult + "address");
		// Without extras, tag stays "" and selectedAddress stays null, so the page opens in
		// management mode.
		if (getIntent().getExtras() != null) {
			tag = getIntent().getExtras().getString("tag");
			selectedAddress = (AddressListHandler.Adds) getIntent().getExtras().getSerializable("addressObj");
		}

		backButton = (TextView) findViewById(R.id.address_back);
		backButton.setOnClickListener(this);

		editButton = (TextView) findViewById(R.id.address_edit);
		editButton.setBackgroundResource(2130838003);
		editButton.setOnClickListener(this);

		addButtonLayout = (RelativeLayout) findViewById(R.id.add_address);
		addButtonLayout.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.address_title);

		listView = (ListView) findViewById(R.id.address_list);

		footerView = getLayoutInflater().inflate(2130903088, null);

		footerButton = (TextView) footerView.findViewById(2131165445);
		footerButton.setOnClickListener(this);
		footerView.setVisibility(View.GONE);

		// Falls back to a fixed id when the extra is absent. The value is also returned as the
		// model id and forwarded to NewAddressActivity.
		pageTag = getIntent().getIntExtra("pagetag", 2131165236);
		if (("1").equals(tag)) {
			titleView.setText("选择地址");
			editButton.setBackgroundResource(2130838003);
			selectMode = true;
		} else {
			titleView.setText("地址管理");
			selectMode = false;
		}

		addressList = new ArrayList();
		listView.setOnItemClickListener(new AddressItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning activity ends checkable mode and resets the edit button, whatever its
		// result.
		if (adapter != null)
			adapter.setCheckable(false);
		editButton.setBackgroundResource(2130838003);
		this.resultCode = resultCode;
	}

	public void reloadAddresses() {
		refreshAddressList(false);
	}

	@Override
	public void confirmDeleteAddress(int position) {
		SelreLorDialog dialog = new SelreLorDialog(this, "小美提示", "您是否确定要删除此地址？", "确定", new DeleteAddressListener(this, position),
				getResources().getString(2131361808), null);
		dialog.show();
	}

	/**
	 * If the handler has a list, it is appended. The adapter is then rebuilt when fromAddOrder is
	 * set, refreshed when one already exists, or created when none exists. With no handler or no
	 * handler list, the current list is refreshed or given a new adapter. Because this appends,
	 * calling it twice without the clear in onStart would duplicate entries.
	 */
	public void refreshAddressList(boolean update) {
		if (addressList == null) {
			addressList = new ArrayList();
		}
		if (listHandler != null) {
			if (listHandler.addressList != null) {
				addressList.addAll(listHandler.addressList);
				if (adapter != null) {
					if (fromAddOrder) {
						adapter = new AddressListAdapter(this, listView, addressList, selectMode, selectedAddress, fromAddOrder, tag, update);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				} else {
					adapter = new AddressListAdapter(this, listView, addressList, selectMode, selectedAddress, fromAddOrder, tag, update);
					listView.setAdapter(adapter);
					if(listView.getAdapter()!= null && listView != null && listView.getFooterViewsCount() > 0 && footerView != null){
						listView.addFooterView(footerView);
					}
				}
			} else {
				if (adapter != null) {
					adapter.notifyDataSetChanged();

				} else {
					adapter = new AddressListAdapter(this, listView, addressList, selectMode, selectedAddress, fromAddOrder, tag, update);
					listView.setAdapter(adapter);
				}

			}
		} else {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				adapter = new AddressListAdapter(this, listView, addressList, selectMode, selectedAddress, fromAddOrder, tag, update);
				listView.setAdapter(adapter);
			}
		}

	}

	public void loadAddresses() {
		downloadAddresses(false);
	}

	/**
	 * The update flag goes to AddressLoadTask; loadAddresses always passes false.
	 */
	public void downloadAddresses(boolean update) {
		if (!DefaultTools.isAccessNetwork(this)) {
			DefaultTools.netErrorToBack(this);
		} else {
			showProgressDialog("正在下载，请稍候...");
			workerThread = new Thread(new AddressLoadTask(this, update));
			workerThread.start();
		}
	}

	private void deleteAddress(int position) {
		if (!DefaultTools.isAccessNetwork(this)) {
			DefaultTools.netErrorToBack(this);
		} else {
			Statistics.onEvent(this, "地址管理", "删除");
			// The id is captured before the thread starts because AddressManageRemoveTask reads it
			// through getDeletingAddressId. position must be a valid index into addressList.
			deletingAddressId = ((AddressListHandler.Adds) addressList.get(position)).address_id;
			showProgressDialog("正在删除该地址，请稍候...");
			workerThread = new Thread(new AddressManageRemoveTask(this));
			workerThread.start();
		}
	}

	private Handler messageHandler = new AddressManageHandler(this);

	@Override
	protected void onClickListener(int id) {
		Intent intent = null;
		switch (id) {
		case R.id.address_back:
			if ("1".equals(tag)) {
				// In select mode with a non-empty list, the entry at the adapter's selected index
				// is returned under "addressObj" with result code 3333.
				if (addressList.size() > 0) {
					intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("addressObj", (Serializable) addressList.get(adapter.getSelectedIndex()));
					intent.putExtras(bundle);
					this.setResult(3333, intent);
				}

			}
			finish();
			break;
		case R.id.address_edit:
			// The edit button toggles checkable mode, and both branches post message 0 to
			// messageHandler after toggling. An empty or missing adapter only shows a toast.
			if (listView != null && adapter != null && adapter.getCount() != 0) {
				if (!adapter.getCheckable()) {
					Statistics.onEvent(this, "地址管理", "编辑");
					adapter.setCheckable(true);
					messageHandler.sendMessage(messageHandler.obtainMessage(0));
				} else {
					Statistics.onEvent(this, "地址管理", "完成");
					adapter.setCheckable(false);
					messageHandler.sendMessage(messageHandler.obtainMessage(0));
				}
			} else {
				showToastMsg("亲，地址栏为空，请先添加收货地址哦~");
			}
			break;
		case R.id.add_address:
			intent = new Intent(this, NewAddressActivity.class);
			intent.putExtra("pagetag", pageTag);
			// Request code 0; whatever code comes back is stored by onActivityResult and acted on
			// in the next onStart.
			startActivityForResult(intent, 0);
			Statistics.onEvent(this, "地址管理", "新增地址");
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The flag is set before super.onDestroy and the progress dialog is dismissed, so
		// background tasks that check isActivityDestroyed see the page as gone.
		isDestroy = true;
		cancelProgressDialog();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each start updates the edit button background to match the adapter's current checkable
		// state.
		if (adapter != null) {
			if (!adapter.getCheckable()) {
				editButton.setBackgroundResource(2130837790);
			} else {
				editButton.setBackgroundResource(2130838003);
			}
		}
		// A stored result of 9999 closes this page straight away instead of reloading.
		if (resultCode != 9999) {
			Intent intent;
			// A logged-out user is sent to login with request code 0; the result that comes back
			// decides what the next onStart does.
			if (!isLogin(this)) {
				intent = new Intent(this, UserLoginActivity.class);
				startActivityForResult(intent, 0);
			} else if (refreshOnStart) {
				if (resultCode == 8888) {
					fromAddOrder = true;
				}
				addressList.clear();
				// Detaching and nulling the adapter hides stale rows and makes refreshAddressList
				// build a new adapter when the data arrives.
				if (listView.getAdapter() != null) {
					adapter = null;
					listView.setAdapter(adapter);
				}
				listHandler = new AddressListHandler(this);
				loadAddresses();
			}
		} else
			finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
