/*
 * Loads the city list from the local address database on a new background thread and posts the
 * result to a main-thread Handler, which calls refreshCityData with it or, when the load returned
 * null, noCityData. The thread and the handler each check that the view is still attached before
 * using it.
 */
package com.selrelor.addcart.skudialog.address.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jm.android.selrelor.baselib.database.AddressDatabase;
import com.jm.android.selrelor.baselib.database.entity.CitySelector;
import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.selrelor.addcart.skudialog.address.view.ICitySelectView;

import java.util.List;

public class CitySelectPresenter extends BasePresenter<ICitySelectView> {

    public CitySelectPresenter(ICitySelectView view) {
        super(view);
    }

    public void getCityList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isNullView()) {
                    return;
                }
                List<CitySelector> citySelectorList = AddressDatabase.getInstance(getView().getContext()).loadCitySelectors(); //数据库读取
                if (citySelectorList != null) {
                    // Message code 0 carries the list and code 1 marks a null result;
                    // handleMessage treats any code other than 0 as no data.
                    handler.obtainMessage(0, citySelectorList).sendToTarget();
                } else {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }).start();
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!isNullView()) {
                if (msg.what == 0) {
                    getView().refreshCityData((List<CitySelector>) msg.obj);
                } else {
                    getView().noCityData();
                }
            }
        }
    };
}
