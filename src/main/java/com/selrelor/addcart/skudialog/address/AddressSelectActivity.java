/*
 * Lets the user pick a city and search for an address, then hands the chosen Address to the rest
 * of the app through EventBus. Two fragments share one container and are only ever hidden or shown
 * through switchFragment, never replaced; currentFragment records which one is visible. The city
 * toggle and the search text decide which fragment shows, while currentCity and inputText carry
 * the search scope between them. The fragments call back through ISelectAddressView, and
 * updateAddress posts the result and closes the screen.
 */
package com.selrelor.addcart.skudialog.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.database.entity.CitySelector;
import com.jm.android.selrelor.baselib.mvp.BaseActivity;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.addcart.R;
import com.selrelor.addcart.skudialog.address.domain.AddressItem;
import com.selrelor.addcart.skudialog.address.presenter.AddressPresenter;
import com.selrelor.addcart.skudialog.address.view.AddressButton;
import com.selrelor.addcart.skudialog.address.view.ISelectAddressView;
import com.selrelor.addcart.skudialog.counter.Address;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择城市或者地址页面
 * 通过Fragment 来进行切换
 */

@NBSInstrumented
public class AddressSelectActivity extends BaseActivity<AddressPresenter, ISelectAddressView> implements TextWatcher, View.OnClickListener, ISelectAddressView {
    public NBSTraceUnit _nbs_trace;
    private AddressButton ab_city;
    private CitySelectFragment citySelectFragment;
    private AddressSearchFragment addressSearchFragment;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private CitySelector currentCity;
    private EditText search_input;
    private TextView search_bt;
    private boolean isExpanded;//记录点击选择城市之后面板展开或者收起的状态
    /**
     * Action codes accepted by switchFragment.
     */
    private static final int ADDRESS_SELECT_CITY = 1;
    private static final int ADDRESS_SEARCH_ADDRESS = 2;
    private AddressPresenter presenter;
    /**
     * Address passed in through openActivity; null when the caller had none.
     */
    private Address locationAddress;
    public static final String LOCATION_CITY = "location_city";
    public static final String LOCATION_ADDR = "location_address";
    /**
     * Last trimmed search text; null until the first edit, and reread by onCitySelected to rerun
     * the search.
     */
    private String inputText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The content view is set and the presenter created before initPages, which looks views up
        // by id.
        setContentView(setLayoutId());
        presenter = new AddressPresenter(this);
        bindPresenter(presenter);
        initPages();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void initPages() {

        /**
         * 关闭按钮
         */
        findViewById(R.id.iv_close).setOnClickListener(this);
        /**
         * 清空搜索框
         */
        findViewById(R.id.edit_delete).setOnClickListener(this);
        /**
         * 城市选择按钮
         * */
        ab_city = ViewUtils.findView(this, R.id.ab_city);
        /**
         * 搜索框
         * */
        search_input = ViewUtils.findView(this, R.id.search_input);
        /**
         * 搜索按钮
         * */
        search_bt = ViewUtils.findView(this, R.id.search_bt);

        search_input.addTextChangedListener(this);
        search_bt.setOnClickListener(this);
        /**
         * 默认选中北京
         * */
        currentCity = new CitySelector();
        // currentCity must exist before parseData, which fills it from the intent or from
        // defaults; the button text is set only afterwards.
        Bundle bundle = parseData();
        ab_city.setContent(currentCity.city_name);

        // Opening the toggle shows the city list and closing it returns to the results; isExpanded
        // mirrors this state for afterTextChanged.
        ab_city.setActionListener(new AddressButton.ActionListener() {
            @Override
            public void onToggle(boolean isOpen) {
                isExpanded = isOpen;
                if (isOpen) {
                    switchFragment(ADDRESS_SELECT_CITY);
                } else {
                    switchFragment(ADDRESS_SEARCH_ADDRESS);
                }
            }
        });

        fragmentManager = getSupportFragmentManager();

        // Both fragments get the same bundle, holding the city and, when known, the formatted
        // location address.
        citySelectFragment = CitySelectFragment.newInstance(bundle);

        addressSearchFragment = AddressSearchFragment.newInstance(bundle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both fragments are added hidden in one transaction, so later switches only toggle
        // visibility and each fragment keeps its state.
        transaction.add(R.id.fl_container, citySelectFragment).hide(citySelectFragment)
                .add(R.id.fl_container, addressSearchFragment).hide(addressSearchFragment).commit();

        // currentFragment is still null here, so this shows the search fragment without hiding
        // anything.
        switchFragment(ADDRESS_SEARCH_ADDRESS);

    }

    private Bundle parseData() {
        // The fallback city applies only when the intent carries no Address; province then stays
        // as constructed.
        locationAddress = (Address) getIntent().getSerializableExtra(LOCATION_ADDR);
        Bundle bundle = new Bundle();
        if (null != locationAddress) {
            currentCity.city_name = locationAddress.city;
            currentCity.city_code = locationAddress.city_code;
            currentCity.province = locationAddress.province;
        } else {
            currentCity.city_name = "北京市";
            currentCity.city_code = "1101";
        }
        if (null != locationAddress) {
            String address = locationAddress.formatAddressI();
            // Omitted when there is no location, so the search fragment reads null for this key.
            bundle.putString(LOCATION_ADDR, address);
        }
        bundle.putSerializable(LOCATION_CITY, currentCity);
        Log.i("current_address", "onCitySelected: " + currentCity);
        return bundle;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.ls_act_select_address;
    }

    /**
     * A null address is simply left out of the intent, which sends parseData to its default city.
     */
    public static void openActivity(Context context, Address address) {
        Intent intent = new Intent(context, AddressSelectActivity.class);
        if (null != address) {
            intent.putExtra(LOCATION_ADDR, address);
        }
        context.startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_close) {
            delayClose();
        }else if(v.getId() == R.id.search_bt ||v.getId() == R.id.edit_delete){
            search_input.setText("");
            search_bt.setVisibility(View.GONE);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void delayClose() {
        // Hides the keyboard first; finish runs 160 ms later, after the hide request has been
        // issued.
        CommonUtils2.hideSoftInputView(this, search_input);
        search_input.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 160);
    }


    private void switchFragment(int action) {
        Fragment fragment = null;
        // An unknown action leaves fragment null and changes nothing.
        switch (action) {
            case ADDRESS_SELECT_CITY:
                fragment = citySelectFragment;
                break;
            case ADDRESS_SEARCH_ADDRESS:
                fragment = addressSearchFragment;
                break;
        }
        // Switching to the fragment already visible does nothing. For example, with search
        // showing, an ADDRESS_SEARCH_ADDRESS action commits nothing, while ADDRESS_SELECT_CITY
        // hides search and shows the city list.
        if (fragment != null && (currentFragment == null || !fragment.equals(currentFragment))) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.show(fragment).commit();
            currentFragment = fragment;
        }

    }

    @Override
    public void toastMessage(String msg) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimmed, so whitespace-only input counts as empty.
        String text = editable.toString().trim();
        if (!TextUtils.isEmpty(text)) {
            // Typing collapses an open city panel so the results are visible, then searches within
            // currentCity.
            if (isExpanded) {
                ab_city.setOpen(false);
                isExpanded = false;
            }
            switchFragment(ADDRESS_SEARCH_ADDRESS);
            search_bt.setVisibility(View.VISIBLE);
            addressSearchFragment.search(text, currentCity);
        } else {
            // Cleared text returns to whichever view the toggle state implies; the results view
            // also reloads its default list.
            if (isExpanded) {
                switchFragment(ADDRESS_SELECT_CITY);
            } else {
                switchFragment(ADDRESS_SEARCH_ADDRESS);
                addressSearchFragment.getAddressList();
            }
            search_bt.setVisibility(View.GONE);
        }
        // Saved after handling, so onCitySelected can repeat the same search for a new city.
        inputText = text;
    }

    @Override
    public void onCitySelected(CitySelector city) {
        // A null city is ignored.
        if (null != city) {
            switchFragment(ADDRESS_SEARCH_ADDRESS);
            ab_city.setOpen(false);
            ab_city.setContent(city.city_name);
            // Stored so later text searches use the new city; the fragment ignores the search
            // below when inputText is null or empty.
            currentCity = city;
            Log.i("current_address", "onCitySelected: "+city);
            addressSearchFragment.search(inputText, city);
        }
    }

    @Override
    public void onAddressSelected(AddressItem addressItem) {
        if (null != addressItem) {
            int type = addressItem.type;
            // Type 1003 re-sends the address the screen was opened with; type 1001 and all other
            // types go to two different presenter calls.
            if (type == 1003) {
                updateAddress(locationAddress);
            } else if (type == 1001) {
                presenter.postSelectAddress(addressItem);
            } else {
                presenter.searchPoiAddress(addressItem);
            }
        }
    }

    @Override
    public void updateAddress(Address address) {
        // Subscribers receive the Address object; the screen then closes through the same delayed
        // path as the close button.
        EventBus.getDefault().post(address);
        delayClose();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle override only wraps its super call in instrumentation hooks and adds no
        // behavior of its own.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
