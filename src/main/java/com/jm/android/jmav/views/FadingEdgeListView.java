/*
 * Lets a ListView fade only the edges chosen by a bit mask, read from the FadingEdgeListView
 * styleable attributes, by returning zero strength for each edge whose flag bit is clear.
 */
package com.jm.android.jmav.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.jm.android.selrelor.R;

/**
 * 边缘透明的ListView
 */
public class FadingEdgeListView extends ListView {

	/**
	 * 边缘设置 效果位
	 */
	private int edgeFlags = DEFAULT_EDGES;

	/**
	 * 0x10 shares no bit with the four edge flags, so the default turns all four fades off; a mask
	 * of FLAG_TOP | FLAG_BOTTOM (0x0A) would fade only the top and bottom.
	 */
	public static int DEFAULT_EDGES = 0x10;
	public static int FLAG_LEFT = 0x01;
	public static int FLAG_TOP = 0x02;
	public static int FLAG_RIGHT = 0x04;
	public static int FLAG_BOTTOM = 0x08;

	

	/**
	 * 使用默认边缘设置
	 * 
	 * @param context
	 */
	public FadingEdgeListView(Context context) {
		this(context, null);
	}

	/**
	 * 根据配置设置边缘透明
	 * 
	 * @param context
	 * @param attrs
	 */
	public FadingEdgeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.FadingEdgeListView);
		edgeFlags = typedArray.getInt(0, DEFAULT_EDGES);// 默认第0属性取不到指定值时返回DEFAULT_EDGES
		typedArray.recycle();
	}

	 

	@Override
	protected float getLeftFadingEdgeStrength() {
		// Returns the platform strength when the edge's bit is set and 0 otherwise, so no fade is
		// drawn; the other three edges follow the same pattern.
		return (edgeFlags & FLAG_LEFT) != 0 ? 
				super.getLeftFadingEdgeStrength() : 0f;
	}

	@Override
	protected float getTopFadingEdgeStrength() {
		return (edgeFlags & FLAG_TOP) != 0 ? 
				super.getTopFadingEdgeStrength() : 0f;
	}

	@Override
	protected float getRightFadingEdgeStrength() {
		return (edgeFlags & FLAG_RIGHT) != 0 ? 
				super.getRightFadingEdgeStrength() : 0f;
	}

	@Override
	protected float getBottomFadingEdgeStrength() {
		return (edgeFlags & FLAG_BOTTOM) != 0 ? 
				super.getBottomFadingEdgeStrength() : 0f;
	}

}
