/*
 * Runs a feedback form: the user picks one of five categories, types a message and a contact,
 * attaches up to three images and submits through the presenter. Each image slot opens a
 * camera-or-album popup; the result passes through onActivityResult and postFileBefore, is
 * previewed in the current slot and is uploaded on a background thread. The thread reports back
 * through mThreadHandler, which appends an ImageEntry to mSelectImageMaps and redraws the slots.
 * isUploading blocks submitting and deleting while an upload runs, and isFeedBacking blocks repeat
 * submits until the presenter answers. The category, service URL and image list are saved in a
 * FeedBackEntry parcel and restored from it.
 */
package com.jm.android.selrelor.usercenter.feedback;

import butterknife.ButterKnife;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.analytics.page.PageStatistics;
import com.jm.android.selrelor.R;
import com.selrelor.usercenter.component.activities.selectpicture.SelectPictureActivity;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.controls.SelectItemPopupWindow;
import com.jm.android.selrelor.baselib.util.BitmapUtils;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.ImageUploader;
import com.jm.android.selrelor.tools.SelreLorLog;
import com.jm.android.selrelor.baselib.tools.StorageUtils;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.view.usercenter.FeedBackImageView;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.jumeisdk.request.JsonParser;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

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
     * The five category tabs behave as a single-choice group through their selected state;
     * onFBStructClick clears all five and then selects the clicked one.
     */
    @BindView(R.id.feedback_stuct_soft)
    TextView fbSoft;
    @BindView(R.id.feedback_stuct_logistics)
    TextView fbLogistics;
    @BindView(R.id.feedback_stuct_goods)
    TextView fbGoods;
    @BindView(R.id.feedback_stuct_returns)
    TextView fbReturns;
    @BindView(R.id.feedback_stuct_other)
    TextView fbOther;
    /**
     * Message body; its hint switches with the chosen category.
     */
    @BindView(R.id.feedback_info)
    EditText info;
    @BindView(R.id.feedback_faq)
    TextView mOnline;
    /**
     * Contact input, sent to the presenter as the phone argument.
     */
    @BindView(R.id.feedback_contact)
    SelreLorCompoundEditText fbContacts;
    /**
     * Three image slots, filled left to right by showImageContainer according to how many images
     * are in mSelectImageMaps.
     */
    @BindView(R.id.fl_image_container1)
    FeedBackImageView mImageContainerFirst;
    @BindView(R.id.fl_image_container2)
    FeedBackImageView mImageContainerSecond;
    @BindView(R.id.fl_image_container3)
    FeedBackImageView mImageContainerThird;

    /**
     * Category keys sent to the server. Their index order matches the tabs and spinner_text_array,
     * so the arrays must stay aligned; index 0 is the default picked in initPages.
     */
    private String[] fbStructs = {"app_soft", "app_logistics", "app_commodity", "app_returns", "app_other"};
    private String fbStruct;
    /**
     * Set by saveFeedBack and cleared only when showDialogWithFinish reports that the activity
     * stays open; while set, submit clicks are ignored.
     */
    private boolean isFeedBacking;

    /**
     * Uploaded images in the order they were added. Its size, 0 to 3, decides which slots are
     * visible and which slot takes the next image. It stays null until the first add or redraw.
     */
    private List<ImageEntry> mSelectImageMaps;

    /**
     * CROP and CROP_ALBUM are the request codes for the camera and album results;
     * REST_ICON_SUCCESS and REST_ICON_FAILED are the message codes the upload thread sends.
     */
    private static final int CROP = 1;
    private static final int CROP_ALBUM = 2;
    private static final int REST_ICON_SUCCESS = 3;
    private static final int REST_ICON_FAILED = 4;

    /**
     * Slot that shows the next preview; selectPhoto sets it, or it is derived from the image
     * count.
     */
    private FeedBackImageView mCurrentImageView;


    @Override
    public void initPages() {
        // Binding must run before any bound view field is touched below.
        ButterKnife.bind(this);
        // Hint texts are indexed like fbStructs, so the array needs at least five entries.
        spinner_text_array = getResources().getStringArray(R.array.plants_array_text);
        info.setHint(spinner_text_array[0]);
        fbSoft.setSelected(true);
        fbStruct = fbStructs[0];
        // The service-center URL arrives asynchronously in getOnlineUrl.
        getPresener().getOnlineUrl();
        // Photos go into the pictures directory, stored with a trailing slash so a file name can
        // be appended. An empty path later makes the picture popup show the no-SD message and
        // stop.
        if (checkSDCardAvailable()) {
            File picturesDir = StorageUtils.getPicturesDir(this);
            mUploadfilePath = picturesDir == null ? "" : picturesDir.getAbsolutePath() + "/";
        } else {
            mUploadfilePath = "";
        }

        initImageSelectView();

    }

    private void initImageSelectView() {
        mImageContainerFirst.setListener(mOpeListener);
        mImageContainerSecond.setListener(mOpeListener);
        mImageContainerThird.setListener(mOpeListener);

    }

    @Override
    public int setLayoutId() {
        return R.layout.feedback_new_layout;
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }


    /**
     * Each branch sets the key, hint, tab and tracking event name for its tab at one index. The
     * default event name is used only if the id matches no case.
     */
    @OnClick({R.id.feedback_stuct_soft, R.id.feedback_stuct_logistics, R.id.feedback_stuct_goods,
            R.id.feedback_stuct_returns, R.id.feedback_stuct_other})
    void onFBStructClick(View v) {

        fbSoft.setSelected(false);
        fbLogistics.setSelected(false);
        fbGoods.setSelected(false);
        fbReturns.setSelected(false);
        fbOther.setSelected(false);
        String hint = "";
        String sensorName = "app_feedback_home_faq";
        switch (v.getId()) {
            case R.id.feedback_stuct_soft:
                fbStruct = fbStructs[0];
                hint = spinner_text_array[0];
                fbSoft.setSelected(true);
                sensorName = "app_feedback_home_softwareproblem";
                break;
            case R.id.feedback_stuct_logistics:
                fbStruct = fbStructs[1];
                hint = spinner_text_array[1];
                fbLogistics.setSelected(true);
                sensorName = "app_feedback_home_logisticsproblem";
                break;
            case R.id.feedback_stuct_goods:
                fbStruct = fbStructs[2];
                hint = spinner_text_array[2];
                fbGoods.setSelected(true);
                sensorName = "app_feedback_home_goodsproblem";
                break;
            case R.id.feedback_stuct_returns:
                fbStruct = fbStructs[3];
                hint = spinner_text_array[3];
                fbReturns.setSelected(true);
                sensorName = "app_feedback_home_returnproblem";
                break;
            case R.id.feedback_stuct_other:
                fbStruct = fbStructs[4];
                hint = spinner_text_array[4];
                fbOther.setSelected(true);
                sensorName = "app_feedback_home_otherproblems";
                break;
        }
        info.setHint(hint);
        com.jm.android.selrelor.statistics.StatisticsTracker.trackEvent(sensorName, null, this);
    }


    /**
     * Set on the main thread in postFile before its worker starts, and cleared by mThreadHandler
     * on every message it receives.
     */
    boolean isUploading;

    @OnClick(R.id.feedback_submit)
    void onSendClick(View view) {
        // Checks run in order: a submit in progress is ignored silently, a running upload gives a
        // toast, a trimmed-empty message asks for content, and a missing category asks for a type.
        // A message of spaces only, for example, is rejected.
        if (!isFeedBacking) {
            if (isUploading) {
                ToastUtil.makeToast(getContext(), R.string.uc_input_feedback_photo_uploading, Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(info.getText().toString().trim())) {
                    showMessage(getString(R.string.uc_commen_non_content));
                } else if (info.getText().toString().equalsIgnoreCase("test") && ApiConfig2.isTestEnabled) {
                    // 开关打开时，输入 test 不提交
                } else if (!TextUtils.isEmpty(fbStruct)) {
                    saveFeedBack();
                } else {
                    showMessage(getString(R.string.uc_commen_feedback_type));
                }
            }
        }
    }

    /**
     * The flag is set first so further taps are ignored while the presenter works. The message is
     * sent untrimmed, and images contribute their server URLs in the order they were added.
     */
    private void saveFeedBack() {
        isFeedBacking = true;
        String msg = info.getText().toString();
        String phone = fbContacts.getText().toString();
        List<String> imgs = new ArrayList<>();

        if (mSelectImageMaps != null) {
            for (ImageEntry entry : mSelectImageMaps) {
                imgs.add(entry.imageOrgUrl);
            }
        }

        getPresener().sendFeedback(msg, phone, fbStruct, imgs);
    }

    /**
     * 检查是否有SDCard
     */
    public boolean checkSDCardAvailable() {

        // True only when the external storage state is exactly mounted; read-only or removed media
        // count as unavailable.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);

    }

    @OnClick(R.id.feedback_faq)
    void onFaqClick() {
        URLSchemeEngine.openScheme(this, mOnlineUrl);

        // Records the click twice: once as a category/label event and once as a named event.
        StatisticsTracker.trackEvent(this, "我的聚美相关", "客服中心点击量");
        StatisticsTracker.trackEvent("app_feedback_home_customerservicecenter", null, this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * restore
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this only with a non-null bundle; "entry" is the key onSaveInstanceState
        // writes.
        super.onRestoreInstanceState(savedInstanceState);
        FeedBackEntry entry = savedInstanceState.getParcelable("entry");
        bindViewInRestore(entry);
    }

    /**
     * Restores the category, service URL and image list, then picks the next free slot and
     * reselects the tab. The hint is applied only when it is non-empty, so otherwise the current
     * hint stays.
     */
    private void bindViewInRestore(FeedBackEntry entry) {
        if (entry != null) {
            fbStruct = entry.fbStruct;
            mOnlineUrl = entry.onlineUrl;
            mSelectImageMaps = entry.selectImageMaps;
            setCurrentImageView();
            setSelectFBStruct();

            String hint = entry.hint;
            if (!TextUtils.isEmpty(hint)) {
                info.setHint(hint);
            }
        }
    }

    /**
     * Maps the image count to the next empty slot: 0 gives the first, 1 the second, 2 the third.
     * At 3 the previous value is kept.
     */
    private void setCurrentImageView() {
        if (mSelectImageMaps == null) {
            mCurrentImageView = mImageContainerFirst;
        } else {
            switch (mSelectImageMaps.size()) {
                case 0:
                    mCurrentImageView = mImageContainerFirst;
                    break;
                case 1:
                    mCurrentImageView = mImageContainerSecond;
                    break;
                case 2:
                    mCurrentImageView = mImageContainerThird;
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Only marks the matching tab as selected and leaves the other tabs as they are; a value
     * outside fbStructs selects nothing.
     */
    private void setSelectFBStruct() {
        if (!TextUtils.isEmpty(fbStruct)) {
            if (fbStruct.equals(fbStructs[0])) {
                fbSoft.setSelected(true);
            } else if (fbStruct.equals(fbStructs[1])) {
                fbLogistics.setSelected(true);
            } else if (fbStruct.equals(fbStructs[2])) {
                fbGoods.setSelected(true);
            } else if (fbStruct.equals(fbStructs[3])) {
                fbReturns.setSelected(true);
            } else if (fbStruct.equals(fbStructs[4])) {
                fbOther.setSelected(true);
            }
        }
    }


    /**
     * save
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The entry is stored before super so it sits in the same bundle that
        // onRestoreInstanceState later receives.
        FeedBackEntry entry = new FeedBackEntry();
        entry.fbStruct = fbStruct;
        entry.onlineUrl = mOnlineUrl;
        entry.selectImageMaps = mSelectImageMaps;
        entry.comments = info.getText().toString();
        entry.contact = fbContacts.getText().toString();
        entry.hint = info.getHint().toString();
        outState.putParcelable("entry", entry);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void showDialogWithFinish(String msg, final boolean isFinishCurActivity) {
        // When the activity stays open, only the submit lock is released. When it finishes,
        // isFeedBacking stays true so nothing can be resubmitted during the 500 ms delay.
        if (!isFinishCurActivity) {
            isFeedBacking = false;
        } else {
            mThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Removes every file whose name contains feed_back_ in the upload directory;
                    // this covers camera shots and recompressed copies from this screen.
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
        // An empty URL hides the link but keeps any URL stored earlier in mOnlineUrl.
        if (!TextUtils.isEmpty(url)) {
            mOnline.setVisibility(View.VISIBLE);
            mOnlineUrl = url;
        } else {
            mOnline.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPause(this);
    }

    /**
     * Called from mThreadHandler on the main thread after a successful upload; it creates the list
     * on first use and redraws the slots.
     */
    final void addImageEntry(ImageEntry entry) {
        if (mSelectImageMaps == null) {
            mSelectImageMaps = new ArrayList<>();
        }
        mSelectImageMaps.add(entry);
        showImageContainer();
    }

    /**
     * With n images, slots 1..n show them, and if n is below 3 the next slot is shown empty as the
     * add button. For example, n = 1 shows the first image, an empty second slot and a hidden
     * third slot. Sizes above 3 match no case, so the views are left unchanged.
     */
    final void showImageContainer() {
        if (mSelectImageMaps == null) {
            mSelectImageMaps = new ArrayList<>();
        }

        switch (mSelectImageMaps.size()) {
            case 0:
                mImageContainerFirst.setVisibility(View.VISIBLE);
                mImageContainerFirst.setImageEntry(null);
                mImageContainerSecond.setVisibility(View.INVISIBLE);
                mImageContainerThird.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mImageContainerFirst.setVisibility(View.VISIBLE);
                mImageContainerFirst.setImageEntry(mSelectImageMaps.get(0));
                mImageContainerSecond.setVisibility(View.VISIBLE);
                mImageContainerSecond.setImageEntry(null);
                mImageContainerThird.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mImageContainerFirst.setVisibility(View.VISIBLE);
                mImageContainerFirst.setImageEntry(mSelectImageMaps.get(0));
                mImageContainerSecond.setVisibility(View.VISIBLE);
                mImageContainerSecond.setImageEntry(mSelectImageMaps.get(1));
                mImageContainerThird.setVisibility(View.VISIBLE);
                mImageContainerThird.setImageEntry(null);
                break;
            case 3:
                mImageContainerFirst.setVisibility(View.VISIBLE);
                mImageContainerFirst.setImageEntry(mSelectImageMaps.get(0));
                mImageContainerSecond.setVisibility(View.VISIBLE);
                mImageContainerSecond.setImageEntry(mSelectImageMaps.get(1));
                mImageContainerThird.setVisibility(View.VISIBLE);
                mImageContainerThird.setImageEntry(mSelectImageMaps.get(2));
                break;

        }
    }


    /*****************************image upload start*****************************************/
    String[] spinner_text_array;

    private String mOnlineUrl;

    SelectItemPopupWindow mPopSelector;
    String mUploadfilePath = "";
    String mUploadfileName = "";

    /**
     * 显示选择照片界面
     *
     * @param v view
     */
    public void showPictureSelector(View v) {
        // The popup is dismissed before acting. The camera writes its full-size output to
        // mUploadfilePath/mUploadfileName, so the CROP result reads the file from that path. The
        // album picker gets the same path and name plus type 1 and returns under CROP_ALBUM.
        mPopSelector = new SelectItemPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mPopSelector.dismiss();
                if (TextUtils.isEmpty(mUploadfilePath)) {
                    toastMessage(getString(R.string.message_no_sd_card));
                    return;
                }
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(mUploadfilePath, mUploadfileName)));
                        startActivityForResult(intent, CROP);
                        break;
                    case R.id.btn_pick_photo:
                        intent = new Intent(FeedbackActivity.this, SelectPictureActivity.class);
                        intent.putExtra("Upload_file_Path", mUploadfilePath);
                        intent.putExtra("Upload_file_Name", mUploadfileName);
                        intent.putExtra("Upload_file_Type", 1);
                        startActivityForResult(intent, CROP_ALBUM);
                        break;
                    default:
                        break;
                }
            }
        });
        mPopSelector.setTitle(R.string.uc_title_upload_pic);
        // The popup covers the whole screen and is centered on the anchor's window.
        mPopSelector.setWidth(DensityUtil2.getScreenWidth());
        mPopSelector.setHeight(DensityUtil2.getScreenHeight());
        mPopSelector.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * 删除目录中名称包含 feed_back_ 的照片
     */
    public void deletePhotoAtPathAndName(String path, String lastName) {
        // Does nothing unless storage is mounted; listFiles can return null for an unreadable
        // directory, and that case is skipped.
        if (checkSDCardAvailable()) {
            File fdir = new File(path);
            if (fdir != null && fdir.isDirectory()) {
                File[] fileArray = fdir.listFiles();
                if (fileArray != null && fileArray.length > 0) {
                    for (int i = 0; i < fileArray.length; i++) {
                        String fileName = fileArray[i].getName();
                        if (fileName.contains("feed_back_"))
                            fileArray[i].delete();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. For the album, the returned Uri is turned into
        // a file path by CommonUtils2; a null path passes a null file, which postFileBefore
        // ignores.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CROP:
                    File f = new File(mUploadfilePath, mUploadfileName);
                    if (f != null) {
                        postFileBefore(f);
                    }
                    break;
                case CROP_ALBUM:
                    if (data != null) {
                        File file = null;
                        String thePath = CommonUtils2.getPathFromUri(FeedbackActivity.this, data.getData());
                        if (thePath != null) {
                            SelreLorLog.d("lll", "thePath=====" + thePath);
                            file = new File(thePath);
                        }
                        postFileBefore(file);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The limit is 5 MiB, which is 5,242,880 bytes. A 7,000,000-byte photo is decoded and saved
     * again through BitmapUtils.saveBitmap with 50, under the same name in the upload directory;
     * if that copy is still over the limit, or decoding or saving throws, a size toast is shown
     * and nothing is uploaded. Smaller files are previewed and uploaded as they are.
     */
    private void postFileBefore(File file) {


        if (file != null) {
            if (file.length() > 1024 * 1024 * 5) {
                try {
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile((file.getAbsolutePath()));
                    String newPath = BitmapUtils.saveBitmap(bitmap, mUploadfilePath, "" + file.getName(), 50);
                    bitmap.recycle();

                    File newFile = new File(newPath);
                    if (newFile.length() > 5 * 1024 * 1024) {

                        ToastUtil.makeToast(getContext(), R.string.uc_str_photo_size_error, Toast.LENGTH_SHORT).show();
                    } else {

                        showMaskView(newFile);
                        postFile(newFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.makeToast(getContext(), R.string.uc_str_photo_size_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                showMaskView(file);
                postFile(file);
            }
        }
    }

    /**
     * When no slot was chosen, it falls back to the slot matching the image count. The local file
     * is previewed at once, before the upload result is known.
     */
    private void showMaskView(File uplodeFile) {
        if (mCurrentImageView == null) {
            if (mSelectImageMaps == null) {
                mCurrentImageView = mImageContainerFirst;
            } else {
                switch (mSelectImageMaps.size()) {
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
        mCurrentImageView.setImageUri(Uri.fromFile(uplodeFile));
    }

    /**
     * isUploading is set before the thread starts, so submit and delete are blocked immediately. A
     * result of 1 with server code "0" counts as success; any other outcome sends
     * REST_ICON_FAILED. Nothing is posted once the activity is finishing, and in that case
     * isUploading is never cleared.
     */
    private void postFile(final File file) {
        isUploading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = getBaseUrl() + "/h/upload/image";

                Map<String, String> commonParameters = new HashMap<>();
                commonParameters.put("scenario", "feedback");
                commonParameters.put("type", "api");

                Map<String, String> fileParameters = new HashMap<>();
                // The file goes under an empty form-field name, next to the scenario and type
                // parameters.
                fileParameters.put("", file.getAbsolutePath());

                HttpPostHandler handler = new HttpPostHandler();
                int reslut = ImageUploader.uploadAndParse(url, commonParameters, fileParameters, handler);

                if (mThreadHandler != null && this != null
                        && !FeedbackActivity.this.isFinishing()) {
                    if (reslut == 1) {
                        if (handler.code.equals("0")) {
                            Message message = mThreadHandler.obtainMessage();
                            message.what = REST_ICON_SUCCESS;
                            // The entry pairs the server's original-image URL with the local file
                            // Uri string used for previews.
                            message.obj = new ImageEntry(handler.imageOrgUrl, Uri.fromFile(file).toString());
                            mThreadHandler.sendMessage(message);
                        } else {
                            Message message = mThreadHandler.obtainMessage();
                            message.what = REST_ICON_FAILED;
                            mThreadHandler.sendEmptyMessage(REST_ICON_FAILED);
                        }
                    } else {
                        Message message = mThreadHandler.obtainMessage();
                        message.what = REST_ICON_FAILED;
                        message.obj = handler.message;
                        mThreadHandler.sendEmptyMessage(REST_ICON_FAILED);
                    }
                }
            }
        }).start();
    }

    /**
     * Reads the "environment" setting, which defaults to 4. Any non-zero value selects the first
     * host, and only 0 selects the other one.
     */
    public String getBaseUrl() {
        String mgrUrl;
        SharedPrefsManager configPrefs = SharedPrefsManager.getInstance(getContext());
        int mgrSetTag = configPrefs.getInt("environment", 4);
        if (mgrSetTag != 0) {
            mgrUrl = "https://i.shop.example";
        } else {
            mgrUrl = "https://i.shop-dev.example";
        }
        return mgrUrl;
    }

    /**
     * Created while the activity is constructed on the main thread, so messages from the upload
     * thread are handled there. Any message clears isUploading; on success the entry is appended,
     * and on failure a toast is shown and the slots are redrawn from the list, which drops the
     * pending preview.
     */
    Handler mThreadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            isUploading = false;
            switch (msg.what) {
                case REST_ICON_SUCCESS:
                    addImageEntry((ImageEntry) (msg.obj));
                    break;

                case REST_ICON_FAILED:
                    ToastUtil.makeToast(getContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
                    showImageContainer();
                    break;
            }
        }

    };


    /**
     * The fields are filled by parse(JSONObject). code starts as "", so a response that was never
     * parsed fails the "0" check. If "data" is missing, optJSONObject returns null, the
     * dereference throws, the exception is caught, and both URLs stay null.
     */
    class HttpPostHandler implements JsonParser {
        String code = "";
        String message = "";
        String imageOrgUrl;
        String imageThumUrl;

        @Override
        public void parse(JSONArray jsonObject) {
        }

        @Override
        public void parse(JSONObject jsonObject) {
            code = jsonObject.optString("code");
            message = jsonObject.optString("message");
            try {
                imageOrgUrl = jsonObject.optJSONObject("data").optString("org");
                imageThumUrl = jsonObject.optJSONObject("data").optString("thumb");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Single listener shared by all three slots; it is set on them in initImageSelectView.
     */
    private MyPhotoOpeListener mOpeListener = new MyPhotoOpeListener();

    /**
     * selectPhoto makes the tapped slot the target and creates a new millisecond-stamped file name
     * with the feed_back_ prefix, so the cleanup after submit matches it. deletePhoto refuses
     * while an upload runs; otherwise it removes the slot's entry by reference, because ImageEntry
     * does not override equals, and redraws the slots.
     */
    public class MyPhotoOpeListener implements FeedBackImageView.PhotoActionListener {
        @Override
        public void selectPhoto(View view) {
            mCurrentImageView = (FeedBackImageView) view;
            mUploadfileName = "feed_back_" +
                    System.currentTimeMillis() + ".jpg";
            showPictureSelector(view);
        }

        @Override
        public void deletePhoto(View view) {
            if (isUploading) {
                ToastUtil.makeToast(getContext(), R.string.uc_input_feedback_photo_uploading, Toast.LENGTH_SHORT).show();
            } else {
                FeedBackImageView imageView = (FeedBackImageView) view;
                ImageEntry entry = imageView.getImageEntry();
                if (entry != null) {
                    mSelectImageMaps.remove(entry);
                    showImageContainer();
                }
            }
        }
    }

    /*********************************image upload end**********************************/


    /**
     * 保持状态的实体对象，关键在于parcel
     */
    static class FeedBackEntry implements Parcelable {
        /**
         * Parcel state for a restart. writeToParcel and the Parcel constructor must read and write
         * the fields in the same order: category, comments, images, URL, contact.
         */
        public String fbStruct;
        public String comments;
        public List<ImageEntry> selectImageMaps;
        public String onlineUrl;
        public String contact;
        public String hint;

        protected FeedBackEntry() {
        }

        protected FeedBackEntry(Parcel in) {
            fbStruct = in.readString();
            comments = in.readString();
            selectImageMaps = in.createTypedArrayList(ImageEntry.CREATOR);
            onlineUrl = in.readString();
            contact = in.readString();
        }


        public static final Creator<FeedBackEntry> CREATOR = new Creator<FeedBackEntry>() {
            @Override
            public FeedBackEntry createFromParcel(Parcel in) {
                return new FeedBackEntry(in);
            }

            @Override
            public FeedBackEntry[] newArray(int size) {
                return new FeedBackEntry[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fbStruct);
            dest.writeString(comments);
            dest.writeTypedList(selectImageMaps);
            dest.writeString(onlineUrl);
            dest.writeString(contact);
        }
    }


    /**
     * One uploaded image: the server URL sent with the feedback, plus the local Uri string for
     * previews. It is parcelled as imageOrgUrl and then localUrl, and the Parcel constructor must
     * read them in that order.
     */
    public static class ImageEntry implements Parcelable {

        public String imageOrgUrl;
        public String localUrl;

        public ImageEntry() {

        }

        public ImageEntry(String url, String local) {
            imageOrgUrl = url;
            localUrl = local;
        }

        protected ImageEntry(Parcel in) {
            imageOrgUrl = in.readString();
            localUrl = in.readString();
        }

        public static final Creator<ImageEntry> CREATOR = new Creator<ImageEntry>() {
            @Override
            public ImageEntry createFromParcel(Parcel in) {
                return new ImageEntry(in);
            }

            @Override
            public ImageEntry[] newArray(int size) {
                return new ImageEntry[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imageOrgUrl);
            dest.writeString(localUrl);
        }
    }


}
