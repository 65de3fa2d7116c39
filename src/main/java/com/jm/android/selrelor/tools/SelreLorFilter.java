/*
 * Filters discount items by a price band label and a category id. belongTo maps a band label to an
 * inclusive numeric range, and filter applies it together with the category check to every
 * element.
 */
package com.jm.android.selrelor.tools;

import android.text.TextUtils;

import com.jm.android.selrelor.handler.BrandDiscountDetailHandler.BrandDiscountDetailEntity;

import java.util.ArrayList;

public class SelreLorFilter
{
	public static final String TAG = "SelreLorFilter";

	/**
	 * 判断给定价格是否属于给定价格类型
	 */
	public static boolean belongTo(float price, String priceType)
	{
		// An empty or null band matches any price, so filter then applies only the category.
		if (TextUtils.isEmpty(priceType))
		{
			return true;
		}

		// Both ends are inclusive: 49 matches "1-49" and 50 matches "50-99".
		if ("1-49".equals(priceType))
		{
			if (price >= 1 && price <= 49)
			{
				return true;
			}
		}
		else if ("50-99".equals(priceType))
		{
			if (price >= 50 && price <= 99)
			{
				return true;
			}
		}
		else if ("100-199".equals(priceType))
		{
			if (price >= 100 && price <= 199)
			{
				return true;
			}
		}
		else if ("200-299".equals(priceType))
		{
			if (price >= 200 && price <= 299)
			{
				return true;
			}
		}
		else if ("300-399".equals(priceType))
		{
			if (price >= 300 && price <= 399)
			{
				return true;
			}
		}
		else if ("400-599".equals(priceType))
		{
			if (price >= 400 && price <= 599)
			{
				return true;
			}
		}
		else if ("600-799".equals(priceType))
		{
			if (price >= 600 && price <= 799)
			{
				return true;
			}
		}
		else if ("800以上".equals(priceType))
		{
			if (price >= 800)
			{
				return true;
			}
		}

		// This is reached by a known band whose range misses the price, and by any label not
		// listed above.
		return false;
	}

	/**
	 * 过滤出符合给定约束条件(price,category)的商品列表
	 */
	public static ArrayList filter(ArrayList data, String price, String category)
	{
		// Results go into a new list in input order, and data itself is left unchanged.
		ArrayList bingo = new ArrayList();

		for (int index = 0; index < data.size(); index++)
		{
			// Every element is cast to BrandDiscountDetailEntity, so any other type throws
			// ClassCastException.
			BrandDiscountDetailEntity dataEntity = (BrandDiscountDetailEntity)data.get(index);

			if (belongTo(dataEntity.getPrice(), price))
			{
				// An empty category accepts every item; otherwise the id must match exactly by
				// equals.
				if (TextUtils.isEmpty(category) || category.equals(dataEntity.getClassifyId()))
				{
					bingo.add(dataEntity);
				}
			}
		}

		return bingo;
	}
}
