/*
 * A feedback image slot that shows one of three states: an empty "add photo" tile, a preview under
 * a loading mask with a progress bar, or a finished image with a delete button. Binding in
 * initView fills the view fields in the constructor, so the setters can be called straight after
 * creation. showMask shows a picked image while it is in progress, and setContentUrl then shows
 * the result or resets the slot when given null. Taps on the add tile and the delete button are
 * handed to the listener together with this view, so one listener can serve several slots.
 */
package com.selrelor.usercenter.component.widget;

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
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.pojo.ImageEntry;

/**
 * 自定义意见反馈上传图片的组件
 */
public class FeedBackImageView extends FrameLayout {

    /**
     * 图片容器
     */
    @BindView(R2.id.img_container)
    CompactImageView mImageContainer;

    /**
     * 添加图片的图标和文案容器
     */
    @BindView(R2.id.ll_select_photo)
    LinearLayout mSelectContainer;

    /**
     * 删除图片按钮
     */
    @BindView(R2.id.img_delete)
    ImageView mDeleteImgBtn;

    /**
     * 加载图片过程遮罩
     */
    @BindView(R2.id.img_container_hint)
    ImageView mImgMask;

    /**
     * 遮罩加载进度条
     */
    @BindView(R2.id.pb)
    ProgressBar mProgressBar;

    /**
     * When no listener is set, taps on add and delete do nothing.
     */
    private PhotoOpeListener mListener;

    /**
     * Null means the slot is empty; getContentUrl returns it to show whether an image is held.
     */
    private ImageEntry mImageEntry;

    public FeedBackImageView(Context context) {
        this(context, null);
    }

    public FeedBackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root returns the view itself, so binding fills the fields of
        // this instance.
        View view = LayoutInflater.from(context).inflate(R.layout.uc_layout_feedback_image_item, this);
        ButterKnife.bind(view);
    }

    public void setPhotoOpeListener(PhotoOpeListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置项的内容,展示成功或者失败的内容
     */
    public void setContentUrl(ImageEntry entry) {
        mImageEntry = entry;
        //隐藏mask，隐藏进度条
        mImgMask.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);

        // A null entry resets the slot to the empty add tile and clears any image already shown.
        if (entry == null) {
            //展示添加按钮，并且删除按钮不可见
            mImageContainer.setImageURI("");
            mSelectContainer.setVisibility(VISIBLE);
            mDeleteImgBtn.setVisibility(GONE);
        } else {
            //展示内容，并且不显示添加按钮
            ImageLoader2.getInstance().displayImage(mImageEntry.localUrl, mImageContainer);
            mDeleteImgBtn.setVisibility(VISIBLE);
            mSelectContainer.setVisibility(GONE);
        }
    }

    public ImageEntry getContentUrl() {
        return mImageEntry;
    }

    /**
     * 图片的相关操作
     */
    @OnClick({R2.id.ll_select_photo, R2.id.img_delete})
    void opeOnClick(View view) {
        // Ids are compared in an if-else chain rather than a switch.
        int i = view.getId();
        if (i == R.id.ll_select_photo) {
            if (mListener != null) {
                mListener.selectPhoto(this);
            }
        } else if (i == R.id.img_delete) {
            if (mListener != null) {
                mListener.deletePhoto(this);
            }
        }
    }

    /**
     * The mask and progress bar cover the preview and stay visible until setContentUrl hides them;
     * the delete button is not changed here.
     */
    public void showMask(Uri url) {
        ImageLoader2.getInstance().displayImage(url.toString(), mImageContainer);
        mImgMask.setVisibility(VISIBLE);
        mSelectContainer.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
    }

    public interface PhotoOpeListener {
        void selectPhoto(View view);
        void deletePhoto(View view);
    }

}
