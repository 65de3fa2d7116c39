/*
 * Shows three browse views (an expandable category list, a brand panel with a letter index bar,
 * and an effect grid) and switches between them from three tab views. Each view's data is loaded
 * on a background thread the first time it is needed. initPages binds the views, reads the
 * starting tab from the intent extra tab_index and starts that tab's load; onClickListener handles
 * later taps and reloads only while the matching handler's dataList is still null. onDataLoaded
 * copies category or effect data from their handler objects into the views, and
 * inflateContentViews buckets brand entries with groupByLetter. The static accessors let objects
 * that are given this activity, such as its listeners, handler and tasks, reach its private state.
 */
package com.jm.android.selrelor;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.tools.AlphabetListView;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BrandEntry;
import unnamed.BrandListAdapter;
import unnamed.BrandListHandler;
import unnamed.CategoryEntry;
import unnamed.CategoryItem;
import unnamed.CategoryListAdapter;
import unnamed.CategoryListHandler;
import unnamed.ClassificationHandler;
import unnamed.EffectGridAdapter;
import unnamed.EffectItemClickListener;
import unnamed.EffectListHandler;
import unnamed.LetterBarTouchListener;
import unnamed.LetterGroup;
import unnamed.LetterPositionListener;
import unnamed.LoadBrandsTask;
import unnamed.LoadCategoriesTask;
import unnamed.LoadEffectsTask;

public class ClassificationActivity extends SelreLorBaseActivity {
    public int mode;
    public String[] tabNames;
    /**
     * One row per tab name; the rows hold one, one and two empty strings.
     */
    public String[][] subTabNames;
    int[] iconIds;
    /**
     * Holds the LetterGroup buckets built by groupByLetter, set in inflateContentViews or through
     * setCategoryList.
     */
    private ArrayList categoryList;
    public AlphabetListView alphabetList;
    CategoryListAdapter categoryAdapter;
    /**
     * Created in the constructor and handed out through getPositionListener.
     */
    private AlphabetListView.AlphabetPositionListener positionListener;
    /**
     * Pixel height of one of the 26 letter cells, computed once in initPages.
     */
    private float letterHeight;
    private TextView headerText;
    private List categoryItems;
    private ListView letterListView;
    private ImageView loadingImage;
    private LinearLayout touchLayout;
    private RelativeLayout brandLayout;
    private ExpandableListView categoryExpandList;
    private GridView effectGrid;
    private List effectData;
    private TextView categoryTab;
    private TextView brandTab;
    private TextView effectTab;
    private TextView backButton;
    private TextView titleText;
    /**
     * Refers only to the most recently started load thread; each load method overwrites it without
     * stopping the previous one.
     */
    private Thread loadThread;
    private Handler handler;
    private BrandListAdapter listAdapter;
    private int selectedIndex;
    private final String tag = "ClassificationActivity";
    /**
     * Set to true here and not changed anywhere in this class, so isInitialized returns true.
     */
    private boolean initialized = true;
    /**
     * The three handler objects start with a null dataList; the tab code treats null as "not
     * loaded yet" and starts a load.
     */
    private CategoryListHandler categoryInfo = new CategoryListHandler();
    private EffectListHandler effectInfo = new EffectListHandler();
    private BrandListHandler brandInfo = new BrandListHandler();
    /**
     * searchWord starts empty, while filterValue starts null; both are read and written only
     * through the static accessors.
     */
    private String searchWord = "";
    private String filterValue;

    /**
     * The constructor runs before onCreate, so the handler and position listener exist before any
     * lifecycle callback or view binding uses them.
     */
    public ClassificationActivity() {
        // Eight entries, all the same drawable resource id.
        iconIds = (new int[]{
                0x7f02022a, 0x7f02022a, 0x7f02022a, 0x7f02022a, 0x7f02022a, 0x7f02022a, 0x7f02022a, 0x7f02022a
        });
        tabNames = (new String[]{
                "\u5217\u88681", "\u5217\u88682", "\u5217\u88683"
        });
        subTabNames = (new String[][]{
                new String[]{
                        ""
                }, new String[]{
                ""
        }, new String[]{
                "", ""
        }
        });
        mode = 0;
        handler = new ClassificationHandler(this);
        positionListener = new LetterPositionListener(this);
    }

    /**
     * Each static setter stores the value and returns it, so a caller can assign and use it in one
     * expression; the getters below read the fields directly.
     */
    public static int setSelectedIndex(ClassificationActivity activity, int index) {
        activity.selectedIndex = index;
        return index;
    }

    public static BrandListAdapter setListAdapter(ClassificationActivity activity, BrandListAdapter adapter) {
        activity.listAdapter = adapter;
        return adapter;
    }

    public static String setSearchWord(ClassificationActivity activity, String word) {
        activity.searchWord = word;
        return word;
    }

    public static ArrayList setCategoryList(ClassificationActivity activity, ArrayList list) {
        activity.categoryList = list;
        return list;
    }

    public static boolean isInitialized(ClassificationActivity activity) {
        return activity.initialized;
    }

    public static int getSelectedIndex(ClassificationActivity activity) {
        return activity.selectedIndex;
    }

    public static String setFilterValue(ClassificationActivity activity, String value) {
        activity.filterValue = value;
        return value;
    }

    public static BrandListHandler getBrandInfo(ClassificationActivity activity) {
        return activity.brandInfo;
    }

    public static ArrayList getCategoryList(ClassificationActivity activity) {
        return activity.categoryList;
    }

    public static BrandListAdapter getListAdapter(ClassificationActivity activity) {
        return activity.listAdapter;
    }

    public static AlphabetListView.AlphabetPositionListener getPositionListener(ClassificationActivity activity) {
        return activity.positionListener;
    }

    public static String getSearchWord(ClassificationActivity activity) {
        return activity.searchWord;
    }

    public static List getEffectData(ClassificationActivity activity) {
        return activity.effectData;
    }

    public static float getLetterHeight(ClassificationActivity activity) {
        return activity.letterHeight;
    }

    public static ListView getLetterListView(ClassificationActivity activity) {
        return activity.letterListView;
    }

    public static TextView getHeaderText(ClassificationActivity activity) {
        return activity.headerText;
    }

    public static String getFilterValue(ClassificationActivity activity) {
        return activity.filterValue;
    }

    public static CategoryListHandler getCategoryInfo(ClassificationActivity activity) {
        return activity.categoryInfo;
    }

    public static Handler getHandler(ClassificationActivity activity) {
        return activity.handler;
    }

    public static EffectListHandler getEffectInfo(ClassificationActivity activity) {
        return activity.effectInfo;
    }

    /**
     * Builds a new adapter on every call and fills it by copying name, imageUrl, id and children
     * from each CategoryEntry into a CategoryItem, in list order. The adapter then replaces
     * whatever the expandable list showed before.
     */
    private void populateCategoryList() {
        categoryAdapter = new CategoryListAdapter(this, 18);
        List list = categoryAdapter.getItems();
        // categoryInfo.dataList must be non-null here, and every element must be a CategoryEntry,
        // or the cast throws.
        for (int i = 0; i < categoryInfo.dataList.size(); i++) {
            CategoryItem item = new CategoryItem();
            item.name = ((CategoryEntry) categoryInfo.dataList.get(i)).name;
            item.imageUrl = ((CategoryEntry) categoryInfo.dataList.get(i)).imageUrl;
            item.id = ((CategoryEntry) categoryInfo.dataList.get(i)).id;
            item.children = ((CategoryEntry) categoryInfo.dataList.get(i)).children;
            list.add(item);
        }

        categoryAdapter.setItems(list);
        categoryExpandList.setAdapter(categoryAdapter);
    }

    // Buckets the entries by their initial letter A-Z, keeping alphabetical order.
    public List groupByLetter(List list) {
        ArrayList groups = new ArrayList();
        LetterGroup letterGroups[] = new LetterGroup[26];
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            BrandEntry entry = (BrandEntry) iterator.next();
            String s = entry.getFirstLetter();
            // The slot is the letter's offset from 'A' (65), so "A" goes to slot 0 and "Z" to slot
            // 25. getFirstLetter must return a string that starts with an uppercase A to Z letter
            // to land inside the 26 slots.
            int j = s.charAt(0) - 65;
            // The first entry for a letter creates its group, labelled with that letter string.
            // Later entries are appended, so entries inside a group keep their input order.
            if (letterGroups[j] == null) {
                LetterGroup group = new LetterGroup(s);
                group.getItems().add(entry);
                letterGroups[j] = group;
            } else {
                letterGroups[j].getItems().add(entry);
            }
        }

        // Letters with no entries produce no group. Empty input gives an empty list, never null.
        // For example, entries with first letters B, A, B give [A: (first A entry)], [B: (first B,
        // second B)].
        int i = letterGroups.length;
        for (int j = 0; j < i; j++) {
            if (letterGroups[j] != null) {
                groups.add(letterGroups[j]);
            }
        }

        return groups;
    }

    /**
     * Shared pattern of the three load methods: with no network it calls netErrorToBack and starts
     * nothing; otherwise it shows the progress dialog and runs the matching task on a new thread.
     */
    public void loadCategories() {
        if (!DefaultTools.isAccessNetwork(this)) {
            DefaultTools.netErrorToBack(this);
        } else {
            showProgressDialog("\u6B63\u5728\u52A0\u8F7D\uFF0C\u8BF7\u7A0D\u5019...");
            loadThread = new Thread(new LoadCategoriesTask(this));
            loadThread.start();
        }
    }

    public void loadBrands() {
        if (!DefaultTools.isAccessNetwork(this)) {
            DefaultTools.netErrorToBack(this);
        } else {
            showProgressDialog("\u6B63\u5728\u52A0\u8F7D\uFF0C\u8BF7\u7A0D\u5019...");
            loadThread = new Thread(new LoadBrandsTask(this));
            loadThread.start();
        }
    }

    /**
     * Code 1 rebuilds the category list and code 3 rebuilds the effect grid. Every other code,
     * including 2, falls to default and changes nothing. Both cases touch views, so this must run
     * on the main thread.
     */
    public void onDataLoaded(int i) {
        switch (i) {
            default:
                break;

            case 1:
                categoryItems = categoryInfo.dataList;
                populateCategoryList();
                break;

            case 3:
                // The grid gets a fresh adapter each time, built over the handler's current list.
                effectData = effectInfo.dataList;
                EffectGridAdapter adapter = new EffectGridAdapter(this, effectData);
                effectGrid.setAdapter(adapter);
                break;
        }
    }

    public void loadEffects() {
        if (!DefaultTools.isAccessNetwork(this)) {
            DefaultTools.netErrorToBack(this);
        } else {
            showProgressDialog("\u6B63\u5728\u52A0\u8F7D\uFF0C\u8BF7\u7A0D\u5019...");
            loadThread = new Thread(new LoadEffectsTask(this));
            loadThread.start();
        }
    }

    @Override
    public void inflateContentViews(Object obj) {
        // A non-null argument is grouped by letter and stored in categoryList, and loadingImage is
        // made visible. A null argument only hides loadingImage.
        if (obj != null) {
            categoryList = (ArrayList) groupByLetter((List) obj);
            if (categoryList != null) {
                loadingImage.setVisibility(View.VISIBLE);
            }
        } else {
            loadingImage.setVisibility(View.GONE);
        }
    }

    /**
     * Each case compares the clicked view's id. The first closes the activity. The other three
     * each select a tab: they set the title and load only when that tab's dataList is still null,
     * so data fetched earlier is reused. Each highlights its own tab with one background and text
     * colour, resets the other two tabs to the other pair, and shows only its own content view.
     */
    @Override
    protected void onClickListener(int i) {
        switch (i) {
            default:
                break;

            case 2131230753:
                finish();
                break;

            case 2131230922:
                titleText.setText("\u6309\u5206\u7C7B");
                if (categoryInfo.dataList == null) {
                    loadCategories();
                }
                categoryTab.setTextColor(-3462564);
                brandLayout.setVisibility(View.GONE);
                categoryExpandList.setVisibility(View.VISIBLE);
                categoryTab.setBackgroundResource(0x7f020082);
                brandTab.setBackgroundResource(0x7f020084);
                effectTab.setBackgroundResource(0x7f020084);
                effectTab.setTextColor(-10329502);
                brandTab.setTextColor(-10329502);
                effectGrid.setVisibility(View.GONE);
                break;

            case 2131230924:
                titleText.setText("\u6309\u54C1\u724C");
                if (brandInfo.dataList == null) {
                    loadBrands();
                }
                brandTab.setTextColor(-3462564);
                brandTab.setBackgroundResource(0x7f020082);
                effectTab.setBackgroundResource(0x7f020084);
                effectTab.setTextColor(-10329502);
                categoryTab.setBackgroundResource(0x7f020084);
                categoryTab.setTextColor(-10329502);
                brandLayout.setVisibility(View.VISIBLE);
                categoryExpandList.setVisibility(View.GONE);
                effectGrid.setVisibility(View.GONE);
                SelreLorLogMng.getInstance().e("\u8FFD\u8E2A", "shit");
                break;

            case 2131230925:
                titleText.setText("\u6309\u529F\u6548");
                if (effectInfo.dataList == null) {
                    loadEffects();
                }
                categoryExpandList.setVisibility(View.GONE);
                brandLayout.setVisibility(View.GONE);
                effectGrid.setVisibility(View.VISIBLE);
                effectTab.setBackgroundResource(0x7f020082);
                effectTab.setTextColor(-3462564);
                categoryTab.setBackgroundResource(0x7f020084);
                categoryTab.setTextColor(-10329502);
                brandTab.setBackgroundResource(0x7f020084);
                brandTab.setTextColor(-10329502);
                // Unlike the other two tabs, this one rebuilds the grid adapter on every tap from
                // the current effectInfo.dataList.
                effectData = effectInfo.dataList;
                EffectGridAdapter adapter = new EffectGridAdapter(this, effectData);
                effectGrid.setAdapter(adapter);
                break;
        }
    }

    @Override
    public void initPages() {
        // Binds every view by id and registers this activity as click listener on the back view
        // and the three tabs, which is how onClickListener receives their clicks.
        alphabetList = (AlphabetListView) findViewById(0x7f0800d2);
        titleText = (TextView) findViewById(0x7f080022);
        // Falls back to 1 when the launching intent has no tab_index extra.
        int tabIndex = getIntent().getIntExtra("tab_index", 1);
        backButton = (TextView) findViewById(0x7f080021);
        backButton.setOnClickListener(this);
        touchLayout = (LinearLayout) findViewById(0x7f0800c4);
        headerText = (TextView) findViewById(0x7f0800c3);
        letterListView = (ListView) findViewById(0x7f0800d1);
        loadingImage = (ImageView) findViewById(0x7f0800c5);
        brandLayout = (RelativeLayout) findViewById(0x7f0800d0);
        categoryTab = (TextView) findViewById(0x7f0800ca);
        categoryTab.setOnClickListener(this);
        brandTab = (TextView) findViewById(0x7f0800cc);
        brandTab.setOnClickListener(this);
        effectTab = (TextView) findViewById(0x7f0800cd);
        effectTab.setOnClickListener(this);
        categoryExpandList = (ExpandableListView) findViewById(0x7f0800ce);
        effectGrid = (GridView) findViewById(0x7f0800d3);
        effectGrid.setOnItemClickListener(new EffectItemClickListener(this));
        // Height of one letter cell of the A-Z index bar.
        letterHeight = ((float) metrics.heightPixels - 150F * metrics.density) / 26F;
        touchLayout.setOnTouchListener(new LetterBarTouchListener(this));
        // Cases 2 and 3 restyle the tabs and switch the visible content. Case 1 sets the
        // title and starts a load, leaving the tab styling as the layout defines it.
        switch (tabIndex) {
            // A tab_index outside 1 to 3 matches no case, so no title is set and nothing is
            // loaded.
            case 1:
                titleText.setText("\u6309\u5206\u7C7B");
                loadCategories();
                break;

            case 2:
                titleText.setText("\u6309\u54C1\u724C");
                brandTab.setTextColor(-3462564);
                brandTab.setBackgroundResource(0x7f020082);
                effectTab.setBackgroundResource(0x7f020084);
                effectTab.setTextColor(-10329502);
                categoryTab.setBackgroundResource(0x7f020084);
                categoryTab.setTextColor(-10329502);
                brandLayout.setVisibility(View.VISIBLE);
                categoryExpandList.setVisibility(View.GONE);
                effectGrid.setVisibility(View.GONE);
                loadBrands();
                break;

            case 3:
                titleText.setText("\u6309\u529F\u6548");
                effectTab.setTextColor(-3462564);
                effectTab.setBackgroundResource(0x7f020082);
                categoryTab.setBackgroundResource(0x7f020084);
                categoryTab.setTextColor(-10329502);
                brandTab.setBackgroundResource(0x7f020084);
                brandTab.setTextColor(-10329502);
                categoryExpandList.setVisibility(View.GONE);
                brandLayout.setVisibility(View.GONE);
                effectGrid.setVisibility(View.VISIBLE);
                loadEffects();
                break;
        }
    }

    @Override
    public int setModelId() {
        return 0x7f080096;
    }

    @Override
    public int setLayoutId() {
        return 0x7f030029;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onPause() {
        // The super call comes first, then the analytics agent records the pause; onResume mirrors
        // this so each resume is paired with a pause.
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
