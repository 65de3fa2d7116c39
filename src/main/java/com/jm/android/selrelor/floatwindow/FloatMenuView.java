/*
 * Builds the expanded floating menu from its layout, shows one randomly chosen tip from a string
 * array, and wires the close, back and app-info buttons to their listeners, each given this view
 * and the context.
 */
package com.jm.android.selrelor.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;

import java.util.Random;

public class FloatMenuView extends LinearLayout {

    /**
     * Static and written on each construction, so they hold the size from the layout params of the
     * last menu built, and are 0 before any menu exists.
     */
    public static int menuWidth;
    public static int menuHeight;

    private String[] tips;
    private Random random;

    public FloatMenuView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_window_menu, this);
        View view = findViewById(R.id.bigwindowlayout);
        menuWidth = view.getLayoutParams().width;
        menuHeight = view.getLayoutParams().height;
        TextView tipsText = (TextView) findViewById(R.id.tips);
        // Both fields are still null when the constructor starts, so these checks always load the
        // tips and create the Random here.
        if (tips == null){
            tips = context.getResources().getStringArray(R.array.float_window_tips);
        }

        if (random == null){
            random = new Random();
        }

        // nextInt(tips.length) gives an index from 0 to length-1; with three tips pos is 0, 1 or
        // 2, and an empty array would make nextInt throw.
        int pos = random.nextInt(tips.length);
        tipsText.setText(tips[pos]);

        Button btnClose = (Button) findViewById(R.id.close);
        Button btnBack = (Button) findViewById(R.id.back);
        btnClose.setOnClickListener(new CloseClickListener(this, context));
        btnBack.setOnClickListener(new BackClickListener(this, context));
        findViewById(R.id.app_info).setOnClickListener(new AppInfoClickListener(this, context));
    }
}
