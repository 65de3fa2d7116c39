/*
 * A view group that shows one SkuGroupItem wrapper per adapter item and keeps the checked items'
 * child indices in a set. setAdapter and onChanged rebuild the children and the selection from the
 * adapter. A tap is recorded by onTouchEvent on ACTION_UP and resolved in performClick, which
 * hit-tests the children, lets doSelect apply the selection limit, and then calls the item and tag
 * listeners. The selected indices are saved as a bar-separated string and checked again on
 * restore.
 */
package com.selrelor.addcart.skudialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.addcart.R;

import java.util.HashSet;
import java.util.Set;

public class SkuGroupLayout extends BaseGroupLayout implements SkuGroupAdapter.OnDataChangedListener {

    /**
     * 选择模式
     */
    private boolean mAutoSelectEffect = true;
    /**
     * 最大的选择
     */
    private int mSelectedMax = -1;
    /**
     * 选择变化的回调
     */
    private OnSelectListener mOnSelectListener;
    /**
     * 触摸的Motion
     */
    private MotionEvent mMotionEvent;
    /**
     * 适配器
     */
    private SkuGroupAdapter adapter;
    /**
     * 持有那些View被选择了
     */
    private Set<Integer> mSelectedView = new HashSet<Integer>();
    private OnTagClickListener mOnTagClickListener;
    private OnItemClickListener onItemClickListener;
    private static final String TAG = "SkuGroupLayout";
    private static final String KEY_DEFAULT = "key_default";
    private static final String KEY_CHOOSE_POS = "key_choose_pos";


    public SkuGroupLayout(Context context) {
        this(context, null);
    }

    public SkuGroupLayout(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute.
        this(context, attrs, -1);
    }

    public SkuGroupLayout(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkuGroupLayout);
        mAutoSelectEffect = a.getBoolean(R.styleable.SkuGroupLayout_auto_select_effect, true);
        mSelectedMax = a.getInt(R.styleable.SkuGroupLayout_max_selected_num, -1);
        a.recycle();

        // Makes the view clickable so that a tap reaches performClick, where the hit-test runs.
        if (mAutoSelectEffect) {
            setClickable(true);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is cast to SkuGroupItem, so any other kind of child added here would throw.
        // A wrapper set to GONE is skipped from then on and is never made visible again by this
        // loop.
        final int childCount = getChildCount();
        // 内容已隐藏的item一并隐藏
        for (int i = 0; i < childCount; i++) {
            SkuGroupItem child = (SkuGroupItem) getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            View childLabel = child.getSkuFlowView();
            if (childLabel.getVisibility() == GONE) {
                child.setVisibility(GONE);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
        if (mOnSelectListener != null) {
            setClickable(true);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
        if (onTagClickListener != null) {
            setClickable(true);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * The adapter must not be null because it is used at once. The old selection is dropped before
     * the children are rebuilt.
     */
    public void setAdapter(SkuGroupAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setOnDataChangedListener(this);

        mSelectedView.clear();
        changeAdapter();
    }

    /**
     * 改变Adapter
     */
    private void changeAdapter() {
        removeAllViews();
        SkuGroupAdapter adapter = this.adapter;
        HashSet preCheckedList = adapter.getPreCheckedList();
        SkuGroupItem skuGroupItem;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            skuGroupItem = new SkuGroupItem(getContext());
            // The tag view takes its drawable state from its wrapper, so it follows the wrapper's
            // checked and pressed state.
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null) {
                skuGroupItem.setLayoutParams(tagView.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Gives 5dp margins on every side. For example, at density 2.0 each margin is
                // (int)(5*2+0.5), which is 10px.
                lp.setMargins(dip2px(getContext(),5), dip2px(getContext(),5), dip2px(getContext(),5), dip2px(getContext(),5));
                skuGroupItem.setLayoutParams(lp);
            }
            skuGroupItem.addView(tagView);
            addView(skuGroupItem);
            if (preCheckedList.contains(i)) {
                skuGroupItem.setChecked(true);
            }

            // The adapter can force an item to be selected here. Such an item is both checked and
            // recorded.
            if (adapter.setSelected(i, adapter.getItem(i))) {
                mSelectedView.add(i);
                skuGroupItem.setChecked(true);
            }
        }
        // Pre-checked positions are recorded after the loop, so the set holds the union of these
        // and the adapter-selected positions.
        mSelectedView.addAll(preCheckedList);
    }

    /**
     * 记录抬起事件，用于在performClick中确定点击位置
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A copy is taken because the event passed in is not kept after dispatch.
            mMotionEvent = MotionEvent.obtain(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // A click that does not come from a touch, such as a direct performClick call, has no
        // coordinates and falls back to the default handling.
        if (mMotionEvent == null) {
            return super.performClick();
        }

        boolean handled = true;
        int x = (int) mMotionEvent.getX();
        int y = (int) mMotionEvent.getY();

        // The event is cleared so that a later click with no touch does not reuse stale
        // coordinates.
        mMotionEvent = null;//避免多次执行
        // 找到在哪一个child范围内
        SkuGroupItem child = findChild(x, y);
        // This gives -1 when no child is hit, but pos is only used when a child was found.
        int pos = findPosByView(child);

        if (child != null) {
            doSelect(child, pos);
            // 点击事件返回，按需进行回传
            if (onItemClickListener != null && adapter != null) {
                handled = onItemClickListener.onClick(adapter.getItem(pos), child.getSkuFlowView(), pos);
            }

            // 点击事件返回，按需进行回传
            if (mOnTagClickListener != null) {
                handled = mOnTagClickListener.onTagClick(child.getSkuFlowView(), pos, this);
            }
        }
        return handled;
    }

    /**
     * 设置最大选择数，已选数量超出时清空已选
     */
    public void setMaxSelectCount(int count) {
        // For example, if three are selected and count is 2, all three are unchecked and the set
        // is emptied. A count of zero or less lifts the limit and keeps the current selection.
        if (count > 0 && mSelectedView.size() > count) {
            for (int index : mSelectedView) {
                SkuGroupItem item = (SkuGroupItem) getChildAt(index);
                if (item != null)
                    item.setChecked(false);
            }
            mSelectedView.clear();
        }
        mSelectedMax = count;
    }

    /**
     * 获取所有的选中的View的集合
     */
    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers cannot change the internal set.
        return new HashSet<>(mSelectedView);
    }

    /**
     * 点击执行选择操作 ， 处理非法选择，最大选择，单选
     *
     */
    private void doSelect(SkuGroupItem child, int position) {
        if (mAutoSelectEffect) { // 可选的
            if (!child.isChecked()) // 点击之前没有被选择
            {
                //单选模式
                if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                    Integer preIndex = mSelectedView.iterator().next(); // 这个选择之前的那个选中的view
                    SkuGroupItem preView = (SkuGroupItem) getChildAt(preIndex);
                    preView.setChecked(false);// 取消之前的那个
                    child.setChecked(true);// 选择这个
                    mSelectedView.remove(preIndex); // 移除之前那个
                    mSelectedView.add(position);// 使用这个
                } else {
                    //没有超出限制
                    if (mSelectedMax <= 0 || mSelectedView.size() < mSelectedMax) {
                        child.setChecked(true);// 选择这个
                        mSelectedView.add(position);// 使用这个
                    } else {
                        // 超过了最大选择, 不设置关联
                        return;
                    }
                }
            } else {
                // Unchecking an item is always allowed, whatever the limit.
                child.setChecked(false);
                mSelectedView.remove(position);
            }
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
            }
        }
    }

    /**
     * 判断选择的GroupLayout的回调
     */
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectedPosList);
    }

    public SkuGroupAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DEFAULT, super.onSaveInstanceState());
        // For example, {1, 4} becomes "1|4", in the set's iteration order. The trailing bar is
        // removed below.
        String posStr = "";
        if (mSelectedView.size() > 0) {
            for (int pos : mSelectedView) {
                posStr += (pos + "|");
            }
            posStr = posStr.substring(0, posStr.length() - 1);
        }
        bundle.putString(KEY_CHOOSE_POS, posStr);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Restored indices are added to the current set. Children that do not exist yet are
            // skipped, but their index is still recorded.
            String mStatus = bundle.getString(KEY_CHOOSE_POS);
            if (!TextUtils.isEmpty(mStatus)) {
                String[] split = mStatus.split("\\|");
                for (String pos : split) {
                    int index = Integer.parseInt(pos);
                    mSelectedView.add(index);
                    SkuGroupItem child = (SkuGroupItem) getChildAt(index);
                    if (child != null) {
                        child.setChecked(true);
                    }
                }
            }
            // The framework's own state is restored from the nested entry saved under KEY_DEFAULT.
            super.onRestoreInstanceState(bundle.getParcelable(KEY_DEFAULT));

        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * 查找子View的位置
     *
     * @return 子View的下标，找不到时为-1
     */
    private int findPosByView(View v) {
        // Children are matched by identity. A null or unknown view gives -1.
        int cCount = getChildCount();
        View child;
        for (int i = 0; i < cCount; i++) {
            child = getChildAt(i);
            if (child == v) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据点的位置寻找一个点
     *
     * @return 点击的View
     */
    @SuppressLint("WrongConstant")
    private SkuGroupItem findChild(int x, int y) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            SkuGroupItem child = (SkuGroupItem) getChildAt(i);
            if (child.getVisibility() == GONE) // 忽略隐藏的view
            {
                continue;
            }
            // The hit rectangle is in this layout's coordinates, the same space as the event's x
            // and y. The first visible child, in child order, whose rectangle contains the point
            // wins.
            Rect bounds = new Rect();
            child.getHitRect(bounds);

            if (bounds.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onChanged() {
        // A data change drops the current selection. Only the adapter's pre-checked and selected
        // positions survive the rebuild.
        this.mSelectedView.clear();
        changeAdapter();
    }

    /**
     * 点击回调接口
     */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, BaseGroupLayout group);
    }

    /**
     * 点击回调接口
     *
     * @param <T>
     */
    public interface OnItemClickListener<T> {
        boolean onClick(T item, View view, int index);
    }

    private int dip2px(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values.
        return (int)(dip * scale + 0.5F);
    }
}
