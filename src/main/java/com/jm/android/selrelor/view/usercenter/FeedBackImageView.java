/*
 * A feedback photo slot that inflates its item layout into itself and shows one of two states: an
 * empty select-photo area, or a loaded image with a delete button. setImageEntry switches between
 * these states from an entry, where null means empty. setImageUri shows a freshly picked image
 * under a mask with a progress bar. Clicks on the select area or the delete button are forwarded
 * to the registered PhotoActionListener. The bound child fields are filled in the constructor, so
 * they are ready before any setter runs.
 */
package com.jm.android.selrelor.view.usercenter;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.feedback.FeedbackActivity;

public class FeedBackImageView extends FrameLayout {

    /**
     * May stay null; clicks are then ignored rather than failing.
     */
    private PhotoActionListener listener;

    public interface PhotoActionListener {
        void selectPhoto(View view);

        void deletePhoto(View view);
    }

    public FeedBackImageView(Context context) {
        this(context, null);
    }

    public FeedBackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's children to this view, and binding
        // fills the annotated fields and click handler below. Every setter dereferences those
        // fields, so the binding must happen in the constructor.
        ButterKnife.bind(inflater.inflate(R.layout.layout_feedback_image_item, this));
    }

    @BindView(R.id.img_container)
    CompactImageView mImageContainer;
    @BindView(R.id.ll_select_photo)
    LinearLayout mSelectContainer;
    @BindView(R.id.img_delete)
    ImageView mDeleteImgBtn;
    @BindView(R.id.img_container_hint)
    ImageView mImgMask;
    @BindView(R.id.pb)
    ProgressBar mProgressBar;

    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    private FeedbackActivity.ImageEntry imageEntry;
    /**
     * Both branches hide the mask and progress bar, clearing any state left by setImageUri. A null
     * entry clears the image with an empty URI and shows the select area. A non-null entry
     * displays its localUrl and offers delete.
     */
    public void setImageEntry(FeedbackActivity.ImageEntry imageEntry) {
        this.imageEntry = imageEntry;
        mImgMask.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        if(imageEntry == null) {
            mImageContainer.setImageURI("");
            mSelectContainer.setVisibility(View.VISIBLE);
            mDeleteImgBtn.setVisibility(View.GONE);
        } else {
            ImageLoader2.getInstance().displayImage(this.imageEntry.localUrl,mImageContainer);
            mDeleteImgBtn.setVisibility(View.VISIBLE);
            mSelectContainer.setVisibility(View.GONE);
        }
    }

    public FeedbackActivity.ImageEntry getImageEntry() {
        return imageEntry;

    }

    @OnClick({R.id.ll_select_photo, R.id.img_delete})
    void opeOnClick(View view) {
        // Passes this slot rather than the clicked child, so a listener shared by several slots
        // knows which slot acted.
        switch (view.getId()) {
            case R.id.ll_select_photo:
                if(this.listener != null) {
                    listener.selectPhoto(this);
                }
                break;
            case R.id.img_delete:
                if(this.listener != null) {
                    listener.deletePhoto(this);
                }
                break;
        }
    }

    public void setImageUri(Uri uri) {
        // uri must be non-null. imageEntry is left untouched here, so getImageEntry keeps
        // returning the earlier entry until setImageEntry is called again.
        ImageLoader2.getInstance().displayImage(uri.toString(),mImageContainer);
        mImgMask.setVisibility(View.VISIBLE);
        mSelectContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }
}
