/*
 * A dialog pinned to the bottom of the screen that hosts three controllers: a recommendation
 * panel, a suggestion controller and a result controller. Each controller takes the dialog and
 * looks up its views in the dialog's content. The dialog owns the shared state views: loading,
 * empty, recommend, result and the suggestion list. Controllers switch between these views through
 * showLoading, showEmptyMessage, showRecommend and showSearchResult. The recommendation panel
 * receives EventBus events only between onStart and onStop, and the soft keyboard is hidden
 * whenever the dialog is cancelled or dismissed.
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

import org.greenrobot.eventbus.EventBus;

public class SearchDialog extends AvBaseDialog {

    private static final String TAG = SearchDialog.class.getSimpleName();

    /**
     * Public because SearchResultController reads hostId and roomId directly to fill the uid and
     * room_id parameters of its statistics event.
     */
    public String hostId;
    public String roomId;
    View loadingView;
    View emptyView;

    XingDianShopRecommendPanel recommendController;
    SearchSuggestController searchSuggestController;
    SearchResultController searchResultController;

    View recommendView;
    ListView associateList;

    View resultLayout;

    /**
     * The context given to the constructor, returned by getHostContext; the suggestion controller
     * shows its empty-keyword toast with it.
     */
    Context hostContext;
    TextView emptyText;

    public SearchDialog(Context context, String hostId, String roomId) {
        super(context, R.style.xindian_dialog);
        this.hostId = hostId;
        this.roomId = roomId;
        hostContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xidian_host_view);
        applyWindowLayout();
        bindViews();
        // Controllers must be built after setContentView and bindViews, because each controller's
        // constructor looks up its views in the dialog's content.
        initControllers();
        afterInit();
    }

    private void applyWindowLayout() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Lets the window lay out against the whole screen and extend past its limits, so the
        // sheet is not pushed up by system decorations.
        lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // Full screen width; the height below adds 2 px to two thirds of the screen, so a 1920 px
        // screen gives 1280 + 2 = 1282.
        lp.width = ScreenUtil.getScreenWidth(getContext());
        // bottom sheet covering two thirds of the screen height
        lp.height = (int) (ScreenUtil.getScreenHeight(getContext()) * 2f / 3f) + 2;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    private void bindViews() {
        loadingView = this.findViewById(R.id.layout_loading);
        emptyView = this.findViewById(R.id.layout_empty);
        resultLayout = this.findViewById(R.id.search_result_list_layout);
        recommendView = this.findViewById(R.id.xingdian_recommend_list_layout);
        associateList = (ListView) this.findViewById(R.id.search_associate_list_view);
        emptyText = (TextView) this.findViewById(com.selrelor.list.R.id.empty_text);
    }

    private void initControllers() {
        recommendController = new XingDianShopRecommendPanel(this);
        searchSuggestController = new SearchSuggestController(this);
        searchResultController = new SearchResultController(this);
    }

    private void afterInit() {

    }

    /**
     * Leaves the recommend and result layouts as they are; a new search in SearchResultController
     * hides those itself right after this call.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        associateList.setVisibility(View.GONE);
    }


    /**
     * Only clears the spinner and does not bring back any other view.
     */
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void showNoRecommend() {
        showEmptyMessage("现在您还没有任何推荐哦~");
    }


    /**
     * Hides loading, suggestions and results, but leaves recommendView untouched.
     */
    public void showEmptyMessage(String empty) {
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        associateList.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        emptyText.setText(empty);
    }

    public void showRecommend() {
        showOnly(recommendView);
    }

    public void showSearchResult() {
        showOnly(resultLayout);
    }

    /**
     * Matches by reference, so exactly the passed view is shown; a view that isn't one of these
     * five leaves all of them hidden.
     */
    private void showOnly(View v) {
        loadingView.setVisibility(loadingView == v ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(emptyView == v ? View.VISIBLE : View.GONE);
        recommendView.setVisibility(recommendView == v ? View.VISIBLE : View.GONE);
        resultLayout.setVisibility(resultLayout == v ? View.VISIBLE : View.GONE);
        associateList.setVisibility(associateList == v ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the panel holds one registration at a time
        // however often the dialog is shown and hidden.
        EventBus.getDefault().register(recommendController);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(recommendController);
    }

    @Override
    public void cancel() {
        // The keyboard is hidden before the base call tears the window down, while the decor
        // view's token is still attached.
        hideKeyboard();
        super.cancel();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public Context getHostContext() {
        return hostContext;
    }

    @Override
    public void dismiss() {
        hideKeyboard();
        super.dismiss();
    }
}
