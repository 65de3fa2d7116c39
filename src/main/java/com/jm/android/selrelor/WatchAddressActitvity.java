/*
 * Shows one saved delivery address in an editable form, lets the user re-pick its province, city,
 * county and street from a local SQLite region database or from a Baidu location fix, checks the
 * fields and sends the address to the server through AddressLoader. initPages wires the views and
 * reads preferences, then applyIncomeType decides whether the identity row shows and starts the
 * detail load, whose listener fills the form through showAddressDetail. The region names and codes
 * (codes start at -1) are shared by the pickers, the location receiver and the two submit methods.
 * A successful save reloads the address list, and finishWithResult matches the saved form against
 * that list to return the stored entry. The location client is created in onResume and stopped in
 * onPause.
 */
package com.jm.android.selrelor;

import unnamed.ContactFocusListener;
import unnamed.DetailFocusListener;
import unnamed.KeyboardHideListener;
import unnamed.NameFocusListener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.analytics.MobclickAgent;
import com.jm.android.buyflow.adapter.shopcar.OptionListAdapter;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.JsonParser;
import com.jm.android.selrelor.handler.OnJSONLoadListener;
import android.text.Editable;
import android.text.TextWatcher;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.address.AddressDatabase;
import com.jm.android.selrelor.handler.AddressDetailLoader;
import com.jm.android.selrelor.handler.AddressHandler;
import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.UpdateAddressHandler;
import com.jm.android.selrelor.net.AddressLoader;
import com.jm.android.selrelor.pojo.City;
import com.jm.android.selrelor.pojo.County;
import com.jm.android.selrelor.pojo.Province;
import com.jm.android.selrelor.pojo.Street;
import com.jm.android.jumeisdk.Tracker;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.tools.PriceUtils;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity for one address, named by the "address_id" extra. The layout comes from setLayoutId;
 * every click goes to onClickListener with the view id.
 */
public class WatchAddressActitvity extends SelreLorBaseActivity {
    public static String TAG = "WatchAddressActitvity";
    /**
     * Opened on the "selrelor_address" file, the same file as savedPrefs; here it only supplies
     * the "addrmissed" message that the location receiver shows when a located place has no match
     * in the region tables.
     */
    private SharedPreferences addressPrefs;
    private String missedAddressMsg;
    /**
     * Read from the "address_id" extra. The detail load, the update request and the remove request
     * all use it.
     */
    public String addressId;
    private TextView watchBackView;
    private TextView titleView;
    private TextView saveView;
    private RelativeLayout provinceLayout;
    RelativeLayout streetLayout;
    private TextView autoLocateView;
    public EditText receiverEdit;
    EditText detailEdit;

    /**
     * Returns the given activity's detail-address EditText, so code outside the class can reach
     * the package-private field.
     */
    public static EditText getStreetEdit(WatchAddressActitvity activity) {
        return activity.detailEdit;
    }
    public EditText phoneEdit;
    EditText identityEdit;
    TextView provinceValue;
    TextView streetValue;
    TextView streetLine;
    TextView deleteReceiverView;
    TextView deleteDetailView;
    TextView deletePhoneView;
    TextView deleteIdentityView;
    /**
     * Region codes from the region tables. -1 means not chosen: the pickers only open the next
     * level for a code of 0 or more, and the submit methods send fixed zero strings in place of
     * -1.
     */
    long provinceCode = -1;
    long cityCode = -1;
    long countyCode = -1;
    long streetCode = -1;
    private TextView receiveLabel;
    private TextView phoneLabel;
    private TextView provinceLabel;
    private TextView streetLabel;
    private TextView detailLabel;
    private TextView identityLabel;
    /**
     * Built fresh in each onResume and set to null in onPause when it had started; the auto-locate
     * click starts it.
     */
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new LocationReceiver();
    private DisplayMetrics metrics;
    /**
     * Set from the form on each save click, then read by the submit methods; fullAddress is the
     * dash-joined text built after validation.
     */
    private String receiverName = "";
    private String fullAddress = "";
    private String phoneNumber = "";
    private String unusedText = "";
    private RelativeLayout identityLayout;
    /**
     * Region names. An empty string means not chosen, and save validation rejects an empty
     * province, city or county in that order.
     */
    public String provinceName = "";
    String streetName = "";
    public String cityName = "";
    public String countyName = "";
    private String detailAddress = "";
    /**
     * Picker labels, index-aligned with the provinces, cities, counties and streets lists, so a
     * clicked row position indexes both.
     */
    public String[] provinceNames;
    public String[] cityNames;
    public String[] countyNames;
    String[] streetNames;
    String fallbackPhone = "";
    private String identityNumber = "";
    private String fromSource;
    /**
     * Reset to 0 on every save click.
     */
    private int submitState = 0;
    /**
     * Created in initPages, then replaced by the loaded result in DetailLoadListener. Its adds
     * field is the server copy of the address, used to fill the form and to supply the unmasked
     * phone and identity when the user leaves those fields unchanged.
     */
    AddressHandler addressHandler = null;
    /**
     * Receives the responses of the update, add and remove requests.
     */
    UpdateAddressHandler updateHandler = new UpdateAddressHandler();
    /**
     * Set in onDestroy. The response callbacks check it before touching the views.
     */
    boolean isDestroyed = false;
    /**
     * Chooses submitEditedAddress over submitNewAddress on save.
     */
    boolean isEditMode = false;
    /**
     * Masked forms of the loaded identity and phone. At save, a field that still equals its masked
     * form counts as unchanged, so the stored value from addressHandler.adds is sent instead of
     * the masked text.
     */
    private String originalIdentity;
    private String originalPhone;
    /**
     * The address as last submitted. finishWithResult swaps it for the matching server entry and
     * returns it under "addressObj".
     */
    private AddressListHandler.Adds addressObj = new AddressListHandler.Adds();
    boolean hasStreets = false;
    private SharedPreferences savedPrefs;
    /**
     * Picker positions. provinceIndex at -1 makes the province picker find the row by
     * provinceName; streetIndex preselects the street row and resets to 0 whenever a county is
     * picked.
     */
    int provinceIndex, cityIndex, countyIndex, streetIndex;
    public Handler messageHandler = new Handler();
    /**
     * Suffix read from the "idontknowcode" preference; it is shown as the street value when a
     * county has no streets.
     */
    private String unknownCode = "000";

    @Override
    public int setLayoutId() {
        return R.layout.watchaddress_layout;
    }

    @Override
    public int setModelId() {
        return R.id.more;
    }

    @Override
    public void initPages() {
        addressPrefs = getSharedPreferences("selrelor_address", Context.MODE_PRIVATE);
        missedAddressMsg = addressPrefs.getString("addrmissed", "addrmissed");
        // Two extras are read with different keys: "From" decides how finishWithResult ends, and
        // "from" below hides the bottom bar.
        fromSource = getIntent().getStringExtra("From");
        metrics = new DisplayMetrics();
        // Screen size, used by showPickerDialog to widen dialogs on screens narrower than 480 px.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Both handlers must exist before any loader or callback runs, since callbacks read
        // addressHandler.adds and finishWithResult reads addressListHandler.addressList.
        addressHandler = new AddressHandler(mContext);
        addressListHandler = new AddressListHandler(this);
        watchBackView = (TextView) findViewById(R.id.watchBack);
        watchBackView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.watchTitle);
        saveView = (TextView) findViewById(R.id.save);
        saveView.setOnClickListener(this);
        autoLocateView = (TextView) findViewById(R.id.baidu_autolocal);
        autoLocateView.setOnClickListener(this);
        provinceLayout = (RelativeLayout) findViewById(R.id.layProvince);
        provinceLayout.setOnClickListener(this);
        streetLayout = (RelativeLayout) findViewById(R.id.layStreet);
        streetLayout.setOnClickListener(this);
        streetLine = (TextView) findViewById(R.id.layStreetline);
        receiveLabel = (TextView) findViewById(R.id.Receive);
        phoneLabel = (TextView) findViewById(R.id.Phone);
        provinceLabel = (TextView) findViewById(R.id.Province);
        streetLabel = (TextView) findViewById(R.id.Street);
        detailLabel = (TextView) findViewById(R.id.detail);
        identityLabel = (TextView) findViewById(R.id.Identity);
        provinceValue = (TextView) findViewById(R.id.ProvinceValue);
        streetValue = (TextView) findViewById(R.id.StreetValue);
        receiverEdit = (EditText) findViewById(R.id.ReceiveValue);
        detailEdit = (EditText) findViewById(R.id.detailValue);
        phoneEdit = (EditText) findViewById(R.id.PhoneValue);
        identityEdit = (EditText) findViewById(R.id.IdentityValue);
        deleteReceiverView = (TextView) findViewById(R.id.edit_delete_receiver);
        deleteIdentityView = (TextView) findViewById(R.id.id_edit_delete);
        deleteReceiverView.setOnClickListener(this);
        deleteDetailView = (TextView) findViewById(R.id.edit_delete_detail);
        deleteDetailView.setOnClickListener(this);
        deletePhoneView = (TextView) findViewById(R.id.edit_delete_phone);
        deletePhoneView.setOnClickListener(this);
        deleteIdentityView.setOnClickListener(this);
        identityLayout = (RelativeLayout) findViewById(R.id.layIdentity);
        findViewById(R.id.delete_address).setOnClickListener(this);
        // The phone and identity fields hide the keyboard on the editor action. Each field's clear
        // button is driven by a ClearButtonWatcher on that field.
        phoneEdit.setOnEditorActionListener(new KeyboardHideListener(this));
        identityEdit.setOnEditorActionListener(new KeyboardHideListener(this));
        receiverEdit.setOnFocusChangeListener(new NameFocusListener(this));
        receiverEdit.addTextChangedListener(new ClearButtonWatcher(deleteReceiverView));
        detailEdit.setOnFocusChangeListener(new DetailFocusListener(this));
        detailEdit.addTextChangedListener(new ClearButtonWatcher(deleteDetailView));
        phoneEdit.setOnFocusChangeListener(new ContactFocusListener(this));
        identityEdit.setOnFocusChangeListener(new IdentityFocusListener());
        phoneEdit.addTextChangedListener(new ClearButtonWatcher(deletePhoneView));
        identityEdit.addTextChangedListener(new ClearButtonWatcher(deleteIdentityView));
        addressId = getIntent().getStringExtra("address_id");
        // Opened from the pay center: the bottom layout is hidden.
        if ("paycenter".equals(getIntent().getStringExtra("from"))) {
            findViewById(R.id.laybuttom).setVisibility(View.GONE);
        }
        savedPrefs = getSharedPreferences("selrelor_address", Context.MODE_PRIVATE);
        // write_success_v18 defaults to true. When it is false, applyIncomeType first resolves
        // province and city ids from the names.
        boolean writeSuccess = savedPrefs.getBoolean("write_success_v18", true);
        unknownCode = savedPrefs.getString("idontknowcode", "000");
        // Must run last, because it reads the intent extras and needs identityLayout and the
        // labels already found.
        applyIncomeType(writeSuccess);
    }

    /**
     * Runs after the address list reloads following a save. A caller marked
     * "DeliveryAddressActivity" just gets result 1. Otherwise the first list entry with the same
     * receiver, identity and mobile is checked; if its address also matches, it replaces
     * addressObj, and the loop stops at that entry either way.
     */
    protected void finishWithResult() {
        AddressListHandler.Adds firstAddress = addressHandler.adds;
        if (!TextUtils.isEmpty(fromSource) && fromSource.equals("DeliveryAddressActivity")) {
            setResult(1);
            finish();
            return;
        }
        for (AddressListHandler.Adds candidate : addressListHandler.addressList) {
            // Identity is compared in lower case because its last character may be x or X (see the
            // identity pattern in onClickListener).
            if (candidate.receiver_name.equals(addressObj.receiver_name) && candidate.identity.toLowerCase().equals(addressObj.identity.toLowerCase()) && candidate.mobile.equals(addressObj.mobile)) {
                // Each ignored region or street name is cut out of both addresses, together with
                // one dash. With an ignored name N, "P-N-C-D" becomes "P-C-D" and then matches a
                // stored "P-C-D".
                String candidateAddr = candidate.address.replace("-" + AdClosedRecord.getIgnoredRegionName(this) + "-", "-").replace("-" + AdClosedRecord.getIgnoredStreetName(this) + "-", "-");
                String existingAddr = addressObj.address.replace("-" + AdClosedRecord.getIgnoredRegionName(this) + "-", "-").replace("-" + AdClosedRecord.getIgnoredStreetName(this) + "-", "-");
                if (candidateAddr.equals(existingAddr)) {
                    addressObj = candidate;
                }
                break;
            }
        }
        // Only a matched list entry gives addressObj an address_id; if it is still empty, the page
        // shows the failure toast and returns 400. Otherwise it returns 200 with the entry
        // serialized.
        if (addressObj == null || TextUtils.isEmpty(addressObj.address_id)) {
            showToastMsg("修改失败");
            setResult(400);
        } else {
            Intent resultIntent = new Intent();
            Bundle extras = new Bundle();
            extras.putSerializable("addressObj", addressObj);
            resultIntent.putExtras(extras);
            setResult(200, resultIntent);
        }
        finish();
    }

    /**
     * Reloads the address list after a successful save. Its CALL_LIST callback leads to
     * finishWithResult.
     */
    final void refreshAddressList() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            AddressLoader.loadAddressList(this, addressListHandler, new AddressCallback(this, CALL_LIST));
        }
    }

    /**
     * Loads one address by code into addressHandler, and the CALL_INFO callback shows it in the
     * form. An empty code sends nothing.
     */
    protected void submitAddressCode(String addressCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else if (!TextUtils.isEmpty(addressCode)) {
            AddressLoader.loadAddress(this, addressHandler, addressCode, new AddressCallback(this, CALL_INFO));
        }
    }

    /**
     * Filled by loadAddressList and scanned by finishWithResult.
     */
    private AddressListHandler addressListHandler;

    /**
     * Turns provinceName and cityName into provinceCode and cityCode through the local tables. The
     * city query filters on parent_id = provinceCode, so the province has to resolve first; with
     * no province row, provinceCode keeps its earlier value. Across several rows the last positive
     * id wins, and ids of 0 or less are ignored.
     */
    final void resolveRegionIds() {
        provinceValue = (TextView) findViewById(R.id.ProvinceValue);
        SQLiteDatabase db = AddressDatabase.getInstance(mContext).getDatabase();
        if (db != null) {
            Cursor result = null;
            try {
                if (provinceName != null) {
                    String[] columns = {"province_id"};
                    String[] selectionArgs = {provinceName};
                    // db is non-null here, so the instanceof test holds and the query goes through
                    // NBSSQLiteInstrumentation.query with the same arguments.
                    result = db instanceof SQLiteDatabase
                            ? NBSSQLiteInstrumentation.query(db, "province", columns, "province_name=?", selectionArgs, null, null, null)
                            : db.query("province", columns, "province_name=?", selectionArgs, null, null, null);
                    if (result != null && result.getCount() > 0) {
                        while (result.moveToNext()) {
                            int id = result.getInt(result.getColumnIndex("province_id"));
                            if (id > 0) {
                                provinceCode = id;
                            }
                        }
                    }
                    // The first cursor is closed before the variable is reused, because the
                    // finally block only closes whichever cursor is held last.
                    if (result != null) {
                        result.close();
                    }
                    result = null;
                }
                if (cityName != null) {
                    cityName = cityName;
                    String[] columns = {"city_id"};
                    String[] selectionArgs = {cityName, String.valueOf(provinceCode)};
                    result = db instanceof SQLiteDatabase
                            ? NBSSQLiteInstrumentation.query(db, "city", columns, "city_name=? and parent_id = ?", selectionArgs, null, null, null)
                            : db.query("city", columns, "city_name=? and parent_id = ?", selectionArgs, null, null, null);
                    if (result != null && result.getCount() > 0) {
                        while (result.moveToNext()) {
                            int id = result.getInt(result.getColumnIndex("city_id"));
                            if (id > 0) {
                                cityCode = id;
                            }
                        }
                    }
                }
            } catch (Exception error) {
                error.printStackTrace();
            } finally {
                if (result != null) {
                    result.close();
                }
            }
        }
    }

    /**
     * Runs only when the intent has extras. It sets identity-row visibility from the "IncomeType"
     * extra and the SDK identity switch. When earliestVersion is false it resolves region ids
     * first, then shows a progress dialog and loads the address detail; DetailLoadListener cancels
     * the dialog in each of its callbacks.
     */
    public void applyIncomeType(boolean earliestVersion) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            incomeType = parseIncomeType(extras);
            switch (incomeType) {
                case Mng:
                    // Mng with identity enabled shows the identity row and notice and prefixes
                    // every label but the identity one with "* "; the identity label gets two
                    // spaces.
                    if (isIdentityRequired()) {
                        identityLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.notice).setVisibility(View.VISIBLE);
                        SpannableStringBuilder receiverString = new SpannableStringBuilder("* 收货人");
                        receiveLabel.setText(receiverString);
                        SpannableStringBuilder phoneString = new SpannableStringBuilder("* 手机号码");
                        phoneLabel.setText(phoneString);
                        SpannableStringBuilder provinceString = new SpannableStringBuilder("* 省市区");
                        provinceLabel.setText(provinceString);
                        SpannableStringBuilder streetString = new SpannableStringBuilder("* 街道");
                        streetLabel.setText(streetString);
                        SpannableStringBuilder detailString = new SpannableStringBuilder("* 具体地址");
                        detailLabel.setText(detailString);
                        SpannableStringBuilder identityString = new SpannableStringBuilder("  身份证号");
                        identityLabel.setText(identityString);
                    } else {
                        identityLayout.setVisibility(View.GONE);
                        findViewById(R.id.notice).setVisibility(View.GONE);
                    }
                    break;
                case Glb:
                    // Glb shows or hides the identity row by the same switch but keeps the labels.
                    // On save, Glb also requires an identity number while the row is visible.
                    if (isIdentityRequired()) {
                        identityLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.notice).setVisibility(View.VISIBLE);
                    } else {
                        identityLayout.setVisibility(View.GONE);
                        findViewById(R.id.notice).setVisibility(View.GONE);
                    }
                    break;
                case Nml:
                    identityLayout.setVisibility(View.GONE);
                    findViewById(R.id.notice).setVisibility(View.GONE);
                    break;
            }
            if (!earliestVersion) {
                resolveRegionIds();
            }
            showProgressDialog();
            AddressDetailLoader.loadDetail(this, new DetailLoadListener(), addressId);
        }
    }

    /**
     * Fills the form from a loaded address. Codes come from the address fields through PriceUtils.
     * The names looked up in the local tables are written first, and then the server's province,
     * city and district text replaces the shown value; provinceName is only set from the table
     * lookup.
     */
    private void showAddressDetail(AddressHandler addrData) {
        if (addrData == null || addrData.adds == null) {
            ToastUtil.makeText(this, AppConfig.appName + ":数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        AddressListHandler.Adds detailAddr = addrData.adds;
        String cName = null;
        String pName = null;
        String sName = null;
        SQLiteDatabase db = AddressDatabase.getInstance(mContext).getDatabase();
        if (db != null) {
            // Lookup by code: cName is the province name, pName the city name and sName the
            // district name.
            cName = AddressDatabase.getInstance(mContext).getProvinceName(db, detailAddr.province_code);
            pName = AddressDatabase.getInstance(mContext).getCityName(db, detailAddr.city_code);
            sName = AddressDatabase.getInstance(mContext).getDistrictName(db, detailAddr.district_code);
            AddressDatabase.getInstance(mContext).getStreetName(db, detailAddr.street_code);
            streetCode = PriceUtils.toLong(detailAddr.street_code);
            provinceCode = PriceUtils.toLong(detailAddr.province_code);
            cityCode = PriceUtils.parseLong(detailAddr.city_code);
            countyCode = PriceUtils.toLong(detailAddr.district_code);
            if (cName != null) {
                provinceValue.setText(cName);
                provinceName = cName;
            }
            if (pName != null) {
                provinceValue.append(pName);
                cityName = pName;
            }
            if (sName != null) {
                provinceValue.append(sName);
                countyName = sName;
            }
            getSharedPreferences("selrelor_address", Context.MODE_PRIVATE);
        }
        // From here the server text decides the shown region and the city and county names. A null
        // or empty street keeps the street row as it was.
        provinceValue.setText(detailAddr.province);
        provinceValue.append(detailAddr.city);
        cityName = detailAddr.city;
        provinceValue.append(detailAddr.district);
        countyName = detailAddr.district;
        if (detailAddr.street != null && !detailAddr.street.equals("")) {
            streetValue.setText(detailAddr.street);
            streetLayout.setVisibility(View.VISIBLE);
            streetLine.setVisibility(View.VISIBLE);
        }
        detailEdit.setText(detailAddr.detail_address);
        phoneEdit.setText(detailAddr.mobile);
        receiverEdit.setText(detailAddr.receiver_name);
        // The identity and phone are kept in masked form so that a save can tell an untouched
        // field from an edited one.
        identityEdit.setText(DimenUtils.maskIdentity(detailAddr.identity));
        originalIdentity = DimenUtils.maskIdentity(detailAddr.identity);
        originalPhone = DimenUtils.maskMobile(detailAddr.mobile);
        // Makes the next province picker preselect by name, since the loaded province can sit at
        // any row.
        provinceIndex = -1;
    }

    private boolean isIdentityRequired() {
        return SdkConfig.isIdentityEnabled();
    }

    /**
     * Parsed from the "IncomeType" extra: "mng" gives Mng, "glb" gives Glb, and anything else,
     * including a missing value, gives Nml.
     */
    enum IncomeType {Mng, Glb, Nml}

    ;
    IncomeType incomeType = IncomeType.Nml;

    /**
     * The match is case-sensitive, so "GLB" falls through to Nml.
     */
    private IncomeType parseIncomeType(Bundle params) {
        if (params == null) return IncomeType.Nml;
        String extra = params.getString("IncomeType");
        if ("glb".equals(extra)) return IncomeType.Glb;
        if ("mng".equals(extra)) return IncomeType.Mng;
        return IncomeType.Nml;
    }

    /**
     * Sends the form with addressId through AddressLoader.updateAddress, answered by CALL_SAVE.
     * Unset codes become "00", "0000" and "000000". The fourth code is derived from countyCode as
     * well: county 123456 sends "123456" twice, and -1 sends "000000" twice.
     */
    public void submitNewAddress() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
            return;
        }
        addressObj.receiver_name = receiverName;
        String pcode = String.valueOf(provinceCode).equals("-1") ? "00" : String.valueOf(provinceCode);
        String ccode = String.valueOf(cityCode).equals("-1") ? "0000" : String.valueOf(cityCode);
        String countycode = String.valueOf(countyCode).equals("-1") ? "000000" : String.valueOf(countyCode);
        String statecode = String.valueOf(countyCode).equals("-1") ? "000000" : String.valueOf(countyCode);
        addressObj.address = fullAddress;
        String postPhone = "";
        // Phone unchanged, or no masked original: the stored mobile is sent. If addressHandler or
        // its adds is null, an empty phone is sent.
        if (originalPhone == null || originalPhone.equals(phoneNumber)) {
            if (addressHandler != null && addressHandler.adds != null) {
                postPhone = addressHandler.adds.mobile;
                addressObj.mobile = fallbackPhone;
                addressObj.mobile = addressHandler.adds.mobile;
            }
        } else {
            postPhone = phoneNumber;
            addressObj.mobile = phoneNumber;
            addressObj.mobile = phoneNumber;
        }
        // A non-empty identity is encrypted with Tracker under Tracker.getKey(): the typed value
        // if it changed, otherwise the stored one. Any exception sends an empty identity after
        // logging. An empty field sends an empty identity.
        if (!TextUtils.isEmpty(identityNumber)) {
            String encryptedId = "";
            try {
                if (!originalIdentity.equals(identityNumber)) {
                    encryptedId = new Tracker(Tracker.getKey()).encrypt(identityNumber);
                    addressObj.identity = identityNumber;
                    addressObj.identity = identityNumber;
                } else {
                    if (addressHandler != null) {
                        encryptedId = new Tracker(Tracker.getKey()).encrypt(addressHandler.adds.identity);
                        addressObj.identity = addressHandler.adds.identity;
                        addressObj.identity = addressHandler.adds.identity;
                    }
                }
            } catch (Exception error) {
                Logger.getInstance().log(TAG, "地址加密失败");
                encryptedId = "";
            }
            AddressLoader.updateAddress(this, updateHandler, addressId, receiverName, detailAddress, pcode, ccode, countycode, statecode, postPhone, encryptedId, new AddressCallback(this, CALL_SAVE));
        } else {
            AddressLoader.updateAddress(this, updateHandler, addressId, receiverName, detailAddress, pcode, ccode, countycode, statecode, postPhone, "", new AddressCallback(this, CALL_SAVE));
        }
    }

    /**
     * Same preparation as submitNewAddress, but it sends through AddressLoader.addAddress without
     * addressId. It does nothing while a progress dialog is loading, so repeated save taps don't
     * stack requests.
     */
    final void submitEditedAddress() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
            return;
        }
        if (isProgressLoading()) return;
        addressObj.receiver_name = receiverName;
        String pcode = String.valueOf(provinceCode).equals("-1") ? "00" : String.valueOf(provinceCode);
        String ccode = String.valueOf(cityCode).equals("-1") ? "0000" : String.valueOf(cityCode);
        String countycode = String.valueOf(countyCode).equals("-1") ? "000000" : String.valueOf(countyCode);
        String statecode = String.valueOf(countyCode).equals("-1") ? "000000" : String.valueOf(countyCode);
        addressObj.address = fullAddress;
        String postPhone = "";
        if (originalPhone == null || originalPhone.equals(phoneNumber)) {
            if (addressHandler != null) {
                postPhone = addressHandler.adds.mobile;
                addressObj.mobile = addressHandler.adds.mobile;
                addressObj.mobile = addressHandler.adds.mobile;
            }
        } else {
            postPhone = phoneNumber;
            addressObj.mobile = phoneNumber;
            addressObj.mobile = phoneNumber;
        }
        if (!TextUtils.isEmpty(identityNumber)) {
            String encryptedId = "";
            try {
                if (!originalIdentity.equals(identityNumber)) {
                    encryptedId = new Tracker(Tracker.getKey()).encrypt(identityNumber);
                    addressObj.identity = identityNumber;
                    addressObj.identity = identityNumber;
                } else {
                    if (addressHandler != null) {
                        encryptedId = new Tracker(Tracker.getKey()).encrypt(addressHandler.adds.identity);
                        addressObj.identity = addressHandler.adds.identity;
                        addressObj.identity = addressHandler.adds.identity;
                    }
                }
            } catch (Exception error) {
                Logger.getInstance().log(TAG, "地址加密失败");
                encryptedId = "";
            }
            AddressLoader.addAddress(this, updateHandler, receiverName, detailAddress, pcode, ccode, countycode, statecode, postPhone, encryptedId, new AddressCallback(this, CALL_SAVE));
        } else {
            AddressLoader.addAddress(this, updateHandler, receiverName, detailAddress, pcode, ccode, countycode, statecode, postPhone, "", new AddressCallback(this, CALL_SAVE));
        }
    }

    /**
     * Dispatches the view ids registered in initPages. Back returns result 1. Save reads every
     * field and validates it; the province, street and auto-locate ids open pickers or start
     * location; the clear ids empty their field.
     */
    @Override
    protected void onClickListener(int selectedId) {
        if (selectedId == R.id.watchBack) {
            setResult(1);
            finish();
        } else if (selectedId == R.id.save) {
            submitState = 0;
            String ErrorToast = "";
            receiverName = receiverEdit.getText().toString();
            detailAddress = detailEdit.getText().toString();
            phoneNumber = phoneEdit.getText().toString();
            streetName = streetValue.getText().toString();
            identityNumber = identityEdit.getText().toString();
            // The else-if chain reports only the first missing field, in the order receiver,
            // province, city, county, detail, phone. The phone format is checked only when the
            // phone differs from its masked original.
            if ("".equals(receiverName)) {
                ErrorToast = "收货人不能为空";
            } else if ("".equals(provinceName)) {
                ErrorToast = ErrorToast + "省不能为空";
            } else if ("".equals(cityName)) {
                ErrorToast = ErrorToast + "市不能为空";
            } else if ("".equals(countyName)) {
                ErrorToast = ErrorToast + "区不能为空";
            } else if ("".equals(detailAddress)) {
                ErrorToast = ErrorToast + "具体地址不能为空";
            } else if ("".equals(phoneNumber)) {
                ErrorToast = ErrorToast + "手机号/电话不能为空";
            } else if (originalPhone == null || originalPhone.equals(phoneNumber) || isPhoneValid(phoneNumber)) {
            } else {
                ErrorToast = ErrorToast + "您输入的手机号有误";
            }
            // The empty branch inverts the test: the identity notice is appended only when there
            // is no earlier error, the type is Glb, the identity is empty and the identity row is
            // visible.
            if (!TextUtils.isEmpty(ErrorToast) || incomeType != IncomeType.Glb || !TextUtils.isEmpty(identityNumber) || identityLayout.getVisibility() != View.VISIBLE) {
            } else {
                ErrorToast += getString(R.string.input_idnum_notice);
            }
            // A changed identity must be 17 digits followed by a digit, x or X: 18 characters in
            // all. An unchanged masked value skips the check.
            if (TextUtils.isEmpty(ErrorToast) && identityLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(identityNumber) && (originalIdentity == null || !originalIdentity.equals(identityNumber)) && !java.util.regex.Pattern.matches("\\d{17}[\\dxX]", identityNumber)) {
                ErrorToast += "请输入正确的身份证信息";
            }
            if ("".equals(ErrorToast)) {
                // Joined with dashes, with the street only when it is present. Province A, city B,
                // county C and detail D give "A-B-C-D"; with street S they give "A-B-C-S-D".
                fullAddress = provinceName + "-" + cityName + "-" + countyName;
                if (!TextUtils.isEmpty(streetName)) {
                    fullAddress += "-" + streetName;
                }
                fullAddress += "-" + detailAddress;
                if (!isEditMode) {
                    submitNewAddress();
                } else {
                    submitEditedAddress();
                }
                // The keyboard is hidden after submitting, using the phone field's window token.
                InputMethodManager closeKeyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                closeKeyboard.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
            } else {
                showToastMsg(ErrorToast);
            }
        } else if (selectedId == R.id.layProvince) {
            // Province picker. When provinceIndex is -1, the first row whose name equals
            // provinceName is preselected. The picked row goes to RegionClickListener(0), which
            // opens the city picker in turn.
            loadProvinces();
            provinceNames = new String[provinces.size()];
            for (int i = 0; i < provinces.size(); i++) {
                provinceNames[i] = provinces.get(i).addressName;
                if (provinceIndex == -1 && provinceNames[i].equals(provinceName))
                    provinceIndex = i;
            }
            showPickerDialog("选择省", provinceNames, provinceIndex, new RegionClickListener(0));
            // Focus moves to the detail field with the cursor at its end while the dialog is up.
            detailEdit.requestFocus();
            detailEdit.setSelection(detailEdit.getText().toString().length());
        } else if (selectedId == R.id.layStreet) {
            showStreetPicker();
            detailEdit.requestFocus();
            detailEdit.setSelection(detailEdit.getText().toString().length());
        } else if (selectedId == R.id.edit_delete_receiver) {
            receiverEdit.setText("");
        } else if (selectedId == R.id.id_edit_delete) {
            identityEdit.setText("");
        } else if (selectedId == R.id.edit_delete_detail) {
            detailEdit.setText("");
        } else if (selectedId == R.id.edit_delete_phone) {
            phoneEdit.setText("");
        } else if (selectedId == R.id.baidu_autolocal) {
            // The fix arrives asynchronously in LocationReceiver, which fills the region fields.
            locationClient.start();
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.requestLocation();
            }
        } else if (selectedId == R.id.delete_address) {
            showDeleteDialog();
        }
    }

    /**
     * The delete button is disabled until the dialog is dismissed by any path, so a second tap
     * cannot open another dialog. OK triggers the remove request.
     */
    private void showDeleteDialog() {
        View deleteButton = findViewById(R.id.delete_address);
        deleteButton.setEnabled(false);
        final Dialog dialog = new Dialog(this, R.style.invoice_selrelor_dialog);
        View view = View.inflate(this, R.layout.paycenter_notice_dialog, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.title)).setText(AppConfig.appName);
        ((TextView) view.findViewById(R.id.message)).setText("您确定要删除此地址吗?");
        view.findViewById(R.id.cancel).setOnClickListener(new DismissClickListener(dialog));
        view.findViewById(R.id.ok).setOnClickListener(new DeleteConfirmListener(dialog));
        dialog.setOnDismissListener(new DeleteDialogDismissListener(deleteButton));
        dialog.show();
    }

    /**
     * Needs a chosen province. Cities are filtered by the numeric code written into the where
     * clause, for example "parent_id =12"; the first row is preselected.
     */
    final void showCityPicker() {
        if (provinceCode >= 0) {
            loadCities("parent_id =" + provinceCode);
            cityNames = new String[cities.size()];
            for (int i = 0; i < cities.size(); i++) {
                cityNames[i] = cities.get(i).addressName;
            }
            showPickerDialog("选择市", cityNames, 0, new RegionClickListener(1));
        } else {
            showToastMsg("请先选择省");
        }
    }

    /**
     * Needs both a city code and a city name; the name check catches location results that cleared
     * the city.
     */
    final void showCountyPicker() {
        if (cityCode >= 0 && !TextUtils.isEmpty(cityName)) {
            loadCounties("parent_id =" + cityCode);
            countyNames = new String[counties.size()];
            for (int i = 0; i < counties.size(); i++) {
                countyNames[i] = counties.get(i).addressName;
            }
            showPickerDialog("选择区/县", countyNames, 0, new RegionClickListener(2));
        } else {
            showToastMsg("请先选择市");
        }
    }

    /**
     * A county with streets opens the street picker. The list always has at least two rows there,
     * because loadStreets appends its unknown entry. A county without streets hides the street
     * row, shows unknownCode and sends the county code as the street code.
     */
    private void showStreetPicker() {
        if (countyCode >= 0) {
            loadStreets("parent_id =" + countyCode);
            if (streets.size() > 0) {
                hasStreets = true;
                streetLayout.setVisibility(View.VISIBLE);
                streetLine.setVisibility(View.VISIBLE);
                streetNames = new String[streets.size()];
                for (int i = 0; i < streets.size(); i++) {
                    streetNames[i] = streets.get(i).addressName;
                }
                showPickerDialog("选择乡镇/街道", streetNames, streetIndex, new RegionClickListener(3));
            } else {
                // No streets for this county: the county itself stands in as the street
                streetValue.setText(String.valueOf(unknownCode));
                hasStreets = false;
                streetLayout.setVisibility(View.GONE);
                streetLine.setVisibility(View.GONE);
                streetCode = countyCode;
            }
        } else {
            showToastMsg("请先选择区/县");
        }
    }

    /**
     * Builds a list dialog whose row click closes the dialog and then calls callback. The adapter
     * marks selectedIndex, and an empty list shows the "empty" view.
     */
    private void showPickerDialog(String dialogLabel, String[] options, int selectedIndex, AdapterView.OnItemClickListener callback) {
        View dialogView = View.inflate(this, R.layout.paycenter_list_dialog, null);
        final Dialog popupDialog = new Dialog(this, R.style.invoice_selrelor_dialog);
        popupDialog.setContentView(dialogView);
        dialogView.findViewById(R.id.cancel).setOnClickListener(new DismissClickListener(popupDialog));
        ((TextView) dialogView.findViewById(R.id.title)).setText(dialogLabel);
        ListView listContainer = (ListView) dialogView.findViewById(R.id.list);
        listContainer.setEmptyView(dialogView.findViewById(R.id.empty));
        listContainer.setAdapter(new OptionListAdapter(this, Arrays.asList(options), selectedIndex));
        listContainer.setOnItemClickListener(new PickerItemClickListener(callback, popupDialog));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listContainer.getLayoutParams();
        params.bottomMargin = DensityUtils.dpToPx(3.0f);
        View prototypeItem = View.inflate(this, R.layout.paycenter_list_dialog_item, null);
        // A prototype row is measured with unspecified specs to get its natural height for the
        // height cap below.
        prototypeItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int maxVisible = 10;
        // Limit the list height to ten rows
        if (options != null && options.length > maxVisible) {
            // With more than ten options, the height is ten rows plus nine dividers: 48 px rows
            // and 1 px dividers give 489 px.
            listContainer.getLayoutParams().height = prototypeItem.getMeasuredHeight() * maxVisible + listContainer.getDividerHeight() * (maxVisible - 1);
        }
        popupDialog.show();
        // On screens narrower than 480 px the dialog takes 95% of the width and 90% of the height:
        // 400 by 800 gives 380 by 720. The size is set after show.
        if (metrics.widthPixels < 480) {
            popupDialog.getWindow().setLayout((int) (metrics.widthPixels * 0.95), (int) (metrics.heightPixels * 0.9));
        }
    }

    List<Street> streets;

    /**
     * Reads the streets whose parent matches whereClause, in the form "parent_id =<county code>".
     * Errors are printed and leave whatever rows were read.
     */
    private List<Street> loadStreets(String whereClause) {
        streets = new ArrayList<Street>();
        SQLiteDatabase db = AddressDatabase.getInstance(mContext).getDatabase();
        String[] columns = new String[]{"parent_id", "street_id", "street_name"};
        Cursor cursor = null;
        try {
            cursor = db instanceof SQLiteDatabase
                    ? NBSSQLiteInstrumentation.query(db, "street", columns, whereClause, null, null, null, null)
                    : db.query("street", columns, whereClause, null, null, null, null);
            while (cursor.moveToNext()) {
                Street street = new Street();
                street.parent_id = cursor.getLong(0);
                street.addressCode = cursor.getLong(1);
                street.addressName = cursor.getString(2);
                streets.add(street);
            }
        } catch (Exception error) {
            error.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Append an "I don't know" entry whose code is the county id plus the stored suffix
        if (streets.size() > 0) {
            Street unknownStreet = new Street();
            unknownStreet.parent_id = countyCode;
            unknownStreet.addressCode = PriceUtils.toLong(whereClause.replace("parent_id =", "") + savedPrefs.getString("idontknowcode", "000"));
            unknownStreet.addressName = savedPrefs.getString("idontknowtext", "我不知道");
            streets.add(unknownStreet);
        }
        return streets;
    }

    List<Province> provinces;

    /**
     * Reads every province with no filter. An exception is swallowed and leaves the rows read so
     * far, possibly none.
     */
    private void loadProvinces() {
        Cursor cursor = null;
        provinces = new ArrayList<Province>();
        SQLiteDatabase db = AddressDatabase.getInstance(mContext).getDatabase();
        String[] columns = new String[]{"province_id", "province_name"};
        try {
            cursor = db instanceof SQLiteDatabase
                    ? NBSSQLiteInstrumentation.query(db, "province", columns, null, null, null, null, null)
                    : db.query("province", columns, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    Province province = new Province();
                    province.addressCode = cursor.getLong(0);
                    province.addressName = cursor.getString(1);
                    provinces.add(province);
                } while (cursor.moveToNext());
            }
        } catch (Exception error) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    List<City> cities;

    /**
     * Reads the cities matching whereClause. The list is replaced on each call, so positions from
     * an older dialog no longer apply.
     */
    private void loadCities(String whereClause) {
        Cursor cursor = null;
        cities = new ArrayList<City>();
        SQLiteDatabase db = AddressDatabase.getInstance(mContext).getDatabase();
        String[] columns = new String[]{"parent_id", "city_id", "city_name"};
        try {
            cursor = db instanceof SQLiteDatabase
                    ? NBSSQLiteInstrumentation.query(db, "city", columns, whereClause, null, null, null, null)
                    : db.query("city", columns, whereClause, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    City city = new City();
                    city.parent_id = cursor.getLong(0);
                    city.addressCode = cursor.getLong(1);
                    city.addressName = cursor.getString(2);
                    cities.add(city);
                } while (cursor.moveToNext());
            }
        } catch (Exception error) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    List<County> counties;

    /**
     * Reads the counties matching whereClause, walking the rows with moveToNext from before the
     * first row.
     */
    private void loadCounties(String whereClause) {
        Cursor cursor = null;
        counties = new ArrayList<County>();
        SQLiteDatabase db = AddressDatabase.getInstance(mContext).getDatabase();
        String[] columns = new String[]{"parent_id", "county_id", "county_name"};
        try {
            cursor = db instanceof SQLiteDatabase
                    ? NBSSQLiteInstrumentation.query(db, "county", columns, whereClause, null, null, null, null)
                    : db.query("county", columns, whereClause, null, null, null, null);
            while (cursor.moveToNext()) {
                County county = new County();
                county.parent_id = cursor.getLong(0);
                county.addressCode = cursor.getLong(1);
                county.addressName = cursor.getString(2);
                counties.add(county);
            }
        } catch (Exception error) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Finds the city that holds the named county within the named province by joining the three
     * tables. The last row wins, and no match gives null.
     */
    private String findCityByCountyAndProvince(String provinceName, String countyName) {
        String result = null;
        Cursor cursor = null;
        SQLiteDatabase db = AddressDatabase.getInstance(mContext).getDatabase();
        try {
            String queryStr = "SELECT city.city_name FROM city INNER JOIN county on city.city_id = county.parent_id INNER JOIN province on province.province_id = city.parent_id where county.county_name=? and province.province_name=?";
            String[] args = {countyName, provinceName};
            cursor = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(db, queryStr, args) : db.rawQuery(queryStr, args);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result = cursor.getString(0);
                }
            }
        } catch (Exception error) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Province id by exact name, or -1 when there is none. The last row wins.
     */
    private long findProvinceId(String provinceName) {
        long pid = -1;
        Cursor cursor = null;
        SQLiteDatabase db = AddressDatabase.getInstance(mContext).getDatabase();
        try {
            String queryStr = "SELECT province.province_id FROM province where province.province_name=?";
            String[] args = {provinceName};
            cursor = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(db, queryStr, args) : db.rawQuery(queryStr, args);
            while (cursor.moveToNext()) {
                pid = cursor.getLong(0);
            }
        } catch (Exception error) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return pid;
    }

    /**
     * City id by name under the parent id given as text. A parent of "-1" only matches rows whose
     * parent is -1.
     */
    private long findCityId(String cityName, String pid) {
        long cid = -1;
        Cursor cursor = null;
        SQLiteDatabase db = AddressDatabase.getInstance(mContext).getDatabase();
        try {
            String queryStr = "SELECT city.city_id FROM city where city.city_name=? and city.parent_id=?";
            String[] args = {cityName, pid};
            cursor = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(db, queryStr, args) : db.rawQuery(queryStr, args);
            while (cursor.moveToNext()) {
                cid = cursor.getLong(0);
            }
        } catch (Exception error) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return cid;
    }

    /**
     * County id by name under the parent city id given as text, or -1.
     */
    private long findCountyId(String countyName, String pid) {
        long cid = -1;
        Cursor cursor = null;
        SQLiteDatabase db = AddressDatabase.getInstance(mContext).getDatabase();
        try {
            String queryStr = "SELECT county.county_id FROM county where county.county_name=? and county.parent_id=?";
            String[] args = {countyName, pid};
            cursor = db instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.rawQuery(db, queryStr, args) : db.rawQuery(queryStr, args);
            while (cursor.moveToNext()) {
                cid = cursor.getLong(0);
            }
        } catch (Exception error) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return cid;
    }

    /**
     * Phone format check, delegated to NetworkUtils.isPhoneNumber.
     */
    public static boolean isPhoneValid(String phoneNum) {
        return NetworkUtils.isPhoneNumber(phoneNum);
    }

    /**
     * Maps Baidu's province, city and district names onto the local tables. Each level is written
     * only when the level above matched, and a province match first clears the city and county
     * names, so a partial result still fails save validation.
     */
    class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation currentLocation) {
            if (currentLocation == null) {
                ToastUtil.makeText(getApplicationContext(), "定位出错了..", Toast.LENGTH_SHORT).show();
            } else {
                int locType = currentLocation.getLocType();
                String provName = currentLocation.getProvince();
                String city = currentLocation.getCity();
                String districtName = currentLocation.getDistrict();
                Long provId = findProvinceId(provName);
                Long cityId = findCityId(city, "" + provId);
                Long districtId = findCountyId(districtName, "" + cityId);
                // No province name means the fix failed; the toast carries the location type code.
                if (provName == null) {
                    ToastUtil.makeText(getApplicationContext(), (AppConfig.appName + " : 自动定位失败(错误代码:" + locType + ")"), Toast.LENGTH_SHORT).show();
                } else {
                    if (provId != -1) {
                        provinceCode = provId;
                        provinceValue.setText(provName);
                        provinceName = provName;
                        cityName = "";
                        countyName = "";
                        // City matched by name: the district is then looked up under that city. A
                        // missing district leaves the county empty and shows the missed-address
                        // message.
                        if (cityId != -1) {
                            cityCode = cityId;
                            provinceValue.append(city);
                            cityName = city;
                            if (districtId != -1) {
                                provinceValue.append(districtName);
                                countyName = districtName;
                                detailEdit.requestFocus();
                                detailEdit.setSelection(detailEdit.getText().toString().length());
                                countyCode = districtId;
                            } else {
                                provinceValue.append("");
                                countyName = "";
                                ToastUtil.makeText(getApplicationContext(), missedAddressMsg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // City not found by name: look it up through the district within the province
                            String cityFromLookup = findCityByCountyAndProvince(provName, districtName);
                            if (cityFromLookup != null) {
                                cityId = findCityId(cityFromLookup, "" + provinceCode);
                                districtId = findCountyId(districtName, "" + cityId);
                                cityCode = cityId;
                                provinceValue.append(cityFromLookup);
                                provinceValue.append(districtName);
                                cityName = cityFromLookup;
                                countyName = districtName;
                                detailEdit.requestFocus();
                                detailEdit.setSelection(detailEdit.getText().toString().length());
                                countyCode = districtId;
                            } else {
                                provinceValue.append("");
                                provinceValue.append("");
                                cityName = "";
                                countyName = "";
                                ToastUtil.makeText(getApplicationContext(), missedAddressMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        ToastUtil.makeText(getApplicationContext(), missedAddressMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        /**
         * Point-of-interest results are not used.
         */
        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    ;

    @Override
    protected void onDestroy() {
        // The flag is set first so that responses arriving during teardown skip the views.
        isDestroyed = true;
        cancelProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each resume creates a new location client, registers the shared listener and applies the
     * options; it also records the identity-verification count event.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        locationClient = new LocationClient(this.getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        configureLocationOption();
        EventTracker.onEvent(WatchAddressActitvity.this, "身份证验证次数", "身份证验证总次数");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Only a started client is stopped and released. A client that never started stays until
        // the next onResume replaces it.
        if (locationClient != null && locationClient.isStarted()) {
            if (locationListener != null) {
                locationClient.unRegisterLocationListener(locationListener);
            }
            locationClient.stop();
            locationClient = null;
        }
    }

    private void configureLocationOption() {
        LocationClientOption locClientOpts = new LocationClientOption();
        // High-accuracy mode with bd09ll coordinates. setIsNeedAddress(true) is what fills the
        // province, city and district that LocationReceiver reads.
        locClientOpts.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locClientOpts.setCoorType("bd09ll");
        locClientOpts.setIsNeedAddress(true);
        locationClient.setLocOption(locClientOpts);
    }

    /**
     * Tags for AddressCallback. Any value other than the first three is handled like CALL_DELETE.
     */
    static final int CALL_LIST = 0, CALL_INFO = 1, CALL_SAVE = 2, CALL_DELETE = 3;

    /**
     * The address requests' outcome: the list is matched against the saved form and handed back,
     * one address fills the form, a saved address reloads the list, a deleted one closes the page.
     */
    static class AddressCallback extends ApiCallback {
        /**
         * Held directly, since the class is static; the isDestroyed check guards its use after
         * teardown.
         */
        final WatchAddressActitvity activity;
        final int call;

        AddressCallback(WatchAddressActitvity activity, int call) {
            super(activity);
            this.activity = activity;
            this.call = call;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            if (activity.isDestroyed) {
                return;
            }
            // A non-zero response code shows the server message and stops the chain. A save leads
            // to the list reload, the reload leads to finishWithResult, and a delete closes the
            // page with result 1.
            activity.cancelProgressDialog();
            BaseJsonData handler = (BaseJsonData) getResponse();
            if (handler.getCode() != 0) {
                activity.showToastMsg(handler.getMessage());
            } else if (call == CALL_LIST) {
                activity.finishWithResult();
            } else if (call == CALL_INFO) {
                activity.showAddressDetail(activity.addressHandler);
            } else if (call == CALL_SAVE) {
                activity.refreshAddressList();
            } else {
                activity.setResult(1);
                activity.finish();
            }
        }

        @Override
        public void onFailure(int statusCode, String message) {
            // Failures cancel the dialog and show the message, unless the page is already
            // destroyed.
            if (!activity.isDestroyed) {
                activity.cancelProgressDialog();
                activity.showToastMsg(message);
            }
        }
    }

    /** Fills the form from the address the page was opened for. */
    class DetailLoadListener implements OnJSONLoadListener {
        @Override
        public void onLoadSuccess(JsonParser result) {
            // The JsonParser form only ends the progress dialog.
            cancelProgressDialog();
        }

        @Override
        public void onLoadSuccess(BaseJsonData result) {
            cancelProgressDialog();
            // Only an AddressHandler result replaces addressHandler, so the submit methods use the
            // loaded server copy.
            if (!isDestroyed && result instanceof AddressHandler) {
                addressHandler = (AddressHandler) result;
                showAddressDetail(addressHandler);
            }
        }

        @Override
        public void onLoadMessage(String msg) {
            cancelProgressDialog();
            showToastMsg(msg);
        }

        @Override
        public void onLoadFailed(String msg) {
            cancelProgressDialog();
            showToastMsg(msg);
        }
    }

    /** Shows a field's clear button while the field holds text. */
    static class ClearButtonWatcher implements TextWatcher {
        final View clearButton;

        ClearButtonWatcher(View clearButton) {
            this.clearButton = clearButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing "a" shows the button, and clearing the text hides it.
            clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** The identity field's hint, cleared while it has the focus (as the other fields' listeners). */
    class IdentityFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The hint only changes while the field is empty.
            if (identityEdit.getText().toString().length() == 0) {
                identityEdit.setHint(hasFocus ? "" : "请输入身份证号");
            }
        }
    }

    /** Province (0), city (1), county (2) or street (3) picked: set it and open the next picker. */
    class RegionClickListener implements AdapterView.OnItemClickListener {
        /**
         * 0 province, 1 city, 2 county, 3 street. Each pick clears the levels below it and opens
         * the next picker.
         */
        final int level;

        RegionClickListener(int level) {
            this.level = level;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (level == 0) {
                Province province = provinces.get(position);
                provinceIndex = position;
                provinceCode = province.addressCode;
                provinceName = province.addressName;
                // A new province clears the city and county names and codes and the street text,
                // so stale lower levels cannot be sent.
                cityName = "";
                countyName = "";
                cityCode = -1;
                countyCode = -1;
                streetValue.setText("");
                provinceValue.setText(provinceName);
                showCityPicker();
            } else if (level == 1) {
                City city = cities.get(position);
                cityIndex = position;
                cityCode = city.addressCode;
                cityName = city.addressName;
                countyName = "";
                countyCode = -1;
                // The shown region value is the names joined with no separator.
                provinceValue.setText(provinceName + cityName);
                showCountyPicker();
            } else if (level == 2) {
                County county = counties.get(position);
                countyIndex = position;
                countyCode = county.addressCode;
                countyName = county.addressName;
                // The street preselection restarts at the first row for the new county.
                streetIndex = 0;
                streetValue.setText("");
                provinceValue.setText(provinceName + cityName + countyName);
                showStreetPicker();
            } else {
                Street street = streets.get(position);
                streetIndex = position;
                // The street code picked here, including the appended unknown entry, replaces any
                // county code that showStreetPicker set earlier.
                streetCode = street.addressCode;
                streetName = street.addressName;
                streetValue.setText(streetName);
            }
        }
    }

    /** A picker row: the dialog closes, then the row goes to the picker's own listener. */
    static class PickerItemClickListener implements AdapterView.OnItemClickListener {
        final AdapterView.OnItemClickListener callback;
        final Dialog dialog;

        PickerItemClickListener(AdapterView.OnItemClickListener callback, Dialog dialog) {
            this.callback = callback;
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The dialog closes before the callback runs, because the callback may open the next
            // picker.
            dialog.dismiss();
            callback.onItemClick(parent, view, position, id);
        }
    }

    /**
     * Cancel-button listener shared by the picker and delete dialogs.
     */
    static class DismissClickListener implements View.OnClickListener {
        final Dialog dialog;

        DismissClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /** Deletes the address shown. */
    class DeleteConfirmListener implements View.OnClickListener {
        final Dialog dialog;

        DeleteConfirmListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The dialog closes first. Without a network only the error shows; otherwise the
            // remove request runs behind a progress dialog and its CALL_DELETE answer closes the
            // page.
            dialog.dismiss();
            if (!NetworkUtils.isNetworkAvailable(WatchAddressActitvity.this)) {
                NetworkUtils.showNetworkError(WatchAddressActitvity.this);
                return;
            }
            showProgressDialog();
            AddressLoader.removeAddress(WatchAddressActitvity.this, updateHandler, addressId,
                    new AddressCallback(WatchAddressActitvity.this, CALL_DELETE));
        }
    }

    /** The delete button, disabled while its dialog is up, is enabled again. */
    static class DeleteDialogDismissListener implements DialogInterface.OnDismissListener {
        final View deleteButton;

        DeleteDialogDismissListener(View deleteButton) {
            this.deleteButton = deleteButton;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Runs on every dismissal, cancel and OK alike.
            deleteButton.setEnabled(true);
        }
    }
}
