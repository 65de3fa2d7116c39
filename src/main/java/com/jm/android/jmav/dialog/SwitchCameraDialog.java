/*
 * Loading dialog with a single text line whose default label announces a camera switch;
 * setLoadingText falls back to that default when given empty or null text.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;

public class SwitchCameraDialog extends AvBaseDialog{

    private TextView loadingView;
    private String defaultLoadingText = "切换摄像头中...";

    public SwitchCameraDialog(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.swith_camera_dialog,null);
        setContentView(view);
        loadingView = (TextView) view.findViewById(R.id.tv_loading_text);
    }

    public void setLoadingText(String loadingText){
        loadingText = TextUtils.isEmpty(loadingText) ? defaultLoadingText : loadingText;
        loadingView.setText(loadingText);
    }

    @Override
    public void show() {
        // Delegates to AvBaseDialog.show, so the AvActivity system-UI handling applies here too.
        super.show();
    }
}
