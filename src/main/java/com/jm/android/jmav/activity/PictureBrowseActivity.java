/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching Intent, starting at
 * a given index, with a "current/total" counter above it. Each URL gets one PhotoView built up
 * front; the pager adapter lends these views to the ViewPager by position, so photoViews and
 * imageUrls must stay aligned index for index. A bottom action panel with save, forward and cancel
 * slides in and out by animation. Saving runs on a separate thread into a folder on external
 * storage, which is prepared only when storage is mounted at start-up.
 */
package com.jm.android.jmav.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.util.AvUtilManager;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PictureBrowseActivity extends SelreLorBaseActivity {
    ImageView showMoreButton;
    ViewPager picturePager;
    TextView indexText;
    View savedTip;
    View bottomBackground;
    View bottomPanel;
    TextView saveButton;
    TextView transButton;
    TextView cancelButton;
    /**
     * One view per entry of imageUrls, in the same order; the adapter takes its count from
     * imageUrls but its views from here, so both lists must keep the same size.
     */
    List<PhotoView> photoViews = new ArrayList<PhotoView>();
    ArrayList<String> imageUrls = new ArrayList<String>();
    int currentIndex;
    Object utilHelper;
    /**
     * Its queue is cleared in onStop, so nothing posted here runs while the activity is stopped.
     */
    Handler handler = new Handler();
    Runnable pendingTask = new PictureHideRunnable(this);

    PhotoPagerAdapter adapter;
    HashSet<String> imageExtensions = new HashSet<String>();
    /**
     * Stays null when external storage is not mounted during initPages; saveImage checks this
     * before starting a save.
     */
    String saveDir;
    /**
     * Read from the IS_FORBID extra; when true, the show-more button is hidden.
     */
    boolean forbidden;

    @Override
    public void initPages() {
        utilHelper = AvUtilManager.getInstance(this).obtain();
        // The layout must be set before initViews, because every findViewById there needs it.
        setContentView(R.layout.activity_picture_browser);
        initViews();
        imageExtensions.add("JPG");
        imageExtensions.add("JPEG");
        imageExtensions.add("GIF");
        imageExtensions.add("PNG");
        imageExtensions.add("BMP");
        imageExtensions.add("WBMP");

        // The save folder is resolved once, here, so storage mounted later is not picked up until
        // the activity is created again.
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(Environment.getExternalStorageDirectory(), "SelreLorPic");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            saveDir = dir.getAbsolutePath();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        savedTip.setVisibility(View.GONE);
        // A null token matches every callback and message, so all pending work on this handler is
        // dropped.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the panel's backdrop is visible, Back only closes the panel, and returning true
        // keeps the activity open.
        if (keyCode == KeyEvent.KEYCODE_BACK && bottomBackground.getVisibility() == View.VISIBLE) {
            hideBottomPanel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    void saveImage(File destDir, String name) {
        // An empty saveDir means storage was not mounted when the page was set up.
        if (TextUtils.isEmpty(saveDir)) {
            Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
        } else {
            // The copy runs off the UI thread, and the panel closes at once without waiting for
            // the save to finish.
            new SavePictureThread(PictureBrowseActivity.this, destDir, name).start();
            hideBottomPanel();
        }
    }

    // True when the name has no extension or one that is not in imageExtensions; false for an empty name.
    final boolean isImageFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int slash = url.lastIndexOf(".");
        if (slash < 0) {
            return true;
        }
        // The extension is the text after the last dot, upper-cased so the match ignores case:
        // "a/b.png" gives "PNG".
        String extension = url.substring(slash + 1).toUpperCase();
        return !imageExtensions.contains(extension);
    }

    private void bindClickListeners() {
        showMoreButton.setOnClickListener(new PictureDetailClickListener(this));
        bottomBackground.setOnClickListener(new PictureActionClickListener(this));
        saveButton.setOnClickListener(new PictureSaveClickListener(this));
        transButton.setOnClickListener(new PictureForwardClickListener(this));
        cancelButton.setOnClickListener(new PictureCancelClickListener(this));
    }

    final void showBottomPanel() {
        // Moves the panel from +height to -height over 300 ms. With a height of 200 px,
        // translationY runs from 200 to -200.
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(bottomPanel, "translationY", bottomPanel.getHeight(), -bottomPanel.getHeight()).setDuration(300);
        animator.addListener(new ShowPanelListener(this));
        animator.start();
    }

    final void hideBottomPanel() {
        // The reverse of showBottomPanel: from -height back down to +height, also over 300 ms.
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(bottomPanel, "translationY", -bottomPanel.getHeight(), bottomPanel.getHeight()).setDuration(300);
        animator.addListener(new HidePanelListener(this));
        animator.start();
    }

    private void initViews() {
        indexText = (TextView) findViewById(R.id.index);
        showMoreButton = (ImageView) findViewById(R.id.show_more);
        picturePager = (ViewPager) findViewById(R.id.picture);
        savedTip = findViewById(R.id.saved_tip);
        bottomBackground = findViewById(R.id.bottom_background);
        bottomPanel = findViewById(R.id.bottom_panel);
        saveButton = (TextView) findViewById(R.id.save);
        transButton = (TextView) findViewById(R.id.trans);
        cancelButton = (TextView) findViewById(com.selrelor.girls.R.id.cancel);

        bindClickListeners();

        adapter = new PhotoPagerAdapter();
        picturePager.addOnPageChangeListener(new PictureBrowsePageListener(this));

        Intent intent = getIntent();
        // Defaults to 0 and is not checked against the URL count.
        currentIndex = intent.getIntExtra("CURRENT_INDEX", 0);
        forbidden = intent.getBooleanExtra("IS_FORBID", false);

        ArrayList<String> urls = intent.getStringArrayListExtra("ALL_URLS");
        // With no list in the Intent the pager has zero pages and the counter shows "1/0".
        if (urls != null) {
            imageUrls.addAll(urls);
        }
        showMoreButton.setVisibility(forbidden ? View.GONE : View.VISIBLE);

        for (String url : imageUrls) {
            PhotoView pv = new PhotoView(this);
            pv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            pv.setOnPhotoLongClickListener(new PictureLongClickListener(this));
            pv.setOnClickListener(new PictureBackClickListener(this));

            pv.setOnDownloadFinishedListener(new PhotoLoadedListener(this, pv));

            pv.setImageUrl(url, getImageFactory(), true);

            photoViews.add(pv);
        }
        // The adapter is attached only after photoViews is filled, because instantiateItem indexes
        // into it.
        picturePager.setAdapter(adapter);
        updateIndex(currentIndex, adapter.getCount());
        picturePager.setCurrentItem(currentIndex);
    }

    void updateIndex(int pos, int count) {
        // Shown 1-based: pos 2 with count 5 reads "3/5".
        indexText.setText((pos + 1) + "/" + count);
    }

    /**
     * Hands out the prebuilt PhotoViews rather than creating views, so pages keep their loaded
     * images between swipes.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        private PhotoPagerAdapter() {
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(photoViews.get(position));
            return photoViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view frees it from its parent, so the same instance can be added again
            // when its page comes back.
            container.removeView(photoViews.get(position));
        }
    }
}
