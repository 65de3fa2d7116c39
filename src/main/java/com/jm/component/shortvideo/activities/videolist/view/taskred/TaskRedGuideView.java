package com.jm.component.shortvideo.activities.videolist.view.taskred;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The one-time dimmed layer over the video list that points at the task strip; a tap anywhere
 * dismisses it.
 */
public class TaskRedGuideView extends FrameLayout {

    public interface OnGuideClickListener {
        void onGuideClick();
    }

    public TaskRedGuideView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#99000000"));
        setClickable(true);
    }

    public void setOnClickListener(final OnGuideClickListener listener) {
        super.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGuideClick();
            }
        });
    }
}
