/*
 * Shows local image file paths as a RecyclerView grid, optionally led by a take-photo tile, and
 * lets the user toggle selection up to a limit or tap an image to open it full size. addScanImages
 * replaces both the gallery list and the selected list and refreshes the view. onBindViewHolder
 * maps each adapter position to a list index, shifted by one when the tile is shown. Selection
 * lives in mSelectedImagePathList, which click listeners change directly before reporting each
 * change through OnSelectedImageListener.
 */
package com.jm.android.selrelor.social.customerservice.photogallery;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.SocialImgLookBigActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder>{
    private List<String> mGalleryImagePathList = new ArrayList<String>();
    /**
     * Paths are matched by string equality through contains and remove, so two identical paths in
     * the gallery share one selection state.
     */
    private List<String> mSelectedImagePathList = new ArrayList<String>();
    private LayoutInflater mInflater;
    private Context mContext;
    private OnSelectedImageListener mOnSelectedImageListener;
    /**
     * When true, position 0 is the take-photo tile and every image moves down one position.
     */
    private boolean mShowTakePhotoView = false;
    /**
     * The constructor always overwrites this default.
     */
    private int mMaxSelectedImageNum = 9;

    public GalleryAdapter(Context context,int maxSelectedImageNum) {
        mContext = context;
        mMaxSelectedImageNum = maxSelectedImageNum;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_gallary_image, viewGroup, false);
        GalleryViewHolder galleryViewHolder = new GalleryViewHolder(view);
        return galleryViewHolder;
    }

    @Override
    public void onBindViewHolder(final GalleryViewHolder holder, int position) {
        String path = "";
        // When the position is out of range, path stays empty and only the selection look below is
        // applied.
        if (position >= 0 && position < getItemCount()) {
            // A recycled holder may last have shown the take-photo tile, which hides this area, so
            // visibility is restored first.
            holder.layoutSelectImage.setVisibility(View.VISIBLE);
            if (position == 0 && mShowTakePhotoView) {
                holder.layoutSelectImage.setVisibility(View.GONE);
                holder.galleryImage.setImageUri(R.drawable.icon_take_photo, R.drawable.icon_take_photo);
                holder.galleryImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnSelectedImageListener != null) {
                            mOnSelectedImageListener.OnTakePhoto();
                        }
                    }
                });
                // Returning here skips the selection and preview wiring below, so clicking the
                // tile only triggers OnTakePhoto.
                return;
            }
            // With the tile shown, position 3 reads list index 2; without it, position 3 reads
            // index 3.
            int position_index = position;
            if (mShowTakePhotoView) {
                position_index--;
            }
            path = mGalleryImagePathList.get(position_index);
            if (path.isEmpty()) {
                path = "";
            }
            File imageFile = new File(path);
            holder.galleryImage.setImageUri(imageFile);
        }
        //1,判定是否已选中
        boolean hasSelectedImage = mSelectedImagePathList.contains(path);
        // Overlay and icon are set on every bind because a recycled holder keeps the previous
        // image's state.
        if (hasSelectedImage) {
            holder.galleryFilterImageView.setVisibility(View.VISIBLE);//已选中
            holder.imageHasSelected.setBackgroundResource(R.drawable.gallery_img_selected);
        } else {
            holder.galleryFilterImageView.setVisibility(View.INVISIBLE);//未选中
            holder.imageHasSelected.setBackgroundResource(R.drawable.gallery_img_unselected);

        }
        // Copied into a final local so the click listeners below can capture it.
        final String galleryImageLocalPath = TextUtils.isEmpty(path) ? "":path;
        //2,点击图片跳转到大图的界面，并把本地图片的路径传递过去
        holder.galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SocialImgLookBigActivity.class);
                // The preview screen gets the path, an is_url flag of false and a flag asking it
                // to close when clicked.
                intent.putExtra("img_path", galleryImageLocalPath);
                intent.putExtra("is_url",false);
                intent.putExtra("SHOULD_FINISH_WHEN_CLICK",true);
                mContext.startActivity(intent);
            }
        });
        //3,点击选择/未选中的图标
        holder.layoutSelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Membership is checked again at click time because the selection may have changed
                // since this holder was bound.
                boolean hasSelectedImage = mSelectedImagePathList.contains(galleryImageLocalPath);
                if (hasSelectedImage) {//已选中
                    //取消背景图片
                    holder.galleryFilterImageView.setVisibility(View.INVISIBLE);
                    //切换选择和未选中图标
                    holder.imageHasSelected.setBackgroundResource(R.drawable.gallery_img_unselected);
                    //同步删除选中路径列表
                    mSelectedImagePathList.remove(galleryImageLocalPath);
                    if(mOnSelectedImageListener != null){
                        mOnSelectedImageListener.OnSelectedOperation(galleryImageLocalPath,OnSelectedImageListener.IMAGE_OPERATION_UNSELECTED);
                    }

                } else {//未选中
                    //变为已选,增加1
                    int hasSelectedImageSize = mSelectedImagePathList.size();
                    // With a limit of 9 and 9 images already selected, tapping an unselected image
                    // leaves both the view and the list unchanged.
                    if (hasSelectedImageSize < mMaxSelectedImageNum) {//最多只能选mMaxSelectedImageNum张
                        //设置背景图片
                        holder.galleryFilterImageView.setVisibility(View.VISIBLE);
                        //切换选择和未选中图标
                        holder.imageHasSelected.setBackgroundResource(R.drawable.gallery_img_selected);
                        //同步更新选中列表
                        mSelectedImagePathList.add(galleryImageLocalPath);
                    }

                    // This call runs whether or not the image was added, so the listener also
                    // receives SELECTED when the limit blocked the add.
                    if(mOnSelectedImageListener != null){
                        mOnSelectedImageListener.OnSelectedOperation(galleryImageLocalPath,OnSelectedImageListener.IMAGE_OPERATION_SELECTED);
                    }
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        // For example, 20 paths with the tile shown give 21 items.
        int itemCount = mGalleryImagePathList.size();
        if (mShowTakePhotoView) {
            itemCount++;
        }
        return itemCount;
    }

    class GalleryViewHolder extends RecyclerView.ViewHolder{

        GallerySquareImageView galleryImage;//每个image的imageView
        GallerySquareImageView galleryFilterImageView;//过滤图片的时候蒙上一层透明色
        RelativeLayout layoutSelectImage;//点击该区域切换选中状态
        ImageView imageHasSelected;//是否被选中

        public GalleryViewHolder(View itemView) {
            super(itemView);
            galleryImage = (GallerySquareImageView) itemView.findViewById(R.id.gallery_image);
            galleryFilterImageView = (GallerySquareImageView) itemView.findViewById(R.id.gallery_filter_image_view);
            // The overlay colour is set once per holder, and binding only switches its visibility.
            galleryFilterImageView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gallery_img_filter));
            layoutSelectImage = (RelativeLayout) itemView.findViewById(R.id.rl_select_image);
            imageHasSelected = (ImageView) itemView.findViewById(R.id.image_has_selected);
        }
    }

    /**
     * Replaces all content: null lists count as empty, the elements are copied into the adapter's
     * own lists, and selectedAllImagesItem decides whether the take-photo tile appears.
     */
    public void addScanImages(List<String> scanImagePathList, List<String> selectedImagePathList, boolean selectedAllImagesItem) {
        mGalleryImagePathList.clear();
        mSelectedImagePathList.clear();
        mShowTakePhotoView = selectedAllImagesItem;
        // Refreshes the view once while both lists are empty, before the new paths are added.
        notifyDataSetChanged();
        if (scanImagePathList == null) {
            scanImagePathList = new ArrayList<>();
        }
        mGalleryImagePathList.addAll(scanImagePathList);
        if (selectedImagePathList == null) {
            selectedImagePathList = new ArrayList<>();
        }
        mSelectedImagePathList.addAll(selectedImagePathList);
        notifyDataSetChanged();

    }

    /**
     * 监听图库图片选择状态
     */
    public void addOnSelectedImageListener(OnSelectedImageListener onSelectedImageListener) {
        // Only one listener is kept, and each call replaces the previous one.
        this.mOnSelectedImageListener = onSelectedImageListener;
    }

    /**
     * 监听图库图片选择状态的接口
     * */
    public interface OnSelectedImageListener {
        /**
         * These values are passed as the state argument of OnSelectedOperation.
         */
        int IMAGE_OPERATION_UNSELECTED = 0;//未选中
        int IMAGE_OPERATION_SELECTED = 1;//已选中

        /**
         * Called when the take-photo tile at position 0 is clicked.
         */
        public void OnTakePhoto();

        /**
         * @param imagePath 图片路径
         * @param state     图片选择操作 0:未选中，1:选中
         */
        public void OnSelectedOperation(String imagePath, int state);
    }

}
