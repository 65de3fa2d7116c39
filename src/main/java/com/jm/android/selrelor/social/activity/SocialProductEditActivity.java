/*
 * An Android screen that edits one product label (a BlogLabel) field by field: brand, product
 * name, currency, price, country and address. It receives the label as a serializable extra, shows
 * each non-empty value with a clear icon next to it, and empties a field when that icon is tapped.
 * Brand, name, currency, country and address are picked in SocialSearchStringsActivity. Each tap
 * packs the current values as "firstClick"/"secondClick" entities and launches that screen with
 * the field's request code, and onActivityResult writes the returned entities back into the label
 * and the views. Price is typed directly and checked by a TextWatcher. Save returns the label to
 * the caller.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.bean.BlogLabel;
import com.jm.android.selrelor.social.bean.BrandSearchRsp;
import com.jm.android.selrelor.social.utils.BitmapHolder;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 商品输入界面, 此界面可以输入商品属性
 *
 */
@NBSInstrumented
public class SocialProductEditActivity extends SelreLorBaseActivity {

	/**
	 * Each code is sent as the "type" extra, used as the activity request code, and used as the
	 * field selector in setProductText. REQUEST_PRICE is only used by setProductText, because
	 * price has no search screen.
	 */
	public static final int REQUEST_BRAND = 0;
	public static final int REQUEST_NAME = 1;
	public static final int REQUEST_CURRENCY = 2;
	public static final int REQUEST_PRICE = 3;
	public static final int REQUEST_CITY = 4;
	public static final int REQUEST_ADDR = 5;

	public static final String REQUEST_DATA_KEY = "request_product";
	public static final String RETURN_DATA_KEY = "return_product";
	public static final int REQUEST_DATA_CODE = 99;

	public NBSTraceUnit _nbs_trace;

	/**
	 * Inflated once in initView and reused as the view of every toast that makeAloneToast builds.
	 * mAloneText is the text view inside it.
	 */
	LinearLayout toastLayout = null;

	private ImageView mIvBackground = null;

	private TextView mTvBrand = null;
	private ImageView mIvBrandClear = null;

	private TextView mTvName = null;
	private ImageView mIvNameClear = null;

	private TextView mTvCurrency = null;
	private ImageView mIvCurrencyClear = null;

	private EditText mTvPrice = null;
	private ImageView mIvPriceClear = null;

	private TextView mTvCity = null;
	private ImageView mIvCityClear = null;

	private TextView mTvAddress = null;
	private ImageView mIvAddressClear = null;

	private ImageView mTvCancel = null;
	private ImageView mIvSave = null;

	/**
	 * The label being edited. initData sets it, every click and result handler reads or writes it,
	 * and setFinishData returns it. It must be non-null before any listener fires.
	 */
	private BlogLabel mCuurentProduct = null;
	private TextView mAloneText = null;
	private Toast mAloneToast;

	/**
	 * Cancels the previous toast before showing a new one, so repeated price errors replace each
	 * other instead of queueing. An empty or null hint shows nothing.
	 */
	private void makeAloneToast(String hint, int duration) {
		if (!TextUtils.isEmpty(hint)) {
			if (mAloneToast != null) {
				mAloneToast.cancel();
			}
			mAloneToast = new Toast(this);
			mAloneToast.setView(toastLayout);
			mAloneToast.setDuration(duration);
			mAloneText.setText(hint);
			mAloneToast.show();
		}
	}

	/**
	 * The order matters: initData fills the views that initView looked up, and setListener
	 * attaches the price watcher only after initData has set the price text.
	 */
	@Override
	public void initPages() {
		initView();
		initData();
		setListener();
	}

	@Override
	public int setLayoutId() {
		return R.layout.social_product_edit_activity;
	}

	@Override
	protected void onClickListener(int viewId) {
		// Each clear case empties both the id and the name of its field, so getItemEntity and
		// isNoEdit then see the field as unset. INVISIBLE keeps the icon's space in the layout.
		BrandSearchRsp.ItemsEntity firstData;
		BrandSearchRsp.ItemsEntity secondData;
		switch (viewId) {
			case R.id.iv_social_product_addr_clear:
				mTvAddress.setText("");
				mCuurentProduct.address = "";
				mIvAddressClear.setVisibility(View.INVISIBLE);
				break;
			case R.id.iv_social_product_brand_clear:
				mTvBrand.setText("");
				mCuurentProduct.brand_id = "";
				mCuurentProduct.brand_name = "";
				mIvBrandClear.setVisibility(View.INVISIBLE);
				break;
			case R.id.iv_social_product_cancel:
				// With no edits the screen closes at once. Otherwise a two-button dialog asks
				// first, and only the "确定" button finishes.
				if (mCuurentProduct.isNoEdit()) {
					finish();
				} else {
					alertCustomeDialog(SocialProductEditActivity.this,
							"小美提示", "确定退出编辑吗?", "取消",
							new SelreLorDialog.OnClickListener() {

								@Override
								public void onClick() {
									// do nothing
								}
							}, "确定", new SelreLorDialog.OnClickListener() {

								@Override
								public void onClick() {
									SocialProductEditActivity.this.finish();
								}
							});
				}
				break;
			case R.id.iv_social_product_city_clear:
				mTvCity.setText("");
				mCuurentProduct.country_id = "";
				mCuurentProduct.country_name = "";
				mIvCityClear.setVisibility(View.INVISIBLE);
				break;
			case R.id.iv_social_product_currency_clear:
				mTvCurrency.setText("");
				mCuurentProduct.currency_id = "";
				mCuurentProduct.currency_name = "";
				mIvCurrencyClear.setVisibility(View.INVISIBLE);
				break;
			case R.id.iv_social_product_name_clear:
				mTvName.setText("");
				mCuurentProduct.product_id = "";
				mCuurentProduct.product_name = "";
				mIvNameClear.setVisibility(View.INVISIBLE);
				break;
			case R.id.iv_social_product_price_clear:
				mTvPrice.setText("");
				mCuurentProduct.price = "";
				mIvPriceClear.setVisibility(View.INVISIBLE);
				break;
			case R.id.iv_social_product_save:
				// The result must be set before finish(), or the caller would not receive it.
				setFinishData();
				finish();
				break;
			// Address and country travel as a pair, with country as first and address as second.
			// Brand and name pair the same way, with brand first. Currency sends no second entity.
			case R.id.tv_social_product_addr:
				firstData = getItemEntity(R.id.tv_social_product_city);
				secondData = getItemEntity(R.id.tv_social_product_addr);
				startSearchActivity(REQUEST_ADDR, firstData, secondData);
				break;
			case R.id.tv_social_product_brand:
				firstData = getItemEntity(R.id.tv_social_product_brand);
				secondData = getItemEntity(R.id.tv_social_product_name);
				startSearchActivity(REQUEST_BRAND, firstData, secondData);
				break;
			case R.id.tv_social_product_city:
				firstData = getItemEntity(R.id.tv_social_product_city);
				secondData = getItemEntity(R.id.tv_social_product_addr);
				startSearchActivity(REQUEST_CITY, firstData, secondData);
				break;
			case R.id.tv_social_product_currency:
				firstData = getItemEntity(R.id.tv_social_product_currency);
				startSearchActivity(REQUEST_CURRENCY, firstData, null);
				break;
			case R.id.tv_social_product_name:
				firstData = getItemEntity(R.id.tv_social_product_brand);
				secondData = getItemEntity(R.id.tv_social_product_name);
				startSearchActivity(REQUEST_NAME, firstData, secondData);
				break;
			default:
				break;

		}
	}

	/**
	 * Builds the entity that is passed to the search screen for one field. A field counts as set
	 * if either its id or its name is non-empty; address uses only its name. If the field is
	 * unset, or the view id matches no case, a blank ItemsEntity is still returned and never null.
	 * As a result, firstClick and secondClick are always attached unless the caller passes null
	 * itself.
	 */
	private BrandSearchRsp.ItemsEntity getItemEntity(int requestId) {
		BrandSearchRsp.ItemsEntity rtnEntity = new BrandSearchRsp.ItemsEntity();
		switch (requestId) {
			case R.id.tv_social_product_brand:
				if (!TextUtils.isEmpty(mCuurentProduct.brand_id)
						|| !TextUtils.isEmpty(mCuurentProduct.brand_name)) {
					rtnEntity = new BrandSearchRsp.ItemsEntity();
					rtnEntity.id = mCuurentProduct.brand_id;
					rtnEntity.name = mCuurentProduct.brand_name;
				}
				break;
			case R.id.tv_social_product_name:
				if (!TextUtils.isEmpty(mCuurentProduct.product_id)
						|| !TextUtils.isEmpty(mCuurentProduct.product_name)) {
					rtnEntity = new BrandSearchRsp.ItemsEntity();
					rtnEntity.id = mCuurentProduct.product_id;
					rtnEntity.name = mCuurentProduct.product_name;
					// For the product, the entity also carries the image, and realPrice goes into
					// the entity's price field. onActivityResult reverses this mapping.
					rtnEntity.image = mCuurentProduct.image;
					rtnEntity.price = mCuurentProduct.realPrice;
				}
				break;
			case R.id.tv_social_product_city:
				if (!TextUtils.isEmpty(mCuurentProduct.country_id)
						|| !TextUtils.isEmpty(mCuurentProduct.country_name)) {
					rtnEntity = new BrandSearchRsp.ItemsEntity();
					rtnEntity.id = mCuurentProduct.country_id;
					rtnEntity.name = mCuurentProduct.country_name;
				}
				break;
			case R.id.tv_social_product_addr:
				if (!TextUtils.isEmpty(mCuurentProduct.address)) {
					rtnEntity = new BrandSearchRsp.ItemsEntity();
					rtnEntity.name = mCuurentProduct.address;
				}
				break;
			case R.id.tv_social_product_currency:
				if (!TextUtils.isEmpty(mCuurentProduct.currency_id)
						|| !TextUtils.isEmpty(mCuurentProduct.currency_name)) {
					rtnEntity = new BrandSearchRsp.ItemsEntity();
					rtnEntity.id = mCuurentProduct.currency_id;
					rtnEntity.name = mCuurentProduct.currency_name;
				}
				break;
		}
		return rtnEntity;
	}

	private void initView() {
		mIvBackground = (ImageView) findViewById(R.id.iv_social_product_edit_bg);
		// The background comes from a bitmap cached elsewhere. If none is cached, the layout's own
		// background stays.
		Bitmap bmp = BitmapHolder.getCachedBitmap();
		if (bmp != null) {
			mIvBackground.setImageBitmap(bmp);
		}

		mTvBrand = findTextView(R.id.tv_social_product_brand);
		mIvBrandClear = (ImageView) findViewById(R.id.iv_social_product_brand_clear);

		mTvName = findTextView(R.id.tv_social_product_name);
		mIvNameClear = (ImageView) findViewById(R.id.iv_social_product_name_clear);

		mTvCurrency = findTextView(R.id.tv_social_product_currency);
		mIvCurrencyClear = (ImageView) findViewById(R.id.iv_social_product_currency_clear);

		mTvPrice = (EditText) findViewById(R.id.tv_social_product_price);
		mIvPriceClear = (ImageView) findViewById(R.id.iv_social_product_price_clear);

		mTvCity = findTextView(R.id.tv_social_product_city);
		mIvCityClear = (ImageView) findViewById(R.id.iv_social_product_city_clear);

		mTvAddress = findTextView(R.id.tv_social_product_addr);
		mIvAddressClear = (ImageView) findViewById(R.id.iv_social_product_addr_clear);

		mTvCancel = (ImageView) findViewById(R.id.iv_social_product_cancel);
		mIvSave = (ImageView) findViewById(R.id.iv_social_product_save);
		toastLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.toast, null);
		mAloneText = (TextView) toastLayout.findViewById(R.id.toast_text);
	}

	/**
	 * Without an incoming label, a new one with type 1 is created and all fields stay blank. With
	 * one, each stored value is pushed into its view.
	 */
	private void initData() {
		if (getIntent() != null) {
			mCuurentProduct = (BlogLabel) getIntent().getSerializableExtra(REQUEST_DATA_KEY);
			if (mCuurentProduct == null) {
				mCuurentProduct = new BlogLabel();
				mCuurentProduct.type = 1;
			} else {
				setProductText(REQUEST_BRAND, mCuurentProduct.brand_name);
				setProductText(REQUEST_NAME, mCuurentProduct.product_name);
				setProductText(REQUEST_CURRENCY, mCuurentProduct.currency_name);
				// This setText runs before setListener adds the TextWatcher. The stored price is
				// therefore shown without being re-validated or written back.
				setProductText(REQUEST_PRICE, mCuurentProduct.price);
				setProductText(REQUEST_CITY, mCuurentProduct.country_name);
				setProductText(REQUEST_ADDR, mCuurentProduct.address);
			}
		} else {
			mCuurentProduct = new BlogLabel();
			mCuurentProduct.type = 1;
		}
		// Keeps the price box from holding focus when the screen opens.
		mTvPrice.clearFocus();
	}

	private void setListener() {
		mTvBrand.setOnClickListener(this);
		mIvBrandClear.setOnClickListener(this);
		mTvName.setOnClickListener(this);
		mIvNameClear.setOnClickListener(this);
		mTvCurrency.setOnClickListener(this);
		mIvCurrencyClear.setOnClickListener(this);
		// No price case exists in onClickListener, so a tap on the price box falls into the
		// default branch and does nothing.
		mTvPrice.setOnClickListener(this);
		mIvPriceClear.setOnClickListener(this);
		mTvCity.setOnClickListener(this);
		mIvCityClear.setOnClickListener(this);
		mTvAddress.setOnClickListener(this);
		mIvAddressClear.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);
		mIvSave.setOnClickListener(this);
		mTvPrice.addTextChangedListener(new TextWatcher() {
			private final String MSG = "价格超出上限了";
			private final double MAX_PRICE = 1000000000;
			private String mBeforInput = "";

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				// Saves the text before each change so that inputError can restore it.
				mBeforInput = s.toString();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				try {
					// Deletions are accepted without parsing, so emptying the box does not throw
					// on parseDouble(""). For example, "125" to "12" stores "12".
					if (s.toString().length() < mBeforInput.length()) {
						mCuurentProduct.price = s.toString();
						return;
					}
					// Growing text must parse as a double no larger than MAX_PRICE. For example,
					// "999999999" to "9999999999" is 9.999999999e9, which exceeds 1e9 and is
					// rejected. "12." parses as 12.0 and is accepted. "-" or "1a" throws, and the
					// catch rejects it.
					if (Double.parseDouble(s.toString()) > MAX_PRICE) {
						inputError();
						return;
					}
				} catch (Exception e) {
					inputError();
					return;
				}
				// Shorter text, or text that parsed and stayed within the limit, reaches the label.
				mCuurentProduct.price = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Uses GONE for an empty price, while the other clear paths use INVISIBLE.
				if (!mTvPrice.getText().toString().trim().equals("")) {
					mIvPriceClear.setVisibility(View.VISIBLE);
				} else {
					mIvPriceClear.setVisibility(View.GONE);
				}
			}

			// setText re-enters the watcher. For example, if "12" became "12a", then
			// beforeTextChanged records "12a", the restored "12" is shorter, and the deletion
			// branch stores "12" as the price. When the restored text is empty, setSelection is
			// skipped because its index would be -1.
			private void inputError() {
				SocialProductEditActivity.this.makeAloneToast(MSG,
						Toast.LENGTH_SHORT);
				String restored = mBeforInput;
				mTvPrice.setText(restored);
				if (restored.length() > 0) {
					mTvPrice.setSelection(restored.length() - 1,
							restored.length() - 1);
				}
			}
		});
		mTvPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// Hides the keyboard on any editor action. Returning false lets the default action
				// handling continue.
				SocialUtils.setSoftInputVisible(
						SocialProductEditActivity.this, mTvPrice, false);
				return false;
			}
		});
	}

	/**
	 * Updates only the view and its clear icon, never the label, so callers store the value in
	 * mCuurentProduct first. An empty or null text blanks the view and hides the icon. A request
	 * id with no case does nothing.
	 */
	public void setProductText(int requestId, String text) {

		switch (requestId) {
			case REQUEST_ADDR:
				if (TextUtils.isEmpty(text)) {
					mTvAddress.setText("");
					mIvAddressClear.setVisibility(View.INVISIBLE);
				} else {
					mTvAddress.setText(text);
					mIvAddressClear.setVisibility(View.VISIBLE);
				}
				break;
			case REQUEST_BRAND:
				if (TextUtils.isEmpty(text)) {
					mTvBrand.setText("");
					mIvBrandClear.setVisibility(View.INVISIBLE);
				} else {
					mTvBrand.setText(text);
					mIvBrandClear.setVisibility(View.VISIBLE);
				}
				break;
			case REQUEST_CITY:
				if (TextUtils.isEmpty(text)) {
					mTvCity.setText("");
					mIvCityClear.setVisibility(View.INVISIBLE);
				} else {
					mTvCity.setText(text);
					mIvCityClear.setVisibility(View.VISIBLE);
				}
				break;
			case REQUEST_CURRENCY:
				if (TextUtils.isEmpty(text)) {
					mTvCurrency.setText("");
					mIvCurrencyClear.setVisibility(View.INVISIBLE);
				} else {
					mTvCurrency.setText(text);
					mIvCurrencyClear.setVisibility(View.VISIBLE);
				}
				break;
			case REQUEST_NAME:
				if (TextUtils.isEmpty(text)) {
					mTvName.setText("");
					mIvNameClear.setVisibility(View.INVISIBLE);
				} else {
					mTvName.setText(text);
					mIvNameClear.setVisibility(View.VISIBLE);
				}
				break;
			case REQUEST_PRICE:
				if (TextUtils.isEmpty(text)) {
					mTvPrice.setText("");
					mIvPriceClear.setVisibility(View.INVISIBLE);
				} else {
					mTvPrice.setText(text);
					mIvPriceClear.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	private void startSearchActivity(int requestId,
									 BrandSearchRsp.ItemsEntity firstClick,
									 BrandSearchRsp.ItemsEntity secondClick) {
		// The same requestId is sent as "type" and as the request code, so onActivityResult can
		// route the reply to the right fields.
		Intent intent = new Intent(SocialProductEditActivity.this,
				SocialSearchStringsActivity.class);
		intent.putExtra("type", requestId);
		if (firstClick != null) {
			intent.putExtra("firstClick", firstClick);
		}
		if (secondClick != null) {
			intent.putExtra("secondClick", secondClick);
		}
		startActivityForResult(intent, requestId);
	}

	/**
	 * 将需要返回的数据放在intent中
	 */
	private void setFinishData() {
		// When nothing was edited no result is set, and the caller gets Android's default
		// RESULT_CANCELED with no data.
		if (!mCuurentProduct.isNoEdit()) {
			Intent intent = new Intent();
			intent.putExtra(RETURN_DATA_KEY, mCuurentProduct);
			setResult(RESULT_OK, intent);
		}
	}

	/**
	 * resultCode is not checked: any returned firstClick or secondClick entity is applied. Null
	 * data makes both helpers return null, which leaves the label unchanged. Null ids and names
	 * are stored as "" so the label's fields stay non-null.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		BrandSearchRsp.ItemsEntity firstRtn;
		BrandSearchRsp.ItemsEntity secondRtn;
		switch (requestCode) {
			case REQUEST_ADDR:
				secondRtn = getSecondReturnData(data);
				if (secondRtn != null) {
					mCuurentProduct.address = secondRtn.name == null ? ""
							: secondRtn.name;
					setProductText(REQUEST_ADDR, mCuurentProduct.address);
				}
				break;
			// A brand search may return a product too, so both the brand pair and the product
			// fields can change in one reply.
			case REQUEST_BRAND:
				firstRtn = getFirstReturnData(data);
				if (firstRtn != null) {
					mCuurentProduct.brand_id = firstRtn.id == null ? ""
							: firstRtn.id;
					mCuurentProduct.brand_name = firstRtn.name == null ? ""
							: firstRtn.name;
					setProductText(REQUEST_BRAND, mCuurentProduct.brand_name);
				}
				secondRtn = getSecondReturnData(data);
				if (secondRtn != null) {
					mCuurentProduct.product_id = secondRtn.id == null ? ""
							: secondRtn.id;
					mCuurentProduct.product_name = secondRtn.name == null ? ""
							: secondRtn.name;
					mCuurentProduct.image = secondRtn.image == null ? ""
							: secondRtn.image;
					mCuurentProduct.realPrice = secondRtn.price == null ? ""
							: secondRtn.price;
					setProductText(REQUEST_NAME, mCuurentProduct.product_name);
				}
				break;
			// A country search may also return an address as its second entity.
			case REQUEST_CITY:
				firstRtn = getFirstReturnData(data);
				if (firstRtn != null) {
					mCuurentProduct.country_id = firstRtn.id == null ? ""
							: firstRtn.id;
					mCuurentProduct.country_name = firstRtn.name == null ? ""
							: firstRtn.name;
					setProductText(REQUEST_CITY, mCuurentProduct.country_name);
				}
				secondRtn = getSecondReturnData(data);
				if (secondRtn != null) {
					mCuurentProduct.address = secondRtn.name == null ? ""
							: secondRtn.name;
					setProductText(REQUEST_ADDR, mCuurentProduct.address);
				}
				break;
			case REQUEST_CURRENCY:
				firstRtn = getFirstReturnData(data);
				if (firstRtn != null) {
					mCuurentProduct.currency_id = firstRtn.id == null ? ""
							: firstRtn.id;
					mCuurentProduct.currency_name = firstRtn.name == null ? ""
							: firstRtn.name;
					setProductText(REQUEST_CURRENCY, mCuurentProduct.currency_name);
				}
				break;
			case REQUEST_NAME:
				secondRtn = getSecondReturnData(data);
				if (secondRtn != null) {
					mCuurentProduct.product_id = secondRtn.id == null ? ""
							: secondRtn.id;
					mCuurentProduct.product_name = secondRtn.name == null ? ""
							: secondRtn.name;
					mCuurentProduct.image = secondRtn.image == null ? ""
							: secondRtn.image;
					mCuurentProduct.realPrice = secondRtn.price == null ? ""
							: secondRtn.price;
					setProductText(REQUEST_NAME, mCuurentProduct.product_name);
				}
				break;
		}
	}

	/**
	 * Reads the same "firstClick" key that startSearchActivity uses to send the value. The cast
	 * assumes the search screen returns an ItemsEntity.
	 */
	private BrandSearchRsp.ItemsEntity getFirstReturnData(Intent intent) {
		BrandSearchRsp.ItemsEntity rtn = null;
		if (intent != null) {
			rtn = (BrandSearchRsp.ItemsEntity) intent
					.getSerializableExtra("firstClick");
		}
		return rtn;
	}

	private BrandSearchRsp.ItemsEntity getSecondReturnData(Intent intent) {
		BrandSearchRsp.ItemsEntity rtn = null;
		if (intent != null) {
			rtn = (BrandSearchRsp.ItemsEntity) intent
					.getSerializableExtra("secondClick");
		}
		return rtn;
	}

	// 在activity退出的时候将键盘隐藏
	@Override
	protected void onPause() {
		// Hides the keyboard whenever the screen leaves the foreground, not only when it closes.
		super.onPause();
		SocialUtils.setSoftInputVisible(SocialProductEditActivity.this,
				mTvPrice, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending price-error toast from showing after the screen is gone.
		if (mAloneToast != null) {
			mAloneToast.cancel();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Tracing starts before super.onCreate and is closed after it, so the instrumentation
		// brackets the whole creation step. The other lifecycle overrides wrap their super calls
		// the same way.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(bundle);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
