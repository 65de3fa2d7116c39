/*
 * Opens one message category. launcherActivity records a page view and then routes by title: three
 * known titles become a scheme URL carrying the parameters as a query string, opened through
 * URLSchemeEngine. Any other title starts this activity directly with the same values as extras.
 * The activity reads those extras to title its navigation bar and to build a
 * MessageBoxListFragment. A delete-all item, whose state showSecondaryItem sets, asks for
 * confirmation before calling the fragment's deleteAllMsg.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.fragment.messagebox.MessageBoxListFragment;

import me.tangke.navigationbar.f;

public class MessageTypeListActivity extends UserCenterBaseActivity {
    private static final int ITEM_SETTING = 17;

    f mDeleteAllBar;
    MessageBoxListFragment mFragment;
    private static final int OPE_DELETE_ALL = 18;

    /**
     * title.equals is called on title, so a null title throws before any navigation.
     */
    public static void launcherActivity(Context context, String title, int typeId, String emptyText, String mTimePage,
            String ft, String extra, String statExtra) {
        // The page view is recorded first, whichever route follows.
        StatisticsTracker.trackPageView("news_list", mTimePage, ft, "",
            System.currentTimeMillis()," newsType = "+typeId, statExtra);

        String url = "";
        if (title.equals("小美通知")) {  //通知
            url = "jumeimall://page/messagebox/selrelor";
        } else if (title.equals("交易物流")) {
            url = "jumeimall://page/messagebox/express";
        } else if (title.equals("收货评价")) {
            url = "jumeimall://page/messagebox/receiving_evaluation";
        }

        // An empty url means the title matched none of the three categories.
        if (TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(context, MessageTypeListActivity.class);
                intent.putExtra("tab", title);
                intent.putExtra("type_id", typeId);
                intent.putExtra("empty_text", emptyText);
                // Same rule as the message box launcher: an ft containing "push" in any case adds
                // FLAG_ACTIVITY_NEW_TASK.
                if (ft != null && ft.toLowerCase().contains("push")) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (Exception e) {
                Log.e("lll", e.getMessage(), e);
            }
        } else {
            // E.g. title "交易物流", typeId 2, ft "push" gives ".../express?tab=<encoded
            // title>&type_id=2&empty_text=<encoded>&ft=push". Uri.encode returns null for a null
            // argument, which %s prints as "null".
            url = String.format("%s?tab=%s&type_id=%s&empty_text=%s&ft=%s", url, Uri.encode(title), typeId,
                    Uri.encode(emptyText), Uri.encode(ft));
            URLSchemeEngine.openScheme(context, url);
        }
    }

    @Override
    public void initPages() {
        initNavigationBar();
        // type_id falls back to 1 when the extra is missing, as it is for callers that skip
        // launcherActivity.
        mFragment = MessageBoxListFragment.getInstance(getIntent().getIntExtra("type_id", 1),
                getIntent().getStringExtra("tab"),
                getIntent().getStringExtra("empty_text"));
        // commitAllowingStateLoss lets the add go through even after the state has been saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, mFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    private void initNavigationBar() {
        // The bar title is the tab extra that launcherActivity stored under "tab".
        getNavigationBar().a(getIntent().getStringExtra("tab"));
        mDeleteAllBar = addSecondaryItem(OPE_DELETE_ALL, R.string.uc_notice_select_all, -1);
        // The item starts with a(false); showSecondaryItem later passes its flag to the same call.
        mDeleteAllBar.a(false);
    }

    public void showSecondaryItem(boolean show) {
        mDeleteAllBar.a(show);
    }


    @Override
    public void onNavigationItemClick(f navigationItem) {
        super.onNavigationItemClick(navigationItem);
        switch (navigationItem.b()) {
            case ITEM_SETTING:
                startActivity(SettingActivity.createIntent(MessageTypeListActivity.this, ITEM_SETTING, 34));
                break;
            case OPE_DELETE_ALL:
                // Deletion runs only from the confirm button's listener; the cancel button gets a
                // null listener.
                showJMDialog(null, getString(R.string.uc_notice_delete_all_msg), getString(R.string.str_uc_collect_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mFragment.deleteAllMsg();
                    }
                }, getString(R.string.str_uc_cancel), null);
                break;
        }
    }

}
