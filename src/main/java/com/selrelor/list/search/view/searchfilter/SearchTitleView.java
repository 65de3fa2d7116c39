/*
 * Title bar with a back button, a single/double list toggle and a middle area that shows a plain
 * title, a tappable keyword or an editable search box. Setup methods switch the middle area
 * between these modes. Clicks and the Enter key are passed to every registered ActionListener in
 * the order added. The list-mode flag is static, so all bars share it, and a toggle in one is seen
 * by bars created later.
 */
package com.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.list.R;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.baseview.JMImageView;
import com.selrelor.list.view.baseview.JMLinerLayout;
import com.selrelor.list.view.baseview.JMRelativeLayout;
import com.selrelor.list.view.baseview.JMTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
@SuppressWarnings({"ResultOfMethodCallIgnored", "UnusedDeclaration"})
public class SearchTitleView extends JMLinerLayout implements View.OnClickListener {
    private static final int LAYOUT_ID = R.layout.ls_search_title_view;

    // Static and shared by all instances; it starts true only when AppConfig.defaultTabId is 1,
    // and clickChange flips it.
    public static boolean isSingle = TextUtils.equals(AppConfig.defaultTabId, "1");
    // getCustomHeight returns this fixed 48dp; it is not measured.
    private int height = UIUtils.dip2px(48);    //搜索栏的高度是48dp
    private View back;
    private JMImageView change;
    private JMImageView searchIcon;
    private JMRelativeLayout inputLayout;
    private JMTextView title;
    private EditText mInputSearch;

    // Created by the first addActionListener; until then it is null and every dispatch does
    // nothing.
    private List<ActionListener> actionListeners;

    public SearchTitleView(Context context) {
        this(context, null);
    }

    public SearchTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        UIUtils.bindLayout(this, LAYOUT_ID);
        initView();
    }

    private void initView() {
        this.back = UIUtils.find(this, R.id.back);
        this.change = (JMImageView) UIUtils.find(this, R.id.change);
        this.inputLayout = (JMRelativeLayout) UIUtils.find(this, R.id.input_layout);
        this.searchIcon = (JMImageView) UIUtils.find(this, R.id.search_icon);
        this.title = (JMTextView) UIUtils.find(this, R.id.title);
        this.mInputSearch = (EditText) UIUtils.find(this, R.id.input);
        // The icon follows the shared mode at construction, so a new bar matches the last toggle.
        change.setImageResource(isSingle ? R.drawable.ls_buttom_single_list : R.drawable.ls_buttom_double_list);
        back.setOnClickListener(this);
        change.setOnClickListener(this);
        // 搜索输入框点击响应
        mInputSearch.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                String str = mInputSearch.getText().toString();
                // Enter on key-down hides the keyboard, sends the typed text to doFilter and logs
                // promo_search_click; key-up and other keys only read the text.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // key enter
                    CommonUtils2.hideSoftInput(getContext(), mInputSearch);
                    clickFilter(str);
                    AnalyticsTracker.trackSensorsEvent("promo_search_click", null, getContext());
                }
                // Returning false leaves every key event to default handling, Enter included.
                return false;
            }
        });
    }

    public int getCustomHeight() {
        return height;
    }

    // Keyword mode: a gray box with the search icon and the keyword as tappable title text
    // indented 30dp; the input box is hidden.
    public void setKeyWord(String s) {
        inputLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_gray));
        searchIcon.setVisibility(true);
        title.setPaddingLeft(UIUtils.dip2px(30));
        title.setText(s);
        setInputLayoutClick();
    }

    public void setTitle(String s) {
        // Plain title mode with a 5dp indent and no box or icon; it does not remove click
        // listeners that an earlier setKeyWord registered.
        inputLayout.setBackgroundDrawable(null);
        searchIcon.setGone();
        title.setPaddingLeft(UIUtils.dip2px(5));
        title.setText(s);
        mInputSearch.setVisibility(View.GONE);
    }

    private void setInputLayoutClick() {
        // Registering all three parts makes a tap anywhere in the box reach onTitleClick.
        inputLayout.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        title.setOnClickListener(this);
        mInputSearch.setVisibility(View.GONE);
    }

    public void setFilter() {
        // Filter mode swaps the title for the editable input with a fixed hint; since the title is
        // hidden, getSearchText then reads the input.
        mInputSearch.setVisibility(View.VISIBLE);
        title.setVisibility(View.GONE);
        inputLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_gray));
        searchIcon.setVisibility(true);
        mInputSearch.setHint("搜索商品");
    }

    /**
     * 设置筛选信息
     * 当keyWord为空时，设置hintWord为Hint
     * @param keyWord 默认搜索关键字
     * @param hintWord 输入框默认的显示提示
     */
    public void setFilter(String keyWord, String hintWord) {
        mInputSearch.setVisibility(View.VISIBLE);
        title.setVisibility(View.GONE);
        inputLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_gray));
        searchIcon.setVisibility(true);
        // A non-empty keyWord pre-fills the box and the hint is not set; an empty or null one
        // leaves the text alone and shows hintWord.
        if (TextUtils.isEmpty(keyWord)) {
            mInputSearch.setHint(hintWord);
        } else {
            mInputSearch.setText(keyWord);
        }
    }

    public void setTextColor(int colorId) {
        title.setTextColor(colorId);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dispatch is by view id, so this one handler serves back, change and the three parts of
        // the search box.
        int id = v.getId();
        if (id == R.id.back) {
            clickBack();
        } else if (id == R.id.change) {
            clickChange();
        } else if (id == R.id.input_layout || id == R.id.search_icon || id == R.id.title) {
            if (null != title) {
                CharSequence txtStr = title.getText();
                // A null or empty title is passed on as an empty string, never null.
                if (!TextUtils.isEmpty(txtStr)) {
                    clickTitle(txtStr.toString());
                } else {
                    clickTitle("");
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 点击了标题栏的搜索部分
     */
    private void clickTitle(String keyWord) {
        if (actionListeners != null && actionListeners.size() > 0) {
            for (ActionListener l : actionListeners) {
                l.onTitleClick(keyWord);
            }
        }
    }


    /**
     * 点击了切换按钮
     */
    private void clickChange() {
        // The static flag is flipped before listeners run, so they and every other bar see the new
        // mode.
        isSingle = !isSingle;
        change.setImageResource(isSingle ? R.drawable.ls_buttom_single_list : R.drawable.ls_buttom_double_list);
        if (actionListeners != null && actionListeners.size() > 0) {
            for (ActionListener l : actionListeners) {
                l.onChangeClick(isSingle);
            }
        }
    }

    /**
     * 点击了返回按钮
     */
    private void clickBack() {
        if (actionListeners != null && actionListeners.size() > 0) {
            for (ActionListener l : actionListeners) {
                l.onBackClick();
            }
        }
    }

    /**
     * 点击了筛选
     */
    private void clickFilter(String keyword) {
        if (actionListeners != null && actionListeners.size() > 0) {
            for (ActionListener l : actionListeners) {
                l.doFilter(keyword);
            }
        }
    }

    /**
     * 增加监听器
     */
    public void addActionListener(ActionListener listener) {
        // Null listeners are ignored; a listener added twice is called twice, and there is no way
        // to remove one.
        if (listener != null) {
            if (actionListeners == null) {
                actionListeners = new ArrayList<>();
            }
            actionListeners.add(listener);
        }
    }

    /**
     * 获取搜索的关键字
     *
     * @return
     */
    public String getSearchText() {
        // 搜索框显示筛选词
        if (mInputSearch.getVisibility() == View.VISIBLE) {
            // Whichever of the input or the title is showing supplies the text.
            return mInputSearch.getText().toString();
        } else {
            return title.getText().toString();
        }
    }

    public interface ActionListener {
        //点击了标题栏的搜索或者标题部分
        void onTitleClick(String keyword);

        //点击了切换风格
        void onChangeClick(boolean isSigle);

        //点击了返回
        void onBackClick();

        //点击了执行筛选，筛选框输入搜索词
        void doFilter(String keyword);
    }

    /**
     * 切换按钮切换显示隐藏
     */
    public void toggleChangeBtn(boolean isVisible) {
        // INVISIBLE, unlike GONE, keeps the button's space so the rest of the bar does not shift.
        change.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
