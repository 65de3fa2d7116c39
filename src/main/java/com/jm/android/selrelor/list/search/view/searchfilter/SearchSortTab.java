/*
 * A clickable tab for the search filter bar that shows a title and an optional sort icon, and runs
 * in one of three modes set by applyMode: 100 select, 101 sort, 102 filter. onClick reads the mode
 * together with the shared selected and sortState fields, updates the title colour and the icon,
 * and then sends the change out through notifySelected, notifySortIndex or notifyClear. Each
 * notifier calls its own listener list first and the TabListener list second. A tab left in mode 0
 * ignores clicks, so applyMode should run before the tab is used.
 */
package com.jm.android.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.view.baseview.JMImageView;
import com.jm.android.selrelor.list.view.baseview.JMLinerLayout;
import com.jm.android.selrelor.list.view.baseview.JMTextView;
import com.jm.android.selrelor.tools.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchSortTab extends JMLinerLayout implements View.OnClickListener {

	/**
	 * 被选中时的颜色
	 */
	private int selectedColor = R.color.cor_fe4070;
	/**
	 * 未被选中时的颜色
	 */
	private int unselectedColor = R.color.cor_999999;
	/**
	 * 是否被选中
	 */
	private boolean selected;

	/**
	 * 排序状态：0 默认，1 sort_up，2 sort_down
	 */
	private int sortState;

	/**
	 * 组件模式：100 选择，101 排序，102 筛选
	 */
	private int mode = 0;
	/**
	 * 标题
	 */
	private JMTextView title;

	/**
	 * 排序标记
	 */
	private JMImageView icon;

	/**
	 * Each listener list stays null until its first add call, and every notifier checks for null
	 * before iterating.
	 */
	private List<CheckedListener> checkedListeners;
	private List<SortIndexListener> indexListeners;

	private List<ClearListener> clearListeners;

	/**
	 * TabListeners receive all three kinds of event, each after the listeners of the matching
	 * specific type.
	 */
	private List<TabListener> tabListeners;

	/**
	 * The shorter constructors chain to the three-argument one with null attrs and a defStyle of
	 * -1.
	 */
	public SearchSortTab(Context context) {
		this(context, null);
	}

	public SearchSortTab(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	@SuppressWarnings("deprecation")
	public SearchSortTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The layout must be inflated before the lookups below, because title and icon are found
		// inside it; every later method assumes both are non-null.
		ViewUtils.inflate(this, R.layout.search_sort_tab);
		setGravity(Gravity.CENTER);
		title = (JMTextView) ViewUtils.findView(this, R.id.title);
		icon = (JMImageView) ViewUtils.findView(this, R.id.icon);
		// The whole tab, not only the title, receives clicks.
		setOnClickListener(this);
	}

	/**
	 * 设置组件模式，100 选择，101 排序，102 筛选
	 */
	public void applyMode(int mode) {
		this.mode = mode;
		// Padding is cleared first, so switching away from mode 102 drops the filter padding; only
		// the 102 branch adds it back.
		title.setPaddingLeft(0);
		title.setPaddingRight(0);
		title.setPaddingTop(0);
		title.setPaddingBottom(0);
		if (mode == 100) {
			/**
			 * 选择
			 */
			icon.hide();
			title.setBackgroundDrawable(null);
		} else if (mode == 101) {
			/**
			 * 排序
			 */
			icon.show();
			// Sort mode starts with the neutral icon, which matches sortState 0.
			icon.setImageResource(R.drawable.search_sort_default);
			title.setBackgroundDrawable(null);
		} else if (mode == 102) {
			/**
			 * 筛选
			 */
			title.setPaddingLeft(ViewUtils.dp2px(10));
			title.setPaddingRight(ViewUtils.dp2px(10));
			title.setPaddingTop(ViewUtils.dp2px(5));
			title.setPaddingBottom(ViewUtils.dp2px(5));
			icon.hide();
			// Filter mode draws the title inside the gray shape background, padded 10dp at the
			// sides and 5dp above and below.
			title.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.shap_gray));
		}
	}

	/**
	 * 设置组件选中状态
	 */
	public void applySelected(boolean selected) {
		this.selected = selected;
		// Filter tabs keep their look. In the other modes, selecting puts the tab into state 1
		// with the up icon and deselecting returns it to state 0 with the neutral icon. In mode
		// 100 the icon image still changes, although the icon stays hidden.
		if (mode != 102) {
			if (selected) {
				sortState = 1;
				title.setTextColor(getResources().getColor(selectedColor));
				icon.setImageResource(R.drawable.sort_up);
			} else {
				sortState = 0;
				title.setTextColor(getResources().getColor(unselectedColor));
				icon.setImageResource(R.drawable.search_sort_default);
			}
		}
	}

	/**
	 * 重置组件状态
	 */
	public void resetTab() {
		selected = false;
		sortState = 0;
		// The colour is reset in every mode, including 102, whose branch changes nothing else.
		title.setTextColor(ViewUtils.getColor(getContext(),unselectedColor));
		if (mode == 100) {
			icon.hide();
		} else if (mode == 101) {
			icon.show();
			icon.setImageResource(R.drawable.search_sort_default);
		} else if (mode == 102) {

		}
	}

	/**
	 * 设置组件的标题
	 */
	public void setTitle(String title) {
		this.title.setSafeText(title);
	}

	/**
	 * 获取组件名称
	 */
	public String getTitleText() {
		// Appending "" turns the CharSequence returned by getText into a String.
		return title.getText() + "";
	}

	/**
	 * 设置标题的颜色
	 */
	public void applyTitleColor(int colorId) {
		// colorId is passed unchanged to setTextColor, with none of the resource lookup done
		// elsewhere in this class.
		title.setTextColor(colorId);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// While the filter manager reports clicks as disabled, the click is dropped; the exit hook
		// still runs, so each enter call is paired with an exit.
		if (!SearchFilterManager.getInstance().isClickEnabled()) {
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		if (mode == 100) {
			/**
			 * 选择状态，切换选中
			 */
			if(!selected){
				selected = !selected;
				title.setTextColor((getResources().getColor(selected ? selectedColor
						: unselectedColor)));
				notifySelected(selected);
			}
		} else if (mode == 101) {
			/**
			 * 排序状态，切换点击状态
			 */
			title.setTextColor((getResources().getColor(selectedColor)));
			if (sortState == 0) {
				sortState = 1;
				icon.setImageResource(R.drawable.sort_up);
			} else if (sortState == 1) {
				sortState = 2;
				icon.setImageResource(R.drawable.sort_down);
			} else if (sortState == 2) {
				sortState = 1;
				icon.setImageResource(R.drawable.sort_up);
			}
			notifySortIndex(sortState);
		} else if (mode == 102) {
			/**
			 * 筛选，清除过滤器
			 */
			notifyClear();
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 通知所有关注该组件的控件，重置状态
	 */
	private void notifyClear() {
		if (clearListeners != null && clearListeners.size() > 0) {
			for (ClearListener listener : clearListeners) {
				listener.onClear();
			}
		}
		if (tabListeners != null && tabListeners.size() > 0){
			for (TabListener listener : tabListeners) {
				listener.onReset();
			}
		}
	}

	/**
	 * 通知所有关注该组件的控件，排序状态属性
	 */
	private void notifySortIndex(int state) {
		if (indexListeners != null && indexListeners.size() > 0) {
			for (SortIndexListener listener : indexListeners) {
				listener.onSortIndex(state);
			}
		}
		if (tabListeners != null && tabListeners.size() > 0){
			for (TabListener listener : tabListeners) {
				listener.onSortIndex(state);
			}
		}
	}

	/**
	 * 通知所有关注该组件的控件，组件被选中的状态
	 */
	private void notifySelected(boolean select) {
		if (checkedListeners != null && checkedListeners.size() > 0) {
			for (CheckedListener listener : checkedListeners) {
				listener.onChecked(select);
			}
		}
		if (tabListeners != null && tabListeners.size() > 0){
			for (TabListener listener : tabListeners) {
				listener.onChecked(select);
			}
		}
	}

	/**
	 * Null listeners are ignored, and duplicates are not filtered, so a listener added twice is
	 * called twice.
	 */
	public void addCheckedListener(CheckedListener listener) {
		if (listener != null) {
			if (checkedListeners == null) {
				checkedListeners = new ArrayList<SearchSortTab.CheckedListener>();
			}
			checkedListeners.add(listener);
		}
	}

	public void addSortIndexListener(SortIndexListener listener) {
		if (listener != null) {
			if (indexListeners == null) {
				indexListeners = new ArrayList<SortIndexListener>();
			}
			indexListeners.add(listener);
		}
	}

	public void addClearListener(ClearListener listener) {
		if (listener != null) {
			if (clearListeners == null) {
				clearListeners = new ArrayList<SearchSortTab.ClearListener>();
			}
			clearListeners.add(listener);
		}
	}

	public interface CheckedListener {
		public void onChecked(boolean selected);
	}

	/**
	 * index receives the tab's sortState, which clicks set to 1 or 2.
	 */
	public interface SortIndexListener {
		public void onSortIndex(int index);
	}

	public interface ClearListener {
		public void onClear();
	}

	/**
	 * TabListener combines the three callbacks, so one object can follow every event of this tab.
	 */
	public interface TabListener {
		public void onReset();

		public void onSortIndex(int index);

		public void onChecked(boolean selected);
	}
}
