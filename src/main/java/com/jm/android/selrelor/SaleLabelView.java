/*
 * Fills up to four label TextViews from a PromoteSale's sale texts, showing or hiding their
 * container. updateSale picks the sale by promoteKey, shows it, and keeps the latest sale per key
 * in promoteSaleMap. The caller must assign all five views first.
 */
package com.jm.android.selrelor;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.pojo.PromoteSale;
import com.jm.android.selrelor.pojo.PromoteSaleText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品标签属性View
 */
public class SaleLabelView {
	public Map<String, PromoteSale> promoteSaleMap = new HashMap<String, PromoteSale>();
	public LinearLayout labelContainer;
	public TextView label1;
	public TextView label2;
	public TextView label3;
	public TextView label4;
	public String pendingText = "";
	public String promoteKey = null;

	/**
	 * 更新商品标签属性
	 */
	public final void updateSale(HashMap<String, PromoteSale> promoteSaleString) {
		// Does nothing while promoteKey is null. The remove-then-put replaces the cached entry; a
		// missing new sale just drops the old one.
		if (promoteKey != null) {
			PromoteSale promoteSale = promoteSaleString.get(promoteKey);
			showSaleTexts(promoteSale);
			if (promoteSaleMap != null) {
				PromoteSale lastPromoteSale = promoteSaleMap.get(promoteKey);
				if (lastPromoteSale != null)
					promoteSaleMap.remove(promoteKey);
				if (promoteSale != null)
					promoteSaleMap.put(promoteKey, promoteSale);
			}

		}
	}

	/**
	 * 显示商品标签(动态)
	 */
	public final void showSaleTexts(PromoteSale promoteSale) {
		// Without all five views, nothing changes, not even visibility.
		if (labelContainer == null || label1 == null || label2 == null || label3 == null || label4 == null)
			return;
		if (promoteSale == null) {
			labelContainer.setVisibility(View.GONE);
			return;
		}

		if (promoteSale != null) {
			List<PromoteSaleText> saleTexts = promoteSale.getSaleTexts();
			if (saleTexts != null && saleTexts.size() > 0) {
				int size = saleTexts.size();
				labelContainer.setVisibility(View.VISIBLE);
				String setedText = "";
				int labelCount = 0;
				for (int i = 0; i < size; i++) {
					PromoteSaleText promoteSaleText = saleTexts.get(i);
					if (promoteSaleText != null) {
						String name = promoteSaleText.getSimple_name() == null ? null : promoteSaleText.getSimple_name().toString();
						String color = promoteSaleText.getColor() == null ? null : promoteSaleText.getColor().toString();
						// Duplicates are found by substring on the joined names, so "Off" after
						// "Big Off" is skipped as well as an exact repeat.
						if (name != null && !setedText.contains(name)) {
							// Only the first four distinct names get a label; later ones still
							// increase labelCount but are not shown.
							if (labelCount == 0) {
								setLabel(name, label1, color);
							} else if (labelCount == 1) {
								setLabel(name, label2, color);
							} else if (labelCount == 2) {
								setLabel(name, label3, color);
							} else if (labelCount == 3) {
								setLabel(name, label4, color);
							}
							setedText = setedText + name;
							labelCount++;
						}
					}
				}
			} else {
				labelContainer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 初始化商品标签文字属性
	 */
	private final void setLabel(String name, TextView textView, String color) {
		// color must be hex digits without '#'; Color.parseColor throws IllegalArgumentException
		// for anything it cannot parse. An empty or null color falls back to the fixed default.
		textView.setText(name.trim());
		textView.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(color)) {
			textView.setBackgroundColor(Color.parseColor("#" + color));
		} else {
			textView.setBackgroundColor(Color.parseColor("#" + "F14D84"));
		}

	}

}
