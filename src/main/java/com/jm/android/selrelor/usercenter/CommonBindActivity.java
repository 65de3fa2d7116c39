/*
 * Hosts the plain phone-binding page and its success page, and hands off to ChangeBindActivity
 * when the presenter asks to change an existing binding. The description and help URL arrive as
 * intent extras and are shown through showBindPage. A secondary navigation item added there opens
 * the help URL in ImgURLActivity.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.bind.CommonBindNaviPresenter;
import com.jm.android.selrelor.usercenter.base.business.FragmentContainerActivity;
import com.jm.android.selrelor.usercenter.fragment.bind.BindSuccessFragment;
import com.jm.android.selrelor.usercenter.fragment.bind.CommonBindFragment;
import com.jm.android.selrelor.view.usercenter.bind.CommonBindNaviView;

import me.tangke.navigationbar.f;

public class CommonBindActivity extends FragmentContainerActivity<CommonBindNaviPresenter> implements
        CommonBindNaviView {
    private static final String EXTRA_DESC = "desc";
    private static final String EXTRA_HELP = "help";

    /**
     * Id of the help item; onNavigationItemClick matches the clicked item against it.
     */
    private static final int ACTION_HELP = 1001;

    /**
     * Distinct fragment keys for the bind page and the success page.
     */
    private static final int FRAG_BIND = 545;
    private static final int FRAG_BIND_SUCC = 546;

    private String mDesc;
    private String mHelpUrl;

    @Override
    public CommonBindNaviPresenter createPresenter() {
        return new CommonBindNaviPresenter();
    }

    @Override
    public void initPages() {
        restoreFromIntent(getIntent());

        // Reuses the view method the presenter can also call, so the first page and the help item
        // are set up in one place.
        showBindPage(mDesc, mHelpUrl);
    }

    @Override
    public void onNavigationItemClick(f item) {
        super.onNavigationItemClick(item);

        switch (item.b()) {
            case ACTION_HELP:
                startActivity(ImgURLActivity.createIntent(this, mHelpUrl));
                break;
        }
    }

    @Override
    public void showBindPage(String desc, String helpUrl) {
        addFragment(FRAG_BIND, CommonBindFragment.newInstance(desc));
        switchFragment(FRAG_BIND);

        // Kept in a field because onNavigationItemClick reads it when the help item is tapped.
        mHelpUrl = helpUrl;
        addSecondaryItem(ACTION_HELP, R.string.uc_common_action_help, 0);
    }

    @Override
    public void showBindSuccessPage(String message) {
        getNavigationBar().d().d(0);

        addFragment(FRAG_BIND_SUCC, BindSuccessFragment.newInstance(message));
        switchFragment(FRAG_BIND_SUCC);
    }

    @Override
    public void showChangeBindPage(String oldPhone, String helpNotice, String helpUrl) {
        startActivity(ChangeBindActivity.createIntent(this, oldPhone, helpNotice, helpUrl));
        // Finishing removes this screen from the back stack, so backing out of the rebinding flow
        // does not return here.
        finish();
    }

    //region Switch Helper
    public static Intent createIntent(Context context, String desc, String helpUrl) {
        final Intent intent = new Intent(context, CommonBindActivity.class);
        intent.putExtra(EXTRA_DESC, desc);
        intent.putExtra(EXTRA_HELP, helpUrl);
        return intent;
    }

    private void restoreFromIntent(Intent intent) {
        mDesc = intent.getStringExtra(EXTRA_DESC);
        mHelpUrl = intent.getStringExtra(EXTRA_HELP);
    }
    //endregion
}
