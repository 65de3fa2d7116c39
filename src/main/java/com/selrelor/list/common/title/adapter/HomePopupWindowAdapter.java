/*
 * Fills a popup window's list with one text row per HomePWBean and routes to that row's scheme on
 * click. The list is held by reference, so confirmData changes the same list object the caller
 * passed in, unless that was null. confirmData reads a stored "super_scan" state and the debug
 * flag. It then adds or removes a "Super Scan" row and a "Developer" row before the list is shown.
 * setPopupWindow supplies the popup that each row click dismisses before routing.
 */
package com.selrelor.list.common.title.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.list.common.R;
import com.selrelor.list.common.title.bean.HomePWBean;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HomePopupWindowAdapter extends RecyclerView.Adapter<HomePopupWindowAdapter.HomePopupWindowViewHolder>{

    private final LayoutInflater mInflater;
    private final Context mContext;
    private List<HomePWBean> mPwBeen;
    private PopupWindow mPopupWindow;
    private SettingManager jmSettings;
    /**
     * Settings key for the super-scan state, stored as "0" (off) or "2" (on).
     */
    private String SUPER_SCAN = "super_scan";

    public HomePopupWindowAdapter(Context context, List<HomePWBean> pwBeen) {

        mContext = context;
        mPwBeen = pwBeen;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // confirmData reads and writes its state in the SELRELOR settings database.
        jmSettings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR);
    }

    /**
     * The popup is dismissed on each row click; if it is never set, clicks still route but nothing
     * closes.
     */
    public void setPopupWindow(PopupWindow mPopupWindow){
        this.mPopupWindow = mPopupWindow;
    }

    @Override
    public HomePopupWindowViewHolder onCreateViewHolder(ViewGroup parent,
            final int viewType) {
        // Inflate the item Layout
        View contactView = mInflater.inflate(R.layout.popup_window_item_layout,
                parent, false);
        // Set the view to the ViewHolder
        HomePopupWindowViewHolder vh = new HomePopupWindowViewHolder(contactView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final HomePopupWindowViewHolder holder, final int position) {
        // With a null list nothing is bound; getItemCount returns 0 in that case.
        if (mPwBeen != null) {
            final HomePWBean pwBean = mPwBeen.get(position);
            if (pwBean != null) {
                holder.textView.setText(pwBean.title);
                holder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Dismissing before routing keeps the popup from staying open over the
                        // next page.
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                        // A null or empty scheme makes the click only dismiss the popup.
                        if (!TextUtils.isEmpty(pwBean.scheme)) {
                            // Order-type schemes are wrapped by requestLoginChecker before
                            // routing; every other scheme is routed unchanged.
                            if(pwBean.scheme.startsWith("jumeimall://page/account/order/type"))
                            {
                                Router.create(LocalSchemaConstants.requestLoginChecker(pwBean.scheme))
                                        .start(mContext);
                            }
                            else {
                                Router.create(pwBean.scheme).start(mContext);
                            }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mPwBeen != null ? mPwBeen.size() : 0;
    }


    /**
     * Caches the window_item TextView so binding avoids a findViewById on each bind.
     */
    static class HomePopupWindowViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        HomePopupWindowViewHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.window_item);
        }
    }

    /**
     * Derives the status as follows. In a debug build, a stored "0" becomes "2" and is saved, and
     * any other stored value is kept. In a non-debug build, "0" is always saved. For example, a
     * release build with "2" stored ends with status "0", and its Super Scan row is removed.
     */
    public void confirmData() {
        //超级扫码开启状态 0=未开启 2=已开启 已开启需要保留
        String status = "0";
        if (jmSettings != null) {
            status = jmSettings.getString(SUPER_SCAN,"0");
        }

        //移除一些带开发入口的项目
        if (ServerUrls.isDebug) {
            if (TextUtils.equals(status, "0")) {
                status = "2";
                jmSettings.putString(SUPER_SCAN,"2");
            }
        }else {
            status = "0";
            jmSettings.putString(SUPER_SCAN,"0");
        }

        if (mPwBeen == null) {
            mPwBeen = new ArrayList<>();
        }
        int posD = -1;
        int posDevelop = -1;
        HomePWBean homePWBean = null;
        // Keeps the last index whose title contains "Super", and otherwise "Developer"; a title
        // containing both counts only as Super.
        for (int i = 0; i < mPwBeen.size(); i++) {
            homePWBean = mPwBeen.get(i);
            if (homePWBean != null) {
                if (homePWBean.title.contains("Super")) {
                    posD = i;
                }
                else if (homePWBean.title.contains("Developer")) {
                    posDevelop = i;
                }
            }
        }

        // Status "2" appends a Super Scan row only if none was found; any other status removes the
        // row that was found.
        if (TextUtils.equals(status, "2")) {
            if (posD == -1) {
                homePWBean = new HomePWBean();
                homePWBean.scheme = "jumeimall://page/qr-code?source=developer";
                homePWBean.title = "Super Scan";
                mPwBeen.add(homePWBean);
            }

        }
        else {
            if (posD != -1) {
                mPwBeen.remove(posD);
            }
        }

        // Debug builds append a Developer row once; other builds remove it.
        if (ServerUrls.isDebug) {
            if (posDevelop == -1) {
                homePWBean = new HomePWBean();
                homePWBean.scheme = "jumeimall://page/developer_options";
                homePWBean.title = "Developer";
                mPwBeen.add(homePWBean);
            }
        }
        else {
            if (posDevelop != -1) {
                // The Super row removal above may have shifted later rows down, so the index is
                // searched again. For example, Super at 1 and Developer at 3 leaves Developer at
                // 2.
                for (int i = 0; i < mPwBeen.size(); i++) {
                    homePWBean = mPwBeen.get(i);
                    if (homePWBean != null) {
                        if (homePWBean.title.contains("Developer")) {
                            posDevelop = i;
                        }
                    }
                }
                mPwBeen.remove(posDevelop);
            }
        }
    }
}
