/*
 * Collects settings for a RelevancyView through chained calls and pushes each one onto the bound
 * view straight away. Each setter stores its value, raises a matching has-flag when the value is
 * accepted, then calls notifyStateChanged, which applies every raised flag's value to the view in
 * a fixed order and lowers that flag. A view must be bound first, through the constructor,
 * bindWheelView or viewId; otherwise any setter throws RelevancyViewException. changeDataToTop
 * bypasses the flags and goes straight to the view.
 */
package com.selrelor.ui.relevancyview.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.selrelor.list.view.relevancyview.adapter.BaseRelevancyAdapter;
import com.selrelor.list.view.relevancyview.common.RelevancyViewException;
import com.selrelor.list.view.relevancyview.views.RelevancyView;

import java.util.List;

/**
 * <pre>
 *     desc   : RelevancyView 修改参数辅助类
 * </pre>
 */
public class RelevancyViewHelper <T> {
    private RelevancyView<T> relevancyView;
    /**
     * Gates notifyStateChanged; it becomes true only when a non-null view has been stored.
     */
    private boolean hasView = false;

    //皮肤
    private RelevancyView.Skin skin;
    /**
     * Every has-flag below marks its field as pending; notifyStateChanged applies the field and
     * clears the flag, so a flag stays true only if that call threw before reaching it.
     */
    private boolean hasSkin = false;

    //数据源
    private List<T> data;
    private boolean hasData = false;
    //默认显示个数
    private int size;
    private boolean hasSize = false;

    //是否循环
    private boolean loop;
    private boolean hasLoop = false;

    //RelevancyView样式
    private RelevancyView.RelevancyViewStyle style;
    private boolean hasStyle = false;

    //附加文本
    private String extra;
    private boolean hasExtra = false;

    //适配器
    private BaseRelevancyAdapter<T> adapter;
    private boolean hasAdapter = false;

    //选中监听器
    private RelevancyView.OnRelevancyItemSelectedListener<T> itemSelectedListener;
    private boolean hasItemSelectedListener = false;

    //默认显示位置
    private int focusPositon;
    private boolean hasFocusPosition = false;

    /**
     * Used by getHelper; hasView stays false, so bindWheelView or viewId must run before any
     * setter or the setter throws.
     */
    private RelevancyViewHelper() {
    }

    /**
     * hasView simply follows whether the argument is null; unlike bindWheelView, a null here is
     * not logged.
     */
    public RelevancyViewHelper(RelevancyView relevancyView) {
        this.relevancyView = relevancyView;
        hasView = relevancyView != null;
    }

    public static RelevancyViewHelper getHelper() {
        return new RelevancyViewHelper();
    }

    public RelevancyViewHelper bindWheelView(RelevancyView relevancyView) {
        this.relevancyView = relevancyView;
        // A null argument is logged and clears hasView.
        if (relevancyView != null) {
            hasView = true;
        } else {
            hasView = false;
            Log.w("com.kayo.relevancy", getClass().getSimpleName() + "  bindWheelView() \u53C2\u6570 wheelView \u6307\u5411\u4E3Anull ");
        }
        return this;
    }

    /**
     * 根据id 获取控件
     */
    public RelevancyViewHelper viewId(Object parent, int viewId) {
        // On any failure below, the previously bound view and hasView are left as they were, so a
        // bad lookup never unbinds a working view.
        if (parent != null) {
            View view = null;
            if (parent instanceof Activity) {
                view = ((Activity) parent).findViewById(viewId);
            } else if (parent instanceof View) {
                view = ((View) parent).findViewById(viewId);
            } else if (parent instanceof Dialog) {
                view = ((Dialog) parent).findViewById(viewId);
            } else {
                // view stays null here, so the warning below about the id is logged as well.
                Log.w("com.kayo.relevancy", getClass().getSimpleName() + "  方法viewId() 参数parent 非有效参数类型，请确认为 一下三种参数类型 ==>> Activity \u3001 View \u3001 Dialog");
            }

            // Only an actual RelevancyView is accepted; a found view of any other type is ignored.
            if (view != null && view instanceof RelevancyView) {
                relevancyView = (RelevancyView) view;
                hasView = true;
            } else {
                Log.w("com.kayo.relevancy", getClass().getSimpleName() + "  方法viewId() 参数 viewId 指向为null 或 非 WheelView 类型");
            }
        } else {
            Log.w("com.kayo.relevancy", getClass().getSimpleName() + "  方法viewId() 参数parent 为null");
        }

        return this;
    }

    /**
     * 设置皮肤
     *
     */
    public RelevancyViewHelper skin(RelevancyView.Skin skin) {
        this.skin = skin;
        // A null skin is replaced with Skin.None, so skin() always has a value to apply.
        if (skin == null) {
            this.skin = RelevancyView.Skin.None;
            Log.w("com.kayo.relevancy", getClass().getSimpleName() + "  方法skin() 参数skin 为null , 已指定为默认参数");
        }
        hasSkin = true;
        notifyStateChanged();
        return this;
    }

    /**
     * 为 RelevancyView 设置适配器
     *
     */
    public RelevancyViewHelper adapter(BaseRelevancyAdapter<T> adapter) {
        // A null adapter is still stored but its flag is not raised, so the view keeps its
        // previous adapter; the notify call below still runs and still throws if no view is bound.
        this.adapter = adapter;
        if (adapter != null) {
            hasAdapter = true;
        } else {
            Log.w("com.kayo.relevancy", getClass().getSimpleName() + "  adapter() 参数 adapter 指向为null ");
        }
        notifyStateChanged();
        return this;
    }

    /**
     * 为 RelevancyView 设置数据
     *
     */
    public RelevancyViewHelper data(List<T> data) {
        this.data = data;
        // An empty or null list is stored but never applied; for example, data of an empty list
        // leaves the view showing its old data.
        if (data != null && data.size() > 0) {
            hasData = true;
        } else {
            Log.w("com.kayo.relevancy", getClass().getSimpleName() + "  data() 参数 data 指向为null 或 参数列表长度为0 ");
        }
        notifyStateChanged();
        return this;
    }

    /**
     * 设置 RelevancyView 可视数据item个数
     *
     */
    public RelevancyViewHelper focusSize(int size) {
        // No range check: the count is passed to setRelevancySize as given, including zero or
        // negative values.
        this.size = size;
        hasSize = true;
        notifyStateChanged();
        return this;
    }

    /**
     * 数据是否允许循环滚动
     *
     */
    public RelevancyViewHelper loop(boolean loop) {
        this.loop = loop;
        hasLoop = true;
        notifyStateChanged();

        return this;
    }

    /**
     * 设置 RelevancyView 样式
     *
     */
    public RelevancyViewHelper style(RelevancyView.RelevancyViewStyle style) {
        this.style = style;
        if (style != null) {
            hasStyle = true;
        } else {
            Log.w("com.kayo.relevancy", getClass().getSimpleName() + "  style() 参数 style 指向为null ");
        }
        notifyStateChanged();
        return this;
    }

    /**
     * 设置 RelevancyView 的附加文本
     *
     */
    public RelevancyViewHelper extraText(String extra) {
        this.extra = extra;
        // TextUtils.isEmpty treats null and "" alike, so neither raises the flag and the view
        // keeps its previous extra text.
        if (!TextUtils.isEmpty(extra)) {
            hasExtra = true;
        } else {
            Log.w("com.kayo.relevancy", getClass().getSimpleName() + "  extraText() 参数 extra 指向为null ");
        }
        notifyStateChanged();
        return this;
    }

    /**
     * 设置 RelevancyView 条目选中监听
     *
     */
    public RelevancyViewHelper itemSelectedListener(RelevancyView.OnRelevancyItemSelectedListener<T> itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
        if (itemSelectedListener != null) {
            hasItemSelectedListener = true;
        } else {
            Log.w("com.kayo.relevancy", getClass().getSimpleName() + "  itemSelectedListener() 参数 itemSelectedListener 指向为null ");
        }
        notifyStateChanged();
        return this;
    }

    /**
     * 设置 RelevancyView 默认显示 item 的 position
     *
     */
    public RelevancyViewHelper focusPositon(int focusPositon) {
        // The position is not checked against the data size here; setSelection receives it
        // unchanged.
        this.focusPositon = focusPositon;
        hasFocusPosition = true;
        notifyStateChanged();
        return this;
    }

    /**
     * 获取所绑定的 RelevancyView
     *
     */
    public RelevancyView getView() {
        return relevancyView;
    }

    /**
     * 切换 RelevancyView 资源数据列表(并置顶第一项)
     *
     */
    public void changeDataToTop(List<T> list) {
        // Unlike the setters, this never throws when no view is bound; it only logs and returns.
        if (list != null && list.size() > 0) {

            if (relevancyView != null) {
                relevancyView.changeDataToTop(list);
            } else {//没有指定 RelevancyView 对象
                Log.w("com.kayo.relevancy", getClass().getSimpleName() + " RelevancyViewHelper must be had a view , place check to be used function named bindWheelView(WheelView)  or viewId(Object, @IdRes int)");

            }
        } else {
            Log.w("com.kayo.relevancy", getClass().getSimpleName() + "  changeDataToTop() 参数 list 指向为null 或者 list.size() == 0");
        }
    }

    /**
     * 执行当前所有参数状态 ，根据 hasItem 标识判断更新目标
     */
    private void notifyStateChanged() {
        // When this throws, the calling setter's flag stays raised, so its value is applied by the
        // first later setter call made after a view is bound.
        if (!hasView) {
            String tips = " RelevancyViewHelper must be had a view , place check to be used function named bindWheelView(WheelView)  or viewId(Object, @IdRes int)";
            Log.e("com.kayo.relevancy", tips);
            throw new RelevancyViewException(tips);
        }

        // Flags are applied in this order, so in one pass data and adapter reach the view before
        // the selection position set at the end.
        if (hasData) {
            relevancyView.setRelevancyData(data);
            hasData = false;
        }

        if (hasAdapter) {
            relevancyView.setRelevancyAdapter(adapter);
            hasAdapter = false;
        }

        if (hasSkin) {
            relevancyView.setSkin(skin);
            hasSkin = false;
        }

        if (hasSize) {
            relevancyView.setRelevancySize(size);
            hasSize = false;
        }

        if (hasLoop) {
            relevancyView.setLoop(loop);
            hasLoop = false;
        }

        if (hasStyle) {
            relevancyView.setStyle(style);
            hasStyle = false;
        }

        if (hasExtra) {
            // Only the text is configurable; the colour and the two numeric arguments are fixed
            // for every call.
            relevancyView.setExtraText(extra, Color.parseColor("#0288ce"), 40, 70);
            hasExtra = false;
        }

        if (hasItemSelectedListener) {
            relevancyView.setOnWheelItemSelectedListener(itemSelectedListener);
            hasItemSelectedListener = false;
        }

        if (hasFocusPosition) {
            // Applied last so that, when several values are pending together, the position is set
            // after any new data in the same pass.
            relevancyView.setSelection(focusPositon);
            hasFocusPosition = false;
        }
    }
}
