package com.selrelor.usercenter.lib.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

/**
 * Builds the empty layers of the user-center screens: a message, and for a failed connection a
 * button to load again. Every layer has the id the hosts look for when they remove it.
 */
public enum UcEmptyViewFactory {
    INSTANCE;

    /** Id of every empty layer. */
    public static final int EMPTY_VIEW_ID = 1224762982;

    public View createEmptyView(EmptyViewType type, final INoDataRetryCallback callback) {
        Context context = AppContextHolder.getApplicationContext();
        LinearLayout layout = newLayer(context);
        TextView tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        tip.setText(type == EmptyViewType.NO_CONNECT ? "网络连接失败，请检查网络" : "暂无数据");
        layout.addView(tip);
        if (type == EmptyViewType.NO_CONNECT && callback != null) {
            TextView retry = new TextView(context);
            retry.setGravity(Gravity.CENTER);
            retry.setText("重新加载");
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.retry();
                }
            });
            layout.addView(retry);
        }
        return layout;
    }

    public View createEmptyView(int imgResId, int tipTextId) {
        Context context = AppContextHolder.getApplicationContext();
        LinearLayout layout = newLayer(context);
        if (imgResId != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(imgResId);
            layout.addView(image);
        }
        TextView tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        if (tipTextId != 0) {
            tip.setText(tipTextId);
        }
        layout.addView(tip);
        return layout;
    }

    private static LinearLayout newLayer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setId(EMPTY_VIEW_ID);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xFFFFFFFF);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }
}
