/*
 * Wires the dialog's search box. initViews finds the suggestion list, cancel text and input box in
 * the parent dialog and attaches listeners that each hold this controller and read or write its
 * package-private fields. SearchTextWatcher requests suggestions as the text changes and
 * SuggestCallback fills suggestions and the adapter; tapping a suggestion or the search key starts
 * a search through the parent's chestRecommendLoader, and the cancel text clears everything.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmav.adapter.SearchSuggestionAdapter;
import com.jm.android.jmav.entity.SearchSuggestionRsp;
import com.jm.android.selrelor.R;

import java.util.List;

/**
 * A controller which manages the search box of the dialog
 *
 */
public class SearchBoxController{
    private static final String TAG = SearchBoxController.class.getSimpleName();
    //text watcher for search edit
    TextWatcher textWatcher;
    List<SearchSuggestionRsp.SuggestionListEntity> suggestions;
    SearchSuggestionAdapter suggestAdapter;
    /**
     * Turned off by the search key and back on by typing; SuggestCallback makes the list visible
     * only while it is true.
     */
    boolean suggestionsShown = true;
    //Text view for cancel action
    TextView cancelText;
    ListView resultList;

    EditText inputEdit;
    XingdianDialog parent;
    Context context;

    public SearchBoxController(XingdianDialog which) {
        super();
        // The watcher exists before initViews attaches it, and SuggestionClickListener detaches
        // and reattaches this same instance.
        this.textWatcher = new SearchTextWatcher(this);
        this.parent = which;
        this.context = parent.getContext();
        // suggestions is still null at this point, so the adapter starts empty and later lists
        // arrive through updateList.
        this.suggestAdapter = new SearchSuggestionAdapter(context, suggestions);
        initViews();
    }

    public void initViews() {
        if (this.parent != null) {
            resultList = (ListView) this.parent.findViewById(R.id.search_associate_list_view);
            resultList.setAdapter(suggestAdapter);
            resultList.setOnItemClickListener(new SuggestionClickListener(this));
            cancelText = (TextView) this.parent.findViewById(R.id.xingdian_search_cancel_text);
            // Each listener gets this controller, so they all act on the same suggestions, adapter
            // and views.
            cancelText.setOnClickListener(new CancelSearchClickListener(this));
            inputEdit = (EditText) this.parent.findViewById(R.id.xingdian_product_edit);
            inputEdit.addTextChangedListener(textWatcher);
            //setup search action for edit action
            inputEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        }
    }
}
