/*
 * Hosts a search screen whose behaviour depends on the integer mode mType from the launching
 * intent: by the code's own comments, 0 and 1 search brands then product names, 2 currencies, 4
 * countries or cities, and 5 purchase places. Typing goes through a TextWatcher that caps input at
 * 40 characters and mirrors it into an add-new row. The watcher then either filters the local list
 * (modes 2 and 4) or asks BrandSearchController to load results, with a delay after deletions.
 * Picking a first-level entry calls setFirstclick, which switches mode 0 to 1 or 4 to 5 so the
 * same screen then searches the second level. The chosen entries go back to the caller as
 * FIRSTCLICK and SECONDCLICK extras through setResult before the activity finishes.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.adapter.BrandSearchAdapter;
import com.jm.android.selrelor.social.bean.BrandSearchRsp;
import com.jm.android.selrelor.social.controller.BrandSearchController;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.tools.CharacterParser;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SocialSearchStringsActivity extends SelreLorBaseActivity {

    /**
     * Intent extra keys shared by the launch intent and the result intent: SEARCHTYPE carries the
     * int mode, FIRSTCLICK and SECONDCLICK carry serialized ItemsEntity values for the two levels.
     */
    public static final String SEARCHTYPE = "type";
    public static final String FIRSTCLICK = "firstClick";
    public static final String SECONDCLICK = "secondClick";
    public NBSTraceUnit _nbs_trace;
    public TextView mBack;
    public TextView mTitle;
    public TextView mValue;
    public ScroolListView mListView;
    public List<BrandSearchRsp.ItemsEntity> mList;
    public BrandSearchAdapter mAdapter;
    public CharacterParser mCharacterParser;
    /**
     * First-level choice: read from the intent, replaced when the user picks or types a
     * first-level entry, and returned under FIRSTCLICK.
     */
    public BrandSearchRsp.ItemsEntity firstItemsEntity;
    /**
     * Second-level choice from the intent; replaced only when a non-empty name is committed in
     * setEditTextListener.
     */
    public BrandSearchRsp.ItemsEntity secondEntity;
    public RelativeLayout mRelativeLayout;
    public EditText mEditTextStrings;
    public TextView mfirst;
    /**
     * Current mode: starts from the SEARCHTYPE extra and is changed by setFirstclick, so every
     * handler reads it at event time rather than at setup.
     */
    public int mType;
    public BrandSearchController mController;
    /**
     * Id of the chosen first-level entity; starts empty and is copied from firstItemsEntity.id in
     * initData and after each first-level selection, before dispatchMode is called.
     */
    public String mId = "";

    @Override
    public int setLayoutId() {
        return R.layout.social_search_strings;
    }

    @Override
    public void initPages() {
        // initView must run first because initData sets hints, text and listeners on the views it
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        mfirst = findTextView(R.id.tv_first);
        mEditTextStrings = (EditText) findTextView(R.id.social_search_strings_edit);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_new_brand);
        mListView = (ScroolListView) findViewById(R.id.social_search_strings_listview);
        mListView.setDividerHeight(0);
        mTitle = findTextView(R.id.tv_new_brandtitle);
        mValue = findTextView(R.id.tv_new_brand);
        mBack = findTextView(R.id.tv_title_bar_back);
    }

    private void initData() {
        // Without the extra, mType is -1: setEditHint then changes nothing, the text watcher calls
        // startLoadData, and the Done key simply closes the screen.
        mType = getIntent().getIntExtra(SEARCHTYPE, -1);
        firstItemsEntity = (BrandSearchRsp.ItemsEntity) getIntent().getSerializableExtra(FIRSTCLICK);
        secondEntity = (BrandSearchRsp.ItemsEntity) getIntent().getSerializableExtra(SECONDCLICK);
        if (firstItemsEntity != null) {
            mId = firstItemsEntity.id;
        }
        // setEditHint may call setText on the edit field before the TextWatcher is added below, so
        // prefilling here does not start a search.
        setEditHint(mType);
        LeakSafeHandler handler = new LeakSafeHandler();
        // Requests the soft keyboard for the edit field after a 300 ms delay instead of during
        // setup.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SocialUtils.setSoftInputVisible(SocialSearchStringsActivity.this, mEditTextStrings, true);
            }
        }, 300);
        // 实例化汉字转拼音类
        mCharacterParser = CharacterParser.getInstance();
        // The adapter is built over this same list instance, so clearing mList and calling
        // notifyDataSetChanged empties the visible list.
        mList = new ArrayList<BrandSearchRsp.ItemsEntity>();
        mAdapter = new BrandSearchAdapter(this, mList, mType);
        mListView.setAdapter(mAdapter);
        mController = new BrandSearchController(this);
        mEditTextStrings.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mRelativeLayout.setOnClickListener(this);
        // 根据输入框输入值的改变来过滤搜索
        mEditTextStrings.addTextChangedListener(new TextWatcher() {

            // Text before the current edit, captured in beforeTextChanged, which runs before
            // onTextChanged, so startLoadData can tell a deletion from an insertion.
            String mOldContent = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String mString = s.toString();
                // The add-new row is shown for every mode except 2, and it is re-shown on each
                // edit even after an item click hid it.
                if (mType == 2) {// 搜索币种的时候没有最下面添加
                    mRelativeLayout.setVisibility(View.GONE);
                } else {
                    mRelativeLayout.setVisibility(View.VISIBLE);
                }
                // Example: pasting 45 characters shows the toast, cuts the text to its first 40
                // and calls setText. That call re-enters this watcher with the 40-character
                // string, which skips this block; both passes then continue with the rest of the
                // method.
                if (!TextUtils.isEmpty(mString) && mString.length() > 40) {
                    showToastMsg("亲...最多可输入40个字符哟");
                    mString = mString.substring(0, 40);
                    mEditTextStrings.setText(mString);
                    mEditTextStrings.setSelection(mString.length());
                }
                mValue.setText(mString);
                // Modes 2 and 4 filter the loaded list locally. Mode 1 clears the list instead of
                // searching when the field is empty. Every other mode, including -1, 0 and 5, goes
                // to startLoadData even with empty text.
                if (mType == 2 || mType == 4) {
                    filterData(mString);
                } else {
                    if (mType == 1) {
                        if (!TextUtils.isEmpty(mString)) {
                            startLoadData(mType, s.toString());
                        } else {
                            if (mList.size() > 0) {
                                mList.clear();
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        startLoadData(mType, s.toString());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                mOldContent = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            private void startLoadData(int type, String nowContent) {
                // A shorter text counts as a deletion: 'abc' to 'ab' posts message 1001, with the
                // mode in arg1, to the controller after 1000 ms, while 'ab' to 'abc' calls
                // dispatchMode at once. Only lengths are compared, so replacing text with text of
                // equal length dispatches immediately.
                if (mOldContent.length() > nowContent.length()) {// 删除
                    Message message = new Message();
                    message.what = 1001;
                    message.arg1 = type;
                    mController.sendMessageDelayed(message, 1000);
                } else {
                    mController.dispatchMode(type);
                }
            }
        });

        mEditTextStrings.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed; other editor actions return false so the
                // default handling still runs. Each branch mirrors the rl_new_brand case in
                // onClick.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mType == 4) {//点击国家
                        // The typed text becomes a new country entity; setFirstclick moves to mode
                        // 5 and the adapter's brands are cleared so no country results stay
                        // listed.
                        firstItemsEntity = new BrandSearchRsp.ItemsEntity();
                        firstItemsEntity.setName(v.getText().toString().trim());
                        setFirstclick(firstItemsEntity, 5);
                        mAdapter.clearBrands();
                    } else if (mType == 5) {//点击自定义自营
                        setEditTextListener(v.getText().toString().trim());
                    } else if (mType == 0) {// 点击添加品牌
                        // The typed brand name becomes the first-level entity and the mode
                        // switches to 1. setFirstclick clears the field, which re-enters the
                        // watcher in mode 1 with empty text and so clears mList; the delayed task
                        // then copies the id and requests mode 1 data 300 ms later.
                        firstItemsEntity = new BrandSearchRsp.ItemsEntity();
                        firstItemsEntity.setName(v.getText().toString().trim());
                        setFirstclick(firstItemsEntity, 1);
                        mAdapter.setFirstItem(firstItemsEntity);
                        mAdapter.notifyDataSetChanged();
                        LeakSafeHandler handler = new LeakSafeHandler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mId = firstItemsEntity.id;
                                mController.dispatchMode(mType);
                            }
                        }, 300);
                    } else if (mType == 1) {//点击自定义商品名
                        setEditTextListener(v.getText().toString().trim());
                    } else {
                        // Remaining modes, such as 2 or -1, hide the keyboard and finish without
                        // calling setResult.
                        SocialUtils.setSoftInputVisible(SocialSearchStringsActivity.this,
                                mEditTextStrings, false);
                        finish();
                    }
                    return true;
                }
                return false;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // On an empty adapter the instrumentation exit and tracking calls are repeated
                // before returning, so each onItemClickEnter still has a matching exit.
                if (mAdapter.getCount() == 0) {// 没有值
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // Currency: the item at the clicked position is returned at once as FIRSTCLICK and
                // the screen closes.
                if (mType == 2) {// 币种选择
                    setFirstClickResult((BrandSearchRsp.ItemsEntity)mAdapter
                            .getItem(position));
                } else if (mType == 4) {// 国家/城市选择
                    firstItemsEntity = (BrandSearchRsp.ItemsEntity) mAdapter.
                            getItem(position);
                    setFirstclick(firstItemsEntity, 5);
                    // The add-new row is hidden after a country is picked; the next edit shows it
                    // again because the mode is then 5.
                    mRelativeLayout.setVisibility(View.GONE);
                    mAdapter.clearBrands();
                } else if (mType == 5) {//自营自定义

                } else {
                    if (mType == 0) {// 品牌搜索
                        // The brand is taken from mList by position, marked in the adapter with
                        // setFirstItem and becomes the first level. The mode switches to 1 and
                        // product data for the new id is requested at once, without the 300 ms
                        // delay used for a typed brand.
                        firstItemsEntity = mList.get(position);
                        mAdapter.setFirstItem(mList.get(position));
                        mAdapter.notifyDataSetChanged();
                        setFirstclick(firstItemsEntity, 1);
                        mId = firstItemsEntity.id;
                        mController.dispatchMode(mType);
                    } else if (mType == 1) {// 商品搜索
                        // Product: returns the chosen brand together with the clicked product and
                        // finishes.
                        setSecondClickResult(firstItemsEntity, mList.get(position));
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });
    }

    /**
     * Sets the hint and the add-row title for the mode and prefills: modes 0 and 4 put the
     * first-level name in the field, while modes 1 and 5 show it in mfirst and put the
     * second-level name in the field. Other modes change nothing.
     */
    private void setEditHint(int type) {
        switch (type) {
            case 0://品牌搜索
                mEditTextStrings.setHint("搜索你喜欢的品牌");
                mTitle.setText("添加新品牌：");
                setmEditTextFirst(firstItemsEntity);
                break;
            case 1://商品搜索
                mEditTextStrings.setHint("添加商品名");
                mTitle.setText("添加新商品：");
                setmEditTextSecond(firstItemsEntity, secondEntity);
                break;
            case 2://币种搜索
                mEditTextStrings.setHint("搜索币种");
                break;
            case 4://国家搜索
                mEditTextStrings.setHint("请输入国家/城市");
                mTitle.setText("点击添加：");
                setmEditTextFirst(firstItemsEntity);
                break;
            case 5://点击添加自营
                mEditTextStrings.setHint("添加具体购买地点");
                mTitle.setText("点击添加：");
                setmEditTextSecond(firstItemsEntity, secondEntity);
                break;
            default:
                break;
        }
    }

    private void setEditTextListener(String name) {
        // An empty trimmed name keeps the secondEntity given at launch or set earlier, so
        // committing an empty field returns the previous second-level choice unchanged.
        if (TextUtils.isEmpty(name)) {//直接返回之前的结果
            setSecondClickResult(firstItemsEntity, secondEntity);
        } else {
            secondEntity = new BrandSearchRsp.ItemsEntity();
            secondEntity.setName(name);
            setSecondClickResult(firstItemsEntity, secondEntity);
        }
    }

    private void setmEditTextFirst(BrandSearchRsp.ItemsEntity mEntity) {
        // Only a non-empty name is written, and the cursor is placed after it so typing continues
        // at the end.
        if (mEntity != null && !TextUtils.isEmpty(mEntity.name)) {
            mEditTextStrings.setText(mEntity.name);
            mEditTextStrings.setSelection(mEntity.name.length());
        }
    }

    private void setmEditTextSecond(BrandSearchRsp.ItemsEntity mEntity, BrandSearchRsp.ItemsEntity secondEntity) {
        // Nothing is shown unless the first-level entity has a name; the second-level name is then
        // prefilled only if it is non-empty too.
        if (mEntity != null && !TextUtils.isEmpty(mEntity.name)) {
            mfirst.setText(mEntity.name);
            mfirst.setVisibility(View.VISIBLE);
            if (secondEntity != null && !TextUtils.isEmpty(secondEntity.name)) {
                mEditTextStrings.setText(secondEntity.name);
                mEditTextStrings.setSelection(secondEntity.name.length());
            }
        }
    }

    /**
     * 当输入框中内容修改时，该方法会被调用。 筛选
     */
    private void filterData(String filterStr) {
        List<BrandSearchRsp.ItemsEntity> filterDateList = new ArrayList<BrandSearchRsp.ItemsEntity>();
        // An empty filter shows the whole mList. Otherwise an entry matches if its name contains
        // the filter or the string getSpelling returns for that name starts with it; for example,
        // filter 'ur' keeps 'Euro' through the contains test.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = mList;
        } else {
            filterDateList.clear();
            for (BrandSearchRsp.ItemsEntity sortModel : mList) {
                String name = sortModel.name;
                if (name.indexOf(filterStr.toString()) != -1
                        || mCharacterParser.getSpelling(name).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // The adapter gets either mList itself or a new list of matches; mList is not modified
        // here.
        mAdapter.setBrands(filterDateList);
    }

    /**
     * Puts the given entity in the result under FIRSTCLICK, hides the keyboard and closes;
     * setResult comes before finish so the caller receives the result.
     */
    public void setFirstClickResult(BrandSearchRsp.ItemsEntity firstItemsEntity) {// 币种选定
        Intent intent = new Intent(SocialSearchStringsActivity.this,
                SocialProductEditActivity.class);
        intent.putExtra(FIRSTCLICK, firstItemsEntity);
        setResult(RESULT_OK, intent);
        SocialUtils.setSoftInputVisible(this, mEditTextStrings, false);
        finish();
    }

    /**
     * Returns both levels under FIRSTCLICK and SECONDCLICK; either entity may be whatever the
     * caller passed in, including null.
     */
    public void setSecondClickResult(BrandSearchRsp.ItemsEntity firstItemsEntity,
                                     BrandSearchRsp.ItemsEntity secondEntity) {
        Intent intent = new Intent(SocialSearchStringsActivity.this,
                SocialProductEditActivity.class);
        intent.putExtra(FIRSTCLICK, firstItemsEntity);
        intent.putExtra(SECONDCLICK, secondEntity);
        setResult(RESULT_OK, intent);
        SocialUtils.setSoftInputVisible(this, mEditTextStrings, false);
        finish();
    }

    public void setBack() {
        // With non-blank text the user must confirm. On yes, the current firstItemsEntity is
        // returned 300 ms later through setFirstClickResult; on no, the screen stays open. Blank
        // text closes without setting a result.
        if (!TextUtils.isEmpty(mEditTextStrings.getText().toString().trim())) {
            alertCustomeDialog(this, AppConstants.tipTitle, "确认退出编辑？", "是", new SelreLorDialog.OnClickListener() {
                @Override
                public void onClick() {
                    LeakSafeHandler handler = new LeakSafeHandler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setFirstClickResult(firstItemsEntity);
                        }
                    }, 300);
                }
            }, "否", new SelreLorDialog.OnClickListener() {
                @Override
                public void onClick() {

                }
            });
        } else {
            SocialUtils.setSoftInputVisible(this, mEditTextStrings, false);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass()
                .getName());
        // Back is handled only on the key-down event and consumed, so the default back handling
        // does not run and the screen closes only through setBack.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    setBack();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Tapping the add-new row commits the typed text the same way the Done key does for
            // each mode.
            case R.id.rl_new_brand://添加新品牌
                if (mType == 4) {
                    firstItemsEntity = new BrandSearchRsp.ItemsEntity();
                    firstItemsEntity.setName(mEditTextStrings.getText().toString().trim());
                    setFirstclick(firstItemsEntity, 5);
                    mAdapter.clearBrands();
                } else if (mType == 5) {
                    setEditTextListener(mEditTextStrings.getText().toString().trim());
                } else if (mType == 0) {// 点击添加品牌
                    firstItemsEntity = new BrandSearchRsp.ItemsEntity();
                    firstItemsEntity.setName(mEditTextStrings.getText().toString().trim());
                    setFirstclick(firstItemsEntity, 1);
                    mAdapter.setFirstItem(firstItemsEntity);
                    mAdapter.notifyDataSetChanged();
                    LeakSafeHandler handler = new LeakSafeHandler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mId = firstItemsEntity.id;
                            mController.dispatchMode(mType);
                        }
                    }, 300);
                } else if (mType == 1) {//自定义商品名
                    setEditTextListener(mEditTextStrings.getText().toString().trim());
                } else {
                    SocialUtils.setSoftInputVisible(this, mEditTextStrings, false);
                    finish();
                }
                break;
            case R.id.tv_title_bar_back:
                setBack();
                break;
            default:
                break;
        }
        // The base class also receives the click after the mode-specific handling, and the
        // instrumentation exit and tracking calls run for every view id.
        super.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setFirstclick(BrandSearchRsp.ItemsEntity firstItemsEntity, int type) {//品牌确定后 改变搜索项
        // Order matters: mType changes first so setEditHint shows the next level's hint.
        // setText('') runs last, so any second-level name that setEditHint prefilled is cleared,
        // and it also re-enters the text watcher in the new mode.
        mType = type;
        mfirst.setVisibility(View.VISIBLE);
        mfirst.setText(firstItemsEntity.getName());
        setEditHint(mType);
        mEditTextStrings.setText("");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end call follows it, bracketing the base
        // class creation work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        // The begin and end instrumentation calls bracket super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // The begin and end instrumentation calls bracket super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told of the start before super.onStart runs, and the end call
        // follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The state monitor is told of the stop before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
