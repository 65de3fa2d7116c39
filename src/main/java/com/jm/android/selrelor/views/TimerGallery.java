/*
 * An auto-scrolling image banner. initBanner inflates a gallery with a dot indicator and adds it
 * to this layout; for more than one image, a CountDownTimer steps the gallery right every 4
 * seconds after a 2-second delay. Each tick redraws the indicator from currentIndex and then
 * advances it, wrapping at the list size, and selectPage sets the same index. pauseAutoScroll and
 * resumeAutoScroll only toggle a flag that the tick reads, while stopTimer and updateImages cancel
 * the timer. initBanner must run before any method that touches the gallery or indicator views.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;

import com.jm.android.selrelor.R;
import com.selrelor.addcart.skudialog.view.MyGallery;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.NetworkUtils2;

import java.lang.ref.WeakReference;
import java.util.List;

public class TimerGallery extends LinearLayout {
    public TimerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TimerGallery(Context context) {
        super(context);

    }

    private MyGallery gallery;
    private ImageView pointView;
    /**
     * Index of the dot the next tick draws, kept within 0 to size-1 by the tick and by selectPage.
     */
    public int currentIndex = 0;
    private LayoutInflater inflater;
    private List<JumpableImage> imageList;
    private GalleryTimer timer;
    private Bitmap dotNormal;
    private Bitmap dotSelected;
    /**
     * Read on every tick; false skips the step without stopping the timer.
     */
    private boolean autoScroll = true;


    public void initBanner(Context context, List<JumpableImage> mFocusImageList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added to this layout at the end of the method.
        View imageViewFlipperView = inflater.inflate(R.layout.uc_specaltime_card_banner_layout, null);
        gallery = (MyGallery) imageViewFlipperView.findViewById(R.id.big_gallery);
        pointView = (ImageView) imageViewFlipperView.findViewById(R.id.point);
        // The two dot states drawn by createIndicatorBitmap; the drawables must be BitmapDrawables
        // for the cast to succeed.
        dotNormal = ((BitmapDrawable) getResources().getDrawable(
                R.drawable.uc_bg_indicator_normal)).getBitmap();
        dotSelected = ((BitmapDrawable) getResources().getDrawable(
                R.drawable.uc_bg_indicator_selected)).getBitmap();
        imageList = mFocusImageList;
        // Only multi-image lists scroll and show dots; a single image hides the indicator and
        // cancels any existing timer.
        if (mFocusImageList.size() > 1) {
            gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            pointView.setVisibility(View.VISIBLE);
            pointView.setImageBitmap(createIndicatorBitmap(mFocusImageList.size(), 0));
            currentIndex = 0;
            if (timer == null) {
                // A Long.MAX_VALUE total effectively never finishes, so the countdown acts as a
                // repeating 4000 ms tick; an existing timer is reused.
                timer = new GalleryTimer(Long.MAX_VALUE, 4000);
                timer.bindGallery(this);
            }
            // The start is delayed 2000 ms, and the null check skips it if the timer was cleared
            // in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (timer != null) {
                        timer.start();
                    }
                }
            }, 2000);
        } else {
            pointView.setVisibility(View.GONE);
            if (timer != null) {
                timer.cancel();
            }
            currentIndex = 0;
        }
        this.addView(imageViewFlipperView);
    }

    public void updateImages(List<JumpableImage> list) {
        // A null or empty list leaves the banner and its timer unchanged.
        if (list == null || list.isEmpty()) {
            return;
        }

        // The old timer is cancelled and dropped so that only one timer ticks for the new list.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        this.imageList = list;

        if (imageList.size() > 1) {
            gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            pointView.setVisibility(View.VISIBLE);
            pointView.setImageBitmap(createIndicatorBitmap(imageList.size(), 0));
            currentIndex = 0;
            timer = new GalleryTimer(Long.MAX_VALUE, 4000);
            timer.bindGallery(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (timer != null) {
                        timer.start();
                    }
                }
            }, 2000);
        } else {
            // A single image gets no indicator and, since the timer was cleared above, no
            // scrolling.
            pointView.setVisibility(View.GONE);
            currentIndex = 0;
        }
    }

    public void pauseAutoScroll() {
        // Has no effect until a non-empty list is set.
        if (imageList != null && imageList.size() > 0) {
            autoScroll = false;
        }
    }

    public void resumeAutoScroll() {
        if (imageList != null && imageList.size() > 0) {
            autoScroll = true;
        }
    }

    public void setImageList(List<JumpableImage> mFocusImageList) {
        this.imageList = mFocusImageList;
    }

    public Bitmap createIndicatorBitmap(int total, int selected) {
        // A non-positive count still yields a bitmap one dot wide.
        if (total <= 0)
            total = 1;
        // Width is 13 dp per dot and height 10 dp: 3 dots give 39 dp, with dots at 0, 13 and 26
        // dp. A selected index outside 0 to total-1 draws only normal dots.
        Bitmap bm = Bitmap.createBitmap(
                NetworkUtils2.dip2px(getContext(), 13 * total),
                NetworkUtils2.dip2px(getContext(), 10.0F), Bitmap.Config.ARGB_4444);
        if (bm == null) {
            return null;
        }
        int left = 0;
        Canvas canvas = new Canvas(bm);
        for (int i = 0; i < total; i++) {
            if (i == selected) {
                canvas.drawBitmap(dotSelected, left, 0, null);
            } else {
                canvas.drawBitmap(dotNormal, left, 0, null);
            }
            left += NetworkUtils2.dip2px(getContext(), 13.0F);
        }
        return bm;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        gallery.setOnItemSelectedListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gallery.setOnItemClickListener(listener);
    }

    public void selectPage(int page) {
        // page is reduced modulo the list size, so imageList must be non-empty; with 4 images,
        // page 6 selects dot 2.
        this.currentIndex = page % imageList.size();
        pointView.setImageBitmap(createIndicatorBitmap(imageList.size(), page % imageList.size()));
    }

    public void stopTimer() {
        if (timer != null) {
            // Cancels without clearing the field, so a later initBanner reuses this timer.
            timer.cancel();
        }
    }

    public void setAdapter(SpinnerAdapter adapter) {
        gallery.setAdapter(adapter);
    }

    public void setLayoutRate(float rate) {
        // The cast requires LinearLayout.LayoutParams, so layout params must already be set by a
        // LinearLayout parent.
        LayoutParams lp = (LayoutParams) this.getLayoutParams();
        // Height follows screen width: on a 1080 px wide screen, a rate of 0.5 gives 540 px.
        lp.height = (int) (DensityUtils.getScreenWidth(getContext()) * rate);
        this.setLayoutParams(lp);
    }

    class GalleryTimer extends CountDownTimer {

        /**
         * The banner this timer scrolls; once the reference is cleared, every tick does nothing.
         */
        private WeakReference<TimerGallery> galleryRef;

        public GalleryTimer(long l, long l1) {
            super(l, l1);

        }

        public void bindGallery(TimerGallery gallery) {
            this.galleryRef = new WeakReference<TimerGallery>(gallery);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long l) {
            if (galleryRef != null) {
                TimerGallery gallery = galleryRef.get();
                // Ticks are skipped while autoScroll is false.
                if (gallery == null || !gallery.autoScroll) {
                    return;
                }
                if (gallery != null) {
                    gallery.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                }
                // The dot drawn uses currentIndex before the increment below: with 3 images and
                // currentIndex 2, dot 2 is drawn and the index wraps to 0.
                gallery.pointView.setImageBitmap(createIndicatorBitmap(
                        gallery.imageList.size(), gallery.currentIndex
                                % gallery.imageList.size()));
                if (gallery.imageList != null && gallery.imageList.size() != 0) {
                    if (gallery.currentIndex < gallery.imageList.size() - 1) {
                        gallery.currentIndex++;
                    } else {
                        gallery.currentIndex = 0;
                    }
                }
            }
        }
    }

}
