/*
 * Lets the user pick one image, either from a device image folder or from a new camera shot, and
 * then sends it to a cropper. initPages wires up the views and starts an ImageScanner. The
 * scanner's callback fills mFolders and mImgs, moves the folder with the most images to the front,
 * and has refreshGrid and refreshSpinner redraw on the UI thread. Each time mImgs is filled, its
 * first entry is a sentinel that grid position 0 turns into a camera launch, and every other
 * position is cropped. The camera and crop output paths are kept in mTakedPhoto and
 * mTakedPhotoCrop, survive instance-state saving, and are read back in onActivityResult, which can
 * hand the cropped path back to the caller.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.util.ClickGuard;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.StorageUtils;
import com.jm.android.selrelor.social.adapter.ImageGridAdapter;
import com.jm.android.selrelor.social.adapter.ImageFolderSpinnerAdapter;
import com.jm.android.selrelor.social.imgpicker.ImageFolder;
import com.jm.android.selrelor.social.imgpicker.ImageScanner;
import com.jm.android.selrelor.social.imgpicker.ScanCallback;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ImgPickerActivity extends SelreLorBaseActivity {
    /**
     * Request codes passed to startActivityForResult and to the cropper; onActivityResult branches
     * on them.
     */
    public static final int TAKE_PHOTO = 200;
    public static final int CROP_PHOTO = 300;
    public NBSTraceUnit _nbs_trace;
    View mBack;
    TextView mSpinner;
    GridView mGridView;
    /**
     * Set in initPages; goTakePhoto and cropImage build their file paths under it, so both depend
     * on initPages having run.
     */
    private File dcim_dir;
    ImageGridAdapter mGridAdapter;
    ImageScanner mUtil;
    /**
     * Grid data, passed once to ImageGridAdapter and afterwards only cleared and refilled in
     * place, never reassigned, with the camera sentinel at index 0.
     */
    List<String> mImgs = new ArrayList<String>();
    /**
     * Starts empty and is replaced by the scanner's list on success; while it is empty,
     * refreshGrid hides the folder selector.
     */
    List<ImageFolder> mFolders = new ArrayList<ImageFolder>();
    /**
     * Folder whose images are currently in the grid; set on scan success and on a folder-list
     * click.
     */
    ImageFolder mFolder;



    /**
     * 用于暂时存储拍照的图片url
     */
    String mTakedPhoto;
    /**
     * Output path of the current crop; cropImage sets it before starting the cropper, and the
     * CROP_PHOTO branch returns it as the "photo" extra.
     */
    String mTakedPhotoCrop;

    /**
     * Scanner callback; both outcomes rebuild mImgs with the camera sentinel first, so grid
     * position 0 always opens the camera.
     */
    ScanCallback mLoadListener = new ScanCallback() {
        @Override
        public void loadSuccess() {
            Log.i("testff", "success");
            mFolders = mUtil.imageFolders;
            int maxPos = 0;
            int maxCount = 0;
            // Strict ">" keeps the first folder among ties. For image counts [3, 10, 5], maxPos
            // ends at 1 and maxCount at 10.
            for (int i = 0; i < mFolders.size(); i++) {
                if (mFolders.get(i).getImageCount() > maxCount) {
                    maxPos = i;
                    maxCount = mFolders.get(i).getImageCount();
                }
            }
            // Swaps the largest folder into slot 0, so [3, 10, 5] becomes [10, 3, 5]; when slot 0
            // is already the largest, the swap changes nothing.
            ImageFolder temp = mFolders.get(0);
            mFolders.set(0, mFolders.get(maxPos));
            mFolders.set(maxPos, temp);
            mFolder = mFolders.get(0);
            mImgs.clear();
            mImgs.add("special_item_social");
            mImgs.addAll(mUtil.listImages(mFolder));

            refreshSpinner();
            refreshGrid();
        }

        @Override
        public void loadFailure() {
            // With no folders, the grid shows only the camera entry, and refreshGrid keeps the
            // folder selector hidden while mFolders stays empty.
            mImgs.clear();
            mImgs.add("special_item_social");
            refreshGrid();
        }
    };

    LinearLayout mLinearSpinner;
    ListView mFoldersListView;
    View mLineView;//分割线
    ImageView mFolderIcon;//图片尖头图标

    ImageFolderSpinnerAdapter mSpinnerAdapter;
    /**
     * True while the folder list and its divider are shown; startAnimation reads it before it is
     * flipped.
     */
    boolean isOpen = false;//listview是否在显示


    @Override
    protected void onClickListener(int viewId) {
        switch (viewId) {
            case R.id.linear_img_spinner:
                // The current state is passed before toggling, because startAnimation(true) means
                // "currently open, so close".
                startAnimation(isOpen);
                isOpen = !isOpen;
                break;
            case R.id.social_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void startAnimation(boolean open) {
        Animation rotateAnim;
        if (open) {//旋转180度
            // Closing turns the arrow from 180 back to 0 degrees around its centre; opening does
            // the reverse.
            rotateAnim = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mFoldersListView.setVisibility(View.GONE);//隐藏listview
            mLineView.setVisibility(View.GONE);//隐藏分割线
        } else {
            rotateAnim = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mFoldersListView.setVisibility(View.VISIBLE);//显示listview
            mLineView.setVisibility(View.VISIBLE);//显示分割线
        }
        rotateAnim.setDuration(300);
        // Keeps the arrow at its final angle after the 300 ms run; without it, the icon would snap
        // back to its start angle.
        rotateAnim.setFillAfter(true);
        mFolderIcon.startAnimation(rotateAnim);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the paths saved in onSaveInstanceState, so onActivityResult can still find the
        // camera and crop files if the activity was recreated while the camera or cropper was in
        // front.
        CharSequence sUrl = savedInstanceState.getCharSequence("imgUrl");
        CharSequence sCropUrl = savedInstanceState.getCharSequence("cropImgUrl");
        // Keys are absent when the path was empty at save time; the null check leaves the field
        // unset in that case.
        if(null != sUrl) {
            mTakedPhoto = sUrl.toString();
        }
        if(null != sCropUrl) {
            mTakedPhotoCrop = sCropUrl.toString();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera and crop paths are each saved when set. These keys must match the ones in
        // onRestoreInstanceState.
        if(!TextUtils.isEmpty(mTakedPhoto)){
            outState.putCharSequence("imgUrl", mTakedPhoto);
        }
        if(!TextUtils.isEmpty(mTakedPhotoCrop)){
            outState.putCharSequence("cropImgUrl", mTakedPhotoCrop);
        }
    }

    private void refreshGrid() {
        // Posted to the UI thread so it can be called from the scanner callbacks, whatever thread
        // they run on.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter is built once around mImgs; later refills only need a data-changed
                // notification.
                if(mGridAdapter == null) {
                    mGridAdapter = new ImageGridAdapter(mImgs, ImgPickerActivity.this, 11);
                    mGridView.setAdapter(mGridAdapter);
                } else {
                    mGridAdapter.notifyDataSetChanged();
                }
                mLinearSpinner.setVisibility(mFolders.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 更新下拉列表
     */
    public void refreshSpinner() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new adapter is built on each call, because loadSuccess replaces mFolders with
                // the scanner's list.
                mSpinnerAdapter = new ImageFolderSpinnerAdapter(ImgPickerActivity.this, mFolders);
                mFoldersListView.setAdapter(mSpinnerAdapter);
                // Strips every slash from the folder name; for example, "a/b/" shows as "ab".
                mSpinner.setText(mFolder.getFolderName().replaceAll("/", ""));
            }
        });
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void initPages() {
        mBack = findViewById(R.id.social_back);
        mBack.setOnClickListener(this);
        // Must be set before any photo or crop is started, since both paths are built from it.
        dcim_dir = StorageUtils.getDcimDir(this);

        mLinearSpinner = (LinearLayout) findViewById(R.id.linear_img_spinner);
        mLinearSpinner.setOnClickListener(this);
        mSpinner = (TextView) findViewById(R.id.social_spinner);

        mFoldersListView = (ListView) findViewById(R.id.social_imgs_folders);
        mFoldersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The folder list's positions index mFolders directly, because its adapter was
                // built from that list.
                mFolder = mFolders.get(position);
                mImgs.clear();
                mImgs.add("special_item_social");
                mImgs.addAll(mUtil.listImages(mFolder));
                refreshGrid();
                mSpinner.setText(mFolder.getFolderName().replaceAll("/", ""));
                mFoldersListView.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
                isOpen = false;//关闭视图
                // The list is already hidden by the lines above; passing true runs the closing
                // rotation so the arrow matches isOpen being false.
                startAnimation(true);//使图片尖头向下
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mLineView = findViewById(R.id.social_imgs_folders_line);//显示listview的分割线
        mFolderIcon = (ImageView) findViewById(R.id.iv_social_imgpicker_icon);//图片尖头图标
        mGridView = (GridView) findViewById(R.id.social_publish_gridview);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Position 0 is the sentinel entry, so it opens the camera; any other position is
                // an image path in mImgs at that same index.
                if (position == 0) {
                    goTakePhoto();
                } else {
                    cropImage(mImgs.get(position));
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mUtil = new ImageScanner(this);
        // Starts the folder scan; results arrive through mLoadListener.
        mUtil.scanImageFolders(mLoadListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for both request codes.
        if(resultCode == RESULT_OK) {
            if(requestCode == TAKE_PHOTO) {
                // Asks the media scanner to index the new file so it appears in galleries, then
                // feeds the same path to the cropper.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + mTakedPhoto)));
                cropImage(mTakedPhoto);

            } else if(requestCode == CROP_PHOTO) {
                // The cropped path is returned and the picker closed only when the caller set
                // "from_publish_video"; otherwise the activity stays open.
                if(getIntent().getBooleanExtra("from_publish_video", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("photo", mTakedPhotoCrop);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    public void goTakePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A fresh file name per shot, for example "<dcim>/12345.jpg" for a millisecond time of
        // 12345; the path is stored before launch so onActivityResult can use it.
        mTakedPhoto = dcim_dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        Uri imageUri = AndPermission.getFileUri(this, new File(mTakedPhoto));
        // EXTRA_OUTPUT makes the camera write the full image to this Uri instead of returning a
        // thumbnail in the result.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        openCameraIntent.putExtra("outputFormat", "JPEG");
        startActivityForResult(openCameraIntent, TAKE_PHOTO);
    }

    public void cropImage(String source) {
        if(NetworkUtils2.isNetworkAvailable()) {
            // The "_1" suffix keeps the crop file separate from a camera file made in the same
            // millisecond.
            mTakedPhotoCrop = dcim_dir.getAbsolutePath() + "/" + System.currentTimeMillis() + "_1.jpg";
            File file = new File(mTakedPhotoCrop);
            // Creates the DCIM directory if needed so the cropper can write into it.
            if(!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try {
                // CROP_PHOTO is the request code matched in onActivityResult; any exception is
                // only printed, leaving mTakedPhotoCrop set with no crop started.
                ClickGuard.startCrop(this, Uri.fromFile(new File(source)), new File(mTakedPhotoCrop), CROP_PHOTO, true, 1080, 1080);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When no network is available, only a short toast is shown and no crop is attempted.
            ToastUtils.makeToast(this, "您的sd卡有问题，没有办法发布哦~", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.social_publish_blog_imgpicker_layout;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(this.getClass().getName());//统计耗时，请添加到页面最开始位置
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Records the key event for tracing, then leaves handling and the return value to the base
        // class.
        NBSActionInstrumentation.onKeyDownAction(i,this.getClass().getName());
        return super.onKeyDown(i,keyEvent);
    }

    @Override
    protected void onRestart() {
        //此处添加页面进入后台后，切换至前台耗时开始的埋点。
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told before super.onStart, and the start-end mark comes after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
