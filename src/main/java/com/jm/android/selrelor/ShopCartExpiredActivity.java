/*
 * Shows the cart items passed in the intent as expired and lets the user delete one of them or
 * clear them all. initPages reads the list and wires the buttons and the list view. A delete sets
 * each chosen item's quantity to "0" and hands the list to ExpiredCartUpdateTask on a network
 * thread; buildCartIdsParam builds the "key,quantity" string for that request. removeExpiredGoods
 * shows a deletion-success toast and then refills expiredList from cartHandler, keeping items
 * whose end time is at or before the server time. It closes the page when nothing is left. The
 * static accessors let the helper classes reach the activity's fields.
 */
package com.jm.android.selrelor;

import unnamed.ExpiredCartDialogListener;
import unnamed.ExpiredCartHandler;
import unnamed.ExpiredCartItemClickListener;
import unnamed.ExpiredCartUpdateTask;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.adapter.CartExpiredAdapter;
import com.jm.android.selrelor.handler.ShowShopCarHandler;
import com.jm.android.selrelor.handler.ShowShopCarHandler.CartObj;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 过期的购物车
 */
public class ShopCartExpiredActivity extends SelreLorBaseActivity {

	private final String logTag = "ShopCartExpiredActivity";

	private TextView leftButton;
	TextView rightButton;
	private ListView expiredListView;
	private CartExpiredAdapter adapter;

	boolean isGlobal = false;;

	/**
	 * 直接通过list来传
	 */
	List<CartObj> expiredList;

	/**
	 * Source of cart data for removeExpiredGoods; its getCartObjs(false) and getServerTime(false)
	 * results decide which items count as expired.
	 */
	public ShowShopCarHandler cartHandler = new ShowShopCarHandler();

	/**
	 * False from onStart, true from onStop or onDestroy until the next onStart.
	 */
	public boolean isStopped;

	public Handler handler = new ExpiredCartHandler(this);

	@Override
	public int setLayoutId() {
		return R.layout.shopcart_expired_layout;
	}

	@Override
	public int setModelId() {
		return R.id.shopcar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initPages() {
		PageTracker.getInstance().trackPage(SdkConfig.PAGE_PREFIX + "ShopCartExpiredActivity");

		if (getIntent() != null) {
			// The whole list arrives as one serializable extra under "cartExpiredList"; the
			// unchecked cast expects CartObj elements.
			expiredList = (List<CartObj>) getIntent().getSerializableExtra("cartExpiredList");
			isGlobal = getIntent().getBooleanExtra("global", false);
			rightButton = (TextView) findViewById(R.id.right_bt);
			leftButton = (TextView) findViewById(R.id.left_bt);
			expiredListView = (ListView) findViewById(R.id.expired_listview);

			// With a null or empty list no adapter is created here, and message 2 goes to
			// ExpiredCartHandler instead.
			if (expiredList == null || expiredList.size() == 0) {
				if (handler != null && this != null && !isFinishing()) {
					//没有过期商品时不显示清空按钮
					rightButton.setVisibility(View.GONE);
					handler.sendEmptyMessage(2);
				}
			} else {
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setOnClickListener(this);
				leftButton.setOnClickListener(this);

				adapter = new CartExpiredAdapter(ShopCartExpiredActivity.this, expiredList);
				expiredListView.setAdapter(adapter);
				expiredListView.setOnItemClickListener(new ExpiredCartItemClickListener(this));
			}
		}
	}

	@Override
	protected void onClickListener(int viewId) {

	}

	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);
		final int id = v.getId();
		if (id == R.id.left_bt) {
			this.finish();
		} else if (id == R.id.right_bt) {
			// The clear button only opens a confirmation dialog; ExpiredCartDialogListener does
			// the clearing, which the static clearExpired accessor exposes.
			alertCustomeDialog(ShopCartExpiredActivity.this, AppConfig.APP_NAME, "确定清空过期商品？", "确定", new ExpiredCartDialogListener(this), "取消", null);
		} else if (id == R.id.delete_goods) {
			// Per-row delete buttons carry their CartObj as the view tag; a missing tag reaches
			// deleteGoods as null and is ignored.
			CartObj goods = (CartObj) v.getTag();
			deleteGoods(goods);
		}
	}

	/**
	 * 删除商品
	 *
	 * @param goods
	 */
	private void deleteGoods(CartObj goods) {
		if (goods == null) {
			return;
		}
		List<CartObj> deleteList = new ArrayList<CartObj>();
		// Quantity "0" marks the item for removal, so buildCartIdsParam later writes key "A1" as
		// "A1,0".
		goods.quantity = "0";
		deleteList.add(goods);
		submitDelete(deleteList);
	}

	/**
	 * 清除全部过期货品
	 */
	final void clearAllExpired() {
		// Each item of expiredList itself gets quantity "0" and the whole list is submitted; an
		// empty list sends nothing and logs no event.
		if (expiredList.size() > 0) {
			for (int i = 0, n = expiredList.size(); i < n; i++) {
				CartObj item = expiredList.get(i);
				item.quantity = "0";
				expiredList.set(expiredList.indexOf(item), item);
			}

			EventTracker.onEvent(this, "购物车", "清空过期商品");

			submitDelete(expiredList);
		}
	}

	/**
	 * 提交删除请求
	 *
	 * @param list
	 */
	private void submitDelete(List<CartObj> list) {
		// The network check comes first, so with no connection the tip shows and no progress
		// dialog opens, even for an empty list.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNoNetworkTip(this);
			return;
		}
		if (list != null && !list.isEmpty()) {
			showProgressDialog("正在加载，请稍候...");
			// The request runs off the UI thread in ExpiredCartUpdateTask, started through the
			// base class's executeNetworkThread.
			Thread t = new Thread(new ExpiredCartUpdateTask(this, list));
			executeNetworkThread(t);
		}
	}

	/**
	 * Joins items as itemKey,quantity pairs split by ";", skipping nulls and empty keys or
	 * quantities; keys A1 and B2 with quantity "0" give "A1,0;B2,0", and a separator is added only
	 * after a written pair, so skipped items leave no stray ";".
	 */
	final String buildCartIdsParam(List<CartObj> items) {
		final int len = items.size();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < len; ++i) {
			CartObj item = items.get(i);
			if (item != null && !TextUtils.isEmpty(item.itemKey) && !TextUtils.isEmpty(item.quantity)) {
				if (sb.length() > 0) {
					sb.append(";");
				}
				sb.append(item.itemKey).append(",").append(item.quantity);
			}
		}

		return sb.toString();
	}

	@Override
	protected void onStart() {
		super.onStart();
		isStopped = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isStopped = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isStopped = true;

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.i.a.f_2.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.i.a.f_2.a(this);
	}

	/**
	 * 判断商品是否过期,
	 *
	 * @param endTime
	 * @param serverTime
	 * @return
	 */
	private boolean isExpired(String endTime, String serverTime) {
		// An empty, "0" or "null" end time means no expiry; otherwise end 1000 and server 1000
		// give true, end 1001 gives false, and a parse failure ends in the catch and returns
		// false.
		boolean flag = false;
		try {
			if (TextUtils.isEmpty(endTime) || "0".equals(endTime) || "null".equals(endTime)) { // endtime为0,即无过期时间
				return false;
			} else {
				long end = Long.parseLong(endTime);
				long sever = Long.parseLong(serverTime);
				if (end - sever <= 0) {
					flag = true;
				}
			}
		} catch (Exception e) {

		}
		return flag;
	}

	/**
	 * Rebuilds the expired list in place from the cart handler's data, so an existing adapter only
	 * needs a refresh. The page closes when the cart or the result is empty.
	 */
	// Accessors for the helper classes in the unnamed package
	public static List<CartObj> getExpiredItems(ShopCartExpiredActivity activity) {
		return activity.expiredList;
	}

	/**
	 * The button stays null when the intent was null, since it is looked up only inside that
	 * branch.
	 */
	public static TextView getClearButton(ShopCartExpiredActivity activity) {
		return activity.rightButton;
	}

	public static void clearExpired(ShopCartExpiredActivity activity) {
		activity.clearAllExpired();
	}

	public static String buildCartString(ShopCartExpiredActivity activity, List<CartObj> items) {
		return activity.buildCartIdsParam(items);
	}

	protected void removeExpiredGoods() {
		showToastMsg("已过期商品删除成功");
		if (expiredList != null) {
			expiredList.clear();
		} else {
			expiredList = new ArrayList<CartObj>();
		}
		// An absent or empty cart closes the page before any filtering.
		if (cartHandler == null || cartHandler.getCartObjs(false) == null || cartHandler.getCartObjs(false).isEmpty()) {
			finish();
			return;
		}

		for (CartObj goodsObj : cartHandler.getCartObjs(false)) {
			// Items with no end time, and every item when the server time is empty, are never
			// counted as expired.
			if (goodsObj != null && !TextUtils.isEmpty(goodsObj.endTime) && !TextUtils.isEmpty(cartHandler.getServerTime(false))) {
				boolean isExpired = isExpired(goodsObj.endTime, cartHandler.getServerTime(false));
				if (isExpired) {
					expiredList.add(goodsObj);
				}
			}
		}

		if (expiredList == null || expiredList.isEmpty()) {
			finish();
			return;
		}

		// The adapter is null when the page opened with no expired items, so it is created here on
		// first use.
		if (adapter == null) {
			adapter = new CartExpiredAdapter(ShopCartExpiredActivity.this, expiredList);
			expiredListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}


}
