/*
 * The search page title bar, with a back button, a single/double list toggle, and a search box
 * that can also serve as a plain title. All five child views send clicks to one onClick, which
 * turns them into onBack, onListModeChanged or onSearch calls on every registered TitleListener.
 * showInputMode and showTitleMode switch the box between a clickable search field and a static
 * centred title by swapping its background, icon, colours, padding and click listeners. The list
 * layout state is kept in singleList and changes only when the toggle is clicked.
 */
package com.jm.android.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.view.baseview.JMImageView;
import com.jm.android.selrelor.list.view.baseview.JMLinerLayout;
import com.jm.android.selrelor.list.view.baseview.JMRelativeLayout;
import com.jm.android.selrelor.list.view.baseview.JMTextView;
import com.jm.android.selrelor.tools.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchTitleView extends JMLinerLayout implements
		View.OnClickListener {

	/**
	 * 默认高度
	 */
	private int defaultHeight = ViewUtils.dp2px(48);

	/**
	 * The bar starts in single-column mode; each toggle click flips this flag and updates the icon
	 * to match.
	 */
	private boolean singleList = true;

	/**
	 * 返回按钮
	 */
	private View backButton;

	/**
	 * 切换单栏双栏按钮
	 */
	private JMImageView changeButton;
	
	/**
	 * 搜索按钮
	 */
	private JMImageView searchIcon;

	/**
	 * 输入框布局
	 */
	private JMRelativeLayout inputLayout;

	/**
	 * 搜索词
	 */
	private JMTextView titleView;

	private List<TitleListener> listeners;

	public SearchTitleView(Context context) {
		this(context, null);
	}

	public SearchTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public SearchTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflation must come before initViews, which looks up the children inside the inflated
		// layout.
		ViewUtils.inflate(this, R.layout.search_title_view);
		initViews();
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {

		backButton = ViewUtils.findView(this, R.id.back);
		changeButton = (JMImageView) ViewUtils.findView(this, R.id.change);
		inputLayout = (JMRelativeLayout) ViewUtils.findView(this, R.id.input_layout);
		searchIcon = (JMImageView) ViewUtils.findView(this, R.id.search_icon);
		titleView = (JMTextView) ViewUtils.findView(this, R.id.title);
		// Every clickable child, including all three parts of the search box, uses this view as
		// its listener, so onClick can dispatch by view id.
		backButton.setOnClickListener(this);
		changeButton.setOnClickListener(this);
		inputLayout.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		titleView.setOnClickListener(this);
	}

	public int getDefaultHeight() {
		return defaultHeight;
	}

	/**
	 * 设置显示输入模式
	 */
	public void showInputMode(String txt) {
		// The click listeners are registered again because showTitleMode removes them; calling
		// this after title mode makes the box searchable again.
		inputLayout.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.shap_gray));
		searchIcon.show();
		titleView.setTextColor(Color.parseColor("#999999"));
		titleView.setPaddingLeft(ViewUtils.dp2px(30));
		titleView.setSafeText(txt);
		inputLayout.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		titleView.setOnClickListener(this);
	}

	/**
	 * 设置标题模式
	 */
	public void showTitleMode(String title) {
		inputLayout.setBackgroundDrawable(null);
		searchIcon.hide();
		titleView.setTextColor(Color.parseColor("#666666"));
		titleView.setPaddingLeft(ViewUtils.dp2px(5));
		titleView.setPaddingRight(ViewUtils.dp2px(5));
		titleView.setGravity(Gravity.CENTER);
		titleView.setSafeText(title);
		// Clearing these listeners makes the search box inert in title mode; only back and the
		// list toggle still respond.
		inputLayout.setOnClickListener(null);
		searchIcon.setOnClickListener(null);
		titleView.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.back:
			notifyBack();
			break;
		case R.id.change:
			toggleLayout();
			break;
		case R.id.input_layout:
		// The box background, the icon and the text each start a search with the text currently
		// shown; empty text is sent as "" rather than null.
		case R.id.search_icon:
		case R.id.title:
			/**
			 * 通知监听者搜索，并带上当前关键词
			 */
			if(titleView != null) {
				CharSequence text = titleView.getText();
				if(!TextUtils.isEmpty(text)) {
					notifySearch(text.toString());
				}else {
					notifySearch("");
				}
			}
			break;

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 通知监听者搜索关键词
	 */
	private void notifySearch(String keyWords) {
		if (listeners != null && listeners.size() > 0) {
			for (TitleListener listener : listeners) {
				listener.onSearch(keyWords);
			}
		}
	}

	/**
	 * 切换了单栏-->双栏，双栏-->单栏
	 */
	private void toggleLayout() {
		// The flag is flipped before the icon and the listeners are updated, so listeners receive
		// the new mode. Starting from true, the first click sends false and shows the double-list
		// icon.
		singleList = !singleList;
		changeButton
				.setImageResource(singleList ? R.drawable.buttom_single_list
						: R.drawable.buttom_double_list);
		if (listeners != null && listeners.size() > 0) {
			for (TitleListener listener : listeners) {
				listener.onListModeChanged(singleList);
			}
		}
	}

	/**
	 * click返回按钮
	 */
	private void notifyBack() {
		if (listeners != null && listeners.size() > 0) {
			for (TitleListener listener : listeners) {
				listener.onBack();
			}
		}
	}

	/**
	 * 监听标题栏的操作事件
     */
	public void addListener(TitleListener listener) {
		// The list is created on the first add. Null listeners are skipped, and a listener added
		// twice gets each event twice.
		if (listener != null) {
			if (listeners == null) {
				listeners = new ArrayList<SearchTitleView.TitleListener>();
			}
			listeners.add(listener);
		}
	}

	public interface TitleListener {
		/**
		 * 点击搜索框，带上当前关键词
         */
		public void onSearch(String keyword);

		/**
		 * 点击返回
		 */
		public void onBack();

		/**
		 * 切换列表模式
         */
		public void onListModeChanged(boolean singleList);
	}
}
