/*
 * Maps an alphabet index letter to a list position by scanning the brand list that is shared
 * statically through SelreLorBaseActivity.mBrandItemList.
 */
package com.jm.android.selrelor;

import android.text.TextUtils;

import com.jm.android.selrelor.tools.AlphabetListView;

class AllBrandSectionListener
    implements AlphabetListView.AlphabetPositionListener
{

    final AllBrandActivity activity;

    AllBrandSectionListener(AllBrandActivity allbrandactivity)
    {
        activity = allbrandactivity;
    }

    // Finds the section header item whose letter matches s; -1 if none.
    @Override
    public int getPositionForLetter(String s)
    {
        for (int i = 0; i < SelreLorBaseActivity.mBrandItemList.size(); i++)
        {
            // Only header rows (empty typeName) count, and the first header whose charCode equals
            // s wins. For example, rows [header A, brand, header B] with s "B" give 2.
            if (TextUtils.isEmpty(SelreLorBaseActivity.mBrandItemList.get(i).typeName) && SelreLorBaseActivity.mBrandItemList.get(i).charCode.equals(s))
            {
                return i;
            }
        }
        return -1;
    }
}
