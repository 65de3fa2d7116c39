/*
 * Loads the city selector list from the local address database on a background thread and hands
 * the result back to the view on the main thread. The worker posts message 0 carrying the list, or
 * message 1 when the database returns null. The main-thread handler then calls refreshCityData or
 * noCityData, and skips both if the view has gone by then.
 */
package com.selrelor.list.shoppe.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jm.android.selrelor.baselib.database.AddressDatabase;
import com.jm.android.selrelor.baselib.database.entity.CitySelector;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.shoppe.interfaces.ICityData;

import java.util.List;

public class CityDataPresenter extends ListPresenter<ICityData> {

    public CityDataPresenter(ICityData view) {
        super(view);
    }

    /**
     * Bound to the main looper, so view callbacks run on the UI thread whichever thread sends the
     * message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!isNullView()) {
                // Code 0 carries the loaded list in obj; any other code means no data.
                if (msg.what == 0) {
                    getView().refreshCityData((List<CitySelector>) msg.obj);
                } else {
                    getView().noCityData();
                }
            }
        }
    };

    public void getCityList(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The view is checked on the worker thread too, because its context is needed to
                // open the database.
                if (!isNullView()){
                    AddressDatabase addressDatabase = AddressDatabase.getInstance(getView().getContext());
                    List<CitySelector> citySelectorList = addressDatabase.loadCitySelectors();
                    // An empty but non-null list still takes the success path and reaches
                    // refreshCityData.
                    if (citySelectorList != null){
                        handler.obtainMessage(0,citySelectorList).sendToTarget();
                    } else {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
        }).start();
    }
}
