package com.selrelor.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow built by {@link PopBuilder}: it wraps its view, or fills the screen, and closes on
 * a tap outside it.
 */
public class JMPopWindow extends PopupWindow {

    private JMPopWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class PopBuilder {
        private final Context context;
        private View view;
        private boolean fullScreen;
        private OnDismissListener onDismissListener;

        public PopBuilder(Context context) {
            this.context = context;
        }

        public PopBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopBuilder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public PopBuilder setOnDissmissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public JMPopWindow create() {
            int size = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            JMPopWindow window = new JMPopWindow(view != null ? view : new View(context), size, size);
            window.setOnDismissListener(onDismissListener);
            return window;
        }
    }
}
