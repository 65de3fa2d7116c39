package com.jm.android.selrelor.social.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.social.bean.BlogLabel;
import com.jm.android.selrelor.social.bean.ForwardBlogBean;
import com.jm.android.selrelor.social.controller.SynWeiboController;
import com.jm.android.selrelor.startup.AppInitializer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The community's publishing pages, each opened with the intent or route its caller gives, after
 * the app's start-up; with no server the requests fail.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager is a process singleton that keeps the first test's context.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt")
public class SocialPublishPagesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric's bind hands the MQTT manager no component name: leave the services unbound.
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppInitializer.initApp(true);
    }

    private <T extends Activity> T open(Class<T> page, Intent intent) {
        return Robolectric.buildActivity(page, intent.setClass(app, page)).setup().get();
    }

    private static Activity route(String url) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.create(url).start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void publishEntryOpensTheVideoPickerForAnUpload() throws Exception {
        Activity publish = route("jumeimall://page/newvideo/upload_selected");
        publish.findViewById(R.id.ll_upload_video).performClick();
        // the storage permission's check answers from a worker thread
        await(() -> shadowOf(publish).peekNextStartedActivity() != null);
        Intent picker = shadowOf(publish).getNextStartedActivity();
        assertEquals(ChooseVideoActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("c_page_home", picker.getStringExtra("key_page_name"));
        publish.findViewById(R.id.re_close).performClick();
        assertTrue(publish.isFinishing());
    }

    @Test
    public void videoPickerWantsAVideoBeforeGoingOn() {
        ChooseVideoActivity picker = open(ChooseVideoActivity.class, new Intent().putExtra("key_page_name", "c_page_home"));
        picker.findViewById(R.id.activity_video_grid_finish).performClick();
        assertEquals("请选择您要的视频", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        picker.findViewById(R.id.activity_video_grid_back).performClick();
        assertEquals(ChooseVideoActivity.RESULT_CODE_BACK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void blogEditorRefusesAnOverlongTitle() throws Exception {
        Activity editor = route("jumeimall://page/socialpost?key_page_name=c_page_home");
        ((EditText) editor.findViewById(R.id.social_title)).setText(new String(new char[51]).replace('\0', '美'));
        ((EditText) editor.findViewById(R.id.social_input_txt)).setText("好用");
        editor.findViewById(R.id.social_publish_submit).performClick();
        assertEquals("标题字数过长~", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void tagEditorKeepsEachTagOnceAndReturnsThem() {
        SocialEditTagActivity tags = open(SocialEditTagActivity.class, new Intent().putExtra("haved_tags", "[\"夏天\",\"防晒\"]"));
        ((EditText) tags.findViewById(R.id.social_tag_input)).setText("夏天");
        tags.findViewById(R.id.social_add_action_btn).performClick();
        assertEquals("已经有这个标签了哦~", ShadowToast.getTextOfLatestToast());

        tags.findViewById(R.id.social_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        assertEquals("[\"夏天\",\"防晒\"]", shadowOf(tags).getResultIntent().getStringExtra("tags"));
    }

    @Test
    public void personalTagEditorClosesOnBackWhenTheTagIsUnchanged() {
        BlogLabel label = new BlogLabel();
        label.label_name = "夏天";
        SocialEditPersonalTagActivity tag = open(SocialEditPersonalTagActivity.class, new Intent().putExtra("request_label", label));
        assertEquals("夏天", text(tag, R.id.social_tag_input));
        tag.findViewById(R.id.social_back).performClick();
        assertTrue(tag.isFinishing());
    }

    @Test
    public void productSearchNamesTheWordNothingWasFoundFor() throws Exception {
        SocialSearchProductActivity search = open(SocialSearchProductActivity.class, new Intent().putExtra("is_edit_pic", true));
        EditText word = search.findViewById(R.id.et_search_product);
        word.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("亲...请输入你感兴趣的商品名称", ShadowToast.getTextOfLatestToast());

        word.setText("面霜");
        word.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> text(search, R.id.tv_no_product).contains("面霜"));
        assertEquals("抱歉，没有找到和\"面霜\"相关的商品,换个词试试吧", text(search, R.id.tv_no_product));
    }

    @Test
    public void productEditorTakesThePlaceFromTheSearchAndReturnsIt() {
        // nothing in the tree starts it: it opens with a plain intent
        SocialProductEditActivity product = open(SocialProductEditActivity.class, new Intent());
        product.findViewById(R.id.tv_social_product_addr).performClick();
        ShadowActivity.IntentForResult search = shadowOf(product).getNextStartedActivityForResult();
        assertEquals(SocialSearchStringsActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(SocialProductEditActivity.REQUEST_ADDR, search.requestCode);

        com.jm.android.selrelor.social.bean.BrandSearchRsp.ItemsEntity place = new com.jm.android.selrelor.social.bean.BrandSearchRsp.ItemsEntity();
        place.name = "银座";
        shadowOf(product).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("secondClick", place));
        assertEquals("银座", text(product, R.id.tv_social_product_addr));
        product.findViewById(R.id.iv_social_product_save).performClick();
        BlogLabel saved = (BlogLabel) shadowOf(product).getResultIntent().getSerializableExtra("return_product");
        assertEquals("银座", saved.address);
    }

    @Test
    public void productEditorRefusesAnOverLimitPriceAndSavesAShortenedOne() {
        SocialProductEditActivity product = open(SocialProductEditActivity.class, new Intent());
        EditText price = product.findViewById(R.id.tv_social_product_price);
        // pasted whole into the empty field
        price.setText("2000000000");
        assertEquals("", price.getText().toString());

        price.setText("128");
        price.setText("12");
        product.findViewById(R.id.iv_social_product_save).performClick();
        BlogLabel saved = (BlogLabel) shadowOf(product).getResultIntent().getSerializableExtra("return_product");
        assertEquals("12", saved.price);
    }

    @Test
    public void stringsSearchReturnsTheTypedPlace() {
        SocialSearchStringsActivity search = open(SocialSearchStringsActivity.class,
                new Intent().putExtra("type", SocialProductEditActivity.REQUEST_ADDR));
        EditText place = search.findViewById(R.id.social_search_strings_edit);
        place.setText("银座");
        place.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("银座", ((com.jm.android.selrelor.social.bean.BrandSearchRsp.ItemsEntity)
                shadowOf(search).getResultIntent().getSerializableExtra("secondClick")).name);
        assertTrue(search.isFinishing());
    }

    @Test
    public void snapshotNeedsALogin() {
        Intent intent = new Intent().putExtra(SocialGoodsSnapShotActivity.EXTRA_BLOG_CONTENT, "  好用  ")
                .putExtra(SocialGoodsSnapShotActivity.EXTRA_POST_ID, "5");
        SocialGoodsSnapShotActivity loggedOut = open(SocialGoodsSnapShotActivity.class, intent);
        assertEquals("请先登录...", ShadowToast.getTextOfLatestToast());
        assertTrue(loggedOut.isFinishing());

        SettingManager head = new SettingManager(app).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        head.putString("account", "a");
        head.putString("tk", "t");
        try {
            SocialGoodsSnapShotActivity snapshot = open(SocialGoodsSnapShotActivity.class, intent);
            assertFalse(snapshot.isFinishing());
            assertEquals("好用", text(snapshot, R.id.blog_content));
        } finally {
            head.putString("account", "");
            head.putString("tk", "");
        }
    }

    @Test
    public void weiboFailureDialogRetriesTheSync() {
        SynWeiboController.SynWeiBoBean bean = new SynWeiboController.SynWeiBoBean();
        bean.showId = "9";
        // as the sync controller opens it when posting to Weibo failed
        SynWeiboFailActivity fail = open(SynWeiboFailActivity.class, new Intent().putExtra("bean", bean));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("同步新浪微博失败", ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());

        dialog.findViewById(R.id.dialog_left_btn).performClick();
        assertEquals("正在同步微博", ShadowToast.getTextOfLatestToast());
        assertTrue(fail.isFinishing());
    }

    @Test
    public void weiboSyncShowsTheFailureDialogWhenTheShareTextCannotBeLoaded() throws Exception {
        SynWeiboController.SynWeiBoBean bean = new SynWeiboController.SynWeiBoBean();
        bean.showId = "9";
        new SynWeiboController(bean).startSync();
        Intent[] fail = new Intent[1];
        await(() -> {
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (SynWeiboFailActivity.class.getName().equals(started.getComponent().getClassName())) {
                    fail[0] = started;
                }
            }
            return fail[0] != null;
        });
        assertEquals("9", ((SynWeiboController.SynWeiBoBean) fail[0].getSerializableExtra("bean")).showId);
    }

    @Test
    public void forwardQuotesTheChainAndOffersARetry() throws Exception {
        ForwardBlogBean blog = new ForwardBlogBean();
        blog.mOriginalShowId = "1";
        blog.mOriginalUserId = "7";
        blog.mOriginalUserName = "Amy";
        blog.mOriginalShowContent = "好看\n的裙子";
        blog.mForwardShowId = "2";
        blog.mForwardUserName = "Bob";
        blog.mForwardShowContent = "同款";
        ForwardBlogActivity forward = open(ForwardBlogActivity.class, new Intent().putExtra(ForwardBlogActivity.FORWARD_KEY, blog));
        assertEquals("@Amy", text(forward, R.id.text_nickname));
        assertEquals("好看 的裙子", text(forward, R.id.text_content));
        assertEquals("//@Bob : 同款", text(forward, R.id.edit));

        forward.findViewById(R.id.social_publish_submit).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传失败了，重试一下吧~~", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString());
    }
}
