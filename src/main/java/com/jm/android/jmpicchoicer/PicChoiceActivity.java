/*
 * Lets the user pick up to maxSelect photos from the device's images, or take one with the camera,
 * and then hands the chosen photos to PicEditActivity. initPages binds the views and starts an
 * ImageScanner; its callback fills a grid whose first cell is the camera entry. Taps on the grid
 * keep selectedList and each item's mode number in step. The Next button or a camera result turns
 * the selection into ImageBean objects and starts the editor. The remaining lifecycle overrides
 * only bracket the superclass calls with NBS instrumentation.
 */
package com.jm.android.jmpicchoicer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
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
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择使用相册上传照片
 */

@NBSInstrumented
public class PicChoiceActivity extends SelreLorBaseActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Request code sent with the camera intent; onActivityResult acts only on results that carry
     * this code.
     */
    private static final int START_CAMERA_REQUEST_CODE = 2001;

    @BindView(R.id.tv_next)
    TextView mNextView;
    @BindView(R.id.gv_choice)
    GridView mPhotosGridView;

    /**
     * The adapter is rebuilt each time showPhotos runs, and onItemClick notifies it after every
     * change to the selection.
     */
    private ImageSelectAdapter photoAdapter;
    private ImageScanner imagePicker;
    /**
     * Upper bound on selectedList; initPages overwrites it from the "max_select" extra, and it is
     * forwarded to the editor.
     */
    private int maxSelect = 9;
    /**
     * Index in this list equals grid position, with index 0 being the camera entry, so onItemClick
     * can look items up by position directly.
     */
    private List<ImageItem> displayList = new ArrayList<>();
    /**
     * Order here is the selection order: the item at index i has mode i + 1.
     */
    private List<ImageItem> selectedList = new ArrayList<>();
    private Toast toast;
    /**
     * Target file for the camera; its name is fixed once in initPages and read back in
     * onActivityResult.
     */
    private File cameraFile = null;

    @Override
    public int setLayoutId() {
        return R.layout.activity_pic_choice;
    }

    @Override
    public void initPages() {
        // The dialog stays up until showPhotos cancels it on the UI thread, which happens on both
        // scan success and failure.
        showProgressDialog();
        File dcimDir = StorageUtils.getDcimDir(this);
        // The timestamp in the name keeps a new capture from overwriting earlier ones in the DCIM
        // directory.
        cameraFile = new File(dcimDir.getAbsolutePath(), "camera_" + System.currentTimeMillis() + ".jpg");

        maxSelect = getIntent().getIntExtra("max_select", 9);
        // Binding must come before updateNextButton, because mNextView is null until ButterKnife
        // assigns it.
        ButterKnife.bind(this);
        imagePicker = new ImageScanner(this);
        imagePicker.loadAllImages(pickerCallback);
        updateNextButton(0);
    }

    @OnClick({R.id.tv_next, com.selrelor.tiezi.R.id.v_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // With nothing selected, Next does nothing.
                if (selectedList.size() > 0) {
                    ArrayList<ImageBean> photos = buildSelectedBeans();
                    goToEditor(photos);
                }
                break;

            case com.selrelor.tiezi.R.id.v_back:
                finish();
                break;
        }
    }

    /**
     * Both outcomes end in showPhotos, so the grid always gets at least the camera cell.
     */
    private ScanCallback pickerCallback = new ScanCallback() {
        @Override
        public void loadSuccess() {
            // imagePicker is nulled in onDestroy, so a scan that finishes after the activity is
            // destroyed is dropped here.
            ImageScanner scanner = imagePicker;
            if (scanner == null) {
                return;
            }
            showPhotos(scanner.images);
        }

        @Override
        public void loadFailure() {
            showPhotos(null);
        }
    };

    private void showPhotos(final List<ImageItem> imageFileInfos) {
        if (isFinishing()) {
            return;
        }
        // A fresh list replaces the old one instead of being mutated, so the adapter's previous
        // list is left untouched until the new adapter is set.
        displayList = new ArrayList<>();

        // camera
        ImageItem cameraInfo = new ImageItem();
        displayList.add(cameraInfo);

        if (imageFileInfos != null) {
            displayList.addAll(imageFileInfos);
        }

        // Adapter and grid work is posted to the main thread, whichever thread the scanner calls
        // back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PicChoiceActivity.this.cancelProgressDialog();
                photoAdapter = new ImageSelectAdapter(PicChoiceActivity.this, displayList);
                mPhotosGridView.setAdapter(photoAdapter);
                mPhotosGridView.setOnItemClickListener(PicChoiceActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imagePicker = null;
    }

    @Override
    @SensorsDataInstrumented
    public synchronized void onItemClick(AdapterView<?> parent, View view,
                                         int position, long id) {
        // The NBS enter and exit calls bracket the whole handler, so every branch falls through to
        // the exit rather than returning early.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);

        ImageItem info = displayList.get(position);

        if (info.isCamera) {
            // The camera is refused once the limit is reached, because a capture is added on top
            // of the current selection.
            if (selectedList.size() >= maxSelect) {
                showToast("最多只能添加九张图片哦");
            } else {
                openCamera();
            }
        } else {
            // A mode above 0 means the item is selected. Deselecting renumbers the items after it:
            // with [A(1), B(2), C(3)], tapping B gives n = 1, and C at i = 2 becomes mode 2.
            // Removing index 1 then leaves [A(1), C(2)].
            if (info.mode > 0) {
                int n = selectedList.indexOf(info);
                info.mode = 0;

                for (int i = n + 1; i < selectedList.size(); i++) {
                    ImageItem ii = selectedList.get(i);
                    ii.mode = i;
                }
                selectedList.remove(n);
                photoAdapter.notifyDataSetChanged();
                updateNextButton(selectedList.size());

            } else {
                if (selectedList.size() >= maxSelect) {
                    showToast("最多只能添加九张图片哦");
                } else {
                    // A new item gets the next 1-based number, so the grid can show selection
                    // order.
                    info.mode = selectedList.size() + 1;
                    selectedList.add(info);
                    photoAdapter.notifyDataSetChanged();
                    updateNextButton(selectedList.size());
                }

            }
        }
        NBSActionInstrumentation.onItemClickExit();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * With a count of 0 the label is "继续" in the unselected colour; with a count of 3 it is "继续
     * (3)" in the selected colour.
     */
    private void updateNextButton(int num) {
        if (num == 0) {
            mNextView.setText("继续");
            mNextView.setTextColor(getResources().getColor(R.color.next_unselect));
        } else {
            mNextView.setText("继续 (" + num + ")");
            mNextView.setTextColor(getResources().getColor(R.color.next_selected));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture returns a result code other than RESULT_OK and is ignored, so the
        // picker stays open.
        if (requestCode == START_CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // The captured photo is appended after the gallery selection.
            ArrayList<ImageBean> photos = buildSelectedBeans();

            ImageBean bean = new ImageBean();
            String path = cameraFile.getAbsolutePath();
            // Asks the media scanner to index the new file so it appears in the device's gallery.
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .parse("file://" + path)));

            int[] wh = SocialUtils.getImageSize(path);
            bean.url = path;
            bean.width = wh[0];
            bean.height = wh[1];
            // The ratio is width over height as a float; for example, 1080 by 1920 gives 0.5625.
            bean.ratio = wh[0] * 1.0f / wh[1];

            photos.add(bean);
            goToEditor(photos);
        }
    }

    private ArrayList<ImageBean> buildSelectedBeans() {
        ArrayList<ImageBean> photos = new ArrayList<>();
        // Each selected item becomes one bean in selection order. Items whose content URI cannot
        // be opened are skipped, so the result can be shorter than selectedList.
        for (ImageItem item : selectedList) {
            ImageBean bean = new ImageBean();
            File image;
            if (item.imageUri != null) {
                ParcelFileDescriptor parcelFileDescriptor;
                try {
                    parcelFileDescriptor = getContentResolver().openFileDescriptor(item.imageUri, // uri 文件的Uri
                            "r"); // mode 访问模式
                    if (parcelFileDescriptor == null) {
                        continue;
                    }
                } catch (FileNotFoundException e) {
                    //直接根据 imageuri 无法获取到图片文件，先不处理
                    continue;
                }


                File dcimDir = StorageUtils.getPicturesDir(PicChoiceActivity.this);
                // Content-URI images are copied into the pictures directory to get a real file
                // path. The photos.size() suffix keeps names distinct when several copies share
                // the same millisecond.
                image = new File(dcimDir, "pic_choice_" + System.currentTimeMillis() + "_" + photos.size() + ".jpg");
                ImageScanner.copyFile(image, parcelFileDescriptor);
            } else {
                // Items without a URI already point at a file and are used in place.
                image = item.file;
            }
            int[] wh = SocialUtils.getImageSize(image.getAbsolutePath());
            bean.url = image.getAbsolutePath();
            bean.width = wh[0];
            bean.height = wh[1];
            bean.ratio = wh[0] * 1.0f / wh[1];
            photos.add(bean);
        }
        return photos;
    }

    /**
     * Carries the page name, back scheme and limit extras through to the editor. finish() means
     * pressing Back from the editor does not return to this picker.
     */
    public void goToEditor(ArrayList<ImageBean> photos) {
        Intent intent = new Intent(this, PicEditActivity.class).putExtra("photos", photos);
        intent.putExtra("key_page_name", getIntent().getStringExtra("key_page_name"));
        intent.putExtra("key_back_scheme", getIntent().getStringExtra("key_back_scheme"));
        intent.putExtra("key_start_time", System.currentTimeMillis());
        intent.putExtra("max_select", maxSelect);
        startActivity(intent);
        finish();
    }

    private void openCamera() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture is not started unless external storage is mounted, since cameraFile lives
        // there.
        if (!Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            showToast("未找到存储卡，无法存储照片!");
            return;
        }
        // The file is passed through AndPermission.getFileUri instead of a raw file URI so that
        // the camera app can write to it.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, AndPermission.getFileUri(PicChoiceActivity.this, cameraFile));
        startActivityForResult(openCameraIntent, START_CAMERA_REQUEST_CODE);
    }

    private void showToast(String text) {
        // Cancelling the previous toast keeps repeated taps from queueing a backlog of messages.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        // Tracing starts before super.onCreate so that the superclass setup is included in the
        // measurement.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(paramBundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        NBSActionInstrumentation.onKeyDownAction(paramInt, getClass().getName());
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
