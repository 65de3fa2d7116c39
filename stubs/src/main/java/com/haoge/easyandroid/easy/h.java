// Stand-in for EasyAndroid (com.haoge.easyandroid): a toast style: its layout, text view and duration (built by h.a(layout, textViewId)).
package com.haoge.easyandroid.easy;

import android.widget.Toast;

public final class h {

    private final int layoutId;
    private final int textId;
    private final int duration;

    private h(int layoutId, int textId, int duration) {
        this.layoutId = layoutId;
        this.textId = textId;
        this.duration = duration;
    }

    public static Builder a(int layoutId, int textId) {
        return new Builder(layoutId, textId);
    }

    public static final class Builder {
        private final int layoutId;
        private final int textId;
        private int duration = Toast.LENGTH_SHORT;

        Builder(int layoutId, int textId) {
            this.layoutId = layoutId;
            this.textId = textId;
        }

        public Builder a(int duration) {
            this.duration = duration;
            return this;
        }

        public h a() {
            return new h(layoutId, textId, duration);
        }
    }
}
