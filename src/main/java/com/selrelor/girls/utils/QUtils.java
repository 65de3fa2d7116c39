/*
 * Helpers for comment screens: isSofa classifies a label by its first character, and bindImages
 * fills a FlexboxLayout with thumbnails of a comment's images and videos. bindImages first
 * collects every large-image URL, so a tap on any thumbnail can open the viewer at that
 * thumbnail's index, or route a video to its scheme, before calling the caller's listener. Video
 * thumbnails are wrapped by createVideoView, which overlays a play icon and an optional duration
 * label. A single image gets a fixed 195dp square, while two or more form a three-column grid
 * sized from the screen width.
 */
package com.selrelor.girls.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.google.android.flexbox.FlexboxLayout;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.selrelor.baselib.tools.StoreMultiItemCard;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.girls.R;
import com.selrelor.girls.comment.data.CommentImage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QUtils extends AppUtils {
    /**
     * Returns true for null or empty input and for text whose first character is not a digit 0-9;
     * for example "12" gives false and "A1" gives true.
     */
    public static boolean isSofa(String str) {
        boolean res = true;
        if(!TextUtils.isEmpty(str)){
            // Only the first character is tested, so matches() with ^\d is true exactly when that
            // one character is a digit.
            String first = str.substring(0,1);
            Pattern p = Pattern.compile("^\\d");
            Matcher m=p.matcher(first);
            boolean b= m.matches();
            LogManager.getInstance().logInfo("SslTest", "是否是沙发位 " + b + "   原始数据 = " + str);
            res = !b;
        }
        return res;

    };

    /**
     * Rebuilds container from scratch on each call. bagImages, when not null, is only appended to,
     * so repeated calls with the same list add the large URLs again.
     */
    public static void bindImages(final FlexboxLayout container, final ArrayList<CommentImage> images, List<String> bagImages, View.OnClickListener listener) {
            container.removeAllViews();
            if (images.isEmpty()) {
                container.setVisibility(View.GONE);
            } else {
                container.setVisibility(View.VISIBLE);
                // Every entry, video or not, adds its large URL. This keeps positions in
                // bigPathsFinal equal to positions in images, so the tapped index is valid for
                // showBigImg.
                final ArrayList<String> bigPathsFinal = new ArrayList<>();
                for (CommentImage imgPath : images){
                    bigPathsFinal.add(imgPath.imageLarge);
                    if (bagImages != null) {
                        bagImages.add(imgPath.imageLarge);
                    }
                }
            if (images.size() == 1) {//单图进行特殊处理
                final CommentImage image = images.get(0);
                String imagePath = image.imageSmall;
                CompactImageView myImg = new CompactImageView(container.getContext());
                // A video thumbnail is center-cropped to fill the square, while a photo is
                // stretched to it with fitXY.
                if(image.is_video){
                    myImg.setScaleTypeCenterCrop();
                }else{
                    myImg.setScaleTypeFitXY();
                }
                // The click handler is attached only when listener is non-null, so without one the
                // thumbnail opens neither the viewer nor the video.
                if (listener != null) {
                    final View.OnClickListener finalListener = listener;
                        myImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                if(image.is_video){//视频的话 跳转播放
                                    Router.create(image.scheme).start(container.getContext());
                                }else{//不是视频跳转单独的点击图片
                                    showBigImg(bigPathsFinal, 0, container.getContext());
                                }
                                // The caller's listener runs after the navigation, with the same
                                // view that was tapped.
                                finalListener.onClick(view);
                            }
                        });
                }
                ImageLoader2.getInstance().display(imagePath, myImg);
                // Unlike the grid below, the single-image case sets no placeholder.
                int widthInPx = DisplayUtils.dipToPx(container.getContext(), 195);
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(widthInPx, widthInPx);
                if(image.is_video){
                    // The play icon is a third of the cell, about 65dp for the 195dp square. The
                    // wrapper, not myImg, receives params.
                    View videoView = createVideoView(myImg,widthInPx/3,image.play_time);
                    container.addView(videoView, params);
                }else{
                    container.addView(myImg, params);
                }
            } else {//多图
                {
                    // First 34dp is taken from the screen width, then 9dp more before dividing by
                    // three. For example, a 360px screen at density 1 gives a width of 326 and, by
                    // integer division, cells of 105px.
                    int width = DisplayUtils.getScreenWidth(container.getContext()) - DisplayUtils.dipToPx(container.getContext(), 34);
                    int widthInPx = (width - DisplayUtils.dipToPx(container.getContext(), 9)) / 3;
                    for (int i = 0; i < images.size(); i++) {
                        final CommentImage image = images.get(i);
                        String imagePath = image.imageSmall;
                        CompactImageView myImg = new CompactImageView(container.getContext());
                        myImg.setScaleTypeFitXY();
                        myImg.setPlaceholderId(R.drawable.zhanweitu);
                        final int finalI = i;
                        if (listener != null) {
                            final View.OnClickListener finalListener = listener;
                            myImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View view) {
                                    if(image.is_video){//视频的话 跳转播放
                                        Router.create(image.scheme).start(container.getContext());
                                    }else{//不是视频跳转单独的点击图片
                                        showBigImg(bigPathsFinal, finalI, container.getContext());
                                    }
                                    finalListener.onClick(view);
                                }
                            });
                        }
                        ImageLoader2.getInstance().display(imagePath, myImg);
                        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(widthInPx, widthInPx);
                        //每排中间一列的左右间距
                        if (i % 3 == 1) {
                            // Only the middle column gets side margins, 4dp on each side; with
                            // 105px cells at density 1, a row uses 105*3+8 = 323 of the 326px.
                            params.leftMargin = DisplayUtils.dipToPx(container.getContext(), 4);
                            params.rightMargin = DisplayUtils.dipToPx(container.getContext(), 4);
                        }
  
                        //第一排以外的上间距
                        if (i > 2) {
                            // Indexes 0 to 2 form the first row, and from index 3 on each cell
                            // gets a 4dp gap above it.
                            params.topMargin = DisplayUtils.dipToPx(container.getContext(), 4);
                        }
                        if(image.is_video){
                            View videoView = createVideoView(myImg,widthInPx/3, image.play_time);
                            container.addView(videoView, params);
                        }else{
                            container.addView(myImg, params);
                        }
                    }
                }
            }
        }
    }
    /**
     * Returns a FrameLayout that holds videoView at full size with a centered play icon, imgSize
     * square, on top. The caller supplies the layout params for the frame itself.
     */
    private static View createVideoView(View videoView,int imgSize, String time){
        FrameLayout frameLayout = new FrameLayout(videoView.getContext());
        FrameLayout.LayoutParams layoutParamsNone = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(videoView,layoutParamsNone);
        //添加一张播放小图标
        ImageView imageView = new ImageView(videoView.getContext());
        imageView.setImageResource(R.drawable.social_video_play);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgSize,imgSize);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(imageView,layoutParams);
        if(!TextUtils.isEmpty(time)){//设置了视频时长的显示在左上角,高15dp,圆角背景
            int tvWidth  = ViewUtils.dpToPx(15);
            int margin  = ViewUtils.dpToPx(3);
            int padding  = ViewUtils.dpToPx(5);
            // Width wraps the text plus 5dp of padding on each side. The background color
            // #88000000 is black at alpha 0x88, about half opaque.
            FrameLayout.LayoutParams layoutParamsTextView = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,tvWidth);
            layoutParamsTextView.leftMargin = margin;
            layoutParamsTextView.topMargin = margin;
            TextView textView = new TextView(videoView.getContext());
            Drawable bgd = StoreMultiItemCard.createRoundedDrawable(ViewUtils.dpToPx(10), Color.parseColor("#88000000"));
            textView.setBackground(bgd);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(padding,0,padding,0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
            textView.setText(time);
            frameLayout.addView(textView,layoutParamsTextView);
        }
        return frameLayout;
    }
}
