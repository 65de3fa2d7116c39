/*
 * Fluent configurator for one RelevancyView. Each setter stores its value, raises a matching
 * pending flag, and immediately calls notifyStateChanged, which pushes every flagged value to the
 * view and lowers the flag. A view must be bound first, through the constructor, bindWheelView or
 * viewId; otherwise the first setter throws RelevancyViewException. A null or empty argument is
 * logged and leaves its flag down, so nothing reaches the view for it, except skin, which falls
 * back to Skin.None. changeDataToTop bypasses the flags and forwards straight to the view.
 */
package com.selrelor.list.view.relevancyview.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.selrelor.list.view.relevancyview.adapter.BaseRelevancyAdapter;
import com.selrelor.list.view.relevancyview.common.RelevancyViewException;

import java.util.List;

public class RelevancyViewHelper<T> {

    private RelevancyView<T> relevancyView;

    /**
     * Pending-change flags: hasView gates notifyStateChanged, and each other flag marks a value
     * that is stored but not yet pushed to the view; notifyStateChanged resets a flag once its
     * value is pushed.
     */
    private boolean hasView = false;
    private boolean hasSkin = false;
    private boolean hasData = false;
    private boolean hasSize = false;
    private boolean hasLoop = false;
    private boolean hasStyle = false;
    private boolean hasExtra = false;
    private boolean hasAdapter = false;
    private boolean hasItemSelectedListener = false;
    private boolean hasFocusPosition = false;

    private RelevancyView.Skin skin;
    private List<T> data;
    private int size;
    private boolean loop;
    private RelevancyView.RelevancyViewStyle style;
    private String extra;
    private BaseRelevancyAdapter<T> adapter;
    private RelevancyView.OnRelevancyItemSelectedListener<T> itemSelectedListener;
    private int focusPositon;

    /**
     * Used only by getHelper, which leaves hasView false, so bindWheelView or viewId must be
     * called before any setter.
     */
    private RelevancyViewHelper() {
    }

    /**
     * Binding happens here when wheelView is non-null; a null argument leaves the helper unbound.
     */
    public RelevancyViewHelper(RelevancyView wheelView) {
        relevancyView = wheelView;
        hasView = null != wheelView;
    }

    public static RelevancyViewHelper getHelper() {
        return new RelevancyViewHelper();
    }


    /**
     * 绑定所需要关联的view实例 , 属性设置前必须先绑定 <p>
     * <p>
     * bindWheelView(WheelView wheelView) <p>
     * viewId(Object parent, @IdRes int viewId)
     *
     * @param relevancyView 所需要关联的view实例
     */
    public RelevancyViewHelper bindWheelView(RelevancyView relevancyView) {
        // The field is assigned even when the argument is null, which clears hasView.
        this.relevancyView = relevancyView;
        if (null != relevancyView) {
            hasView = true;
        } else {
            hasView = false;
            Log.w("com.example.relevancy", getClass().getSimpleName() + "  bindWheelView() 参数 wheelView 指向为null ");
        }
        return this;
    }


    /**
     * @param parent  Activity 、 View 或 Dialog
     * @param viewId  Wheel Id
     */
    public RelevancyViewHelper viewId(Object parent, int viewId) {
        // Looks the id up in an Activity, View or Dialog, and any other parent type is logged and
        // yields no view. The binding changes only when the found view is a RelevancyView, so a
        // failed lookup keeps any earlier binding and hasView as they were.
        if (null != parent) {
            View view = null;
            if (parent instanceof Activity) {
                view = ((Activity) parent).findViewById(viewId);
            } else if (parent instanceof View) {
                view = ((View) parent).findViewById(viewId);
            } else if (parent instanceof Dialog) {
                view = ((Dialog) parent).findViewById(viewId);
            } else {
                Log.w("com.example.relevancy", getClass().getSimpleName() + "  方法viewId() 参数parent 非有效参数类型，请确认为 一下三种参数类型 ==>> Activity 、 View 、 Dialog");
            }

            if (null != view && view instanceof RelevancyView) {
                relevancyView = (RelevancyView<T>) view;
                hasView = true;
            } else {
                Log.w("com.example.relevancy", getClass().getSimpleName() + "  方法viewId() 参数 viewId 指向为null 或 非 WheelView 类型");
            }
        } else {
            Log.w("com.example.relevancy", getClass().getSimpleName() + "  方法viewId() 参数parent 为null");
        }
        return this;
    }

    /**
     * 皮肤属性设置 , 参数为null时使用 RelevancyView.Skin.None
     */
    public RelevancyViewHelper skin(RelevancyView.Skin skin) {
        this.skin = skin;
        // Unlike the other setters, null is replaced rather than ignored, so a skin is always
        // pushed: skin(null) sends Skin.None.
        if (null == skin) {
            this.skin = RelevancyView.Skin.None;
            Log.w("com.example.relevancy", getClass().getSimpleName() + "  方法skin() 参数skin 为null , 已指定为默认参数");
        }
        hasSkin = true;
        notifyStateChanged();
        return this;
    }

    /**
     * RelevancyView 的适配器设置
     *
     * @param adapter 适配器对象
     */
    public RelevancyViewHelper adapter(BaseRelevancyAdapter<T> adapter) {
        // The field is overwritten even for null, but hasAdapter stays down, so notifyStateChanged
        // does not push it; the call still throws if no view is bound.
        this.adapter = adapter;
        if (null != adapter) {
            hasAdapter = true;
        } else {
            Log.w("com.example.relevancy", getClass().getSimpleName() + "  adapter() 参数 adapter 指向为null ");
        }
        notifyStateChanged();
        return this;
    }


    /**
     * RelevancyView 的数据设置
     *
     * @param data 适配器中数据列表
     */
    public RelevancyViewHelper data(List<T> data) {
        this.data = data;
        // An empty list is treated like null: data(emptyList) logs and pushes nothing to the view.
        if (null != data && data.size() > 0) {
            hasData = true;
        } else {
            Log.w("com.example.relevancy", getClass().getSimpleName() + "  data() 参数 data 指向为null 或 参数列表长度为0 ");
        }
        notifyStateChanged();
        return this;
    }


    /**
     * RelevancyView 的显示个数设置
     *
     * @param size 显示区域能包含的个数
     */
    public RelevancyViewHelper focusSize(int size) {
        // No range check: any int, including 0 or a negative value, is passed to setRelevancySize
        // as is.
        this.size = size;
        hasSize = true;
        notifyStateChanged();
        return this;
    }


    /**
     * RelevancyView 的数据是否循环
     */
    public RelevancyViewHelper loop(boolean loop) {
        this.loop = loop;
        hasLoop = true;
        notifyStateChanged();
        return this;
    }


    /**
     * RelevancyView 的样式设置
     */
    public RelevancyViewHelper style(RelevancyView.RelevancyViewStyle style) {
        this.style = style;
        if (null != style) {
            hasStyle = true;
        } else {
            Log.w("com.example.relevancy", getClass().getSimpleName() + "  style() 参数 style 指向为null ");
        }
        notifyStateChanged();
        return this;
    }


    /**
     * 延伸字段设置
     */
    public RelevancyViewHelper extraText(String extra) {
        this.extra = extra;
        // TextUtils.isEmpty treats both null and "" as missing, so neither is pushed.
        if (!TextUtils.isEmpty(extra)) {
            hasExtra = true;
        } else {
            Log.w("com.example.relevancy", getClass().getSimpleName() + "  extraText() 参数 extra 指向为null ");
        }
        notifyStateChanged();
        return this;
    }

    /**
     * RelevancyView 滑动列表停止后的监听
     */
    public RelevancyViewHelper itemSelectedListener(RelevancyView.OnRelevancyItemSelectedListener<T> itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
        if (null != itemSelectedListener) {
            hasItemSelectedListener = true;
        } else {
            Log.w("com.example.relevancy", getClass().getSimpleName() + "  itemSelectedListener() 参数 itemSelectedListener 指向为null ");
        }
        notifyStateChanged();
        return this;
    }


    /**
     * RelevancyView 的焦点Item 位置设置
     *
     * @param focusPositon 新数据区焦点Item位置
     */
    public RelevancyViewHelper focusPositon(int focusPositon) {
        // Passed to setSelection with no bounds check against the current data.
        this.focusPositon = focusPositon;
        hasFocusPosition = true;
        notifyStateChanged();
        return this;
    }


    /**
     * 获取对应的 RelevancyView 实例对象
     */
    public RelevancyView getView() {
        return relevancyView;
    }

    /**
     * 数据置顶
     */
    public void changeDataToTop(List<T> list) {
        // Does not use the pending flags: a non-empty list goes straight to the view's
        // changeDataToTop. It checks relevancyView rather than hasView and only logs, never
        // throws, when unbound.
        if (null == list || list.size() <= 0) {
            Log.w("com.example.relevancy", getClass().getSimpleName() + "  changeDataToTop() 参数 list 指向为null 或者 list.size() == 0");
        } else {
            if (null != relevancyView) {
                relevancyView.changeDataToTop(list);
            } else {
                Log.w("com.example.relevancy", getClass().getSimpleName() + " RelevancyViewHelper must be had a view , place check to be used function named bindWheelView(WheelView)  or viewId(Object, @IdRes int)");
            }
        }
    }

    /**
     * 刷新 RelevancyView 布局
     */
    private void notifyStateChanged() {
        // Every setter reaches this check, so calling a setter before binding throws, even when
        // that setter rejected its argument.
        if (!hasView) {
            String msg = " RelevancyViewHelper must be had a view , place check to be used function named bindWheelView(WheelView)  or viewId(Object, @IdRes int)";
            Log.e("com.example.relevancy", msg);
            throw new RelevancyViewException(msg);
        }

        // Each block pushes a stored value and lowers its flag, so a later setter call does not
        // resend it. A flag left up by a call that threw for lack of a view is pushed, in the
        // order below, by the next setter call after binding.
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
            // The extra text always goes out with the same color and the same two fixed numeric
            // arguments; only the text comes from the caller.
            relevancyView.setExtraText(extra, Color.parseColor("#0288ce"), 40, 70);
            hasExtra = false;
        }
        if (hasItemSelectedListener) {
            relevancyView.setOnWheelItemSelectedListener(itemSelectedListener);
            hasItemSelectedListener = false;
        }
        if (hasFocusPosition) {
            relevancyView.setSelection(focusPositon);
            hasFocusPosition = false;
        }
    }
}
