/*
 * Shows a list of local image files as 42dp thumbnails in a RecyclerView, each with a delete
 * button and a selection border. Each ImageBean carries two flags, isDeleted and isSelected, which
 * bind reads to set the button and border visibility, while the adapter-wide isDeleteMode drives
 * isDeleted for every item. A long press on a thumbnail enters delete mode, and a tap on the item
 * or the thumbnail leaves it. Outside delete mode, a tap selects that picture alone and reports it
 * to itemClickListener. The delete button drops the entry from the shared list and reports its
 * index to itemDeleteListener; the holder sends no change notice itself, and removeItem supplies
 * that.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.ImageBean;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishEditPicAdapter extends RecyclerView.Adapter {

    List<ImageBean> imageList = new ArrayList<>();
    Context context;

    /**
     * When true, every bean's isDeleted flag is set. addImages and setDeleteMode keep the flags in
     * line with this field.
     */
    public boolean isDeleteMode;

    public OnItemDeleteListener itemDeleteListener;
    public OnItemClickListener itemClickListener;


    public PublishEditPicAdapter(Context context,List<ImageBean> imageUrls) {
        this.context = context;
        // Keeps the caller's list object itself, so additions and removals made here are seen by
        // the caller and the other way round.
        this.imageList = imageUrls;
    }


    public void setOnItemDeleteListener(OnItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only one view type exists, so viewType is passed along but not used to choose a layout.
        return createImageViewHolder(viewGroup,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from createImageViewHolder, so this cast holds for all positions.
        bindImageViewHolder((ImageViewHolder) viewHolder,position);
    }

    public ImageViewHolder createImageViewHolder(ViewGroup viewGroup, int viewType) {
        ImageViewHolder viewHolder = new ImageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.edit_post_image_item, viewGroup, false));
        return viewHolder;
    }

    public void bindImageViewHolder(ImageViewHolder viewHolder,int position) {
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    //添加列表
    public void addImages(List<ImageBean> list) {
        // Pictures added during delete mode get isDeleted too, so they show the delete button like
        // the ones already listed.
        if(isDeleteMode){
            //如果是删除模式，新添加的图片都是删除状态
            for(ImageBean bean : list){
                bean.isDeleted = true;
            }
        }

        // The start index is read before addAll. For example, with 3 items and 2 added, the insert
        // is reported at 3 with count 2, covering positions 3 and 4.
        int positionStart = imageList.size();
        imageList.addAll(list);
        notifyItemRangeInserted(positionStart, list.size());
    }

    public void removeItem(int position) {
        // Only notifies the view. The entry must already be gone from imageList, as the delete
        // button handler ensures before it calls the listener.
        notifyItemRemoved(position);
    }

    public void selectItem(int position){
        //clear other's state
        for(ImageBean bean : imageList){
            bean.isSelected = false;
        }
        // Every flag is cleared first, so exactly one bean ends up selected. A position outside
        // the list throws IndexOutOfBoundsException from get, and the full refresh redraws every
        // border.
        ImageBean item = imageList.get(position);
        item.isSelected = true;
        notifyDataSetChanged();
    }

    public void setDeleteMode(boolean isDeleteMode){
        // Does nothing when the mode is unchanged, which avoids a full redraw. A real change
        // copies the new mode into every bean's isDeleted flag.
        if(this.isDeleteMode != isDeleteMode){
            this.isDeleteMode = isDeleteMode;
            for(ImageBean bean : imageList){
                bean.isDeleted = isDeleteMode;
            }
            notifyDataSetChanged();
        }
    }
    class ImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_post_image)
        CompactImageView mIvPostImage;

        @BindView(R.id.iv_delete_image_btn)
        ImageView mIvDeleteImageBtn;

        @BindView(R.id.image_border)
        ImageView mIvBorder;

        ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        /**
         * Listeners are rebuilt on every bind, so each one captures the bean bound at this
         * position.
         */
        private void bind(final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A tap on the item background only ends delete mode and never changes the
                    // selection.
                    if(isDeleteMode){
                        setDeleteMode(false);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            final ImageBean imageBean = imageList.get(position);

            mIvDeleteImageBtn.setVisibility(imageBean.isDeleted?View.VISIBLE:View.INVISIBLE);
            mIvBorder.setVisibility(imageBean.isSelected?View.VISIBLE:View.INVISIBLE);
            // Fresco decodes the file down to a 42dp square. At density 3, for example, that is
            // 126 by 126 pixels, so full-size photos are not held in memory. imageBean.url is read
            // as a local file path.
            ResizeOptions resizeOptions = new ResizeOptions(DisplayUtils.dipToPx(context,42.0F), DisplayUtils.dipToPx(context,42.0F));
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.fromFile(new File(imageBean.url)))
                    .setResizeOptions(resizeOptions)
                    .build();
            // Passing the holder's current controller lets Fresco reuse it when the holder is
            // bound again.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(mIvPostImage.getController())
                    .setImageRequest(request)
                    .build();

            mIvPostImage.setController(controller);

            mIvDeleteImageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The last remaining picture cannot be removed; a toast is shown instead.
                    if(imageList.size() == 1){
                        ToastUtils.showToast(context,"就一张图，不能再删啦");
                    }else{
                        // The listener gets the index just removed and can pass it to removeItem.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            imageList.remove(position);
                            if (itemDeleteListener != null) {
                                itemDeleteListener.onDelete(v, position);
                            }
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mIvPostImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // In delete mode a tap only leaves the mode and selects nothing.
                    if(isDeleteMode){
                        setDeleteMode(false);
                    }else{
                        // Tapping a picture that is already selected does nothing: no callback and
                        // no redraw.
                        if(!imageBean.isSelected){
                            //clear other's state,set this selected
                            for(ImageBean bean : imageList){
                                bean.isSelected = false;
                            }
                            imageBean.isSelected = true;

                            if(itemClickListener!=null){
                                // The listener runs before the redraw and gets the position at
                                // click time.
                                itemClickListener.onClick(v,getAdapterPosition());
                            }
                            notifyDataSetChanged();
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mIvPostImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v, this);
                    // Returning true consumes the long press, so no click follows it.
                    setDeleteMode(true);
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }
            });

        }
    }

    public interface OnItemDeleteListener{
        void onDelete(View view,int position);
    };


    public interface OnItemClickListener{
        void onClick(View view,int position);
    };

}
