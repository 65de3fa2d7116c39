/*
 * Collects network request records from two sources, RequestMonitor and RequestLogger, and shows
 * each record as a list row with its URL before and after resolution. Both callbacks write the
 * record to the log file through LogFileWriter, append it to the in-memory list and post an empty
 * message to AdapterHandler, which makes the owning FloatWindow refresh. The adapter registers
 * with both sources in its constructor, and FloatWindowManager.dismiss clears their listeners.
 */
package com.jm.android.selrelor.floatwindow2;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.jmconnection.log.LogEntry;
import com.jm.android.jmconnection.log.LogListener;
import com.jm.android.jmconnection.log.RequestLogger;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.netmonitor.RequestMonitorListener;
import com.jm.android.jumeisdk.netmonitor.RequestMonitor;
import com.jm.android.jumeisdk.netmonitor.RequestRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FloatWindowAdapter extends BaseAdapter implements LogListener, RequestMonitorListener {
    private LayoutInflater inflater;    
    
    /**
     * Created together with the adapter, so refreshes run on the looper of the thread that built
     * it, whichever thread delivers a callback.
     */
    public Handler refreshHandler = new AdapterHandler(this);
    private Context context;
    /**
     * Row position equals arrival order; the list grows for as long as the window lives.
     */
    private List<RequestRecord> items;
    FloatWindow owner;
    
    public FloatWindowAdapter(Context context, FloatWindow owner) {
        this.context = context;
        this.owner = owner;
        inflater = LayoutInflater.from(this.context);

        items = new ArrayList<RequestRecord>();
        RequestMonitor.getInstance().addListener(this);
        RequestLogger.getInstance().addListener(this);
    }
    
    @Override
    public int getCount() {
        return items.size();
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
        // Passing parent with false gives the row correct layout params without attaching it to
        // the list twice.
        View itemView = inflater.inflate(R.layout.floatwindow_listview_item, parent, false);
        TextView sourceUrlView = (TextView) itemView.findViewById(R.id.floatwindow_item_sourceurl);
        TextView urlView = (TextView) itemView.findViewById(R.id.floatwindow_item_url);
        
        RequestRecord item = items.get(position);
        sourceUrlView.setText("解析前URL:"+item.sourceUrl);
        urlView.setText("解析后URL:"+item.url);
        return itemView ;
    }

    @Override
    public void onRequest(RequestRecord item) {
        // A write failure is only printed; the record is still listed and refreshed.
        try {
            LogFileWriter.getInstance().writeEntry(item);
        } catch (IOException e) {
            e.printStackTrace();
        }
        items.add(item);
        refreshHandler.sendEmptyMessage(0);
    }

    /**
     * Copies the logger's fields one-to-one into the monitor's record type, so both sources share
     * one list and one file format.
     */
    public RequestRecord convertItem(LogEntry entry) throws Exception {
        RequestRecord record = new RequestRecord(entry.sourceUrl, entry.url, entry.requestHeader,
                entry.requestParams, entry.responseHeader, entry.responseParams, entry.startTime,
                entry.endTime, entry.statusCode);

        return record;
    }
    
    @Override
    public void onLogEntry(LogEntry entry) {
        // Unlike onRequest, a failure in conversion or writing skips both the list append and the
        // refresh.
        try {
            RequestRecord item = convertItem(entry);
            LogFileWriter.getInstance().writeEntry(item);
            items.add(item);            
            refreshHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
