/*
 * Builds a horizontal tag chip entirely in code: single-line text that is cut off with an ellipsis
 * at the end, followed by a 9dp square delete icon placed 6dp after it. The chip gets a shape
 * background from StoreMultiItemCard, 6dp horizontal padding and centered gravity. setContent and
 * setContentColor keep the stored fields and the TextView in step. Only the icon, not the whole
 * chip, reports clicks, and it does so through DeleteListener when one is set.
 */
package com.jm.android.selrelor.social.dialog.taglist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.StoreMultiItemCard;
import com.jm.android.selrelor.baselib.tools.ViewUtils;

public class TagMarkView extends LinearLayout {
    private TextView contentView;
    private String content;
    private int contentColor;
    private ImageView deleteIcon;
    private DeleteListener deleteListener;

    public TagMarkView(Context context) {
        this(context, null);
    }

    public TagMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TagMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The default text color, which setContentColor can replace later.
        contentColor = Color.parseColor("#E73F3F");
        content = "";
        Drawable bg = StoreMultiItemCard.createShape(ViewUtils.dpToPx(2.0F), Color.parseColor("#323232"));
        setBackground(bg);
        int padding = ViewUtils.dpToPx(6.0F);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        contentView = new TextView(getContext());
        contentView.setTextColor(contentColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        contentView.setSingleLine(true);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setText(content);
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        deleteIcon = new ImageView(getContext());
        int iconWidth = ViewUtils.dpToPx(9.0F);
        deleteIcon.setImageResource(R.drawable.icon_sr_label_delete);
        deleteIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams iconLp = new LayoutParams(iconWidth, iconWidth);
        iconLp.leftMargin = ViewUtils.dpToPx(6.0F);
        addView(deleteIcon, iconLp);
        // A null listener makes icon taps do nothing.
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
            }
        });
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setContentColor(int color) {
        this.contentColor = color;
        this.contentView.setTextColor(color);
    }

    public void setContent(String content) {
        this.content = content;
        this.contentView.setText(content);
    }

    /**
     * Implemented by the owner to react when the chip's delete icon is tapped.
     */
    public interface DeleteListener {
        void onDelete();
    }

}
