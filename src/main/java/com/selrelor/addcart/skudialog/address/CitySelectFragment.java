/*
 * Shows a city picker: a list of cities grouped under letter headers, with an index bar beside it
 * for jumping between letters. The presenter fetches the cities and calls back refreshCityData or
 * noCityData. AddressDataAdapter turns the cities into header and city rows. A tap on a city is
 * passed to the host activity, which must implement ISelectAddressView. A touch on the index bar
 * is mapped to the matching header row, and the list scrolls there.
 */
package com.selrelor.addcart.skudialog.address;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.database.entity.CitySelector;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.addcart.R;
import com.selrelor.addcart.skudialog.address.adapter.AddressDataAdapter;
import com.selrelor.addcart.skudialog.address.domain.LetterGroup;
import com.selrelor.addcart.skudialog.address.presenter.CitySelectPresenter;
import com.selrelor.addcart.skudialog.address.view.ICitySelectView;
import com.selrelor.addcart.skudialog.address.view.ISelectAddressView;
import com.selrelor.addcart.skudialog.address.view.IndexBar;

import java.util.List;

public class CitySelectFragment extends AddressBaseFragment<CitySelectPresenter>
        implements ICitySelectView, IndexBar.OnIndexTouchedChangedListener {

    /**
     * Kept from createPresenter so that initPages can ask it for the city list.
     */
    private CitySelectPresenter citySelectPresenter;

    RecyclerView rv_city_data;
    private IndexBar indexBar;
    /**
     * Located city read from the arguments; it may be null, and then the adapter builds no
     * location section.
     */
    private CitySelector city;

    private AddressDataAdapter addressDataAdapter;

    private ISelectAddressView mAddressSelectView;

    /**
     * The bundle can carry the located city under the key "location_city", which onCreate reads
     * back.
     */
    public static CitySelectFragment newInstance(Bundle args) {
        CitySelectFragment fragment = new CitySelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ISelectAddressView. Any other host fails right away on attach,
        // not later when a city is tapped.
        if (!(context instanceof ISelectAddressView)) {
            throw new RuntimeException("Unimplements ISelectAddressView");
        } else {
            mAddressSelectView = (ISelectAddressView) context;
        }
    }

    @Override
    public CitySelectPresenter createPresenter() {
        citySelectPresenter = new CitySelectPresenter(this);
        return citySelectPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the fragment was built through newInstance or given
        // arguments some other way. A missing key just leaves city null.
        city = (CitySelector) getArguments().getSerializable("location_city");
    }


    @Override
    protected int setLayoutId() {
        return R.layout.ls_fragment_select_city;
    }

    @Override
    protected void initPages() {
        rv_city_data = ViewUtils.findView(root, R.id.rv_city_data);
        indexBar = ViewUtils.findView(root, R.id.ib_index);
        //设置Indexbar的高度是屏幕高度的72%
        ViewGroup.LayoutParams layoutParams = indexBar.getLayoutParams();
        // For example, a 1920 px screen gives 1920 * 0.72 = 1382.4, which the int cast cuts to
        // 1382 px.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight() * 0.72);
        indexBar.setLayoutParams(layoutParams);

        TextView tv_overlay = ViewUtils.findView(root, R.id.tv_overlay);
        indexBar.setOverlayTextView(tv_overlay)
                .setOnIndexChangedListener(this);
        rv_city_data.setLayoutManager(new LinearLayoutManager(mActivity));
        addressDataAdapter = new AddressDataAdapter(mActivity);
        // This must come before getCityList. setDataList reads the location city at the moment the
        // data arrives, to decide whether to add the location section.
        addressDataAdapter.setLocationCity(city);
        addressDataAdapter.setCityClickListener(new AddressDataAdapter.CityClickListener() {
            @Override
            public void onSelectCity(CitySelector city) {
                if (mAddressSelectView != null) {
                    mAddressSelectView.onCitySelected(city);
                }
            }
        });
        rv_city_data.setAdapter(addressDataAdapter);
        // The result comes back asynchronously through refreshCityData or noCityData.
        citySelectPresenter.getCityList();
    }

    @Override
    public void refreshCityData(List<CitySelector> cityList) {
        // This replaces the whole adapter list, including the headers the adapter adds itself.
        addressDataAdapter.setDataList(cityList);
    }

    @Override
    public void noCityData() {
        ToastUtils.show3(mActivity, "暂无地址数据");
    }


    @Override
    public void onIndexChanged(String index, int pos) {
        int position = -1;
        List<CitySelector> dataList = addressDataAdapter.getDataList();
        for (int i = 0; i < dataList.size(); i++) {
            CitySelector item = dataList.get(i);
            if (item instanceof LetterGroup && index.equalsIgnoreCase(item.first_letter)) { //找到相同的首字母
                position = i;
                break;
            }
        }
        //找到了相同的首字母 则滚到对应位置
        if (position > -1) {
            ((LinearLayoutManager) rv_city_data.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }
}
