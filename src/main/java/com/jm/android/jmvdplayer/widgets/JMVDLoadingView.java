/*
 * Progress spinner whose visibility follows loading events from the event center. It subscribes in
 * the constructors and on reset, and starts visible, so it spins until the first event reports
 * that loading has finished.
 */
package com.jm.android.jmvdplayer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.jm.android.jmvdplayer.base.JMVDBase;
import com.jm.android.jmvdplayer.event.JMVDEventCenter;

public class JMVDLoadingView extends ProgressBar implements JMVDBase, JMVDEventCenter.OnInnerVideoLoadingViewListener {
    public JMVDLoadingView(Context context) {
        super(context);
        registerListeners();
        init(context);
    }

    public JMVDLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerListeners();
        init(context);
    }

    private void init(Context context){
        show(true);
    }

    private void registerListeners(){
        JMVDEventCenter.getInstance().addOnInnerVideoLoadingViewListener(this);
    }

    /**
     * True gives VISIBLE and false gives GONE, so a hidden spinner frees its layout space.
     */
    private void show(boolean display){
        if(display){
            this.setVisibility(VISIBLE);
        }else{
            this.setVisibility(GONE);
        }
    }

    @Override
    public void onShowLoading(boolean display) {
        show(display);
    }

    @Override
    public void reset() {
        registerListeners();
    }

    @Override
    public void hide() {
    }
}
