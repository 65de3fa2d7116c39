/*
 * Maps a view-type int to a new holder by checking the HolderType codes in turn. It returns the
 * holder from the first matching branch. Every value without a branch, including TYPE_HEADER (500)
 * and unknown numbers, produces a TempHolder, so the result is never null. Some holders take the
 * parent's Context, while FooterHolder, the key holders, SingleRelateHolder and
 * DoubleSessionHolder take the parent itself.
 */
package com.selrelor.storage.holders;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class HolderFactory {
    public static RecyclerView.ViewHolder create(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder;

        if (type == HolderType.TYPE_DOUBLE) {
            holder = new DoubleHolder(parent.getContext());
        } else if (type == HolderType.TYPE_DOUBLE_PIC) {
            holder = new DoublePicHolder(parent.getContext());
        } else if (type == HolderType.TYPE_SINGLE) {
            holder = new SingleHolder(parent.getContext());
        } else if (type == HolderType.TYPE_SINGLE_PIC) {
            holder = new SinglePicHolder(parent.getContext());
        } else if (type == HolderType.TYPE_DX) {
            holder = new DXHolder(parent.getContext());
        } else if (type == HolderType.TYPE_FOOTER) {
            holder = new FooterHolder(parent);
        } else if (type == HolderType.TYPE_DOUBLE_KEY) {
            holder = new DoubleKeysHolder(parent);
        } else if (type == HolderType.TYPE_SINGLE_KEY) {
            holder = new SingleKeysHolder(parent);
        } else if (type == HolderType.TYPE_RELATE_KEY) {
            holder = new SingleRelateHolder(parent);
        } else if (type == HolderType.TYPE_SINGLE_ACTIVITY_AGG) {
            holder = new SingleSessionHolder(parent.getContext());
        } else if (type == HolderType.TYPE_DOUBLE_ACTIVITY_AGG) {
            holder = new DoubleSessionHolder(parent);
        } else {
            holder = new TempHolder(parent.getContext());
        }

        return holder;
    }
}
