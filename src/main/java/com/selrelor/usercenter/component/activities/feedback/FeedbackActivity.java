/*
 * Runs a feedback form screen where the user picks a feedback type from a three-column grid and,
 * if offered, a sub-type, then writes content and a contact, attaches images, and submits through
 * the presenter. initPages wires the two type adapters, asks the presenter for the type list and
 * the online-help URL (shown through refreshFeedbackTypeData and getOnlineUrl), and prepares a
 * local pictures directory. An image taken by the camera or chosen through the picker route comes
 * back in onActivityResult, goes to postFileBefore (recompressed if over 5 MB), is masked on its
 * slot, and is uploaded on a worker thread. The result returns through mThreadHandler on the UI
 * thread, which appends an ImageEntry and redraws the three slots. The isUploading and
 * isFeedBacking flags block sending and deleting while an upload or a submission is pending.
 */
package com.selrelor.usercenter.component.activities.feedback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.util.BitmapUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.PermissionHelper;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.baselib.tools.StorageUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.request.JsonParser;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.feedback.adapter.FeedbackSecondTypeAdapter;
import com.selrelor.usercenter.component.activities.feedback.adapter.FeedbackTypeAdapter;
import com.selrelor.usercenter.component.activities.feedback.entity.FeedbackType;
import com.selrelor.usercenter.component.activities.feedback.view.SecondTypeViewHolder;
import com.selrelor.usercenter.component.activities.feedback.view.TypeViewHolder;
import com.selrelor.usercenter.component.pojo.ImageEntry;
import com.selrelor.usercenter.component.widget.FeedBackImageView;
import com.selrelor.usercenter.component.widget.SelectItemPopupWindow;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class FeedbackActivity extends UserCenterBaseActivity<FeedbackPresenter> implements FeedbackView {
    /**
     * Request code for the picture-picker route; the chosen image arrives as the data Uri of the
     * result Intent.
     */
    private final static int CROP_ALBUM = 2;
    /**
     * Request code for the camera capture; the photo is written to mUploadfilePath +
     * mUploadfileName instead of being returned in the Intent.
     */
    private final static int CROP = 1;
    /**
     * Message what codes sent from the upload thread to mThreadHandler; only the success message
     * carries an ImageEntry in obj.
     */
    private final static int REST_ICON_SUCCESS = 3;
    private final static int REST_ICON_FAILED = 4;

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.info)
    EditText info;
    @BindView(R.id.fb_contacts)
    SelreLorCompoundEditText fbContacts;
    @BindView(R.id.tv_online)
    TextView mOnline;
    @BindView(R.id.rv_feedback_list)
    RecyclerView rv_feedback_list;
    @BindView(R.id.rv_second_list)
    RecyclerView rv_second_list;
    @BindView(R.id.tv_content_title)
    TextView tv_content_title;
    @BindView(R.id.tv_second_title)
    TextView tv_second_title;

    private FeedbackTypeAdapter feedbackTypeAdapter;
    private FeedbackSecondTypeAdapter feedbackSecondTypeAdapter;

    /**
     * en_name of the selected first-level type, sent with the feedback; it stays null until a type
     * is tapped, which onSendClick rejects while the type grid is visible.
     */
    private String fbStruct;
    /**
     * Directory path with a trailing slash for captured and recompressed images; an empty value
     * means no usable storage and stops both the camera and the picker in showPictureSelector.
     */
    private String mUploadfilePath = "";
    /**
     * Regenerated as feed_back_<millis>.jpg on every slot tap so each capture gets a new file; the
     * feed_back_ part is what deletePhotoAtPathAndName matches.
     */
    private String mUploadfileName = "";
    /**
     * True from postFile until mThreadHandler receives the upload result; blocks sending and
     * deleting meanwhile.
     */
    private boolean isUploading;
    /**
     * Set when a submission starts and cleared only when showDialogWithFinish is told not to
     * finish, so repeated taps on send are ignored while a request is pending.
     */
    private boolean isFeedBacking;
    /**
     * Slot that shows the upload mask; selectPhoto sets it, and while it is still null
     * showMaskView picks the next empty slot from the list size.
     */
    private FeedBackImageView mCurrentImageView;
    @BindView(R.id.feedback_image_first)
    FeedBackImageView mImageContainerFirst;
    @BindView(R.id.feedback_image_second)
    FeedBackImageView mImageContainerSecond;
    @BindView(R.id.feedback_image_third)
    FeedBackImageView mImageContainerThird;
    private MyPhotoOpeListener mOpeListener = new MyPhotoOpeListener();
    /**
     * Uploaded images in slot order; created lazily by addImageEntry or showImageContainer, so it
     * can be null before the first upload result.
     */
    private List<ImageEntry> mSelectImageMaps;
    private SelectItemPopupWindow mPopSelector;
    private String mOnlineUrl;

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, the main
     * thread, so handleMessage touches views safely even though postFile sends from a worker
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mThreadHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Cleared for both outcomes so that a failed upload does not leave sending and
            // deleting blocked.
            isUploading = false;
            switch (msg.what) {
                case REST_ICON_SUCCESS:
                    addImageEntry((ImageEntry) msg.obj);
                    break;
                case REST_ICON_FAILED:
                    ToastUtils.makeToast(getContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
                    // Redraws the slots from the unchanged list, so the failed image is not
                    // counted among the attachments.
                    showImageContainer();
                    break;
            }
        }
    };

    @Override
    public void initPages() {
        feedbackTypeAdapter = new FeedbackTypeAdapter();
        rv_feedback_list.setLayoutManager(new GridLayoutManager(this, 3));
        rv_feedback_list.setAdapter(feedbackTypeAdapter);

        feedbackSecondTypeAdapter = new FeedbackSecondTypeAdapter();
        rv_second_list.setLayoutManager(new GridLayoutManager(this, 1));
        rv_second_list.setAdapter(feedbackSecondTypeAdapter);

        setAdapterListener();
        // Requests the type list and the online-help URL; the view callbacks
        // refreshFeedbackTypeData and getOnlineUrl below display them.
        getPresener().getFeedBackDocument();
        getPresener().getOnlineUrl();

        // Both failure cases, storage not mounted or no pictures directory, leave mUploadfilePath
        // empty, which later disables picture selection; creating the directory here lets the
        // camera write into it.
        if (checkSDCardAvailable()) {
            File file = StorageUtils.getPicturesDir(this);
            if (file != null) {
                mUploadfilePath = file.getAbsolutePath() + "/";
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else {
                mUploadfilePath = "";
            }
        } else {
            mUploadfilePath = "";
        }

        // All three slots share one listener; the view passed to it tells which slot was tapped.
        initImageSelectView();
    }

    private void initImageSelectView() {
        mImageContainerFirst.setPhotoOpeListener(mOpeListener);
        mImageContainerSecond.setPhotoOpeListener(mOpeListener);
        mImageContainerThird.setPhotoOpeListener(mOpeListener);
    }


    private void setAdapterListener() {
        feedbackTypeAdapter.setSelectedListener(new TypeViewHolder.SelectedListener() {
            @Override
            public void onSelected(FeedbackType feedbackType) {
                feedbackTypeAdapter.setSelectedFeedbackType(feedbackType);

                // The chosen type supplies the value submitted as fbStruct and its content text
                // becomes the input hint.
                fbStruct = feedbackType.en_name;
                info.setHint(feedbackType.content);

                // A type without sub-types makes the content required; one with sub-types shows
                // the second list and makes content optional. Clearing the second adapter matters
                // because onSendClick uses its data size to decide which field is required.
                if (feedbackType.secondList == null || feedbackType.secondList.size() == 0) {
                    tv_content_title.setText("反馈内容（必填项）");
                    tv_second_title.setVisibility(View.GONE);
                    rv_second_list.setVisibility(View.GONE);
                    feedbackSecondTypeAdapter.clear();
                } else {
                    tv_content_title.setText("反馈内容（选填项）");
                    tv_second_title.setVisibility(View.VISIBLE);
                    rv_second_list.setVisibility(View.VISIBLE);
                    feedbackSecondTypeAdapter.setData(feedbackType.secondList);
                }
            }
        });

        feedbackSecondTypeAdapter.setSelectedListener(new SecondTypeViewHolder.SelectedListener() {
            @Override
            public void onSelected(String name) {
                // Only the sub-type name is kept; saveFeedBack reads it back as detail_type.
                feedbackSecondTypeAdapter.setSelectedName(name);
            }
        });
    }

    @Override
    public int setLayoutId() {
        // Layout resource used by this screen.
        return R.layout.uc_feedback_new_layout;
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }


    /**
     * Checks run in a fixed order: ignored during a submission, refused while an image uploads, a
     * type required when the grid is visible, a sub-type required when the second list has items,
     * otherwise non-empty content. Example: a type with two sub-types and none chosen gives the
     * "请选择具体问题" toast; once a sub-type is chosen, empty content still submits.
     */
    @OnClick(R.id.feedback_send)
    void onSendClick(View view) {
        if (!isFeedBacking) {
            if (isUploading) {
                ToastUtils.makeToast(getContext(), R.string.uc_input_feedback_photo_uploading, Toast.LENGTH_SHORT).show();
            } else {
                if (rv_feedback_list.getVisibility() == View.VISIBLE && TextUtils.isEmpty(fbStruct)) {
                    ToastUtils.show2(getString(R.string.uc_commen_feedback_type));
                } else {
                    String detail_type = feedbackSecondTypeAdapter.getSelectedName();
                    boolean needFill = feedbackSecondTypeAdapter.getDataList().size() > 0;
                    if (needFill&&TextUtils.isEmpty(detail_type)) {
                        ToastUtils.show2("请选择具体问题");
                    } else {
                        String content = info.getText().toString();
                        if (!needFill&&TextUtils.isEmpty(content)) {
                            ToastUtils.show2("请填写反馈内容");
                        } else {
                            saveFeedBack();
                        }
                    }
                }
            }
        }
    }

    /**
     * isFeedBacking is set before the presenter call, so a second tap is ignored until
     * showDialogWithFinish reports back.
     */
    private void saveFeedBack() {
        isFeedBacking = true;
        String detail_type = feedbackSecondTypeAdapter.getSelectedName();
        String comments = info.getText().toString();
        String contact = fbContacts.getText().toString();
        List<String> urls = new ArrayList<>();
        // Sends the server URL (imageOrgUrl) of each uploaded image in slot order; an empty list
        // is sent when nothing was attached.
        if (mSelectImageMaps != null) {
            for (ImageEntry entry : mSelectImageMaps) {
                urls.add(entry.imageOrgUrl);
            }
        }
        getPresener().sendFeedback(comments, contact, fbStruct, detail_type, urls);
    }


    /**
     * True only when external storage reports MEDIA_MOUNTED; checked before preparing the pictures
     * directory and before deleting temporary files.
     */
    public boolean checkSDCardAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the analytics agent after the framework call.
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.tv_online)
    void onFaqClick() {
        // mOnlineUrl is stored only when getOnlineUrl received a non-empty URL; otherwise the link
        // is made INVISIBLE.
        Router.create(mOnlineUrl).start(this);
        AnalyticsTracker.trackEvent(this, "我的聚美相关", "客服中心点击量");
        AnalyticsTracker.trackSensorsEvent("app_feedback_home_customerservicecenter", null, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void showDialogWithFinish(String s, final boolean isFinishCurActivity) {
        // False re-enables sending so the user can try again. True waits 500 ms, removes the
        // temporary feed_back_ files from the upload directory, then closes the screen.
        if (!isFinishCurActivity) {
            isFeedBacking = false;
        } else {
            mThreadHandler.postDelayed(new Runnable() {
                public void run() {
                    deletePhotoAtPathAndName(mUploadfilePath, mUploadfileName);
                    if (isFinishCurActivity) {
                        finish();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void getOnlineUrl(String url) {
        // A non-empty URL shows the help link and stores it for onFaqClick; an empty one hides it
        // with INVISIBLE, which keeps its layout space.
        if (!TextUtils.isEmpty(url)) {
            mOnline.setVisibility(View.VISIBLE);
            mOnlineUrl = url;
        } else {
            mOnline.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void refreshFeedbackTypeData(List<FeedbackType> feedbackTypeList) {
        // An empty list hides the type grid, and onSendClick then no longer requires a type.
        if (feedbackTypeList.size() > 0) {
            rv_feedback_list.setVisibility(View.VISIBLE);
            feedbackTypeAdapter.setData(feedbackTypeList);
        } else {
            rv_feedback_list.setVisibility(View.GONE);
        }
    }

    private void addImageEntry(ImageEntry entry) {
        // Appends in upload order, so a new image takes the first empty slot when the slots are
        // redrawn.
        if (mSelectImageMaps == null) {
            mSelectImageMaps = new ArrayList<>();
        }
        mSelectImageMaps.add(entry);
        showImageContainer();
    }

    /**
     * With n images the first n slots show them, one empty slot follows for adding, and the rest
     * stay INVISIBLE so the layout keeps its spacing. Example: deleting the first of two images
     * leaves size 1, so the first slot shows the former second image, the second slot is empty and
     * the third is hidden. A size outside 0 to 3 leaves the slots as they were.
     */
    private void showImageContainer() {
        if (mSelectImageMaps == null) {
            mSelectImageMaps = new ArrayList<>();
        }
        int size = mSelectImageMaps.size();
        switch (size) {
            case 0:
                mImageContainerFirst.setVisibility(View.VISIBLE);
                mImageContainerFirst.setContentUrl(null);
                mImageContainerSecond.setVisibility(View.INVISIBLE);
                mImageContainerThird.setVisibility(View.INVISIBLE);
                break;

            case 1:
                mImageContainerFirst.setVisibility(View.VISIBLE);
                mImageContainerFirst.setContentUrl(mSelectImageMaps.get(0));
                mImageContainerSecond.setVisibility(View.VISIBLE);
                mImageContainerSecond.setContentUrl(null);
                mImageContainerThird.setVisibility(View.INVISIBLE);
                break;

            case 2:
                mImageContainerFirst.setVisibility(View.VISIBLE);
                mImageContainerFirst.setContentUrl(mSelectImageMaps.get(0));
                mImageContainerSecond.setVisibility(View.VISIBLE);
                mImageContainerSecond.setContentUrl(mSelectImageMaps.get(1));
                mImageContainerThird.setVisibility(View.VISIBLE);
                mImageContainerThird.setContentUrl(null);
                break;

            case 3:
                mImageContainerFirst.setVisibility(View.VISIBLE);
                mImageContainerFirst.setContentUrl(mSelectImageMaps.get(0));
                mImageContainerSecond.setVisibility(View.VISIBLE);
                mImageContainerSecond.setContentUrl(mSelectImageMaps.get(1));
                mImageContainerThird.setVisibility(View.VISIBLE);
                mImageContainerThird.setContentUrl(mSelectImageMaps.get(2));
                break;
        }
    }

    /**
     * Receives select and delete events from all three image slots; the view argument identifies
     * the slot.
     */
    public class MyPhotoOpeListener implements FeedBackImageView.PhotoOpeListener {

        @Override
        public void selectPhoto(View selectView) {
            mCurrentImageView = (FeedBackImageView) selectView;
            // A new timestamped name per tap keeps a new capture from overwriting an earlier file
            // still referenced by an entry.
            mUploadfileName = "feed_back_" + System.currentTimeMillis() + ".jpg";
            showPictureSelector(selectView);
        }

        @Override
        public void deletePhoto(View deleteView) {
            // Deletion waits for the pending upload so the list is not changed while a result may
            // still be appended to it.
            if (isUploading) {
                ToastUtils.makeToast(getContext(), R.string.uc_input_feedback_photo_uploading, Toast.LENGTH_SHORT).show();
            } else {
                FeedBackImageView selectImageView = (FeedBackImageView) deleteView;
                // An entry on a slot came from mSelectImageMaps through showImageContainer, so the
                // list exists here; an empty slot returns null and nothing is removed.
                ImageEntry entry = selectImageView.getContentUrl();
                if (entry != null) {
                    mSelectImageMaps.remove(entry);
                    showImageContainer();
                }
            }
        }
    }

    /**
     * Shows a full-screen popup with camera and album choices; every click dismisses it first. The
     * early return for a missing directory still makes both tracking exit calls, keeping them
     * paired with the enter call.
     */
    public void showPictureSelector(View view) {
        View.OnClickListener itemsOnClick = new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mPopSelector.dismiss();

                if (TextUtils.isEmpty(mUploadfilePath)) {
                    toastMessage(getString(R.string.uc_message_no_sd_card));
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                int id = v.getId();
                if (id == R.id.btn_take_photo) {
                    // Camera and storage permissions are requested together; on grant, the target
                    // file is handed to the camera as an EXTRA_OUTPUT Uri from
                    // AndPermission.getFileUri, and the result comes back under CROP.
                    AndPermission.with(FeedbackActivity.this).runtime()
                            .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    File mTmpFile = new File(mUploadfilePath, mUploadfileName);

                                    Uri imageUri = AndPermission.getFileUri(FeedbackActivity.this, mTmpFile);
                                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                    startActivityForResult(openCameraIntent, CROP);
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    // Permissions denied with "don't ask again" open the settings
                                    // dialog; a plain denial is only logged.
                                    if (AndPermission.hasAlwaysDeniedPermission(FeedbackActivity.this, data)) {
                                        PermissionHelper.INSTANCE.showPermissionDeniedDialog(FeedbackActivity.this, data);
                                    } else {
                                        Log.e("###", "相机权限被拒绝");
                                    }
                                }
                            })
                            .start();
                } else if (id == R.id.btn_pick_photo) {
                    // The picker route receives the same directory and file name plus type 1; its
                    // result comes back under CROP_ALBUM.
                    Bundle bundle = new Bundle();
                    bundle.putString("Upload_file_Path", mUploadfilePath);
                    bundle.putString("Upload_file_Name", mUploadfileName);
                    bundle.putInt("Upload_file_Type", 1);
                    Router.create("jumeimall://page/select_picture_activity").withExtras(bundle).withRequestCode(CROP_ALBUM).start(FeedbackActivity.this);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        mPopSelector = new SelectItemPopupWindow(this, itemsOnClick);
        mPopSelector.setTitle(R.string.uc_title_upload_pic);
        mPopSelector.setWidth(ScreenUtils.getScreenWidth(this));
        mPopSelector.setHeight(ScreenUtils.getScreenHeight());
        mPopSelector.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Deletes every file in the folder whose name contains feed_back_, which includes captured
     * photos and their com_-prefixed recompressed copies; nothing happens when storage is
     * unmounted or the path is not a directory.
     */
    public void deletePhotoAtPathAndName(String uploadfilePath, String uploadfileName) {
        if (checkSDCardAvailable()) {
            File folder = new File(uploadfilePath);
            if ((folder != null) && folder.isDirectory()) {
                File[] fileArrays = folder.listFiles();
                if (fileArrays != null) {
                    int count = fileArrays.length;
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            if (fileArrays[i].getName().contains("feed_back_")) {
                                fileArrays[i].delete();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so a dismissed camera or picker leaves the slots
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CROP:
                    // Rebuilds the same path the camera was told to write to; it works only
                    // because mUploadfileName is not regenerated between selectPhoto and this
                    // result.
                    File mTmpFile = new File(mUploadfilePath, mUploadfileName);
                    if (mTmpFile != null) {
                        postFileBefore(mTmpFile);
                    }
                    break;

                case CROP_ALBUM:
                    if (data != null) {
                        Uri imageUri = data.getData();
                        // The picked content Uri is copied to a local file before upload; a null
                        // file from the copy is ignored by postFileBefore.
                        File imageFile = CommonUtils2.copyUriToFile(this, imageUri);
                        postFileBefore(imageFile);
                    }
                    break;
            }
        }
    }

    /**
     * Limit is 5 * 1024 * 1024 = 5,242,880 bytes. A larger file is decoded and saved again at
     * quality 50 as com_<name> in the upload directory; if the copy is still over the limit, or
     * decoding or saving throws, a size-error toast is shown and nothing is uploaded. Example: an
     * 8 MB photo that recompresses to 3 MB is masked and uploaded as the copy.
     */
    private void postFileBefore(File imageFile) {
        if (imageFile != null) {
            long fileSize = imageFile.length();
            long maxSize = 5L * 1024 * 1024;
            if (fileSize > maxSize) {
                try {
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imageFile.getAbsolutePath());
                    String picPath = BitmapUtils.saveBitmap(bitmap, mUploadfilePath, "com_" + imageFile.getName(),
                            50);
                    // Releases the decoded pixels right after saving; only the file on disk is
                    // needed from here on.
                    bitmap.recycle();

                    File file = new File(picPath);
                    fileSize = file.length();
                    if (fileSize > maxSize) {
                        ToastUtils.makeToast(getContext(), R.string.uc_str_photo_size_error, Toast.LENGTH_SHORT).show();
                    } else {
                        showMaskView(file);
                        postFile(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.makeToast(getContext(), R.string.uc_str_photo_size_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                showMaskView(imageFile);
                postFile(imageFile);
            }
        }
    }

    /**
     * Shows the local file as a mask on the target slot while uploading; with no tapped slot the
     * target is the slot at index equal to the current image count.
     */
    private void showMaskView(File file) {
        if (mCurrentImageView == null) {
            if (mSelectImageMaps == null) {
                mCurrentImageView = mImageContainerFirst;
            } else {
                int size = mSelectImageMaps.size();
                switch (size) {
                    case 0:
                        mCurrentImageView = mImageContainerFirst;
                        break;

                    case 1:
                        mCurrentImageView = mImageContainerSecond;
                        break;

                    case 2:
                        mCurrentImageView = mImageContainerThird;
                        break;
                }
            }
        }
        mCurrentImageView.showMask(Uri.fromFile(file));
    }

    /**
     * Uploads on a plain thread so the network call stays off the UI thread. The form is posted to
     * getBaseUrl() + /h/upload/image with scenario=feedback and type=api, and the file path under
     * item_pic.
     */
    private void postFile(final File file) {
        isUploading = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String url = getBaseUrl() + "/h/upload/image";
                Map<String, String> params = new HashMap<>();
                params.put("scenario", "feedback");
                params.put("type", "api");
                Map<String, String> paramsPic = new HashMap<>();
                paramsPic.put("item_pic", file.getAbsolutePath());
                HttpPostHandler httpPostHandler = new HttpPostHandler();
                int nRet = PipeManager.get(MainPipe.class).formUpload(url, params, paramsPic, httpPostHandler);
                // Results are dropped once the activity is finishing, so no message reaches a
                // closing screen.
                if (mThreadHandler != null && this != null && !FeedbackActivity.this.isFinishing()) {
                    // Success needs both a transport return of 1 and a server code of "0"; the
                    // entry pairs the server's original-image URL with the local file Uri for
                    // display. Every other outcome posts REST_ICON_FAILED.
                    if (nRet == 1) {
                        if (httpPostHandler.code.equals("0")) {
                            Message msg = mThreadHandler.obtainMessage();
                            msg.what = REST_ICON_SUCCESS;
                            ImageEntry entry = new ImageEntry(httpPostHandler.imageOrgUrl, Uri.fromFile(file).toString());
                            msg.obj = entry;
                            mThreadHandler.sendMessage(msg);
                        } else {
                            Message msg = mThreadHandler.obtainMessage();
                            msg.what = REST_ICON_FAILED;
                            mThreadHandler.sendEmptyMessage(REST_ICON_FAILED);
                        }
                    } else {
                        Message msg = mThreadHandler.obtainMessage();
                        msg.what = REST_ICON_FAILED;
                        msg.obj = httpPostHandler.message;
                        mThreadHandler.sendEmptyMessage(REST_ICON_FAILED);
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Collects the upload response; code and message start as empty strings so the code check in
     * postFile works even if parsing never sets them.
     */
    class HttpPostHandler implements JsonParser {
        String code = "";
        String message = "";
        String imageOrgUrl;
        String imageThumUrl;

        @Override
        public void parse(JSONArray result) {
        }

        @Override
        public void parse(JSONObject result) {
            code = result.optString("code");
            message = result.optString("message");
            try {
                // A response without a data object throws here; the catch leaves both image URLs
                // null while code and message keep their parsed values.
                imageOrgUrl = result.optJSONObject("data").optString("org");
                imageThumUrl = result.optJSONObject("data").optString("thumb");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The environment preference selects the host: 0 gives the first base URL, and every other
     * value, including the default 4 when the key is unset, gives the second.
     */
    public String getBaseUrl() {
        String url = "";
        int witch = SharedPrefsManager.getInstance(getContext()).getInt("environment", 4);
        switch (witch) {
            case 0:
                url = "https://i.mall-staging.example";
                break;
            default:
                url = "https://i.mall.example";
                break;
        }
        return url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the recorded creation time includes the base
        // activity's setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the performance agent, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end markers wrap the super call so the agent measures only the framework
        // restart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Begin and end markers wrap the super call so the agent measures only the framework
        // resume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The agent is told the activity started before the framework call, and the end marker
        // follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The agent is told the activity stopped before the framework call runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
