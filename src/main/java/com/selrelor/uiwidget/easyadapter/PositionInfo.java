/*
 * Mutable holder for an item's position and whether it is the first or last item, as handed to
 * ItemViewHolder.onSetValues. The no-argument constructor leaves the position 0 and both flags
 * false.
 */
package com.selrelor.uiwidget.easyadapter;

public class PositionInfo {
    private int mPosition;
    private boolean mFirst;
    private boolean mLast;

    public PositionInfo() {

    }

    public PositionInfo(int position, boolean first, boolean last) {
        setPosition(position);
        setFirst(first);
        setLast(last);
    }

    public int getPosition() {
        return mPosition;
    }

    public boolean isFirst() {
        return mFirst;
    }

    public boolean isLast() {
        return mLast;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setFirst(boolean first) {
        mFirst = first;
    }

    public void setLast(boolean last) {
        mLast = last;
    }
}
