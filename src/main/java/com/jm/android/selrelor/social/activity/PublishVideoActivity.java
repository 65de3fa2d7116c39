/*
 * Lets a user who has recorded a video pick a cover image, a description, a tag and products, and
 * then hands everything to a background publish task. initPages wires the views and reads intent
 * extras. Clicks pass through onClickListener to child screens opened with request codes.
 * onActivityResult writes their answers back into mInputString, mTagList, mMajorImgPath and
 * mProductIds. publishAction copies these shared fields into a VideoEvent, posts it on the default
 * EventBus, starts PublishTask with it and closes the screen.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.i.a.ac;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.PageRouter;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.bean.TagItem;
import com.jm.android.selrelor.social.task.PublishTask;
import com.jm.android.selrelor.social.common.SocialImageConfig;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.dialog.taglist.TagListDialog;
import com.jm.android.selrelor.social.dialog.taglist.TagMarkView;
import com.jm.android.selrelor.tools.DensityUtil;
import com.jm.android.selrelor.tools.JmUtil;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.views.FlowLayout;
import com.jm.android.jumeisdk.LoginUtils;
import com.jm.android.jumeisdk.util.ScreenUtil;
import com.jm.android.jumeisdk.settings.SettingsScope;
import com.jm.android.jumeisdk.settings.SettingsStore;
import com.jm.component.shortvideo.activities.videolist.VideoDetailBundle;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.selrelor.protocol.event.VideoEvent;
import com.selrelor.usercenter.component.widget.SelectItemPopupWindow;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.annotation.Arg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布视频
 */
public class PublishVideoActivity extends SelreLorBaseActivity {

    public static final String PUBLISH_TEXT = "publish_text";
    public static final String VIDEO_IMAGE_PATH = "video_image_path";
    public static final String VIDEO_PATH = "video_url_path";
    public static final String KEY_PAGE_NAME = "key_page_name";

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so they must
     * differ from each other and from the literal 1000 used for the product search.
     */
    private static final int IMG_MAJOR_PICKER = 500;
    public static final int TAG_PICKER = 300;
    public static final int TXT_EDIT = 400;
    /**
     * Tag names that publishAction sends as a JSON array; the TAG_PICKER result replaces the whole
     * list and replaceTag clears it, so the tag views must be rebuilt after each change.
     */
    List<String> mTagList = new ArrayList<>();
    View mBack;
    SelreLorDialog mBackActionWindow;
    View ll_product_actionner;
    View iv_tag_arrow;
    LinearLayout ll_tag_container;
    FlowLayout mAddedTagView;
    ImageView mMajorView;
    /**
     * Cover path as it stood right after the intent extras were applied in initPages; the
     * delete-cover action falls back to it.
     */
    String mOriginImgPath;
    SelectItemPopupWindow mMajorImgPopWindow;
    View mPublishBtn;
    TextView mInput; //edit text
    View mTag; //label btn
    @Arg(a = VIDEO_IMAGE_PATH)
    String mMajorImgPath;
    @Arg(a = VIDEO_PATH)
    String mVideoLocalPath;
    /**
     * Starts as "unknown"; publishAction also puts "unknown" in place of an empty value.
     */
    @Arg(a = KEY_PAGE_NAME)
    String mFromPage = "unknown";
    @Arg(a = "label")
    SocialLabel mLabelInfo;
    @Arg(a = PUBLISH_TEXT)
    String mInputString = "";
    /**
     * One event object per screen; publishAction fills it, posts it, and gives the same instance
     * to PublishTask.
     */
    VideoEvent videoEvent = new VideoEvent();


    /**
     * Dispatches clicks by view id from each view that registered this activity as its listener;
     * ids without a case are ignored.
     */
    @Override
    protected void onClickListener(int btnId) {
        switch (btnId) {
            case R.id.user_attention_status:
                //进入商品搜索页面选择商品
                Intent intent = new Intent(this, SocialSearchProductActivity.class);
                // Sends the ids already chosen to the search page; its answer comes back under
                // request code 1000 and goes through replaceProduct, which clears the list first.
                intent.putStringArrayListExtra("add_product_ids", mProductIds);
                startActivityForResult(intent, 1000);
                break;
            case R.id.social_publish_back:
                //弹出放弃编辑确认框
                mBackActionWindow.show();
                break;
            case R.id.social_publish_submit:
                //发布动作开始
                publishAction();
                break;
            case R.id.social_input_txt:
                //进入文本编辑
                goEditTxt();
                break;
            case R.id.social_label_btn:
                //弹出标签列表
                goTagList();
                break;
            case R.id.social_blog_major_photo:
                //进入视频详情页播放本地视频
                List<VideoDetail> list = new ArrayList<>();
                VideoDetail item = new VideoDetail();
                item.video_url = mVideoLocalPath;
                list.add(item);
                Bundle bundle = VideoDetailBundle.create(null)
                        .setList(list)
                        .setType(5)
                        .setIndex(0).build();

                PageRouter.build("jumeimall://page/newvideo/videodetails")
                        .with(bundle)
                        .open(this);
                break;
        }
    }

    @Override
    public void initPages() {
        // mInflater must be set before refreshAddedLayout runs below, because that method inflates
        // the tag chips with it.
        mInflater = LayoutInflater.from(this);
        // Runs before any @Arg field is read; the path copied on the next line is whatever the
        // field holds after this call.
        Parceler.a(this, getIntent());
        mOriginImgPath = mMajorImgPath;
        ll_product_actionner = findViewById(R.id.ll_product_actionner);
        iv_tag_arrow = findViewById(R.id.iv_tag_arrow);
        ll_tag_container = (LinearLayout) findViewById(R.id.ll_tag_container);
        // mTextNum, mLayout and mTextAddProduct are declared further down with the product fields;
        // a click on mTextAddProduct goes to the product search case of onClickListener.
        mTextNum = findTextView(R.id.text_num);
        mLayout = (LinearLayout) findViewById(R.id.layout_content);
        mTextAddProduct = ((TextView) findViewById(R.id.user_attention_status));
        mTextAddProduct.setOnClickListener(this);
        mAddedTagView = (FlowLayout) findViewById(R.id.social_added_tag);

        mMajorView = (ImageView) findViewById(R.id.social_blog_major_photo);
        mMajorView.setOnClickListener(this);
        // new File(mMajorImgPath) throws NullPointerException when the path is null, so the caller
        // must supply VIDEO_IMAGE_PATH.
        ac.a(mContext)
                .a(new File(mMajorImgPath))
                .a(SocialImageConfig.PLACEHOLDER)
                .a(mMajorView);
        mBack = findViewById(R.id.social_publish_back);
        mBack.setOnClickListener(this);
        mPublishBtn = findViewById(R.id.social_publish_submit);
        mPublishBtn.setOnClickListener(this);
        mTag = findViewById(R.id.social_label_btn);
        mTag.setOnClickListener(this);
        mInput = (TextView) findViewById(R.id.social_input_txt);
        mInput.setOnClickListener(this);
        mInput.setHint("说点什么吧~");
        // Shows the description passed by the caller; goEditTxt also forwards the hint set just
        // above to the text editor.
        mInput.setText(mInputString);

        // A SocialLabel extra is shown through the flow layout. label_id plus label_origin_name go
        // through replaceTag below, which first clears mTagList and the flow layout, so the second
        // form wins when both are supplied.
        if (mLabelInfo != null) {
            mTagList.add(mLabelInfo.name);
            refreshAddedLayout();
        }
        String label_id = getIntent().getStringExtra("label_id");
        String label_origin_name = getIntent().getStringExtra("label_origin_name");
        if(!TextUtils.isEmpty(label_id) && !TextUtils.isEmpty(label_origin_name)) {
            TagItem mLabelInfo = new TagItem();
            mLabelInfo.name = label_origin_name;
            mLabelInfo.id = label_id;
            replaceTag(mLabelInfo); //替换
        }

        // Buttons pop_1, pop_2 and pop_else match these three entries in order: delete cover, edit
        // cover, cancel.
        String[] menuItems = new String[]{"删除封面", "编辑封面", "取消"};
        mMajorImgPopWindow = new SelectItemPopupWindow(PublishVideoActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    //删除封面
                    case R.id.pop_1:
                        // Delete removes the file at the current cover path, if it exists, and
                        // then sets mMajorImgPath back to mOriginImgPath.
                        File cacheFile = new File(mMajorImgPath);
                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }
                        mMajorImgPath = mOriginImgPath;
                        ac.a(mContext)
                                .a(new File(mMajorImgPath))
                                .a(SocialImageConfig.PLACEHOLDER)
                                .a(SocialImageConfig.SIZE, SocialImageConfig.SIZE)
                                .a(mMajorView);
                        mMajorImgPopWindow.dismiss();
                        break;
                    //编辑封面
                    case R.id.pop_2:
                        // The picker answers later under IMG_MAJOR_PICKER; the menu is dismissed
                        // at once rather than after the result.
                        goImgPickAction();
                        mMajorImgPopWindow.dismiss();
                        break;
                    case R.id.pop_else:
                        mMajorImgPopWindow.dismiss();
                        break;
                }

            }
        }, R.layout.social_pop_window_layout, false, menuItems, "");

        // Sized to the full screen so the menu covers the whole page.
        mMajorImgPopWindow.setWidth(DensityUtil.getScreenWidth());
        mMajorImgPopWindow.setHeight(DensityUtil.getScreenHeight());

        // Only the confirm button has a callback, which closes the screen without publishing; the
        // cancel button gets null.
        mBackActionWindow = new SelreLorDialog(this, "小美提示您", "确认放弃编辑么？", "确认", new SelreLorDialog.OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        }, "取消", null);

        // Reads the per-user flag "videl_pub_with_product", false when unset, to decide whether
        // the product row is shown at all.
        SettingsStore store  = new SettingsStore(this);
        boolean product_wants =
                store.withScope(SettingsScope.Scope.USER).getBoolean("videl_pub_with_product", false);
        ll_product_actionner.setVisibility(product_wants ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the cover menu centered over the page root, moved 300 pixels down.
     */
    private void majorImgPopwindowShow() {
        mMajorImgPopWindow.showAtLocation(findViewById(R.id.social_publish_blog_layout), Gravity.CENTER, 0, 300);
    }

    /**
     * 发布动作
     */
    private void publishAction() {
        // Without a login only the login flow starts; nothing is retried, so the user must tap
        // publish again afterwards.
        if (!LoginUtils.isLogin(this)) {
            LoginUtils.login(mContext);
        } else {
            //点击了发布按钮
            String tags = JSON.toJSONString(mTagList);
            // Turns a null description into "" so the length taken below cannot throw.
            if (TextUtils.isEmpty(mInputString))
            {
                mInputString = "";
            }

            videoEvent.setMajorPic(mMajorImgPath);
            videoEvent.setVideoLocalPath(mVideoLocalPath);
            videoEvent.setDescription(mInputString);
            videoEvent.setLabelName(tags);
            videoEvent.setProductIds(JSON.toJSONString(mProductIds));
            // Status is set to 2 here and set to 3 further down, and progress is zeroed twice, so
            // subscribers see only the later values.
            videoEvent.setProgress(0);
            videoEvent.setStatus(2);
            videoEvent.setUid(SocialEntryManager.getInstance().getUserInfo(mContext).uid);
            videoEvent.setStartTime(System.currentTimeMillis());

            // Picture and video counts are fixed at one each. Tags, text length and products come
            // from current state: two tags, a 10-character description and one product give 2, 10
            // and 1.
            videoEvent.setLabelCount(mTagList.size());
            videoEvent.setPicCount(1);
            videoEvent.setTextLen(mInputString.length());
            videoEvent.setVideoCount(1);
            videoEvent.setProductCount(mProductIds.size());
            videoEvent.setFromPage(TextUtils.isEmpty(mFromPage) ? "unknown" : mFromPage);
            videoEvent.setStatus(3);
            videoEvent.setProgress(0);

            // Subscribers get the filled event before the task starts, and the task gets the same
            // instance.
            EventBus.getDefault().post(videoEvent);

            new PublishTask(videoEvent).execute();
            // The screen closes at once; the task's progress is not followed here.
            PublishVideoActivity.this.finish();
        }
    }

    /**
     * 刷新已添加的标签布局
     */
    private void refreshAddedLayout() {
        // Rebuilds only when at least one tag exists: it clears the flow layout, then inflates one
        // chip per tag.
        if ((null != mTagList && !mTagList.isEmpty())) {
            findViewById(R.id.view_flow_added).setVisibility(View.VISIBLE);
            mAddedTagView.removeAllViews();

            for (final String s : mTagList) {
                final View view = mInflater.inflate(R.layout.social_flowlayout_item, null);
                ((TextView) view.findViewById(R.id.social_tag_item_txt)).setText(SocialEntryManager.getInstance().getCommonConfig().document.label_prefix + s);
                if (SocialDetailActivity.tagColors.length == 0) {
                }
                // Chips are 26dp high with 6dp right and bottom margins, converted to pixels for
                // the current density.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(26f));
                params.setMargins(0, 0, DensityUtil.dpToPx(6f), DensityUtil.dpToPx(6f));
                view.setLayoutParams(params);

                // Tapping a chip removes that view and the first equal string from mTagList, and
                // hides the section once no chip is left.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAddedTagView.removeView(view);
                        mTagList.remove(s);
                        if (mAddedTagView.getChildCount() == 0) {
                            findViewById(R.id.view_flow_added).setVisibility(View.GONE);
                        }
                    }
                });
                mAddedTagView.addView(view);
            }
            mAddedTagView.invalidate();
        }
    }


    /**
     * Product state: mProductIds is the list that publishAction sends as JSON and counts.
     */
    TextView mTextNum;
    LinearLayout mLayout;
    TextView mTextAddProduct;
    ArrayList<String> mProductIds = new ArrayList<>();
    /**
     * Appends one product row under a divider and records its id. The counter reads (n/9), e.g.
     * (3/9) after the third call, and the add button hides when the ninth is added.
     */
    private void addProduct(String goodsName, String dingjia, final String id, String goodsImage) {

        mProductIds.add(id);
        mTextNum.setText(String.format("(%s/9)", mProductIds.size()));
        if (mProductIds.size() == 9) {
            mTextAddProduct.setVisibility(View.GONE);
        }

        final View view = new View(this);
        view.setBackgroundColor(Color.parseColor("#e0e0e0"));
        // A 0.3dp grey divider across the full width.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(this, 0.3f)));
        final View view1 = mInflater.inflate(R.layout.item_listview_social_detail_recommend_goods, null);
        ImageView ivImg = (ImageView) view1.findViewById(R.id.iv_goods_icon);
        TextView tvName = (TextView) view1.findViewById(R.id.tv_goods_description);
        TextView tvDingjia = (TextView) view1.findViewById(R.id.tv_goods_price);
        // Reuses the recommend-goods row: the buy button is made INVISIBLE so it keeps its space,
        // and the delete button is made visible.
        view1.findViewById(R.id.tv_goods_buy).setVisibility(View.INVISIBLE);
        TextView deleteText = (TextView) view1.findViewById(R.id.text_delete);
        deleteText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(goodsImage)) {
            ac.a(mContext)
                    .a(goodsImage)
                    .a(ivImg);
        }else{
            ivImg.setImageResource(0);
        }
        tvName.setText(goodsName);
        if (!TextUtils.isEmpty(dingjia)) {
            tvDingjia.setText(JmUtil.formatPrice(dingjia));
        }

        deleteText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delete removes this id, its row and its divider. Below nine it shows the
                        // add button again, and it clears the counter when the list becomes empty
                        // rather than showing (0/9).
                        mProductIds.remove(id);
                        mLayout.removeView(view1);
                        mLayout.removeView(view);
                        if (mProductIds.size() < 9) {
                            mTextAddProduct.setVisibility(View.VISIBLE);
                        }
                        mTextNum.setText(
                                mProductIds.size() == 0 ? "" : String.format("(%s/9)", mProductIds.size()));
                    }
                }
        );
        // The divider is added before the row, so each product appears as a line followed by its
        // row.
        view1.setBackgroundColor(getResources().getColor(R.color.white));
        mLayout.addView(view);
        mLayout.addView(view1);
    }

    /**
     * 进入编辑文本
     */
    private void goEditTxt() {
        // The editor gets the current text under txt_content, and onActivityResult reads the reply
        // under that same key for TXT_EDIT.
        Intent intent = new Intent(this, SocialTxtContentActivity.class);
        intent.putExtra("txt_content", mInputString);
        intent.putExtra("key_title", "视频描述");
        // The hint sent here is the one set in initPages; the empty string is used only while
        // mInput is still null.
        intent.putExtra("key_hint", null == mInput ? "" : mInput.getHint().toString());
        startActivityForResult(intent, TXT_EDIT);
    }

    /**
     * 进入添加商品选择标签页
     */
    private void goEditTag() {
        // Passes the current tags as a JSON array under haved_tags; onActivityResult reads the
        // answer under TAG_PICKER from the tags extra.
        Intent intent = new Intent(this, SocialEditTagActivity.class);
        intent.putExtra("haved_tags", JSON.toJSONString(mTagList));
        startActivityForResult(intent, TAG_PICKER);
    }



    /**
     * 添加图片
     */
    void goImgPickAction() {
        // The picked path comes back under IMG_MAJOR_PICKER in the photo extra.
        Intent intent = new Intent(this, ImgPickerActivity.class);
        intent.putExtra("from_publish_video", true);
        startActivityForResult(intent, IMG_MAJOR_PICKER);
    }

    /**
     * Holder for the one product chosen on the search page; each field is the raw string from the
     * result intent.
     */
    class Product
    {
        String id;
        String name;
        String price;
        String url;
    }

    /**
     * Keeps at most one product. It clears the id list first, then fills the product card, or
     * hides the card when product is null.
     */
    private void replaceProduct(Product product)
    {
        mProductIds.clear();
        // The card views are looked up only on the first call and kept in the fields below. Their
        // remove button clears the ids, hides the card and shows the add button.
        if (rl_product == null)
        {
            rl_product = JmUtil.findView(this, R.id.rl_product);
            iv_product_action = JmUtil.findView(this, R.id.iv_product_action);
            iv_product_img = (ImageView) JmUtil.findView(this, R.id.iv_product_img);
            tv_product_title = (TextView) JmUtil.findView(this, R.id.tv_product_title);
            tv_product_price = (TextView) JmUtil.findView(this, R.id.tv_product_price);
            iv_product_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProductIds.clear();
                    rl_product.setVisibility(View.GONE);
                    mTextAddProduct.setVisibility(View.VISIBLE);
                }
            });
        }

        if (product != null)
        {
            mTextAddProduct.setVisibility(View.GONE);
            rl_product.setVisibility(View.VISIBLE);
            mProductIds.add(product.id);
            ac.a(mContext).a(product.url).a(iv_product_img);
            tv_product_title.setText(product.name);
            // Adds a yen sign only when none is present, e.g. 99 becomes ¥99 and ¥99 stays as is;
            // an empty price is shown empty. The product's field itself is changed.
            if (!TextUtils.isEmpty(product.price) && !product.price.contains("¥"))
            {
                product.price = "¥" + product.price;
            }
            tv_product_price.setText(product.price);
        }
        else
        {
            mTextAddProduct.setVisibility(View.VISIBLE);
            rl_product.setVisibility(View.GONE);
        }
    }

    View rl_product;
    View iv_product_action;
    ImageView iv_product_img;
    TextView tv_product_title, tv_product_price;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled child screen, leave all state as it
        // was.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case TAG_PICKER:
                    if (null != data) {
                        // Replaces mTagList with a new list parsed from the tags JSON array, then
                        // rebuilds the chips from it.
                        mTagList = JSON.parseArray(data.getStringExtra("tags"), String.class);
                        refreshAddedLayout();
                    }
                    break;
                case TXT_EDIT:
                    if (null != data) {
                        // A missing intent shows a toast, and a null or empty text becomes "", so
                        // mInputString never holds null after this case.
                        mInputString = data.getStringExtra("txt_content");
                    } else {
                        ToastUtil.makeText(this, "编辑文本失败哦~", Toast.LENGTH_SHORT).show();
                        mInputString = "";
                    }
                    if (TextUtils.isEmpty(mInputString)) {
                        mInputString = "";
                    }
                    mInput.setText(mInputString);
                    break;
                case IMG_MAJOR_PICKER:
                    if (null != data) {
                        // An empty path keeps the current cover.
                        String path = data.getStringExtra("photo");
                        if (!TextUtils.isEmpty(path)) {
                            mMajorImgPath = path;
                            ac.a(mContext)
                                    .a(new File(mMajorImgPath))
                                    .a(SocialImageConfig.PLACEHOLDER)
                                    .a(SocialImageConfig.SIZE, SocialImageConfig.SIZE)
                                    .a(mMajorView);
                        }
                    }
                    break;

                // Answer from the product search opened in onClickListener. An empty id yields a
                // null product, which clears the selection through replaceProduct.
                case 1000: // 加入商品
                    if (null != data) {
                        String getName = data.getStringExtra("name");
                        String getId = data.getStringExtra("id");
                        String getUrl = data.getStringExtra("url");
                        String getPrice = data.getStringExtra("price");
                        Product product = null;
                        if (!TextUtils.isEmpty(getId)) {
                            product = new Product();
                            product.id = getId;
                            product.name = getName;
                            product.url = getUrl;
                            product.price = getPrice;
                        }
                        replaceProduct(product);
                    }
                    break;
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.social_publish_video_layout;
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same confirm dialog as the back button, so it never closes
        // the screen by itself.
        mBackActionWindow.show();
    }

    private void goTagList() {
        // Each pick in the dialog goes straight to replaceTag, so only the last chosen tag is
        // kept.
        TagListDialog dialog = new TagListDialog(this);
        dialog.setOnItemClickListener(new TagListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(TagItem tagItem) {
                replaceTag(tagItem);
            }
        });
        dialog.show();
    }

    /**
     * Keeps at most one tag: it clears the list, the flow layout and its section, then shows a
     * TagMarkView for the new tag, while null means clear. While a tag is shown the tag button
     * loses its listener. The mark's delete callback calls replaceTag(null), which restores the
     * listener and the arrow.
     */
    final void replaceTag(TagItem tagItem) {
        mTagList.clear();

        ll_tag_container.removeAllViews();
        mAddedTagView.removeAllViews();
        findViewById(R.id.view_flow_added).setVisibility(View.GONE);
        if (tagItem != null) {

            iv_tag_arrow.setVisibility(View.GONE);
            mTagList.add(tagItem.name);
            TagMarkView mv = new TagMarkView(this);
            mv.setTagName(tagItem.name);
            ll_tag_container.addView(mv);
            mv.setOnDeleteListener(new TagMarkView.OnDeleteListener() {
                @Override
                public void onDelete() {
                    replaceTag(null);
                }
            });
            mTag.setOnClickListener(null);
        } else {
            mTag.setOnClickListener(this);
            iv_tag_arrow.setVisibility(View.VISIBLE);
        }
    }
}
