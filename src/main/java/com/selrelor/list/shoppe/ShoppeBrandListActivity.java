/*
 * Shows a brand list passed in by the caller, grouped and sorted by first letter, and lets the
 * user tick up to a maximum number of brands. initData reads the list and the limit from the
 * intent. sortBrandList then orders the list, marks the first item of each letter group and builds
 * the letter index that both adapters display. Row taps arrive through selectedChanged, which
 * keeps mSelectedSet, the isSelect flags and the count label in step. Confirm returns the whole
 * list with updated flags as RESULT_OK, reset clears every selection, and back finishes without a
 * result.
 */
package com.selrelor.list.shoppe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.StatusBarUtils;
import com.jm.android.jumeisdk.tracking.ToastUtils;
import com.selrelor.list.R;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.shoppe.adapter.BrandDataAdapter;
import com.selrelor.list.shoppe.adapter.BrandLetterAdapter;
import com.selrelor.list.shoppe.model.BrandItem;
import com.selrelor.list.shoppe.viewholder.BrandViewHolder;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@NBSInstrumented
public class ShoppeBrandListActivity extends ListBaseActivity implements View.OnClickListener
, BrandViewHolder.HolderListener{
    private RecyclerView mBrandDataRV;
    private RecyclerView mBrandLetterRV;
    private BrandDataAdapter mBrandDataAdapter;
    /**
     * Holds the caller's items, which are changed in place (first_word, isShowFirstWord,
     * isSelect); the same list goes back on confirm.
     */
    private ArrayList<BrandItem> brandList = null;
    private List<String> firstWordList = new ArrayList<>();
    /**
     * The selected items in tap order; its size is the number shown in mSelNumTV and is checked
     * against maxSelectedNum.
     */
    private List<BrandItem> mSelectedSet = new ArrayList<>();
    private TextView mSelNumTV;
    private int maxSelectedNum;

    @Override
    protected int getContentView() {
        return R.layout.ls_activity_shoppebrandlist;
    }

    @Override
    protected void initViews() {
        mBrandDataRV = (RecyclerView) UIUtils.find(ShoppeBrandListActivity.this, R.id.rv_brand_data);
        mBrandLetterRV = (RecyclerView) UIUtils.find(ShoppeBrandListActivity.this, R.id.rv_brandletter_data);
        mSelNumTV = (TextView) UIUtils.find(ShoppeBrandListActivity.this, R.id.tv_sel_num);
        UIUtils.find(ShoppeBrandListActivity.this, R.id.tv_reset).setOnClickListener(this);
        UIUtils.find(ShoppeBrandListActivity.this, R.id.tv_confirm).setOnClickListener(this);
        UIUtils.find(ShoppeBrandListActivity.this, R.id.rl_back).setOnClickListener(this);
        StatusBarUtils.setStatusBarColor(this, 0xffffffff, true);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        brandList = intent.getParcelableArrayListExtra("intent_brand_list");
        // Defaults to 5 when the caller passes no limit.
        maxSelectedNum = intent.getIntExtra("intent_max_selected_num", 5);

        mBrandDataRV.setLayoutManager(new LinearLayoutManager(ShoppeBrandListActivity.this));
        // Must run before the adapters are built, since it orders brandList and fills
        // firstWordList for BrandLetterAdapter; it also writes mSelNumTV, so initViews must have
        // run first.
        sortBrandList();
        mBrandDataAdapter = new BrandDataAdapter(ShoppeBrandListActivity.this, brandList);
        mBrandDataRV.setAdapter(mBrandDataAdapter);

        LinearLayoutManager layout = new LinearLayoutManager(ShoppeBrandListActivity.this);
        mBrandLetterRV.setLayoutManager(layout);
        BrandLetterAdapter mBrandLetterAdapter = new BrandLetterAdapter(this, firstWordList);
        mBrandLetterRV.setAdapter(mBrandLetterAdapter);
        mBrandLetterAdapter.setLetterClickListener(new BrandLetterAdapter.BrandLetterClickListener() {
            @Override
            public void onLetterClick(String letter) {
                // Only the item flagged isShowFirstWord, the first of its letter group, is taken,
                // so the scroll lands on the group start. Letters compare case-sensitively here,
                // and position stays -1 when nothing matches.
                int position = -1;
                for(int i = 0, len = brandList.size() ; i < len ; i ++ ){
                    BrandItem item = brandList.get(i);
                    if(TextUtils.equals(item.first_word, letter)) {
                        if(item.isShowFirstWord){
                            position = i;
                            break;
                        }
                    }
                }
                if(position > -1){
                    ((LinearLayoutManager)mBrandDataRV.getLayoutManager()).scrollToPositionWithOffset(position,0);
                }
            }
        });
    }

    private void sortBrandList(){
        // Items with no first_word are given "#" in place, and every "#" item sorts after all
        // letters; two "#" items compare as equal.
        Collections.sort(brandList, new Comparator<BrandItem>() {
            @Override
            public int compare(BrandItem o1, BrandItem o2) {
                int result = 0;
                if(TextUtils.isEmpty(o1.first_word)){
                    o1.first_word = "#";
                }
                if(TextUtils.isEmpty(o2.first_word)){
                    o2.first_word = "#";
                }
                if(o1.first_word.equals("#") || o2.first_word.equals("#")){
                    if(!o1.first_word.equals(o2.first_word)){
                        return (o1.first_word.equals("#") ? 1 : -1);
                    }
                }else{
                    // Only the first byte of each first_word is compared, e.g. "A" (65) against
                    // "C" (67) gives -2, so A comes first. Collections.sort is stable, so items
                    // with the same letter keep their incoming order.
                    result = o1.first_word.getBytes()[0] - o2.first_word.getBytes()[0];
                }
                return result;
            }
        });
        firstWordList.clear();
        for(int i = 0, len=brandList.size() ; i < len ; i ++){
            BrandItem brandItem = brandList.get(i);
            // The list is sorted, so a letter that differs from the previous item's starts a new
            // group; e.g. A, A, B marks items 0 and 2 and yields the letters A and B.
            if(i == 0 || !TextUtils.equals(brandItem.first_word, brandList.get(i-1).first_word)) {
                firstWordList.add(brandItem.first_word);
                brandItem.isShowFirstWord = true;
            }
            // Items that arrive already selected seed mSelectedSet, so they count toward the
            // limit.
            if(brandItem.isSelect){
                mSelectedSet.add(brandItem);
            }
        }
        //设置被选中数量值。
        mSelNumTV.setText(String.valueOf(mSelectedSet.size()));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v){
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id= v.getId();
        if(id == R.id.tv_reset){//重置
            // Only items in mSelectedSet are unflagged; sortBrandList and selectedChanged add and
            // remove items there whenever they set or clear isSelect.
            for(BrandItem item : mSelectedSet){
                item.isSelect = false;
            }

            mSelectedSet.clear();
            mSelNumTV.setText("0");
            mBrandDataAdapter.notifyDataSetChanged();

        }else if(id == R.id.tv_confirm){//确定
            Intent intent = new Intent();
            // The whole list goes back, not only the selected items, so the caller must read each
            // isSelect flag.
            intent.putParcelableArrayListExtra("intent_brand_list", brandList);
            setResult(RESULT_OK, intent);
            ShoppeBrandListActivity.this.finish();

        }else if(id == R.id.rl_back){//左上方返回箭头
            ShoppeBrandListActivity.this.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void finish() {
        // Confirm, the back arrow and the system back key all end in finish, so this transition
        // override applies to each of them.
        super.finish();
        overridePendingTransition(-1,-1);
    }

    @Override
    public void selectedChanged(BrandItem item) {
        // Toggles the item: a selected one is always released, while an unselected one is added
        // only below the limit. E.g. with a maximum of 5 and 5 already chosen, a sixth tap shows a
        // toast and the count stays at 5.
        if(item.isSelect){
            item.isSelect = false;
            mSelectedSet.remove(item);
        }else{//注意需要判断是否超过最大选中的数量。
            if(mSelectedSet.size() >= maxSelectedNum ){
                ToastUtils.show(String.format("最多可选中%s个品牌哦",maxSelectedNum));
            }else{
                item.isSelect = true;
                mSelectedSet.add(item);
            }
        }
        mSelNumTV.setText(String.valueOf(mSelectedSet.size()));
        // The whole list is redrawn because no position for the changed row is passed in.
        mBrandDataAdapter.notifyDataSetChanged();
    }
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Tracing starts before super.onCreate, so the work that call does falls inside the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop()
    {
        // The stop is reported before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
