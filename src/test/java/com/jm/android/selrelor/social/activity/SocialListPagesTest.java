package com.jm.android.selrelor.social.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.OwnerSpecialBlogListRsp;
import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.bean.SocialLabelDetailRsp;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.controller.SpecialLabelController;
import com.jm.android.selrelor.startup.AppInitializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The community's label, rank, topic, friend and picture pages, each opened with the intent its
 * caller builds, after the app's start-up; with no server their lists stay empty.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the MQTT manager is a process singleton that keeps the first test's context.
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "com.jm.android.mqtt")
public class SocialListPagesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric's bind hands the MQTT manager no component name: leave the services unbound.
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.remote.service");
        shadowOf(app).declareActionUnbindable("com.jm.android.mqtt.local.service");
        AppInitializer.initApp(true);
    }

    private <T extends Activity> T open(Class<T> page, Intent intent) {
        return Robolectric.buildActivity(page, intent.setClass(app, page)).setup().get();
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

    private static SocialLabel label() {
        SocialLabel label = new SocialLabel();
        label.id = "31";
        label.name = "夏天";
        return label;
    }

    @Test
    public void labelListIsTitledByItsTypeAndOpensALabel() {
        ArrayList<SocialLabel> labels = new ArrayList<>();
        labels.add(label());
        HashMap<String, Integer> letters = new HashMap<>();
        letters.put("X", 0);
        // as the topic grid's list button opens it
        SocialListCategorysActivity list = open(SocialListCategorysActivity.class, new Intent().putExtra("label_info", labels)
                .putExtra("label_hash_index", letters).putExtra("CATEGORY_TYPE", SocialGridCategorysActivity.ShowType.TYPE_CATEGORY.ordinal()));
        assertEquals("类别列表", text(list, R.id.tv_title_bar_content));

        ListView rows = list.findViewById(R.id.lv_label_name_list);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.filter_new_listview_brand_item_layout).performClick();
        Intent label = shadowOf(list).getNextStartedActivity();
        assertEquals(SocialLabelActivity.class.getName(), label.getComponent().getClassName());
        assertEquals("31", ((SocialLabel) label.getSerializableExtra("label")).id);
    }

    @Test
    public void contributionListClosesOnBack() {
        SocialContributeListActivity contributors = open(SocialContributeListActivity.class, new Intent().putExtra("label", label()));
        contributors.findViewById(R.id.social_contribute_back).performClick();
        assertTrue(contributors.isFinishing());
    }

    @Test
    public void labelDetailShowsTheLabelAndReturnsItsFollowState() {
        SocialLabelDetailRsp.LabelInfoEntity info = new SocialLabelDetailRsp.LabelInfoEntity();
        info.name = "夏天";
        info.description = "清凉一夏";
        info.attention_count = "12";
        info.is_attention = "1";
        SocialLabelDetailActivity detail = open(SocialLabelDetailActivity.class, new Intent().putExtra("label", info));
        assertEquals("夏天", text(detail, R.id.tv_label_detail_nickname));
        assertEquals("12", text(detail, R.id.tv_label_detail_praise_count));
        assertEquals("已关注", text(detail, R.id.tv_label_detail_attention));

        detail.findViewById(R.id.tv_title_bar_back).performClick();
        assertEquals("1", shadowOf(detail).getResultIntent().getStringExtra("is_attention"));
        assertEquals("12", shadowOf(detail).getResultIntent().getStringExtra("attention_count"));
    }

    @Test
    public void specialLabelsNeedALabelAndHideTheListWhenNothingLoads() throws InterruptedException {
        SocialSpecialLabelsActivity noLabel = open(SocialSpecialLabelsActivity.class, new Intent().putExtra("label", new SocialLabel()));
        assertEquals("页面参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(noLabel.isFinishing());

        SocialSpecialLabelsActivity special = open(SocialSpecialLabelsActivity.class, new Intent().putExtra("label", label()));
        assertEquals("夏天", text(special, R.id.tv_title_bar_content));
        await(() -> special.findViewById(R.id.lv_special_blogs).getVisibility() == View.GONE);
    }

    @Test
    public void specialLabelBlogWithoutAvatarOrLikeStateIsListedAndLiked() throws InterruptedException {
        SocialSpecialLabelsActivity special = open(SocialSpecialLabelsActivity.class, new Intent().putExtra("label", label()));
        await(() -> special.findViewById(R.id.lv_special_blogs).getVisibility() == View.GONE);
        // the label's blogs as the request hands them over: an author without an avatar, no is_praise
        SocialOwnerBlog blog = new SocialOwnerBlog();
        blog.id = "7";
        blog.user_id = "2";
        blog.user_info = new SocialDetailTempUserInfo();
        blog.user_info.nickname = "Amy";
        blog.user_info.avatar = "";
        OwnerSpecialBlogListRsp blogs = new OwnerSpecialBlogListRsp();
        blogs.shows = new ArrayList<>(Collections.singletonList(blog));
        SpecialLabelController controller = ReflectionHelpers.getField(special, "mController");
        controller.blogList = blogs;
        special.setListData();

        ListView rows = special.findViewById(R.id.lv_special_blogs);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Amy", ((TextView) row.findViewById(R.id.user_nickname)).getText().toString());
        row.findViewById(R.id.social_praiselayout).performClick();
    }

    @Test
    public void activeRankSurvivesAFailedLoadAndClosesOnBack() throws InterruptedException {
        SocialRankListAvtivity rank = open(SocialRankListAvtivity.class, new Intent()
                .putExtra("type", SocialRankListAvtivity.RankType.ACTIVE.ordinal()).putExtra("main_type", "4"));
        assertEquals("活跃榜", text(rank, R.id.social_rank_list_title));
        // the failed load ends the pull-down refresh, which redraws the list's header
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a finger's tap where the back view shows (it had no size, so no tap reached it)
        com.jm.android.selrelor.testing.OnScreen.tap(rank.findViewById(R.id.social_rank_list_back));
        assertTrue(rank.isFinishing());
    }

    @Test
    public void togetherTopicsFallBackToTheCallersTopicName() throws InterruptedException {
        TogetherTopicsActivity topics = open(TogetherTopicsActivity.class, new Intent().putExtra("topicId", "3").putExtra("topicName", "#夏天#"));
        await(() -> "#夏天#".equals(text(topics, R.id.topic_title)));
    }

    @Test
    public void atFriendsPickerReturnsTheChosenFriend() {
        // the friends the last sync stored
        app.getSharedPreferences(SocialFriendsActivity.SOCIAL_FRIENDS, 0).edit().putString(SocialFriendsActivity.SOCIAL_KEY_DATA,
                "[{\"user_info\":{\"uid\":\"2\",\"nickname\":\"Bob\"}},{\"user_info\":{\"uid\":\"1\",\"nickname\":\"Amy\"}}]").commit();
        SocialFriendsActivity friends = open(SocialFriendsActivity.class, new Intent());
        ListView rows = friends.findViewById(R.id.country_lvcountry);
        assertEquals(2, rows.getAdapter().getCount());

        rows.performItemClick(null, 0, 0);
        SocialDetailTempUserInfo chosen = (SocialDetailTempUserInfo) shadowOf(friends).getResultIntent().getSerializableExtra("friends");
        assertEquals("Amy", chosen.nickname);
        assertTrue(friends.isFinishing());
    }

    @Test
    public void chatFriendsWithoutFriendsOfferTheFansList() throws InterruptedException {
        SocialImFriendsActivity friends = open(SocialImFriendsActivity.class, new Intent());
        await(() -> friends.findViewById(R.id.linearlayout_hasfriends_layout).getVisibility() == View.GONE);
        friends.findViewById(R.id.textview_nofriends_goadd).performClick();
        Intent fans = shadowOf(friends).getNextStartedActivityForResult().intent;
        assertEquals(OwnerListActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals("fans", fans.getStringExtra("owner_which"));

        friends.findViewById(R.id.social_back).performClick();
        assertEquals(3001, shadowOf(friends).getResultCode());
    }

    @Test
    public void picturePickerWithoutPicturesOffersOnlyTheCamera() throws InterruptedException {
        // a phone whose media store holds no pictures
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new RoboCursor());
        // as the video publisher opens it for the cover picture
        ImgPickerActivity picker = open(ImgPickerActivity.class, new Intent().putExtra("from_publish_video", true));
        GridView grid = picker.findViewById(R.id.social_publish_gridview);
        await(() -> grid.getAdapter() != null);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("special_item_social", grid.getAdapter().getItem(0));
        assertEquals(View.GONE, picker.findViewById(R.id.linear_img_spinner).getVisibility());
        picker.findViewById(R.id.social_back).performClick();
        assertTrue(picker.isFinishing());
    }
}
