/*
 * Shows a video upload in progress as a cover image and a round progress bar, both looked up in
 * the layout that each constructor inflates. Callers set the cover through setImagePath and push
 * progress values through setRoundProgressBar. The view holds no state beyond the two child
 * references.
 */
package com.jm.component.shortvideo.widget.upload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.android.imageloadercompact.ImageLoader2;
import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.component.shortvideo.R;
import com.selrelor.ui.progress.RoundProgressBar;

public class UploadProgressView extends FrameLayout {
    private CompactImageView coverImage;
    private RoundProgressBar progressBar;

    public UploadProgressView(Context context) {
        super(context);
        initView();
    }

    public UploadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UploadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.sv_layout_upload_progress, this);
        coverImage = (CompactImageView) ViewUtils.findView(this, R.id.iv_cover_image);
        progressBar = (RoundProgressBar) ViewUtils.findView(this, R.id.roundProgressBar);
    }

    public void setImagePath(String path) {

        ImageLoader2.getInstance().displayImage("file://" + path, coverImage);

    }

    public void setRoundProgressBar(int progress){
        // The value is passed to the bar without clamping, so the bar decides how out-of-range
        // values are drawn.
        progressBar.setProgress(progress);
    }

}
