/*
 * Lets the user fill in a recorded video's cover, description, tags, one optional product, a
 * location and a Weibo-sync switch, then packs them into a PublishVideoEntity and routes to the
 * next page with it. initPages binds the views, fills the fields from the launching Intent and
 * sets the starting state of the tag, product, location and Weibo controls. Clicks go through
 * onClickListener, and results from the picker screens come back through onActivityResult, which
 * writes into shared fields such as mMajorImgPath, poiItem, productIds and tagList. At submit,
 * buildVideoEntity reads those fields and the current widget state, and publish hands the entity
 * on and finishes.
 */
package com.jm.android.selrelor.social.publish;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.PoiItem;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.location.LocationInfo;
import com.jm.android.selrelor.baselib.location.LocationManager2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.TipsDialog2;
import com.jm.android.selrelor.baselib.video.PublishVideoEntity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.activity.ImgPickerActivity;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.activity.SocialSearchProductActivity;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.dialog.taglist.TagListDialog;
import com.jm.android.selrelor.social.toast.ToastUtils;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.jm.android.selrelor.tools.ToastTools;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.views.FlowLayout;
import com.jm.android.selrelor.widget.SwitchButton;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.share.listener.WeiboListener;
import com.selrelor.usercenter.component.widget.SelectItemPopupWindow;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The instrumentation annotation matches the lifecycle overrides at the end of the class, which
 * call the same library's hooks around each super call.
 */
@NBSInstrumented
public class PublishVideoActivity extends SelreLorBaseActivity {

    View backButton;
    Button submitButton;
    ImageView majorImage;

    private TextView locationText;
    private ImageView agreementImage;
    LinearLayout agreementLayout;
    private Button agreementButton;
    private TextView clearAddressView;
    View labelButton;
    EditText inputEdit;
    SelectItemPopupWindow majorImgPopup;
    SelreLorDialog tipDialog;

    LinearLayout contentLayout;

    TextView addProductText;
    TextView textNumView;

    @Arg(a = "video_image_path")
    String mMajorImgPath;
    @Arg(a = "video_url_path")
    String mVideoLocalPath;
    @Arg(a = "music_id")
    String musicId;
    /**
     * This is the cover that "delete cover" (pop_1) returns to. It is copied from mMajorImgPath in
     * initPages and replaced only by a coverRequestCode result.
     */
    String originalMajorImgPath;

    FlowLayout tagFlowLayout;
    Space tagTopSpace;
    Space tagBottomSpace;
    View tagArrow;
    View productActionLayout;

    View productLayout;
    View productActionView;
    ImageView productImage;
    TextView productTitle;
    TextView productPrice;

    /**
     * A result with this code replaces both mMajorImgPath and originalMajorImgPath, so pop_1 will
     * not delete that cover later.
     */
    private final int coverRequestCode = 0x02A8; // 680

    /**
     * The location page is started with this code. Its result is accepted only with RESULT_OK and
     * non-null data, and it carries a "poiItem" extra.
     */
    private final int locationRequestCode = 0x4BC; // 1212

    /**
     * Keeps the tag order shown on screen. It is serialized to JSON for TagListDialog and for
     * entity.labels, and showTagDialog replaces the whole list, which is why it is not final.
     */
    List<String> tagList = new ArrayList<String>();

    /**
     * Holds at most one id, because bindProduct clears it before adding. buildVideoEntity sends it
     * as a JSON array, e.g. ["123"], or [] when no product is bound.
     */
    ArrayList<String> productIds = new ArrayList<String>();

    @Arg(a = "key_page_name")
    String mFromPage = "unknown";

    @Arg(a = "publish_text")
    String mInputString = "";

    @Arg(a = "key_original")
    boolean isOrig = false;

    /**
     * Starts true. Each tap on tv_save_video flips it and swaps the button's text colour and icon
     * together.
     */
    private boolean saveVideoChecked = true;

    /**
     * Starts true, so the agreement counts as accepted until the user unticks it. It is checked
     * only when videoPublishPage.status is 1.
     */
    private boolean agreementChecked = true;

    /**
     * Stays null until a location result arrives and returns to null when the address is cleared.
     * While it is null, buildVideoEntity leaves all address fields of the entity unset.
     */
    private PoiItem poiItem;

    private LocationInfo locationInfo;

    private SwitchButton weiboSwitch;
    private View weiboLayout;

    /**
     * Handles clicks by view id for the views that initPages registers with
     * setOnClickListener(this). Ids not listed fall through to the empty default.
     */
    @Override
    protected void onClickListener(int id) {
        switch (id) {
            case R.id.user_attention_status:
                //add product
                Intent productIntent = new Intent(this, SocialSearchProductActivity.class);
                // The current product ids go along as an extra. The chosen product comes back with
                // request code 1000, which onActivityResult passes to bindProduct.
                productIntent.putStringArrayListExtra("add_product_ids", productIds);
                startActivityForResult(productIntent, 1000);
                break;
            case R.id.social_publish_back:
                // The header back button and onBackPressed both show exitDialog, so the screen
                // finishes only when the user confirms.
                exitDialog.show();
                break;

            case R.id.social_publish_submit:
                // When status is 1 the agreement row is visible (see onResume) and an unticked
                // agreement shows the configured message instead of publishing. With any other
                // status the agreement is ignored and publish runs at once.
                if (AppConfig.publishConfig.videoPublishPage.status == 1) {
                    if (agreementChecked) {
                        publish();
                    } else {
                        ToastUtils.showText(AppConfig.publishConfig.videoPublishPage.msg);
                    }
                } else {
                    publish();
                }
                break;
            case R.id.social_video_btn_agreement:
                Router.create(AppConfig.publishConfig.videoPublishPage.url).start(this);
                break;
            case R.id.social_label_btn:
                showTagDialog();
                break;
            case R.id.tv_save_video:
                // The flag and the button's look change together, so the colour and icon always
                // show the current value.
                if (saveVideoChecked) {
                    saveVideoChecked = false;
                    saveVideoView.setTextColor(Color.parseColor("#99FFFFFF"));
                    saveVideoView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_save_none, 0, 0, 0);
                } else {
                    saveVideoChecked = true;
                    saveVideoView.setTextColor(Color.parseColor("#E73F3F"));
                    saveVideoView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_save_selected, 0, 0, 0);
                }
                break;
            case R.id.ll_location_info:
                // The chosen place comes back through onActivityResult under locationRequestCode.
                Router.create("jumeimall://page/select_video_address").withRequestCode(locationRequestCode).start(this);

                break;
            case R.id.iv_weibo_sync_switch:
                // Saves the choice as 1 or 0 in SocialEntryManager, and initPages reads it back to
                // set the switch on the next visit. buildVideoEntity reads the switch itself, not
                // the saved value.
                if (weiboSwitch.isOpen()){
                    SocialEntryManager.getInstance().setVideoSynWeibo(0);
                    weiboSwitch.setClose(true);
                }else{
                    SocialEntryManager.getInstance().setVideoSynWeibo(1);
                    weiboSwitch.setOpen(true);
                }

                break;
            case R.id.tv_clear_address:
                // Resetting poiItem is what removes the address from the next buildVideoEntity.
                // Hiding the clear button puts the row back to its empty look.
                locationText.setText("添加位置");
                poiItem = null;
                locationInfo = null;
                clearAddressView.setVisibility(View.GONE);
                break;
            case R.id.social_blog_major_photo:
                majorImgPopup.showAtLocation(majorImage, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    private TipsDialog2 exitDialog;
    private TipsDialog2 draftDialog;

    /**
     * Builds the two confirm dialogs. This must run before any back press, because onBackPressed
     * and the back button call exitDialog.show(); initPages calls it near its end. Confirming
     * dismisses the dialog and finishes the activity, and cancelling only dismisses it.
     */
    public void initDialogs() {
        exitDialog = new TipsDialog2.Builder(this).setMessage("确认放弃编辑么？")
                .setCommitText("确认").setCommitListener(new TipsDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        exitDialog.dismiss();
                        finish();
                    }
                })
                .setCancelText("取消").setCancelListener(new TipsDialog2.CancelListener() {

                    @Override
                    public void onCancel() {
                        exitDialog.dismiss();
                    }
                }).create();

        // Built the same way as exitDialog, with its own message and commit text.
        draftDialog = new TipsDialog2.Builder(this).setMessage("已经保存草稿")
                .setCommitText("返回").setCommitListener(new TipsDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        exitDialog.dismiss();
                        finish();
                    }
                })
                .setCancelText("取消").setCancelListener(new TipsDialog2.CancelListener() {

                    @Override
                    public void onCancel() {
                        exitDialog.dismiss();
                    }
                }).create();
    }

    /**
     * Shows one product, or none when item is null, and clears productIds first so the list never
     * holds more than the bound item. The product views are looked up only on the first call. A
     * missing "¥" is prefixed to the price, e.g. "99" becomes "¥99", while "¥99" and an empty
     * price stay as they are; this also changes item.price.
     */
    private void bindProduct(ProductItem2 item) {
        productIds.clear();
        if (productLayout == null) {
            productLayout = UiUtils.findView(this, R.id.rl_product);
            productActionView = UiUtils.findView(this, R.id.iv_product_action);
            productImage = (ImageView) UiUtils.findView(this, R.id.iv_product_img);
            productTitle = (TextView) UiUtils.findView(this, R.id.tv_product_title);
            productPrice = (TextView) UiUtils.findView(this, R.id.tv_product_price);

            // This is registered only once, inside the lookup block. Removing the product empties
            // productIds and brings back the add-product text.
            productActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    productIds.clear();
                    productLayout.setVisibility(View.GONE);
                    addProductText.setVisibility(View.VISIBLE);
                }
            });
        }

        if (item != null) {
            addProductText.setVisibility(View.GONE);
            productLayout.setVisibility(View.VISIBLE);
            productIds.add(item.id);
            Picasso.with(mContext).load(item.imageUrl).into(productImage);
            productTitle.setText(item.name);
            if (!TextUtils.isEmpty(item.price) && !item.price.contains("¥")) {
                item.price = "¥" + item.price;
            }
            productPrice.setText(item.price);
        } else {
            addProductText.setVisibility(View.VISIBLE);
            productLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every tag chip from tagList. A null or empty list hides the top space and leaves
     * the flow layout empty.
     */
    private void refreshTags() {
        tagFlowLayout.removeAllViews();
        if (tagList == null || tagList.isEmpty()) {
            tagTopSpace.setVisibility(View.GONE);
            return;
        }
        tagTopSpace.setVisibility(View.VISIBLE);
        for (final String item : tagList) {
            // The view is inflated with no parent, so its layout params are set by hand below:
            // wrap-content width, 21dp height, and 10dp right and 8dp bottom margins.
            final View tempV = mInflater.inflate(R.layout.social_flowlayout_video_upload_item, null);
            TextView tv = (TextView) tempV.findViewById(R.id.social_tag_item_txt);
            ImageView view = (ImageView) tempV.findViewById(R.id.social_tag_iv);
            tv.setText("" + item);
            if (SocialDetailActivity.tagColors.length == 0) {
            }
            ViewGroup.MarginLayoutParams lps = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    DensityUtils.dpToPx(21.0f));
            lps.setMargins(0, 0, DensityUtils.dpToPx(10.0f), DensityUtils.dpToPx(8.0f));
            tempV.setLayoutParams(lps);
            tempV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagFlowLayout.removeView(tempV);
                    // remove(Object) drops the first equal string. With duplicate tags, the list
                    // still loses one entry for each chip view removed, so the counts stay in
                    // step.
                    tagList.remove(item);
                    if (tagFlowLayout.getChildCount() == 0) {
                        tagTopSpace.setVisibility(View.GONE);
                    }
                }
            });
            tagFlowLayout.addView(tempV);
        }

    }


    /**
     * Binds the views and sets up the starting state of the screen. The cover is loaded from
     * mMajorImgPath as a local File, so that path must be non-null here, because new File(null)
     * throws NullPointerException.
     */
    @Override
    public void initPages() {
        mInflater = LayoutInflater.from(this);
        Parceler.a(this, getIntent());

        // Saves the cover path as it stands now, so later cover edits can be undone by pop_1.
        originalMajorImgPath = mMajorImgPath;

        tagFlowLayout = (FlowLayout) findViewById(R.id.publish_video_added_tag);
        tagTopSpace = (Space) findViewById(R.id.view_flow_space_top);
        tagBottomSpace = (Space) findViewById(R.id.view_flow_space_bottom);
        locationLayout = (LinearLayout) findViewById(R.id.ll_location_info);
        locationText = (TextView) findViewById(R.id.tv_location_info);
        clearAddressView = (TextView) findViewById(R.id.tv_clear_address);
        saveVideoView = (TextView) findViewById(R.id.tv_save_video);
        locationLayout.setOnClickListener(this);
        saveVideoView.setOnClickListener(this);
        findViewById(R.id.btn_save_draft).setOnClickListener(this);
        productActionLayout = findViewById(R.id.ll_product_actionner);
        tagArrow = findViewById(R.id.iv_tag_arrow);
        textNumView = findTextView(R.id.text_num);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        addProductText = (TextView) findViewById(R.id.user_attention_status);
        addProductText.setOnClickListener(this);
        majorImage = (ImageView) findViewById(R.id.social_blog_major_photo);
        agreementLayout = (LinearLayout) findViewById(R.id.social_video_linear_agreement);
        majorImage.setOnClickListener(this);
        // Loaded with SocialConstants.bitmapConfig only. The pop_1 and picker paths also resize to
        // maxImageSize.
        Picasso.with(mContext).load(new File(mMajorImgPath)).config(SocialConstants.bitmapConfig).into(majorImage);
        backButton = findViewById(R.id.social_publish_back);
        backButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.social_publish_submit);
        agreementButton = (Button) findViewById(R.id.social_video_btn_agreement);
        agreementImage = (ImageView) findViewById(R.id.social_video_img_agreement);
        weiboSwitch = (SwitchButton) findViewById(R.id.iv_weibo_sync_switch);
        weiboSwitch.setOnClickListener(this);
        weiboLayout = findViewById(R.id.ll_weibo);


        if (!TextUtils.isEmpty(AppConfig.publishConfig.videoPublishPage.title)) {
            agreementButton.setText(AppConfig.publishConfig.videoPublishPage.title);
        }
        clearAddressView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        agreementButton.setOnClickListener(this);
        labelButton = findViewById(R.id.social_label_btn);
        labelButton.setOnClickListener(this);
        inputEdit = (EditText) findViewById(R.id.social_input_txt);
        inputEdit.setHint("说点什么吧~");

        inputEdit.setText(mInputString);

        // Both extras must be non-empty to preset a tag. labelId only decides whether this
        // happens, and only the name goes into tagList.
        String labelId = getIntent().getStringExtra("label_id");
        String labelName = getIntent().getStringExtra("label_origin_name");
        if (!TextUtils.isEmpty(labelId) && !TextUtils.isEmpty(labelName)) {
            tagList.add(labelName);
            refreshTags();
        }

        View.OnClickListener majorImgListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pop_1:
                        // Removes the file behind the current cover path unless it is the
                        // original one, then reloads the cover from originalMajorImgPath.
                        final File tempFile = new File(mMajorImgPath);
                        // After a cover result both paths are equal, so that cover is kept, while
                        // a picture from pop_2 differs and is deleted.
                        if (!TextUtils.equals(mMajorImgPath, originalMajorImgPath) && tempFile.exists()) {
                            tempFile.delete();
                        }
                        mMajorImgPath = originalMajorImgPath;
                        Picasso.with(mContext).load(new File(mMajorImgPath)).config(SocialConstants.bitmapConfig)
                                .resize(SocialConstants.maxImageSize, SocialConstants.maxImageSize).into(majorImage);
                        majorImgPopup.dismiss();
                        break;
                    case R.id.pop_2:
                        // The picked photo comes back under 0x01F4 and changes only mMajorImgPath.
                        openImagePicker();
                        majorImgPopup.dismiss();
                        break;
                    case R.id.pop_else:
                        majorImgPopup.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        String[] majorImgActionList = {"删除封面", "编辑封面", "取消"};
        majorImgPopup = new SelectItemPopupWindow(this, majorImgListener, R.layout.social_pop_window_layout, false,
                majorImgActionList, "");
        majorImgPopup.setWidth(DensityUtils.getScreenWidth(mContext));
        majorImgPopup.setHeight(DensityUtils.getScreenHeight(mContext));


        tipDialog = new SelreLorDialog(this, "小美提示您", "确认放弃编辑么？", "确认", new SelreLorDialog.OnClickListener() {

            @Override
            public void onClick() {
                finish();
            }
        }, "取消", null);

        // The product row is shown only when the stored user setting is true. When the setting is
        // missing it defaults to false, which hides the row.
        SettingManager mgr = new SettingManager(this).withDb(JmSettingConfig.DB_NAME.USER);
        boolean show = mgr.getBoolean("videl_pub_with_product", false);
        productActionLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        locationInfo = LocationManager2.getLastLocation(this);
        initDialogs();
        SocialEntryManager entry = SocialEntryManager.getInstance();
        // The switch starts open only when the saved value is 1 and AppConfig.imageEnabled is set.
        // The row's visibility follows AppConfig.cacheEnabled, a separate flag.
        if (entry.getVideoSynWeibo() == 1 && AppConfig.imageEnabled){
            weiboSwitch.setOpen(true);
        }
        weiboLayout.setVisibility(AppConfig.cacheEnabled ? View.VISIBLE : View.GONE);
    }


    /**
     * Re-reads the publish config on every resume, so the agreement row matches the config after
     * returning from another screen. Each resume attaches a fresh tick listener, replacing the
     * previous one, while agreementChecked keeps its value.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (AppConfig.publishConfig.videoPublishPage.status == 1) {
            agreementLayout.setVisibility(View.VISIBLE);
            agreementImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (agreementChecked) {
                        agreementImage.setImageResource(R.drawable.no_select_agreement);
                        agreementChecked = false;
                    } else {
                        agreementImage.setImageResource(R.drawable.icon_select_agreement);
                        agreementChecked = true;
                    }
                }
            });
        } else {
            agreementLayout.setVisibility(View.GONE);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Without a network it shows a toast and stays on the screen. Otherwise it builds the entity
     * once and puts it into the bundle under "videoEntity" with fixed "type" and "title" values.
     */
    private void publish() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.showNoNetworkToast(mContext);
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putString("type", "normal");
        bundle.putString("title", "我的作品");

        final PublishVideoEntity entity = buildVideoEntity();
        bundle.putSerializable("videoEntity", entity);

        // With Weibo sync on, the routing and finish happen only inside onResult after
        // authorization. init only closes the progress dialog, and the auth result is fed back
        // through onActivityResult's 32973 branch.
        if (entity.isWeiboSync){
            SinaWeiboUtil.getInstance(mContext).auth(new WeiboListener() {
                @Override
                public void init(boolean isInitSuccess) {
                    cancelProgressDialog();
                }

                @Override
                public void onResult(String type, String content) {
                    cancelProgressDialog();
                    Router.create("jumeimall://page/personal_collect").withExtras(bundle).start(PublishVideoActivity.this);
                    finish();
                }
            });
        }else{
            Router.create("jumeimall://page/personal_collect").withExtras(bundle).start(this);
            finish();
        }
    }

    /**
     * Reads the current screen state into a new entity and also writes the editor text back into
     * mInputString, storing "" when the editor is empty. Labels become a JSON array, e.g.
     * ["a","b"], or "[]" with no tags.
     */
    public PublishVideoEntity buildVideoEntity() {
        String labels = JSON.toJSONString(tagList);
        if (TextUtils.isEmpty(inputEdit.getText())) {
            mInputString = "";
        } else {
            mInputString = inputEdit.getText().toString();
        }

        PublishVideoEntity entity = new PublishVideoEntity();
        entity.imagePath = mMajorImgPath;
        entity.videoPath = mVideoLocalPath;
        entity.description = mInputString;
        entity.labels = labels;
        entity.productId = JSON.toJSONString(productIds);
        entity.uid = SocialEntryManager.getInstance().getUserInfo(mContext).uid;
        entity.isOriginal = isOrig;
        entity.musicId = musicId;
        entity.isWeiboSync = weiboSwitch.isOpen();

        if (poiItem != null) {
            // The city name, AdName and title are joined with no separator. The coordinates become
            // strings by concatenation with "", e.g. 31.2 gives "31.2".
            entity.address = poiItem.getCityName() + poiItem.getAdName() + poiItem.getTitle();
            entity.location = poiItem.getTitle();
            entity.latitude = poiItem.getLatLonPoint().getLatitude() + "";
            entity.longitude = poiItem.getLatLonPoint().getLongitude() + "";
        }
        return entity;
    }

    /**
     * The picker result is handled under 0x01F4. A non-empty "photo" extra replaces only
     * mMajorImgPath, so pop_1 can later delete it and go back to the original cover.
     */
    void openImagePicker() {
        Intent intent = new Intent(this, ImgPickerActivity.class);
        intent.putExtra("from_publish_video", true);
        startActivityForResult(intent, 0x01F4); // 500
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result branches come in a fixed order. Any other code, or any result other than
        // RESULT_OK, changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        // This check must stay ahead of the RESULT_OK test. SinaWeiboUtil is then given its result
        // whatever resultCode came back, and that code is never handled by the branches below.
        if (requestCode == 32973){
            SinaWeiboUtil.getInstance(this).authCallBack(requestCode, resultCode, data);
        }else if (resultCode == RESULT_OK) {
            if (requestCode == locationRequestCode && data != null) {
                // Sets the label text and shows the clear button only together with poiItem, so
                // the row always matches what buildVideoEntity will send.
                poiItem = data.getParcelableExtra("poiItem");
                locationText.setText(poiItem.getTitle());
                clearAddressView.setVisibility(View.VISIBLE);
            } else if (requestCode == coverRequestCode && data != null) {
                mMajorImgPath = data.getStringExtra("cover_path");
                originalMajorImgPath = mMajorImgPath;
                Picasso.with(mContext).load(new File(mMajorImgPath)).config(SocialConstants.bitmapConfig)
                        .into(majorImage);
            } else if (requestCode == 0x0190) { // 400
                if (data != null) {
                    mInputString = data.getStringExtra("txt_content");
                } else {
                    ToastTools.makeText(this, "编辑文本失败哦~", Toast.LENGTH_SHORT)
                            .show();
                    mInputString = "";
                }
                if (!TextUtils.isEmpty(mInputString)) {
                    inputEdit.setText(mInputString);
                } else {
                    mInputString = "";
                }

            } else if (requestCode == 0x01F4/* 500 */) {
                if (data != null) {
                    String tempTag = data.getStringExtra("photo");
                    if (!TextUtils.isEmpty(tempTag)) {
                        mMajorImgPath = tempTag;
                        Picasso.with(mContext).load(new File(mMajorImgPath)).config(SocialConstants.bitmapConfig)
                                .resize(SocialConstants.maxImageSize, SocialConstants.maxImageSize).into(majorImage);
                    }

                }
            } else if (requestCode == 1000) {
                if (data != null) {
                    ProductItem2 myItem = null;
                    String name = data.getStringExtra("name"), id = data.getStringExtra("id");
                    String imageUrl = data.getStringExtra("url");
                    String price = data.getStringExtra("price");
                    if (!TextUtils.isEmpty(id)) {
                        myItem = new ProductItem2();
                        myItem.id = id;
                        myItem.name = name;
                        myItem.imageUrl = imageUrl;
                        myItem.price = price;
                    }
                    bindProduct(myItem);
                }
            }
        }
    }


    @Override
    public int setLayoutId() {
        return R.layout.social_publish_video_layout;
    }

    @Override
    public void onBackPressed() {
        exitDialog.show();
    }

    private LinearLayout locationLayout;
    private TextView saveVideoView;

    /**
     * Passes the current tags to the dialog as JSON. On selection the whole list is replaced with
     * the parsed result and the chips are rebuilt, and refreshTags treats a null list as empty.
     */
    private void showTagDialog() {
        TagListDialog dialog = new TagListDialog(this, JSON.toJSONString(tagList),
                this);
        dialog.setItemClickListener(new TagListDialog.ItemClickListener() {
            @Override
            public void onItemClick(String content) {
                tagList = JSON.parseArray(content, String.class);
                refreshTags();
            }
        });
        dialog.show();
    }


    /**
     * A holder filled from the product search result's extras, where only a non-empty id creates
     * one. bindProduct may rewrite its price.
     */
    class ProductItem2 {
        String name;
        String id;
        String imageUrl;
        String price;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
