/*
 * Hosts a product list screen inside an activity group. onCreate copies the launching intent's
 * extras into a ParamEntity, and showProductList then starts ProductListActivity as an embedded
 * child and places its window's decor view into the content layout. A ready flag decides what the
 * back key does: while it is true the group finishes, otherwise the list is rebuilt from the same
 * stored parameters. Resume and pause are forwarded to two analytics agents.
 */
package com.jm.android.selrelor;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import com.jm.android.selrelor.pojo.ParamEntity;

/**
 * 商品列表页
 */

public class ProductViewGroupActivity extends ActivityGroup {
	private LinearLayout contentLayout = null;
	private LinearLayout titleLayout = null;

	private ParamEntity productParam = new ParamEntity();	//从上个页面传入的intent参数

	private String enterSource = "";

	private static int screenWidth = 0;

	private void initViews() {
		contentLayout = (LinearLayout) this.findViewById(R.id.content_layout);
		titleLayout = (LinearLayout) this.findViewById(R.id.title_layout);
	}

	private void initScreenWidth() {
		// 设置屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}

	/**
	 * Starts true, and each showProductList call sets it true again; loadProductList acts only
	 * while it is false.
	 */
	private boolean ready = true;	//UI状态 控制标识

	// 初始化进入查看的页面
	private void showProductList(final ParamEntity param, final boolean populate) {
		if (populate) {
			final Intent intent = new Intent();
			intent.setClass(this, ProductListActivity.class);

			final Bundle b = new Bundle();
			if (param != null) {
				b.putSerializable("param", param);
			}

			intent.putExtras(b);
			intent.putExtra("enter_source", enterSource);

			// The fixed id "1" together with FLAG_ACTIVITY_CLEAR_TOP makes repeated calls replace
			// the single child kept under that id rather than add another.
			Window subActivity = getLocalActivityManager().startActivity("1",intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			View view = subActivity != null ? subActivity.getDecorView() : null;

			// Clearing first keeps only the newest child's view in the container.
			contentLayout.removeAllViews();
			contentLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		// The cast requires contentLayout's parent in product_view to be a RelativeLayout. Zeroing
		// both margins puts the list flush with the edges on every call, even when populate is
		// false.
		RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
		layoutparams.leftMargin = 0;
		layoutparams.rightMargin = 0;
		contentLayout.setLayoutParams(layoutparams);
		ready = true;
	}

	void loadProductList(final ParamEntity param, final boolean populate) {
		if (!ready) {
			showProductList(param, populate);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		int keyCode = event.getKeyCode();
		// Only the down event of the back key is consumed and reported as handled. Its up event
		// and all other keys go to the default dispatch.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (ready)
				finish();
			else
				loadProductList(productParam, true);
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	} // dispatchKeyEvent

	// 获得参数
	private String brandId = null;
	private String categoryId = null;
	private String functionId = null;
	private String search = null;
	private String name = null;
	private String categoryName = null;
	private String functionName = null;
	private String mallName = null;
	private String brandName = null;
	private String type = null;


	private int toListType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before initViews, and initViews must run before showProductList,
		// which uses contentLayout.
		setContentView(R.layout.product_view);

		initViews();
		initScreenWidth();

		Bundle b = null;
		Intent intent = getIntent();
		// The intent must carry extras, otherwise the reads below fail on a null bundle. A missing
		// to_list_type reads as 0, and the (String) casts require those extras, when present, to
		// be strings.
		b = intent.getExtras();
		enterSource = getIntent().getExtras().getString("enter_source");
		toListType = b.getInt("to_list_type");
		brandId = (String) b.get("brand_id");
		categoryId = (String) b.get("category_id");
		functionId = (String) b.get("function_id");
		search = b.getString("search");
		name = (String) b.get("name");
		categoryName = (String) b.get("category_name");
		functionName = (String) b.get("function_name");
		mallName = b.getString("mall_name");
		brandName = b.getString("brand_name");
		type = b.getString("type");

		// The embedded list reads "param" back as a ParamEntity. It has no setter for the name,
		// the type or the function name.
		productParam.setBrandId(brandId);
		productParam.setBrandName(brandName);
		productParam.setCategoryId(categoryId);
		productParam.setCategoryName(categoryName);
		productParam.setFunctionId(functionId);
		productParam.setMallName(mallName);
		productParam.setSearchWord(search);
		productParam.setToListType(toListType);

		// Builds the list once on creation with populate true, which also sets ready.
		showProductList(productParam, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Paired with the onResume calls, so each analytics session covers only the time the
		// screen is in the foreground.
		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
