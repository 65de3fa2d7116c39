/*
 * Builds the draggable overlay panel that lists captured requests. It wires four controls to one
 * shared click listener and the container view to a touch listener. The constructor inflates the
 * layout and then binds views and listeners, so the adapter exists before any refresh.
 * FloatWindowAdapter calls refreshList through its handler as records arrive. The touch listener
 * writes the last pointer position into downX/downY and calls moveWindow, which shifts the shared
 * LayoutParams and applies them to the WindowManager that FloatWindowManager added the root view
 * to.
 */
package com.jm.android.selrelor.floatwindow2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;

public class FloatWindow {
    private Context context;
    private RelativeLayout rootView;
    /**
     * One listener instance serves all four controls and tells them apart by view id.
     */
    public View.OnClickListener clickListener = new FloatWindowClickListener(this);
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    public ListView listView;
    public FloatWindowAdapter adapter;
    private Button startButton;
    private Button stopButton;
    private Button shareButton;
    private TextView closeView;
    public FloatWindow(Context context, WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.floatwindow_layout, null);
        this.context = context;
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;

        bindViews(rootView);
        setupTouchListener();
    }

    public void bindViews(View viewRoot) {
        listView = (ListView) viewRoot.findViewById(R.id.listview);
        adapter = new FloatWindowAdapter(this.context, this);
        listView.setAdapter(adapter);
        // Scrolls to the last row; with an empty adapter the position passed is -1.
        listView.setSelection(adapter.getCount() - 1);

        startButton = (Button) viewRoot.findViewById(R.id.btn_floatwindow_start);
        startButton.setOnClickListener(clickListener);
        stopButton = (Button) viewRoot.findViewById(R.id.btn_floatwindow_stop);
        stopButton.setOnClickListener(clickListener);
        shareButton = (Button) viewRoot.findViewById(R.id.btn_floatwindow_share);
        shareButton.setOnClickListener(clickListener);
        
        closeView = (TextView) viewRoot.findViewById(R.id.tv_floatwindow_close);
        closeView.setOnClickListener(clickListener);
    }

    /**
     * Called after the adapter's list grows; it redraws the rows and scrolls so the newest record
     * stays visible.
     */
    public void refreshList() {
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }

    public void startCapture(){
        FloatWindowManager.getInstance().pauseCollection();
        // While capturing, only the stop button stays enabled; share stays disabled until
        // stopCapture re-enables it.
        startButton.setEnabled(false);
        stopButton.setEnabled(true);
        shareButton.setEnabled(false);
    }

    public void stopCapture(){
        FloatWindowManager.getInstance().resumeCollection();
        startButton.setEnabled(true);
        shareButton.setEnabled(true);
        stopButton.setEnabled(false);
    }

    public void closeWindow(){
        FloatWindowManager.getInstance().dismiss();
    }

    /**
     * Hands the current log file to any app that handles ACTION_SEND. FLAG_ACTIVITY_NEW_TASK is
     * required because the stored context may not be an Activity.
     */
    public void shareLogFile(){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*"); 
        intent.putExtra(Intent.EXTRA_SUBJECT, "文件分享");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(LogFileWriter.getInstance().logFile));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent); 
    }

    public View getRootView() {
        return rootView;
    }    

    // **************** Touch listener to move this window **************** //
    int downX, downY, moveX, moveY;
    public void setupTouchListener() {
        rootView.findViewById(R.id.container).setOnTouchListener(new FloatWindowTouchListener(this));
    }
    // **************** Touch listener to move this window **************** //
    
    /** 根据触摸屏幕事件移动悬浮窗口 */
    public void moveWindow(int disX,int disY){
        layoutParams.x = layoutParams.x+disX;  // 移动窗口所在屏幕x坐标
        layoutParams.y = layoutParams.y+disY;  // 移动窗口所在屏幕y坐标
        windowManager.updateViewLayout(rootView, layoutParams);  // 更新窗口位置
    }
}
