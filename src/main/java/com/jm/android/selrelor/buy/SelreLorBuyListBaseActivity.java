/*
 * Base activity for buy lists that keeps the DealListAdapter instances its subclasses register and
 * sends the follow-up from a returning request to the adapter selected most recently. Request 2016
 * with result 1001 opens red-envelope verification; 2017 with RESULT_OK, and 2018, 30000 and 11
 * with result 1001, call buy().
 */
package com.jm.android.selrelor.buy;

import android.content.Intent;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.adapter.DealListAdapter;

import java.util.HashSet;
import java.util.Set;

public abstract class SelreLorBuyListBaseActivity extends SelreLorBaseActivity {

    /**
     * The HashSet ignores repeated registrations of the same adapter; nothing here ever removes
     * one.
     */
    Set<DealListAdapter> adapters = new HashSet<DealListAdapter>();

    public void registerAdapter(DealListAdapter adapter) {
        if (adapter != null)
            adapters.add(adapter);
    }

    @Override
    abstract protected void onClickListener(int position);

    private void addDefaultToLatest() {
        DealListAdapter adapter = findLatestAdapter();
        if (adapter != null) {
            adapter.buy();
        }
    }

    private void startVerifyOnLatest() {
        DealListAdapter adapter = findLatestAdapter();
        if (adapter != null) {
            adapter.openRedEnvelopeVerify();
        }
    }

    /**
     * Returns the adapter with the largest getSelectTime, for example 9 among 5, 9 and 0. On a
     * tie, the first one met in HashSet order wins; adapters with time 0 or less are never picked,
     * so the result is null when none was selected.
     */
    private DealListAdapter findLatestAdapter() {

        DealListAdapter buyAdapter = null;
        long time = 0;
        for (DealListAdapter object : adapters) {
            if (object.getSelectTime() > time) {
                time = object.getSelectTime();
                buyAdapter = object;
            }
        }
        return buyAdapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2016) {
            if (resultCode == 1001) {
                startVerifyOnLatest();
            }
        } else if (requestCode == 2017) {
            if (resultCode == RESULT_OK) {
                addDefaultToLatest();
            }

        } else if (requestCode == 2018) {
            if (resultCode == 1001) {
                addDefaultToLatest();
            }
        } else if (requestCode == 30000) {
            if (resultCode == 1001) {
                addDefaultToLatest();
            }
        } else if (requestCode == 11) {
            if (resultCode == 1001) {
                addDefaultToLatest();
            }
        }
    }

}
