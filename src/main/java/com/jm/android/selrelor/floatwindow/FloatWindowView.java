/*
 * Builds the recorder overlay from floatwindow_layout. It holds a list of captured requests fed by
 * MonitorAdapter, buttons to start and stop recording, share the log and close, and a draggable
 * container. The buttons call back into the FloatWindowManager singleton, and sharing reads
 * LogWriter's static log file. Dragging moves the window by editing the same LayoutParams object
 * the manager added it with.
 */
package com.jm.android.selrelor.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FloatWindowView {


    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public ListView listView;
    public MonitorAdapter adapter;
    private RelativeLayout rootLayout;
    private Context context;
    private Button startButton, stopButton, shareButton;
    private TextView closeButton;


    public FloatWindowView(Context context, WindowManager mWindowManager, WindowManager.LayoutParams wmParams) {
        this.context = context;
        windowManager = mWindowManager;
        layoutParams = wmParams;
        // Inflated without a parent because the root becomes a top-level window through
        // WindowManager.addView.
        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.floatwindow_layout, null);
        initViews(rootLayout);
        initTouchListener();
    }


    public void initViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.listview);
        adapter = new MonitorAdapter(context, this);
        listView.setAdapter(adapter);
        // Scrolls to the newest row, as refreshList does after every update.
        listView.setSelection(adapter.getCount() - 1);

        startButton = (Button) rootView.findViewById(R.id.btn_floatwindow_start);
        startButton.setOnClickListener(clickListener);
        stopButton = (Button) rootView.findViewById(R.id.btn_floatwindow_stop);
        stopButton.setOnClickListener(clickListener);
        shareButton = (Button) rootView.findViewById(R.id.btn_floatwindow_share);
        shareButton.setOnClickListener(clickListener);
        closeButton = (TextView) rootView.findViewById(R.id.tv_floatwindow_close);
        closeButton.setOnClickListener(clickListener);

    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The enter and exit calls bracket the dispatch, so every branch, including unknown
            // ids, passes through both.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.btn_floatwindow_start:
                    startRecording();
                    break;
                case R.id.btn_floatwindow_stop:
                    stopRecording();
                    break;
                case R.id.tv_floatwindow_close:
                    closeWindow();
                    break;
                case R.id.btn_floatwindow_share:
                    shareLogFile();
                    break;
                default:
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public void startRecording() {
        // Start enables only stop, and stop re-enables start and share, so share stays disabled
        // while a recording runs.
        FloatWindowManager.getInstance().disableMonitor();
        startButton.setEnabled(false);
        stopButton.setEnabled(true);
        shareButton.setEnabled(false);
    }

    public void stopRecording() {
        FloatWindowManager.getInstance().enableMonitor();
        startButton.setEnabled(true);
        shareButton.setEnabled(true);
        stopButton.setEnabled(false);
    }

    public void closeWindow() {
        // hide closes the log, clears the observers and detaches this view; the manager then drops
        // its reference, so a later init builds a fresh view.
        FloatWindowManager.getInstance().hide();
    }

    public void shareLogFile() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "文件分享");
        // Reads the static file set by the last openFile; FLAG_ACTIVITY_NEW_TASK is needed because
        // context need not be an Activity.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(LogWriter.getInstance().logFile));
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(shareIntent);
    }

    public View getRootView() {
        return rootLayout;
    }

    /**
     * Last pointer position in raw screen coordinates; each move step is measured from here.
     */
    private int downX, downY;
    private int moveX, moveY;

    public void initTouchListener() {
        rootLayout.findViewById(R.id.container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are screen-based, so they stay consistent while the
                        // window under the finger moves.
                        downX = (int) motionEvent.getRawX();
                        downY = (int) motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveX = (int) motionEvent.getRawX();
                        moveY = (int) motionEvent.getRawY();
                        moveWindow(moveX - downX, moveY - downY);
                        // Resetting the anchor makes each delta incremental: a finger going from x
                        // 100 to 104 to 107 moves the window by 4, then 3.
                        downX = moveX;
                        downY = moveY;
                        break;
                }

                // Returning false leaves the event to the container's own handling.
                return false;
            }
        });
    }

    public void moveWindow(int delatX, int deltaY) {
        // Edits the shared params in place, then re-applies them to the root.
        layoutParams.x += delatX;
        layoutParams.y += deltaY;
        windowManager.updateViewLayout(rootLayout, layoutParams);
    }
}
