package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.chat.ChatMessageSender;
import com.jm.android.selrelor.pojo.ChatContentEntity;
import com.jm.android.selrelor.social.bean.CustomerStatusRsp;
import com.jm.android.selrelor.tools.URLSchemeEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The old customer-service screens and floating widget, opened as the chat screens and the
 * "mine" page open them.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the picture picker's ImageManager keeps the folders it first read.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = {"com.jm.android.mqtt.service.local", "com.jm.android.selrelor.image"})
public class CustomServiceScreensTest {

    @Before
    public void noMqttService() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.jm.android.mqtt.local.service");
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cs.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void webChatFromTheOrderListWithoutAChatAddressSaysSoAndCloses() {
        // OrderListFragmentPresenter in H5 mode: the order, no page address
        Bundle order = new Bundle();
        order.putSerializable("order", new com.jm.android.selrelor.pojo.CustomServiceOrder(new ArrayList<String>(), "o1", "n1", "已付款"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomServiceChatWebActivity.class).putExtra("orderBundle", order);
        CustomServiceChatWebActivity chat = Robolectric.buildActivity(CustomServiceChatWebActivity.class, intent).create().get();
        assertEquals("链接地址无效", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void webChatLinkOpensTheChatOnItsPage() {
        // the link the web pages open for an H5 chat, opened as the main screen opens a link
        String page = "https://im.example/chat?im=h5";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLSchemeEngine.openScheme(host, "jumeimall://page/custom-h5-service?url=" + Uri.encode(page));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomServiceChatWebActivity.class.getName(), intent.getComponent().getClassName());
        CustomServiceChatWebActivity chat = open(CustomServiceChatWebActivity.class, intent);
        assertEquals(page, shadowOf((WebView) chat.findViewById(R.id.wapView)).getLastLoadedUrl());
    }

    @Test
    public void webPageOpensTheH5ChatOnItsAddress() {
        // a web page's link to an H5 chat address: the chat opens on that address
        String page = "https://im.example/chat?im=h5";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new com.jm.android.selrelor.controls.WebViewClientDelegete(host, null, null, "", false)
                .shouldOverrideUrlLoading(null, "jumeimall://page/web?url=" + Uri.encode(page));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomServiceChatWebActivity.class.getName(), intent.getComponent().getClassName());
        CustomServiceChatWebActivity chat = open(CustomServiceChatWebActivity.class, intent);
        assertEquals(page, shadowOf((WebView) chat.findViewById(R.id.wapView)).getLastLoadedUrl());
    }

    /** A screen that records the links it hands on to other apps. */
    public static class LinkHost extends Activity {
        final List<Intent> handedOn = new ArrayList<>();

        @Override
        public boolean startActivityIfNeeded(Intent intent, int requestCode) {
            handedOn.add(intent);
            return true;
        }
    }

    @Test
    public void webPageH5ChatLinkOpensOnlyTheChat() {
        // the page's H5 chat link opens the chat, and is not handed on a second time as a link
        LinkHost host = Robolectric.buildActivity(LinkHost.class).setup().get();
        new com.jm.android.selrelor.controls.WebViewClientDelegete(host, null, null, "", false)
                .shouldOverrideUrlLoading(null, "jumeimall://page/web?url=" + Uri.encode("https://im.example/chat?im=h5"));
        assertEquals(CustomServiceChatWebActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.handedOn.isEmpty());
    }

    @Test
    public void webChatPicturePickerHandsTheChosenPictureBack() throws Exception {
        String path = picture().getPath();
        MatrixCursor images = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name", "_data"});
        images.addRow(new Object[]{"1", "b1", "Camera", path});
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return images; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
        });

        // CustomServiceChatWebActivity.onAlbumClick
        CustomServiceImageBucketActivity buckets = open(CustomServiceImageBucketActivity.class, new Intent().putExtra("INTENT_IS_H5_CS_MODE", true));
        GridView bucketGrid = buckets.findViewById(R.id.bucket_gridview);
        assertEquals(1, bucketGrid.getAdapter().getCount());
        bucketGrid.performItemClick(null, 0, 0);
        Intent grid = shadowOf(buckets).getNextStartedActivity();
        assertTrue(buckets.isFinishing());

        CustomServiceImageGridActivity pictures = open(CustomServiceImageGridActivity.class, grid);
        GridView imageGrid = pictures.findViewById(R.id.image_gridview);
        assertEquals(1, imageGrid.getAdapter().getCount());
        imageGrid.performItemClick(null, 0, 0);
        Intent back = shadowOf(pictures).getNextStartedActivity();
        assertEquals(CustomServiceChatWebActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(path, back.getBundleExtra("picBundle").getStringArrayList("pic").get(0));
    }

    @Test
    public void chatPictureShowsFullScreenAndBackCloses() throws Exception {
        CustomServiceShowPictureActivity page = open(CustomServiceShowPictureActivity.class,
                new Intent().putExtra("image_path", picture().getPath()));
        ImageView picture = page.findViewById(R.id.iv_show_big_pic);
        assertNotNull(picture.getDrawable());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void appraisalThanksAndCloses() {
        CustomServiceAppraiseActivity page = open(CustomServiceAppraiseActivity.class, new Intent());
        page.findViewById(R.id.submit).performClick();
        assertEquals("感谢您的评价！", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void leavingAChatThatNeverStartedLetsGoOfItsReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        CustomerStatusRsp.CustomerBean agent = new CustomerStatusRsp.CustomerBean();
        agent.nickname = "小美";
        ActivityController<CustomServiceChatActivity> chat = Robolectric.buildActivity(CustomServiceChatActivity.class,
                new Intent(app, CustomServiceChatActivity.class).putExtra("category", "c1").putExtra("service_id", agent)).setup();
        // no signed-in user: the chat never starts, and back leads to the appraisal page
        chat.get().findViewById(R.id.chat_back).performClick();
        assertTrue(chat.get().isFinishing());
        chat.pause().stop().destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("jm.intent.action.END_BROADCAST")).isEmpty());
    }

    @Test
    public void widgetFromTheMinePageOpensTheChat() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(CustomServiceWidgetService.class,
                new Intent(app, CustomServiceWidgetService.class).putExtra("from_more", true)).create().startCommand(0, 1);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomServiceChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("from_widget_service", false));
    }

    @Test
    public void theChatsFirstPageOfHistoryHoldsTheStoredMessage() {
        ChatMessageSender store = new ChatMessageSender(RuntimeEnvironment.getApplication());
        CustomerStatusRsp.CustomerBean kefu = new CustomerStatusRsp.CustomerBean();
        kefu.kefuid = "kefu-1";
        store.saveMessage(new ChatContentEntity(false, 1, "", "你好"), "user-1", kefu);
        // CustomServiceChatActivity.loadHistory asks for the first page with before = 0.
        List<ChatContentEntity> history = store.loadMessages("kefu-1", "user-1", 30, 0L);
        assertEquals(1, history.size());
        assertEquals("你好", history.get(0).getTextContent());
    }
}
