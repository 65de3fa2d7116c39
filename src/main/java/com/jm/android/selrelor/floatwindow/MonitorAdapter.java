/*
 * Collects request records for the overlay list. The constructor subscribes the adapter to both
 * TraceNotifier and NetMonitor. Each onRecord writes the record through LogWriter and appends it
 * to the in-memory list. It then posts a message whose handler calls FloatWindowView.refreshList,
 * which re-reads the list. NetMonitor's MonitorBean is first converted to a RequestTrace, so both
 * sources share one list and one log format.
 */
package com.jm.android.selrelor.floatwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.jmconnection.v2.monitor.MonitorBean;
import com.jm.android.jmconnection.v2.monitor.MonitorListener;
import com.jm.android.jmconnection.v2.monitor.NetMonitor;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.trace.RequestTrace;
import com.jm.android.jumeisdk.trace.TraceListener;
import com.jm.android.jumeisdk.trace.TraceNotifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MonitorAdapter extends BaseAdapter implements MonitorListener, TraceListener {

    private List<RequestTrace> monitorBeans;
    private LayoutInflater inflater;
    private Context context;
    private FloatWindowView floatView;

    public MonitorAdapter(Context context, FloatWindowView floatView) {
        this.context = context;
        this.floatView = floatView;
        inflater = LayoutInflater.from(context);
        monitorBeans = new ArrayList<RequestTrace>();
        // These subscriptions last until FloatWindowManager.hide clears the observers.
        TraceNotifier.getInstance().addObserver(this);
        NetMonitor.getInstance().addObserver(this);
    }


    @Override
    public int getCount() {
        return monitorBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row shows the record's sourceUrl and url under fixed labels.
        View view = inflater.inflate(R.layout.floatwindow_listview_item, parent, false);
        TextView tv_sourUrl = (TextView) view.findViewById(R.id.floatwindow_item_sourceurl);
        TextView tv_url = (TextView) view.findViewById(R.id.floatwindow_item_url);
        tv_sourUrl.setText("解析前URL:" + monitorBeans.get(position).sourceUrl);
        tv_url.setText("解析后URL:" + monitorBeans.get(position).url);


        return view;
    }

    @Override
    public void onRecord(final RequestTrace monitorBean) {
        try {
            // A failed log write is printed and the record is still listed.
            LogWriter.getInstance().writeBean(monitorBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        monitorBeans.add(monitorBean);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onRecord(MonitorBean httpMonitorBean) {
        RequestTrace requestTrace;
        try {
            // A failure in conversion or in writing skips the record entirely, so it neither joins
            // the list nor triggers a refresh.
            requestTrace = toMonitorBean(httpMonitorBean);
            LogWriter.getInstance().writeBean(requestTrace);
            monitorBeans.add(requestTrace);
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public RequestTrace toMonitorBean(MonitorBean httpMonitorBean) throws Exception{
        // Copies the nine fields one to one, in constructor order.
        RequestTrace bean = new RequestTrace(httpMonitorBean.sourceUrl,httpMonitorBean.url,httpMonitorBean.requestHeader,httpMonitorBean.requestParams,httpMonitorBean.responseHeader,
                httpMonitorBean.responseParams, httpMonitorBean.startTimeMillis, httpMonitorBean.endTimeMillis, httpMonitorBean.statusCode);
        return bean;

    }




    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the adapter, and refreshes requested from any thread run there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            floatView. refreshList();
        }
    };


}
