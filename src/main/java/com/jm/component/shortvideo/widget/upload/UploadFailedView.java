/*
 * Shows a notice for a failed video upload. Each constructor inflates the layout into this frame.
 * bindVideo stores the entity and loads its cover from a local file. Both buttons share one click
 * handler: retry sends the stored entity to the publish-video route and then tells the listener,
 * while close hides the view and then tells the listener. bindVideo should run before retry is
 * tapped, or the bundle carries a null entity.
 */
package com.jm.component.shortvideo.widget.upload;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.android.imageloadercompact.ImageLoader2;
import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.baselib.video.PublishVideoEntity;
import com.jm.component.shortvideo.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class UploadFailedView extends FrameLayout implements View.OnClickListener {
    private CompactImageView coverImage;
    private Button retryButton;
    private ImageButton closeButton;

    /**
     * Set only by bindVideo and forwarded unchanged to the publish route on retry.
     */
    private PublishVideoEntity videoEntity;
    /**
     * Optional; each callback is skipped while this is null.
     */
    private UploadFailedListener listener;

    public UploadFailedView(Context context) {
        super(context);
        initView();
    }

    public UploadFailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UploadFailedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's views to this frame, so the lookups below
        // find them among its children.
        LayoutInflater.from(getContext()).inflate(R.layout.sv_main_notify_upload_failed, this);
        coverImage = (CompactImageView) ViewUtils.findView(this, R.id.iv_cover_image);
        retryButton = (Button) ViewUtils.findView(this, R.id.btn_retry);
        closeButton = (ImageButton) ViewUtils.findView(this, R.id.btn_close);
        retryButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void bindVideo(PublishVideoEntity videoEntity) {
        this.videoEntity = videoEntity;

        ImageLoader2.getInstance().displayImage("file://" + videoEntity.imagePath, coverImage);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // This enter call and the exit and tracking calls at the end bracket the whole handler, so
        // an early return added in between would skip them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.btn_retry) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("videoEntity", videoEntity);
            // The route is started before onRetry fires, so the listener runs after navigation has
            // been requested.
            Router.create("jumeimall://action/publish_video").withExtras(bundle).start(getContext());
            if (listener != null) {
                listener.onRetry();
            }
        } else if (v.getId() == R.id.btn_close) {
            // The view hides itself before onClose, so the listener does not need to hide it.
            setVisibility(GONE);
            if (listener != null) {
                listener.onClose();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setUploadFailedListener(UploadFailedListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback fires only after the view's own action for that button has run.
     */
    public interface UploadFailedListener {
        void onRetry();

        void onClose();
    }
}
