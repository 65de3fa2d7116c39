/*
 * Shows a two-option dialog. onCreate binds the catch and choose text views to listeners
 * registered through the setters. show then widens the window to 80% of the display width. A tap
 * only calls the matching listener and never closes the dialog, so the listener must dismiss it if
 * needed.
 */
package com.jm.android.jmav.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PhotoChooseDialog extends Dialog {


    /**
     * Both listeners are called without a null check, so each must be set before its view can be
     * tapped, or the click throws NullPointerException.
     */
    OnChooseListener chooseListener;
    OnCatchListener catchListener;

    private Context context;
    private TextView catchView;
    private TextView chooseView;

    public PhotoChooseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_choose_dialog_layout);
        catchView = (TextView) findViewById(R.id.tv_catch);
        chooseView = (TextView) findViewById(R.id.tv_choose);

        catchView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                catchListener.onCatch();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        chooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                chooseListener.onChoose();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public void show() {
        // The width is applied after super.show(), which creates the window and runs onCreate on
        // the first call. For example, a 1080px display gives 864px.
        super.show();
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (width * 0.8F);
        getWindow().setAttributes(lp);
    }

    /**
     * Setting a listener after show still works, since the click handlers read the field at tap
     * time.
     */
    public void setOnCatchListener(OnCatchListener l) {
        catchListener = l;
    }

    public void setOnChooseListener(OnChooseListener l) {
        chooseListener = l;
    }

    /**
     * Called when the tv_catch view is tapped.
     */
    public interface OnCatchListener {

        void onCatch();
    }


    /**
     * Called when the tv_choose view is tapped.
     */
    public interface OnChooseListener {

        void onChoose();
    }


}
