/*
 * A bottom-anchored dialog, full screen width and about two thirds of the screen high, that
 * switches among loading, empty-message, recommend list, search result and associate list views.
 * onCreate sizes the window and looks up those views. It then builds three helper objects that
 * each receive this dialog, and records a tracking event with roomId and userId. Only
 * eventSubscriber is tied to EventBus. The show methods read view fields set in initViews, so they
 * must not run before onCreate.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.util.ScreenUtil;
import com.jm.android.session.SessionTracker;

import org.greenrobot.eventbus.EventBus;

public class XingdianDialog extends AvBaseDialog {

    private static final String TAG = XingdianDialog.class.getSimpleName();

    View loadingView;
    View emptyView;
    View searchResultLayout;
    View recommendListLayout;
    ListView associateListView;
    TextView emptyText;

    /**
     * Only this helper is registered with EventBus; chestDataLoader and chestRecommendLoader are
     * just constructed with this dialog.
     */
    XingDianShopPanel eventSubscriber;
    SearchBoxController chestDataLoader;
    StarboxSearchController chestRecommendLoader;

    public String userId;
    public String roomId;
    /**
     * Kept because getContext() of a dialog built with a theme returns a theme wrapper rather than
     * the context passed in.
     */
    Context hostContext;

    public XingdianDialog(Context context, String userId, String roomId) {
        super(context, R.style.xindian_dialog);
        this.userId = userId;
        this.roomId = roomId;
        this.hostContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews, since findViewById only finds views of
        // the inflated layout.
        setContentView(R.layout.xidian_host_view);
        initWindow();
        initViews();
        initSubscribers();
        initListeners();

        SessionTracker.getInstance().addOwlEvent("c_event_button_chest_anchor",
                "c_page_anchor_live", System.currentTimeMillis(), "room_id=" + roomId +
                        "&uid=" + userId, "");
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // FLAG_LAYOUT_IN_SCREEN places the window within the whole screen, and
        // FLAG_LAYOUT_NO_LIMITS lets it extend beyond the screen edges.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.width = ScreenUtil.getScreenWidth(getContext());
        // The height is two thirds of the screen height, truncated, plus 2 pixels; a 1920-pixel
        // screen gives 1280 + 2 = 1282.
        layoutParams.height = (int) (ScreenUtil.getScreenHeight(getContext()) * 2.f / 3) + 2;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    private void initViews() {
        loadingView = findViewById(R.id.layout_loading);
        emptyView = findViewById(R.id.layout_empty);
        searchResultLayout = findViewById(R.id.search_result_list_layout);
        recommendListLayout = findViewById(R.id.xingdian_recommend_list_layout);
        associateListView = (ListView) findViewById(R.id.search_associate_list_view);
        emptyText = (TextView) findViewById(R.id.empty_text);
    }

    private void initSubscribers() {
        // Registered in onStart and unregistered in onStop.
        eventSubscriber = new XingDianShopPanel(this);
        chestDataLoader = new SearchBoxController(this);
        chestRecommendLoader = new StarboxSearchController(this);
    }

    private void initListeners() {

    }

    /**
     * 显示loading
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        associateListView.setVisibility(View.GONE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 显示没有推荐listview
     */
    public void showNoRecommendTip() {
        showMessage("现在您还没有任何推荐哦~");
    }

    /**
     * 显示相关信息
     */
    public void showMessage(String message) {
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        associateListView.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.GONE);
        emptyText.setText(message);
    }

    /**
     * 显示推荐列表
     */
    public void showRecommendList() {
        showOnly(recommendListLayout);
    }

    public void showSearchResult() {
        showOnly(searchResultLayout);
    }

    /**
     * Views are compared by reference: the one passed in becomes visible and the other four are
     * hidden. A view that is none of the five hides all of them.
     */
    private void showOnly(View view) {
        loadingView.setVisibility(loadingView == view ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(emptyView == view ? View.VISIBLE : View.GONE);
        recommendListLayout.setVisibility(recommendListLayout == view ? View.VISIBLE : View.GONE);
        searchResultLayout.setVisibility(searchResultLayout == view ? View.VISIBLE : View.GONE);
        associateListView.setVisibility(associateListView == view ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show (onCreate only on the first) and is paired with the unregister in
        // onStop().
        if (!EventBus.getDefault().isRegistered(eventSubscriber)) {
            EventBus.getDefault().register(eventSubscriber);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(eventSubscriber);
    }

    @Override
    public void cancel() {
        hideKeyboard();
        super.cancel();
    }

    public void hideKeyboard() {
        // Asks the input method to close any keyboard shown for this dialog's window, using the
        // decor view's window token.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public Context getHostContext() {
        return hostContext;
    }

    /**
     * The keyboard is hidden before super.dismiss(), as in cancel(), so the request is made while
     * the dialog's window is still attached.
     */
    @Override
    public void dismiss() {
        hideKeyboard();
        super.dismiss();
    }
}
