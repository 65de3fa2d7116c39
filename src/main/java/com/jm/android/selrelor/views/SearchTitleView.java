/*
 * A title bar that switches between a normal layout and a search layout, with a search box that
 * launches an order search. The constructor inflates the layout into this view and binds the child
 * fields through ButterKnife. It then attaches one shared click listener and a text watcher, and
 * may play a one-time hint animation on the search icon. Clicks are sent by view id to the mode
 * switches, submit and clear. Entering search mode clears and focuses the box and toggles the soft
 * keyboard, and leaving it hides the keyboard; each switch is reported to modeListener when one is
 * set.
 */
package com.jm.android.selrelor.views;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.usercenter.OrderSearchResultActivity;
import com.jm.android.jumeisdk.AccountPrefs;

public class SearchTitleView extends LinearLayout{

    @BindView(R.id.normal_mode)
    LinearLayout layoutNormal;
    @BindView(R.id.search_mode)
    LinearLayout layoutSearch;

    @BindView(R.id.imageview_search)
    ImageView search;
    @BindView(R.id.imageview_cancel)
    ImageView cancel;
    @BindView(R.id.edittext_search)
    EditText content;
    @BindView(R.id.textview_confirm)
    TextView confirm;
    @BindView(R.id.imageview_delete)
    ImageView delete;

    private Context context;
    private SearchModeListener modeListener;

    public SearchTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * The inflate must come before ButterKnife.bind, because the bound fields are looked up among
     * the inflated children. The listeners can only be attached after binding has filled those
     * fields.
     */
    private void init(){
        LayoutInflater.from(context).inflate(R.layout.view_search_title, this);
        ButterKnife.bind(this);
        search.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        confirm.setOnClickListener(clickListener);
        delete.setOnClickListener(clickListener);
        content.addTextChangedListener(textWatcher);
        playSearchAnimation();
    }

    private void playSearchAnimation(){
        // The preference is set to false right after the animation starts, so the red icon and the
        // animation appear only while the stored flag is still true.
        if(AccountPrefs.getInstance(context).shouldShowSearchGuide()){
            search.setImageResource(R.drawable.btn_order_nav_search_red);
            Animation searchAnim = AnimationUtils.loadAnimation(context, R.anim.search_image_alpha_anim);
            search.startAnimation(searchAnim);
            AccountPrefs.getInstance(context).setShowSearchGuide(false);
        }
    }

    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ids not listed here fall through and do nothing.
            switch (view.getId()){
                case R.id.imageview_search:
                    showSearchMode();
                    break;
                case R.id.imageview_cancel:
                    showNormalMode();
                    break;
                case R.id.textview_confirm:
                    submitSearch();
                    break;
                case R.id.imageview_delete:
                    clearContent();
                    break;
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The delete icon is shown only while the box holds text, and the setText(null) calls
            // in this class also run through this watcher and hide it.
            if(TextUtils.isEmpty(s)){
                delete.setVisibility(GONE);
            }else{
                delete.setVisibility(VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    final void showNormalMode(){
        layoutNormal.setVisibility(VISIBLE);
        layoutSearch.setVisibility(GONE);
        if(modeListener!=null){
            modeListener.onModeChanged(true);
        }
        hideKeyboard(this);
    }

    final void showSearchMode(){
        layoutNormal.setVisibility(GONE);
        layoutSearch.setVisibility(VISIBLE);
        if(modeListener!=null){
            modeListener.onModeChanged(false);
        }
        // The box is emptied on every entry to search mode, so a previous query is not kept.
        content.setText(null);
        content.requestFocus();
        showKeyboard();
    }

    final void clearContent(){
        content.setText(null);
    }

    final void submitSearch(){
        // Input is trimmed first, so a query of only spaces counts as empty and shows the toast
        // instead of searching. A non-Activity context drops a valid query without any feedback.
        String search = content.getText().toString().trim();
        if(TextUtils.isEmpty(search)){
            ToastUtil.show(context, "搜索内容不能为空");
        }else{
            if(context instanceof Activity){
                OrderSearchResultActivity.startForResut((Activity)context, search);
            }
        }
    }

    public interface SearchModeListener{
        void onModeChanged(boolean isNormalMode);
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than forcing it open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void hideKeyboard(View view) {
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
