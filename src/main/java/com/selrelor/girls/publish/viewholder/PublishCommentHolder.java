/*
 * Shows a locally picked photo as a thumbnail with a close button in the publish flow. bindData
 * loads the photo from the entity's local URL and attaches a click handler to the close view. The
 * handler reports the entity's own position field to the CloseListener, not the holder's adapter
 * position. The listener is read when the click happens, so it can be set before or after binding.
 */
package com.selrelor.girls.publish.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.selrelor.girls.R;
import com.selrelor.girls.base.GirlsBaseHolder;
import com.selrelor.girls.group.model.PublishEntity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PublishCommentHolder extends GirlsBaseHolder<PublishEntity> {

    private CompactImageView mPhotoImageView;

    private ImageView mCloseView;

    private CloseListener mCloseListener;

    public PublishCommentHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_holder_public_comment_item, parent, false));
        mPhotoImageView = (CompactImageView) findView(R.id.photo_iv);
        mCloseView = (ImageView) findView(R.id.close_iv);
    }

    @Override
    public void bindData(final PublishEntity data) {
        super.bindData(data);
        // With null data nothing is rebound, so the views keep whatever an earlier bind set on
        // them.
        if (data != null){
            ImageLoader2.getInstance().displayImage(data.localPhotoUrl,mPhotoImageView);
            // The position comes from the entity at bind time, so the caller must keep
            // PublishEntity.position matching the list, or close events will point at the wrong
            // item.
            final int position = data.position;
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Clicks with no listener set are ignored.
                    if (mCloseListener != null){
                        mCloseListener.onClose(position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    public void setCloseListener(CloseListener closeListener) {
        this.mCloseListener = closeListener;
    }

    /**
     * Receives the PublishEntity.position of the photo whose close button was tapped.
     */
    public interface CloseListener {
        void onClose(int position);
    }
}
