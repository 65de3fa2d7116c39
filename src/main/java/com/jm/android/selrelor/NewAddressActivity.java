/*
 * Runs a page for entering a new delivery address: receiver, phone, detail address, an optional
 * identity number, and a province, city, county and street chain picked from a local SQLite
 * address database. Region pickers cascade, so choosing a province opens the city picker and so
 * on, and each choice resets the levels below it; an id of -1 marks a level as not chosen. A
 * location fix can fill province, city and county by matching the reported names against the same
 * database. On submit, fields are checked in a fixed order and the first failure is shown as a
 * toast; otherwise the address is sent through AddressLoader, and the result reaches the page's
 * Handler as a message code. The location client is built in each onResume and is stopped and
 * dropped in onPause once it has been started.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.handler.AddressHandler;
import unnamed.ContactFieldFocusListener;
import unnamed.DetailFieldFocusListener;
import unnamed.AddressPhoneHideKeyboardListener;
import unnamed.NameFieldFocusListener;
import unnamed.NewAddressHandler;

import android.app.Dialog;
import android.content.Context;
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
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.address.AddressDatabase;
import com.jm.android.selrelor.handler.UpdateAddressHandler;
import com.jm.android.selrelor.net.AddressLoader;
import com.jm.android.selrelor.pojo.City;
import com.jm.android.selrelor.pojo.County;
import com.jm.android.selrelor.pojo.Province;
import com.jm.android.selrelor.pojo.Street;
import com.jm.android.jumeisdk.Tracker;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.PriceUtils;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewAddressActivity extends SelreLorBaseActivity {

    /**
     * Log tag used when identity encryption fails in submitAddress.
     */
    public static String TAG = "NewAddressActivity";

    /**
     * Both preference handles open the same "selrelor_address" file; one supplies the toast text
     * for unmatched locations, the other the street fallback code and label.
     */
    private SharedPreferences addressPrefs, codePrefs;
    /**
     * Shown as a toast when a location fix cannot be matched down to a county; when the key is
     * absent, the default is the key text itself.
     */
    private String missedAddressText;
    /**
     * Read from the "pagetag" extra in initPages, with R.id.more as the default, and returned by
     * setModelId.
     */
    private int pageTag;
    private DisplayMetrics metrics;

    EditText receiverInput, detailInput, phoneInput, identityInput;
    TextView phoneDeleteButton;
    TextView provinceValue,streetValue, receiverDeleteButton, detailDeleteButton, identityDeleteButton;
    private TextView backButton, gotoButton,locateButton;
    private TextView receiverLabel,phoneLabel,detailLabel,provinceLabel,streetLabel,identityLabel;
    private RelativeLayout provinceLayout;
    RelativeLayout streetLayout;
    TextView streetLine;
    /**
     * Written into the street field when the chosen county has no street rows; read once in
     * initPages with "000" as the default.
     */
    private String unknownCode;
    /**
     * Row that each picker highlights when it opens; picking a higher level sets the lower indices
     * back to 0.
     */
    int provinceIndex, cityIndex, countyIndex, streetIndex ;
    /**
     * Rebuilt from the matching list just before each dialog opens, in the same order, so a tapped
     * position maps back to that list.
     */
    String[] provinceNames, cityNames, countyNames, streetNames ;
    public String sourceTag = "";

    /**
     * Receiver, detail address and phone are copied from the inputs at submit time, not while
     * typing.
     */
    public String receiverName = "";
    public String fullAddress = "";
    public String phone = "";
    String provinceName = "";
    String detailAddress = "";
    public String cityName = "";
    public String countyName = "";
    String streetName = "";
    private String identityNumber = "";

    /**
     * -1 means the level is not chosen. The city, county and street pickers refuse to open while
     * the level above is still -1, and submitAddress sends zero-filled codes in its place.
     */
    public long provinceId = -1;
    public long cityId = -1;
    long countyId = -1;
    /**
     * When this stays -1, the county id is sent as the street. It is also set to countyId when the
     * county has no streets.
     */
    long streetId = -1;

    /**
     * Each list is reloaded from the database every time its picker opens. RegionClickListener
     * reads it by list position, so it must still match the dialog being shown.
     */
    public List<Province> provinces;
    public List<City> cities;
    List<County> counties;
    List<Street> streets;

    /**
     * Built in onResume and set back to null in onPause once it has been started.
     */
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new LocationReceiver();
    /**
     * Passed to AddressLoader with each submit; AddressSubmitCallback reads its code and message
     * afterwards.
     */
    private UpdateAddressHandler updateHandler = new UpdateAddressHandler();
    public boolean destroyed = false;

    /**
     * Receives the 222, 333 and 444 message codes posted by AddressSubmitCallback.
     */
    public Handler handler = new NewAddressHandler(this);

    /**
     * Stays Nml unless the intent carries extras. It decides whether the identity row shows and
     * whether isIdentityValid can fail.
     */
    private NewAddressActivity.IncomeType incomeType = NewAddressActivity.IncomeType.Nml;

    /**
     * Binds every view, registers the activity as click listener for the region rows, back,
     * submit, locate and delete buttons, and attaches focus and text listeners to the four inputs.
     * It finishes by applying the identity layout, which needs the label views already bound.
     */
    @Override
    public void initPages() {

        addressPrefs = getSharedPreferences("selrelor_address", Context.MODE_PRIVATE);
        missedAddressText = addressPrefs.getString("addrmissed", "addrmissed");

        System.out.println("地址页接收地址---" + missedAddressText);

        metrics = new DisplayMetrics();
		// Screen size kept for showOptionDialog, which widens its dialog on screens narrower than
		// 480 pixels.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		if (null != getIntent().getExtras())
        {
            // Bundle.getString returns null when "tag" is missing, so sourceTag can become null
            // here even though it starts as an empty string.
            sourceTag = getIntent().getExtras().getString("tag");
        }

        //百度地图自动定位
        locateButton = (TextView) findViewById(R.id.baidu_autolocal);
        locateButton.setOnClickListener(this);

        provinceLayout = (RelativeLayout) findViewById(R.id.layProvince);
        provinceLayout.requestFocus();
        provinceLayout.setOnClickListener(this);

        streetLayout = (RelativeLayout) findViewById(R.id.layStreet);
        streetLayout.setOnClickListener(this);
        streetLine = (TextView) findViewById(R.id.layStreetline);

        backButton = (TextView) findViewById(R.id.newAddressBack);
        backButton.setOnClickListener(this);

        gotoButton = (TextView) findViewById(R.id.newAddressGoto);
        gotoButton.setOnClickListener(this);

        provinceValue = (TextView) findViewById(R.id.ProvinceValue);
        streetValue = (TextView) findViewById(R.id.StreetValue);
        receiverLabel = (TextView) findViewById(R.id.Receive);
        phoneLabel = (TextView) findViewById(R.id.Phone);
        provinceLabel = (TextView) findViewById(R.id.Province);
        streetLabel = (TextView) findViewById(R.id.Street);
        detailLabel = (TextView) findViewById(R.id.detail);
        identityLabel = (TextView) findViewById(R.id.Identity);
        identityInput = (EditText) findViewById(R.id.IdentityValue);
        identityDeleteButton = (TextView)findViewById(R.id.id_edit_delete);
        identityDeleteButton.setOnClickListener(this);

        receiverInput = (EditText) findViewById(R.id.ReceiveValue);
        receiverInput.setOnFocusChangeListener(new NameFieldFocusListener(this));

        detailInput = (EditText) findViewById(R.id.detailValue);
        detailInput.setOnFocusChangeListener(new DetailFieldFocusListener(this));

        phoneInput = (EditText) findViewById(R.id.PhoneValue);
        phoneInput.setOnFocusChangeListener(new ContactFieldFocusListener(this));
        identityInput.setOnFocusChangeListener(new IdentityFocusListener());
        // Each ClearButtonWatcher ties one input to its delete button; the button's click handler
        // in onClickListener empties that input.
        identityInput.addTextChangedListener(new WatchAddressActitvity.ClearButtonWatcher(identityDeleteButton));

        receiverDeleteButton = (TextView) findViewById(R.id.edit_delete_receiver);
        receiverDeleteButton.setOnClickListener(this);

        detailDeleteButton = (TextView) findViewById(R.id.edit_delete_detail);
        detailDeleteButton.setOnClickListener(this);

        phoneDeleteButton = (TextView) findViewById(R.id.edit_delete_phone);
        phoneDeleteButton.setOnClickListener(this);

        pageTag = getIntent().getIntExtra("pagetag", R.id.more);

        receiverInput.addTextChangedListener(new WatchAddressActitvity.ClearButtonWatcher(receiverDeleteButton));
        detailInput.addTextChangedListener(new WatchAddressActitvity.ClearButtonWatcher(detailDeleteButton));
        phoneInput.addTextChangedListener(new WatchAddressActitvity.ClearButtonWatcher(phoneDeleteButton));
        // The phone field is the last input, so its editor action gets the listener that hides the
        // keyboard.
        phoneInput.setOnEditorActionListener(new AddressPhoneHideKeyboardListener(this));

        codePrefs = getSharedPreferences("selrelor_address", Context.MODE_PRIVATE);
        // The same key is read again in loadStreets to build the code of the extra street entry.
        unknownCode = codePrefs.getString("idontknowcode", "000");

        applyIncomeTypeLayout();
    }

    /**
     * Without extras, the layout is left as inflated and incomeType stays Nml. Mng with identity
     * enabled shows the identity row and notice and prefixes the five address labels with "* ",
     * while the identity label gets two spaces and no star. Glb only toggles the row and notice.
     * Nml hides both.
     */
    private void applyIncomeTypeLayout() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        incomeType = parseIncomeType(bundle);
        switch (incomeType) {
            case Nml:
                findViewById(R.id.layIdentity).setVisibility(View.GONE);
                findViewById(R.id.notice).setVisibility(View.GONE);
                break;
            case Mng:
                if (isIdentityRequired()) {
                    findViewById(R.id.layIdentity).setVisibility(View.VISIBLE);
                    findViewById(R.id.notice).setVisibility(View.VISIBLE);
                    receiverLabel.setText(new SpannableStringBuilder("* 收货人"));
                    phoneLabel.setText(new SpannableStringBuilder("* 手机号码"));
                    provinceLabel.setText(new SpannableStringBuilder("* 省市区"));
                    streetLabel.setText(new SpannableStringBuilder("* 街道"));
                    detailLabel.setText(new SpannableStringBuilder("* 具体地址"));
                    identityLabel.setText(new SpannableStringBuilder("  身份证号"));
                } else {
                    findViewById(R.id.layIdentity).setVisibility(View.GONE);
                    findViewById(R.id.notice).setVisibility(View.GONE);
                }
                break;
            case Glb:
                if (isIdentityRequired()) {
                    findViewById(R.id.layIdentity).setVisibility(View.VISIBLE);
                    findViewById(R.id.notice).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.layIdentity).setVisibility(View.GONE);
                    findViewById(R.id.notice).setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Dispatches clicks by view id: back closes the page, submit validates and sends, the region
     * rows open pickers, delete buttons clear their input, and locate asks for a location fix.
     */
    @Override
    protected void onClickListener(int id) {
        if (id == R.id.newAddressBack) {
            finish();
        } else if (id == R.id.newAddressGoto) {
            // The else-if chain stops at the first problem, so errorMsg holds at most one message.
            // The street level is never checked. For example, an empty receiver and an empty phone
            // produce only the receiver message.
            String errorMsg = "";

            // Inputs are copied into fields here because submitAddress reads the fields, not the
            // views.
            receiverName = receiverInput.getText().toString();
            detailAddress = detailInput.getText().toString();
            phone = phoneInput.getText().toString();
            identityNumber = identityInput.getText().toString();
            if ("".equals(receiverName)) {
                errorMsg = "收货人不能为空";
            } else if ("".equals(provinceName)) {
                errorMsg = errorMsg + "省不能为空";
            } else if ("".equals(cityName)) {
                errorMsg = errorMsg + "市不能为空";
            } else if ("".equals(countyName)) {
                errorMsg = errorMsg + "区县不能为空";
            } else if ("".equals(detailAddress)) {
                errorMsg = errorMsg + "具体地址不能为空";
            } else if ("".equals(phone)) {
                errorMsg = errorMsg + "手机号/电话不能为空";
            } else if (!isPhoneValid(phone)) {
                errorMsg = errorMsg + "您输入的手机号有误";
            } else if (!isIdentityValid(identityNumber)) {
                errorMsg += getString(R.string.input_idnum_notice);
            }

            if ("".equals(errorMsg)) {
                // With province "A", city "B", county "C" and detail "Room 5", fullAddress becomes
                // "A-B-C Room 5".
                fullAddress = provinceName + "-" + cityName + "-" + countyName + " " + detailAddress;

                // Hide the soft keyboard before submitting
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // The keyboard is hidden before the request starts.
                submitAddress();
            } else {
                showToastMsg(errorMsg);
            }
        } else if (id == R.id.layProvince) {
            // loadProvinces replaces the provinces list, so the names built next and the positions
            // RegionClickListener(0) receives refer to this fresh list.
            loadProvinces();

            provinceNames = new String[provinces.size()];

            for (int i = 0; i < provinces.size(); i++) {
                provinceNames[i] = provinces.get(i).addressName;
            }
            showOptionDialog("选择省", provinceNames, provinceIndex, new RegionClickListener(0));
            // After the picker opens, focus goes to the detail input with the cursor at the end of
            // its text.
            detailInput.requestFocus();
            detailInput.setSelection(detailInput.getText().toString().length());
        } else if (id == R.id.layStreet) {

            // showStreetDialog checks that a county is chosen and may hide the street row instead
            // of opening a picker.
            showStreetDialog();
            detailInput.requestFocus();
            detailInput.setSelection(detailInput.getText().toString().length());
        } else if (id == R.id.edit_delete_receiver) {
            receiverInput.setText("");
        } else if (id == R.id.edit_delete_detail) {
            detailInput.setText("");
        } else if (id == R.id.edit_delete_phone) {
            phoneInput.setText("");
        } else if (id == R.id.id_edit_delete) {
            identityInput.setText("");
        } else if (id == R.id.baidu_autolocal) {
            // The fix arrives asynchronously in LocationReceiver.onReceiveLocation, which fills
            // the region fields.
            locationClient.start();
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.requestLocation();
            }
        }
    }

    /**
     * Builds a titled single-choice list dialog from options, in order, with indexOfSelectedItem
     * highlighted. The caller's listener is wrapped together with the dialog, so a tap reaches it
     * with the list position.
     */
    private void showOptionDialog(String title, String[] options, int indexOfSelectedItem,
            AdapterView.OnItemClickListener listener) {
        View view = View.inflate(this, R.layout.paycenter_list_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.invoice_selrelor_dialog);
        dialog.setContentView(view);
        view.findViewById(R.id.cancel).setOnClickListener(new WatchAddressActitvity.DismissClickListener(dialog));

        ((TextView) view.findViewById(R.id.title)).setText(title);
        ListView listView = (ListView) view.findViewById(R.id.list);
        // An empty options array shows the empty view instead of rows.
        listView.setEmptyView(view.findViewById(R.id.empty));
        listView.setAdapter(new OptionListAdapter(this, Arrays.asList(options), indexOfSelectedItem));
        listView.setOnItemClickListener(new WatchAddressActitvity.PickerItemClickListener(listener, dialog));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)listView.getLayoutParams();
        lp.bottomMargin = DensityUtils.dpToPx(3.0F);

        View child = View.inflate(this, R.layout.paycenter_list_dialog_item, null);
        // One row is measured with no size limits to get its natural height for the cap below.
        child.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // More than 10 options caps the list at 10 rows and 9 dividers. With 48-pixel rows and
        // 1-pixel dividers, the height becomes 48*10 + 1*9 = 489 pixels.
        if (options != null && options.length > 10) {
            listView.getLayoutParams().height = child.getMeasuredHeight() * 10 + listView.getDividerHeight() * 9;
        }
        dialog.show();
        // Runs after show so the window exists. On a 320x480 screen, the dialog is set to 304x432
        // pixels.
        if (metrics.widthPixels < 480) {
            dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.95), (int) (metrics.heightPixels * 0.9));
        }
    }

    /**
     * Only Glb with identity enabled and an empty identity returns false. Mng and Nml return true
     * whatever is typed, even when Mng shows the identity row.
     */
    public boolean isIdentityValid(String identity) {
        boolean result = true;
        switch (incomeType) {
            case Glb:
                if (isIdentityRequired() && TextUtils.isEmpty(identity)) {
                    result = false;
                }
                break;
        }
        return result;
    }

    /**
     * The filter is raw SQL text; provinceId 11 gives "parent_id =11". Picking a city calls
     * showCountyDialog next.
     */
    final void showCityDialog() {
        if (provinceId >= 0) {
            loadCities("parent_id =" + provinceId);
            cityNames = new String[cities.size()];
            for (int i = 0; i < cities.size(); i++) {
                cityNames[i] = cities.get(i).addressName;
            }
            showOptionDialog("选择市", cityNames, cityIndex, new RegionClickListener(1));
        } else {
            showToastMsg("请先选择省");
        }
    }

    /**
     * Same pattern one level down: counties whose parent_id is the chosen city id. Refuses with a
     * toast while cityId is -1.
     */
    final void showCountyDialog() {
        if (cityId >= 0) {
            loadCounties("parent_id =" + cityId);
            countyNames = new String[counties.size()];
            for (int i = 0; i < counties.size(); i++) {
                countyNames[i] = counties.get(i).addressName;
            }
            showOptionDialog("选择区/县", countyNames, countyIndex, new RegionClickListener(2));
        } else {
            showToastMsg("请先选择市");
        }
    }

    /**
     * When the county has streets, the row and its divider line are shown and the picker lists
     * them, with loadStreets' extra entry last. With none, the row is hidden, the street text
     * shows unknownCode, and streetId takes the county id, so the county id goes out as the
     * street.
     */
    private void showStreetDialog() {
        if (countyId >= 0) {
            // The "parent_id =" prefix must stay exactly as written, because loadStreets strips it
            // to recover the county id.
            loadStreets("parent_id =" + countyId);

            if (streets.size() > 0) {
                streetLayout.setVisibility(View.VISIBLE);
                streetLine.setVisibility(View.VISIBLE);

                streetNames = new String[streets.size()];
                for (int i = 0; i < streets.size(); i++) {
                    streetNames[i] = streets.get(i).addressName;
                }
                showOptionDialog("选择乡镇/街道", streetNames, streetIndex, new RegionClickListener(3));
            } else {
                streetValue.setText(String.valueOf(unknownCode));
                streetLayout.setVisibility(View.GONE);
                streetLine.setVisibility(View.GONE);
                streetId = countyId;
            }

        } else {
            showToastMsg("请先选择区/县");
        }
    }

    /**
     * Checks network and any in-flight request before building the payload, so a tap while a
     * request is running sends nothing. A -1 id means "not chosen" and is sent as a zero-filled
     * code instead: 2 digits for province, 4 for city, 6 for county. The street argument is the
     * chosen street id, or the county id when no street is chosen.
     */
    public void submitAddress() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkUnavailable(this);
        } else {
            if (!isProgressLoading()) {
                // This local String shadows the field of the same name, so the field is reached
                // through NewAddressActivity.this.
                String provinceId = NewAddressActivity.this.provinceId + "";
                if (String.valueOf(NewAddressActivity.this.provinceId).equals("-1")) {
                    provinceId = "00";
                }
                String cityId = NewAddressActivity.this.cityId + "";
                if (String.valueOf(NewAddressActivity.this.cityId).equals("-1")) {
                    cityId = "0000";
                }
                String countyId = NewAddressActivity.this.countyId + "";
                if (String.valueOf(NewAddressActivity.this.countyId).equals("-1")) {
                    countyId = "000000";
                }
                String street;
                // With streetId -1 and county id 440106, street is "440106"; if the county is also
                // unset, it is "000000".
                street = NewAddressActivity.this.streetId == -1 ? countyId : NewAddressActivity.this.streetId + "";
                String encryptIdentity = "";
                if (!TextUtils.isEmpty(identityNumber)) {
                    try {
                        // On any encryption error, the empty string is sent in place of the
                        // identity.
                        encryptIdentity = new Tracker(Tracker.getKey()).encrypt(identityNumber);
                    } catch (Exception e) {
                        Logger.getInstance().log(TAG, "地址加密失败");
                    }
                }
                // The outcome comes back through AddressSubmitCallback, and the response details
                // are read from updateHandler.
                AddressLoader.updateAddress(this, updateHandler, receiverName, detailAddress, provinceId, cityId, countyId, street,
                        phone, encryptIdentity, new AddressSubmitCallback());
            }
        }
    }

    /**
     * Reads every row of the province table into a new list, in cursor order, skipping rows with a
     * null name or one of the three names tested below. On any exception, the list keeps the rows
     * read so far, possibly none, and the picker opens with those.
     */
    private void loadProvinces() {
        provinces = new ArrayList<>();
        SQLiteDatabase db = AddressDatabase.getInstance(this).getDatabase();

        Cursor cursor = null;
        String[] columns = new String[] {
                "province_id",
                "province_name"
        };
        try {
            // Both branches issue the same query; the else branch routes it through the
            // instrumentation wrapper. The same split appears in every query method below.
            if (!(db instanceof SQLiteDatabase)){
                cursor = db.query("province", columns, null, null, null, null, null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(
                     db, "province", columns, null, null, null, null, null);
            }

            while (cursor.moveToNext()) {
                Province province = new Province();
                // Column indices follow the columns array: 0 is the id, 1 the name.
                province.addressCode = cursor.getLong(0);
                province.addressName = cursor.getString(1);
//				skip Taiwan, Hong Kong and Macau
                if (province.addressName!= null && !province.addressName.contains("台湾") && !province.addressName.contains("香港") && !province.addressName.contains("澳门")){
                    provinces.add(province);
                }
            }
        } catch (Exception e) {

		} finally {
            // The cursor is closed in finally, so it is released on both normal and exception
            // paths.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Fills cities with rows matching the caller's raw where text. Column 0 is the parent province
     * id, 1 the city id, 2 the name. Errors leave the rows read so far.
     */
    private void loadCities(String where) {
        cities = new ArrayList<>();
        SQLiteDatabase db = AddressDatabase.getInstance(this).getDatabase();

        Cursor cursor = null;
        String[] columns = new String[] {
                "parent_id",
                "city_id",
                "city_name"
        };
        try {
			if (!(db instanceof SQLiteDatabase)){
                cursor = db.query("city", columns, where, null, null, null, null);
            }else {
                cursor = NBSSQLiteInstrumentation.query(db, "city", columns, where, null, null, null, null);
            }
            while (cursor.moveToNext()) {
                City city = new City();
                city.parent_id = cursor.getLong(0);
                city.addressCode = cursor.getLong(1);
                city.addressName = cursor.getString(2);
                cities.add(city);
            }
        } catch (Exception e) {

		} finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Fills counties like loadCities, filtered by the city id in the where text.
     */
    private void loadCounties(String where) {
        counties = new ArrayList<>();
        SQLiteDatabase db = AddressDatabase.getInstance(this).getDatabase();
        Cursor cursor = null;
        String[] columns = new String[] {
                "parent_id",
                "county_id",
                "county_name"
        };
        try {
            if (!(db instanceof SQLiteDatabase)){
                cursor = db.query("county", columns, where, null, null, null, null);
            }else {
                cursor = NBSSQLiteInstrumentation.query(
                    db, "county", columns, where, null, null, null, null);
            }

            while (cursor.moveToNext()) {
                County county = new County();
                county.parent_id = cursor.getLong(0);
                county.addressCode = cursor.getLong(1);
                county.addressName = cursor.getString(2);
                counties.add(county);
            }
        } catch (Exception e) {

		} finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Fills streets for the county in the where text. When at least one row exists, it appends an
     * extra entry, so a non-empty list is one longer than the table rows. An empty result stays
     * empty, which sends showStreetDialog into its no-street branch.
     */
    private void loadStreets(String where) {
        streets = new ArrayList<Street>();
        SQLiteDatabase db = AddressDatabase.getInstance(this).getDatabase();

        Cursor cursor =  null;
        String[] columns = new String[] {
                "parent_id",
                "street_id",
                "street_name"
        };
        try
        {
            if (!(db instanceof SQLiteDatabase)){
                cursor = db.query("street", columns, where, null, null,
                    null, null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(db, "street", columns, where,
                        null, null, null, null);

            }
			while (cursor.moveToNext()) {
				Street street = new Street();
				street.parent_id = cursor.getLong(0);
				street.addressCode = cursor.getLong(1);
                street.addressName = cursor.getString(2);
				streets.add(street);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

        if (streets.size() > 0) {
            Street dontknow = new Street();

            // The extra entry's parent comes from the countyId field; when called from
            // showStreetDialog, this matches the id in the where text.
            dontknow.parent_id = countyId;
            // The code is the county id digits followed by the preference code as text. "parent_id
            // =440106" with "000" gives "440106000", which parses to 440106000.
            dontknow.addressCode = PriceUtils.parseLong(where.replace("parent_id =", "")
                    + codePrefs.getString("idontknowcode", "000"));
            dontknow.addressName = codePrefs.getString("idontknowtext", "我不知道");
            streets.add(dontknow);
        }

    }

    /**
     * Finds the city name that links a county name to a province name, joining county.parent_id to
     * city_id and city.parent_id to province_id. If several rows match, the last one read wins.
     * Returns null on no match or on any exception.
     */
    private String queryCityByCountyAndProvince(String province, String county) {
        String address = null;
        Cursor cursor = null;
        SQLiteDatabase db = AddressDatabase.getInstance(this).getDatabase();
        try {
			if (!(db instanceof SQLiteDatabase)){
				cursor = db.rawQuery("SELECT city.city_name FROM city " + "INNER JOIN county on city.city_id = county.parent_id "
	                    + "INNER JOIN province on province.province_id = city.parent_id "
	                    + "where county.county_name=? and province.province_name=?", new String[] { county, province });
        	} else {
        		cursor = NBSSQLiteInstrumentation.rawQuery(db, "SELECT city.city_name FROM city " + "INNER JOIN county on city.city_id = county.parent_id "
	                    + "INNER JOIN province on province.province_id = city.parent_id "
	                    + "where county.county_name=? and province.province_name=?", new String[] { county, province });
	        }
	
            while (cursor.moveToNext()) {
                address = cursor.getString(0);
            }
        } catch (Exception e) {
            return address;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return address;
    }

    /**
     * Returns the id of the province with this exact name, taking the last row when several match,
     * or -1 on no match or on failure.
     */
    private long queryProvinceId(String name) {
        long provinceId = -1;
        SQLiteDatabase db = AddressDatabase.getInstance(this).getDatabase();
        Cursor cursor = null;
        try {
			if (!(db instanceof SQLiteDatabase)){
				cursor = db.rawQuery("SELECT province.province_id FROM province "
	                    + "where province.province_name=?", new String[] { name });
			} else {
				cursor = NBSSQLiteInstrumentation.rawQuery(db, "SELECT province.province_id FROM province "
	                    + "where province.province_name=?", new String[] { name });
			}
            while (cursor.moveToNext()) {
                provinceId = cursor.getLong(0);
            }
        } catch (Exception e) {
            return provinceId;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return provinceId;
    }

    /**
     * Looks up a city by name within one province. The province id arrives as text, so a failed
     * province lookup is passed as "-1". Returns -1 when nothing matches.
     */
    private long queryCityId(String name, String provinceId) {
        long cityId = -1;
        SQLiteDatabase db = AddressDatabase.getInstance(this).getDatabase();
        Cursor cursor = null;
        try {
			if (!(db instanceof SQLiteDatabase)) {
				cursor = db.rawQuery("SELECT city.city_id FROM city "
						+ "where city.city_name=? and city.parent_id =?", new String[] { name, provinceId });
			} else {
				cursor = NBSSQLiteInstrumentation.rawQuery(db, "SELECT city.city_id FROM city "
						+ "where city.city_name=? and city.parent_id =?", new String[] {
						name, provinceId });
			}
            while (cursor.moveToNext()) {
                cityId = cursor.getLong(0);
            }
        } catch (Exception e) {
            return cityId;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cityId;
    }

    /**
     * Looks up a county by name within one city, with the same -1 and last-row rules as
     * queryCityId.
     */
    private long queryCountyId(String name, String cityId) {
        long countyId = -1;
        SQLiteDatabase db = AddressDatabase.getInstance(this).getDatabase();
        Cursor cursor = null;
        try {
			if (!(db instanceof SQLiteDatabase)){
				cursor = db.rawQuery("SELECT county.county_id FROM county "
	                    + "where county.county_name=? and county.parent_id=?", new String[] { name, cityId });
			} else {
				cursor = NBSSQLiteInstrumentation.rawQuery(db, "SELECT county.county_id FROM county "
	                    + "where county.county_name=? and county.parent_id=?", new String[] { name, cityId });
			}
            while (cursor.moveToNext()) {
                countyId = cursor.getLong(0);
            }
        } catch (Exception e) {
            return countyId;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return countyId;
    }

    @Override
    protected void onDestroy() {
        // The flag is raised before the progress dialog is cancelled and the base class tears
        // down.
        destroyed = true;
        cancelProgressDialog();
        super.onDestroy();
    }

    /**
     * Static so it can be checked without an activity; it defers entirely to
     * NetworkUtils.isPhoneNumber.
     */
    public static boolean isPhoneValid(String phone) {
        return NetworkUtils.isPhoneNumber(phone);
    }

    @Override
    public int setLayoutId() {
        return R.layout.newaddress_layout;
    }

    /**
     * Returns the page tag read from the intent in initPages.
     */
    @Override
    public int setModelId() {
        return pageTag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any progress dialog left showing is cancelled right after base creation.
        cancelProgressDialog();
    }

    @Override
    protected void onResume() {
        // A fresh client is built on each resume because onPause drops the old one. The same
        // listener object is registered each time. The identity event is counted on every resume,
        // not just once per page.
        super.onResume();
        MobclickAgent.onResume(this);

        // -----------location config ------------
        locationClient = new LocationClient(getApplicationContext());
        // 声明LocationClient类
        locationClient.registerLocationListener(locationListener); // 注册监听函数
        configureLocationOption();
        EventTracker.onEvent(this,"身份证验证次数","身份证验证总次数");
    }

    @Override
    protected void onPause() {
        // Cleanup runs only for a client that was started. A client that was never started stays
        // assigned and is replaced on the next resume.
        super.onPause();
        MobclickAgent.onPause(this);
        if (locationClient != null && locationClient.isStarted()) {
            if(locationListener != null)
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
    }

    // Location reference
    private void configureLocationOption() {
        // High-accuracy mode with bd09ll coordinates. The address request makes getProvince,
        // getCity and getDistrict available to LocationReceiver. Must run after locationClient is
        // constructed.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll"); // 可选，默认gcj02，设置返回的定位结果坐标系
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceivePoi(BDLocation arg0) {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                int errorCode = location.getLocType();
                String provinceName = location.getProvince();
                String cityName = location.getCity();
                String countyName = location.getDistrict();

                // All three lookups run before the null check. The city lookup takes the province
                // id as text, and the county lookup takes the city id as text, so a -1 passes
                // straight through.
                Long provinceId = queryProvinceId(provinceName);
                Long cityId = queryCityId(cityName, "" + provinceId);
                Long countyId = queryCountyId(countyName, "" + cityId);
                if (provinceName != null) {

                    // A matched province resets the city and county names and the street id. The
                    // cityId and countyId fields are overwritten below only when their own lookups
                    // match.
                    if (provinceId != -1) {
                        NewAddressActivity.this.provinceId = provinceId;
                        provinceValue.setText(provinceName);
                        NewAddressActivity.this.provinceName = provinceName;
                        NewAddressActivity.this.cityName = "";
                        NewAddressActivity.this.countyName = "";
                        NewAddressActivity.this.streetId = -1;
                        if (cityId != -1) {
                            NewAddressActivity.this.cityId = cityId;
                            // The region text is built by appending, e.g. "A", then "AB", then
                            // "ABC" for province A, city B and county C.
                            provinceValue.append(cityName);
                            NewAddressActivity.this.cityName = cityName;
                            if (countyId != -1) {
                                provinceValue.append(countyName);
                                NewAddressActivity.this.countyName = countyName;
                                detailInput.requestFocus();
                                detailInput.setSelection(detailInput.getText().toString().length());
                                NewAddressActivity.this.countyId = countyId;
                            } else {
                                provinceValue.append("");
                                NewAddressActivity.this.countyName = "";
                                ToastUtil.makeText(NewAddressActivity.this.getApplicationContext(), missedAddressText, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // Fallback for when the reported city name is not found under the
                            // province. The city is recovered through the county and province
                            // names, and then both ids are looked up again by name.
                            String temp = queryCityByCountyAndProvince(provinceName, countyName);

                            if (temp != null) {
                                cityId = queryCityId(temp, NewAddressActivity.this.provinceId + "");
                                countyId = queryCountyId(countyName, cityId + "");
                                NewAddressActivity.this.cityId = cityId;
                                provinceValue.append(temp);
                                provinceValue.append(countyName);
                                NewAddressActivity.this.cityName = temp;
                                NewAddressActivity.this.countyName = countyName;
                                detailInput.requestFocus();
                                detailInput.setSelection(detailInput.getText().toString().length());
                                NewAddressActivity.this.countyId = countyId;
                            } else {
                                provinceValue.append("");
                                provinceValue.append("");
                                NewAddressActivity.this.cityName = "";
                                NewAddressActivity.this.countyName = "";
                                ToastUtil.makeText(NewAddressActivity.this.getApplicationContext(), missedAddressText, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        ToastUtil.makeText(NewAddressActivity.this.getApplicationContext(), missedAddressText, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null province name is treated as a failed fix, and the toast shows the
                    // location type code.
                    ToastUtil.makeText(NewAddressActivity.this.getApplicationContext(),
                            AppConfig.APP_NAME
                                    + " : 自动定位失败(错误代码:" + errorCode + ")", Toast.LENGTH_SHORT).show();
                }
            } else {
                ToastUtil.makeText(NewAddressActivity.this.getApplicationContext(), "定位出错了..", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private enum IncomeType  {Mng, Glb, Nml}

    /**
     * The switch is read from SdkConfig on each call, so layout and validation both see its
     * current value.
     */
    private boolean isIdentityRequired() {
        return SdkConfig.isIdentityEnabled();
    }

    /**
     * Maps the "IncomeType" extra: "glb" gives Glb, "mng" gives Mng, and anything else, a missing
     * key or a null bundle gives Nml.
     */
    private NewAddressActivity.IncomeType parseIncomeType(Bundle bundle) {
        NewAddressActivity.IncomeType type;
        if (bundle == null) {
            type = NewAddressActivity.IncomeType.Nml;
        } else {
            String typeName = bundle.getString("IncomeType");
            if ("glb".equals(typeName)) {
                type = NewAddressActivity.IncomeType.Glb;
            } else if ("mng".equals(typeName)) {
                type = NewAddressActivity.IncomeType.Mng;
            } else {
                type = NewAddressActivity.IncomeType.Nml;
            }
        }
        return type;
    }

    // Accessors for the field listeners in the unnamed package
    public static EditText getNameEdit(NewAddressActivity activity) {
        return activity.receiverInput;
    }

    public static EditText getAddressEdit(NewAddressActivity activity) {
        return activity.detailInput;
    }

    public static EditText getPhoneEdit(NewAddressActivity activity) {
        return activity.phoneInput;
    }

    /** The saved address's outcome, handed to the page's handler as 222 (saved), 333 or 444. */
    class AddressSubmitCallback extends ApiCallback {
        AddressSubmitCallback() {
            super(NewAddressActivity.this);
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            // A response code of 0 posts 222; any other code posts 333 with the handler's message.
            // m_sMessage is set before posting so the message is in place when the code is
            // handled.
            m_sMessage = updateHandler.getMessage();
            handler.sendEmptyMessage(updateHandler.getCode() == 0 ? 222 : 333);
        }

        @Override
        public void onFailure(int statusCode, String message) {
            // Transport failures pass the callback's own message and post 444.
            m_sMessage = message;
            handler.sendEmptyMessage(444);
        }
    }

    /** The identity field's hint, cleared while it has the focus (as the other fields' listeners). */
    class IdentityFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The hint changes only while the field is empty; once text is typed, it stays as it
            // is.
            if (identityInput.getText().toString().length() == 0) {
                identityInput.setHint(hasFocus ? "" : "请输入身份证号");
            }
        }
    }

    /** Province (0), city (1), county (2) or street (3) picked: set it and open the next picker. */
    class RegionClickListener implements AdapterView.OnItemClickListener {
        final int level;

        RegionClickListener(int level) {
            this.level = level;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Picking a province clears the city and county ids, names and indices and the street
            // text, then opens the city picker. streetId is reset only when a county is picked.
            if (level == 0) {
                provinceIndex = position;
                provinceId = provinces.get(position).addressCode;
                provinceName = provinces.get(position).addressName;
                cityName = "";
                countyName = "";
                cityId = -1;
                countyId = -1;
                cityIndex = 0;
                countyIndex = 0;
                streetValue.setText("");
                provinceValue.setText(provinceName);
                showCityDialog();
            } else if (level == 1) {
                // Picking a city clears only the county and leaves the street text as it was.
                cityIndex = position;
                cityId = cities.get(position).addressCode;
                cityName = cities.get(position).addressName;
                countyName = "";
                countyId = -1;
                countyIndex = 0;
                provinceValue.setText(provinceName + cityName);
                showCountyDialog();
            } else if (level == 2) {
                // Picking a county resets the street state and opens the street picker, which may
                // hide the street row instead.
                countyIndex = position;
                countyId = counties.get(position).addressCode;
                countyName = counties.get(position).addressName;
                streetIndex = 0;
                streetId = -1;
                streetValue.setText("");
                provinceValue.setText(provinceName + cityName + countyName);
                showStreetDialog();
            } else {
                // Any other level is handled as a street. Picking the extra entry stores its
                // combined code, e.g. 440106000, as streetId.
                streetIndex = position;
                streetId = streets.get(position).addressCode;
                streetName = streets.get(position).addressName;
                streetValue.setText(streetName);
            }
        }
    }
}
