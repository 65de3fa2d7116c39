/*
 * Lets the user pick images from a grid of scanned device images, or shoot one with the camera,
 * then hands the picks to PublishEditPicActivity and finishes. The number of picks is capped, 9 by
 * default. initPages starts an asynchronous ImageScanner whose callback fills mData, always with
 * an extra default item at position 0, and builds the grid adapter on the UI thread. Taps go to
 * onItemClick, which keeps mSelectedData in tap order and numbers each chosen item through its
 * mode field. On Next or after a camera shot, transformImageBean turns the selection into
 * ImageBean records, copying content-URI images to local files and centre-cropping those narrower
 * than 3:4.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.StorageUtils;
import com.jm.android.selrelor.social.adapter.ImageSelectAdapter;
import com.jm.android.selrelor.social.bean.ImageBean;
import com.jm.android.selrelor.social.imgpicker.ImageItem;
import com.jm.android.selrelor.social.imgpicker.ImageScanner;
import com.jm.android.selrelor.social.imgpicker.ScanCallback;
import com.jm.android.selrelor.social.utils.ImageSaveUtils;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.tools.BitmapUtils2;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MultiImgPickerActivity extends SelreLorBaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.social_back)
    public View mBackView;

    @BindView(R.id.social_next)
    public TextView mNextView;

    @BindView(R.id.social_publish_gridview)
    public GridView mPhotosGridView;

    /**
     * Scanner that fills the grid; onDestroy clears it so that a scan finishing after teardown is
     * dropped by loadSuccess.
     */
    private ImageScanner mImgPickerUtil;
    private static final int DEFAULT_MAX_SELECT = 9;
    public static final String EXTRA_MAX_SELECT = "max_select";
    /**
     * Selection cap taken from the EXTRA_MAX_SELECT intent extra in initPages and forwarded
     * unchanged to the next screen.
     */
    private int mMaxSelect = DEFAULT_MAX_SELECT;

    private ImageSelectAdapter mMultiGridAdapter;
    /**
     * Grid contents: index 0 is the default item added by setData, followed by the scanned images,
     * so grid positions index straight into this list.
     */
    private List<ImageItem> mData = new ArrayList<ImageItem>();
    /**
     * The chosen items in tap order; they are the same objects as in mData, so the mode numbers
     * set on them are what the grid adapter reads.
     */
    private List<ImageItem> mSelectedData = new ArrayList<ImageItem>();

    /**
     * Camera target, named once per initPages call with the current time, so every shot during one
     * visit writes to the same path.
     */
    private File mCameraOutputFile = null;
    /**
     * Request code that onActivityResult matches to recognise a camera result.
     */
    private static final int TAKE_PHOTO = 2001;
    /**
     * Last limit warning, kept so that a repeated warning cancels the previous one instead of
     * queueing behind it.
     */
    private Toast mToast;

    private static final String MESSAGE = "最多只能添加九张图片哦";

    /**
     * Width-to-height threshold: images with a smaller ratio (taller than 3:4) are centre-cropped
     * to exactly this ratio by injectFile.
     */
    private static final float INJECT_RATIO = 0.75F;//安全比例

    private ScanCallback mLoadListener = new ScanCallback() {
        @Override
        public void loadSuccess() {
            // Read into a local so the null check and the use see the same value; after onDestroy
            // the field is null and the scan result is ignored.
            ImageScanner scanner = mImgPickerUtil;
            if (scanner == null) {
                return;
            }
            setData(scanner.images);
        }

        @Override
        public void loadFailure() {
            // A failed scan still builds the grid, holding only the default item.
            setData(null);
        }
    };


    @Override
    public void initPages() {
        // The dialog stays up until setData cancels it when the scan reports back.
        showProgressDialog();

        File directory = StorageUtils.getDcimDir(this);
        mCameraOutputFile = new File(directory.getAbsolutePath(), "camera_" + System.currentTimeMillis() + ".jpg");

        mMaxSelect = getIntent().getIntExtra(EXTRA_MAX_SELECT, DEFAULT_MAX_SELECT);

        ButterKnife.bind(this);

        mImgPickerUtil = new ImageScanner(this);
        // Loads asynchronously; results arrive through mLoadListener, which passes them to
        // setData.
        mImgPickerUtil.loadAllImages(mLoadListener);

        setIndicatorAndNext(0);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_multi_img_picker_activiy;
    }

    @OnClick({R.id.social_back, R.id.social_next})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.social_back:
                finish();
                break;
            case R.id.social_next:
                if (mSelectedData.size() > 0) {
                    // Removing the listener makes later taps on Next do nothing, so a quick double
                    // tap cannot start the next screen twice while this one finishes.
                    mNextView.setOnClickListener(null);
                    ArrayList<ImageBean> paths = transformImageBean();
                    goAddTagActivity(paths);
                }
                break;
        }
    }

    private void setData(List<ImageItem> data) {
        // A scan that completes while the activity is closing leaves the grid untouched.
        if (isFinishing()) {
            return;
        }
        // A fresh list replaces the old one, while mSelectedData is left as it is.
        mData = new ArrayList<ImageItem>();
        ImageItem fileInfo = new ImageItem();
        mData.add(fileInfo);
        if (data != null) {
            mData.addAll(data);
        }
        // Adapter and listener are set through runOnUiThread, so this works whichever thread the
        // scan callback runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelProgressDialog();
                mMultiGridAdapter = new ImageSelectAdapter(MultiImgPickerActivity.this, mData);
                mPhotosGridView.setAdapter(mMultiGridAdapter);
                mPhotosGridView.setOnItemClickListener(MultiImgPickerActivity.this);
            }
        });
    }

    /**
     * Forwards the caller's label and page-name extras, the picked images, a start timestamp and
     * the selection cap. It then finishes, so Back from the next screen does not return here.
     */
    public void goAddTagActivity(ArrayList<ImageBean> paths) {
        Intent sender_intent = getIntent();
        Intent intent = new Intent(this, PublishEditPicActivity.class);
        intent.putExtra("label", sender_intent.getSerializableExtra("label"));
        intent.putExtra("photo", paths);
        intent.putExtra("key_page_name", sender_intent.getStringExtra("key_page_name"));
        intent.putExtra("key_start_time", System.currentTimeMillis());
        intent.putExtra(EXTRA_MAX_SELECT, mMaxSelect);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImgPickerUtil = null;
    }

    @Override
    @SensorsDataInstrumented
    public synchronized void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        ImageItem imageItem = mData.get(position);
        // The camera tile obeys the same cap as gallery picks, because the shot is appended to the
        // current selection.
        if (imageItem.isCamera) {
            if (mSelectedData.size() >= mMaxSelect) {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(this, MESSAGE, Toast.LENGTH_LONG);
                mToast.show();
            } else {
                goTakePhoto();
            }
        } else if (imageItem.mode > 0) {
            // A positive mode marks a selected item and holds its 1-based place in the order;
            // deselecting renumbers every later item to its place after removal. Example: A=1,
            // B=2, C=3; tapping B gives index 1, C at i=2 gets mode 2, then B is removed, leaving
            // A=1, C=2.
            int index = mSelectedData.indexOf(imageItem);
            imageItem.mode = 0;
            for (int i = index + 1; i < mSelectedData.size(); i++) {
                ImageItem postion = mSelectedData.get(i);
                postion.mode = i;
            }
            // Removed after the loop so that i still refers to the pre-removal positions the
            // renumbering relies on.
            mSelectedData.remove(index);
            mMultiGridAdapter.notifyDataSetChanged();
            setIndicatorAndNext(mSelectedData.size());
        } else {
            if (mSelectedData.size() >= mMaxSelect) {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(this, MESSAGE, Toast.LENGTH_LONG);
                mToast.show();
            } else {
                // New picks go to the end, numbered size+1: with two already chosen, the new item
                // shows 3.
                imageItem.mode = mSelectedData.size() + 1;
                mSelectedData.add(imageItem);
                mMultiGridAdapter.notifyDataSetChanged();
                setIndicatorAndNext(mSelectedData.size());
            }
        }
        // The exit hook and the list tracking run after every branch, including the limit-warning
        // ones.
        NBSActionInstrumentation.onItemClickExit();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Shows the label alone when nothing is picked and with the count in parentheses otherwise,
     * e.g. 3 picks add "(3)". It also switches between the two next_* colours.
     */
    private void setIndicatorAndNext(int num) {
        if (num == 0) {
            mNextView.setText("继续");
            mNextView.setTextColor(getResources().getColor(R.color.next_unselect));
        } else {
            mNextView.setText("继续 (" + num + ")");
            mNextView.setTextColor(getResources().getColor(R.color.next_selected));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled shots and other request codes are ignored, so the picker simply stays open.
        if (resultCode == RESULT_OK && requestCode == TAKE_PHOTO) {
            // Existing picks are converted first so the new photo is appended after them.
            ArrayList<ImageBean> paths = transformImageBean();
            ImageBean imageBean = new ImageBean();
            String path = mCameraOutputFile.getAbsolutePath();
            // An empty path from saveImage means the save failed: the path is logged, a toast is
            // shown, and the user stays here with the selection intact.
            String cameraImgPath = ImageSaveUtils.saveImage(path, this);
            if (TextUtils.isEmpty(cameraImgPath)) {
                LogManager.getInstance().logInfo(MultiImgPickerActivity.class.getSimpleName(), "mCameraOutputFile = " + path);
                ToastUtils.show("图片存储失败");
                return;
            }
            // Tells the media scanner about the new file so that it appears in the device's media
            // listings.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + cameraImgPath)));
            int[] size = SocialUtils.getImageSize(cameraImgPath);
            imageBean.url = cameraImgPath;
            imageBean.width = size[0];
            imageBean.height = size[1];
            // Same width-over-height ratio as for gallery picks, but camera photos skip the
            // narrow-image crop.
            imageBean.ratio = size[0] * 1.0f / size[1];
            paths.add(imageBean);
            goAddTagActivity(paths);
        }
    }

    /**
     * Builds one ImageBean per selected item, in selection order, with its local path, pixel size
     * and width/height ratio. Items whose content URI cannot be opened are skipped, so the result
     * can be shorter than the selection.
     */
    private ArrayList<ImageBean> transformImageBean() {
        ArrayList<ImageBean> paths = new ArrayList<>();
        for (ImageItem item : mSelectedData) {
            ImageBean imageBean = new ImageBean();

            File fromFile;
            if (item.imageUri != null) {
                ParcelFileDescriptor parcelFileDescriptor;
                try {
                    // Content-URI images are opened read-only and copied to a local file so that
                    // later steps work with a plain path.
                    parcelFileDescriptor = getContentResolver().openFileDescriptor(item.imageUri, "r");
                } catch (FileNotFoundException e) {
                    continue;
                }
                if (null == parcelFileDescriptor) {
                    continue;
                }

                File picFile = StorageUtils.getPicturesDir(this);
                // The index in the name keeps names apart when several copies are made within the
                // same millisecond.
                fromFile = new File(picFile, "select_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg");
                ImageScanner.copyFile(fromFile, parcelFileDescriptor);
            } else {
                fromFile = item.file;
            }
            int[] size = SocialUtils.getImageSize(fromFile.getAbsolutePath());
            // A height of 0 makes this Infinity or NaN, neither of which is below the threshold,
            // so such an image is never cropped.
            float ratio = size[0] * 1.0f / size[1];
            // Example: 1000x2000 gives 0.5, below 0.75, so it is cropped; 1200x1500 gives 0.8 and
            // is kept whole.
            if (ratio < INJECT_RATIO) {
                imageBean.url = injectFile(fromFile, size);
                if (TextUtils.isEmpty(imageBean.url)) {
                    // A failed crop keeps the original file and its size.
                    imageBean.url = fromFile.getAbsolutePath();
                } else {
                    // The size is re-read so that the bean describes the cropped file, not the
                    // source.
                    size = SocialUtils.getImageSize(imageBean.url);
                }
            } else {
                imageBean.url = fromFile.getAbsolutePath();
            }
            imageBean.width = size[0];
            imageBean.height = size[1];
            imageBean.ratio = size[0] * 1.0f / size[1];
            paths.add(imageBean);
        }
        return paths;
    }

    /**
     * Keeps the middle band of the image at full width and width/INJECT_RATIO rows tall, and saves
     * it as a JPEG named after the source with _1.jpg appended. Returns the new path, or an empty
     * string if decoding, cropping or saving throws.
     */
    private String injectFile(File file, int[] size) {
        String result = "";
        File picFile = StorageUtils.getPicturesDir(this);

        String toPath = picFile.getAbsolutePath() + "/" + file.getName() + "_1.jpg";
        File toFile = new File(toPath);
        // Creates the pictures directory on first use so that the JPEG write has a folder.
        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }

        int w = size[0];
        // Example: w=1000 gives h=1333; for a height of 2000 the top edge is 1000-666=334, cutting
        // equal bands off the top and bottom.
        int h = (int) (w / INJECT_RATIO);
        Bitmap bitmap = null;
        Bitmap cropBitmap = null;
        try {
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
            cropBitmap = Bitmap.createBitmap(bitmap, 0, size[1] / 2 - h / 2, w, h);
            BitmapUtils2.saveBitmapAsJpeg(cropBitmap, toPath);
            result = toPath;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both bitmaps are recycled whether or not the crop succeeded, freeing their pixel
            // memory at once.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (cropBitmap != null && !cropBitmap.isRecycled()) {
                cropBitmap.recycle();
            }
        }
        return result;
    }

    /**
     * Asks a camera app to write the full-size photo to mCameraOutputFile; the result comes back
     * through onActivityResult under TAKE_PHOTO.
     */
    public void goTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用, 可用进行存储
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Uri photoUri = AndPermission.getFileUri(this, mCameraOutputFile);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, TAKE_PHOTO);
        } else {
            Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
        }
    }
    public NBSTraceUnit _nbs_trace;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end hook runs after it, so the agent's
        // measurement spans the whole base-class creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only reports the key to the agent; the return value is whatever the base class decides.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode,event);
    }
	
	
	

    /**
     * These lifecycle overrides bracket each super call with the performance agent's hooks and add
     * no behaviour of their own.
     */
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }



    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }



    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }
	
	
	


    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
	
	
	
   
} //class end
