/*
 * Drives as-you-type suggestions for the search box. The text watcher requests suggestions on each
 * non-blank change, drops responses whose query no longer matches the box, and puts the typed text
 * first in the list. Choosing a suggestion writes it into the box without firing the watcher, then
 * starts a new search through the dialog's result controller; the keyboard search action does the
 * same with the typed text. Blank text or the cancel view clears the suggestions and asks the
 * recommendation panel to refresh its empty state.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.adapter.SearchSuggestionAdapter;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.entity.SearchSuggestionRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestController {

    private static final String TAG = SearchSuggestController.class.getSimpleName();

    private Context context;

    /**
     * Null means no suggestions; when set, it is the list the adapter shows, and item clicks read
     * it by position.
     */
    private List<SearchSuggestionRsp.SuggestionListEntity> suggestions;
    private SearchSuggestionAdapter suggestAdapter;

    private SearchDialog dialog;

    private ListView suggestionList;
    private TextView cancelView;
    private EditText editText;

    /**
     * Cleared when a search is submitted so a late suggestion response cannot reopen the list; set
     * back to true on the next text change.
     */
    private boolean showSuggestions = true;

    public SearchSuggestController(SearchDialog dialog) {
        this.dialog = dialog;
        context = dialog.getContext();
        // The adapter exists before any response arrives; its contents are supplied later through
        // updateList.
        suggestAdapter = new SearchSuggestionAdapter(context, suggestions);
        bindViews();
    }

    public void bindViews() {

        if (dialog == null) {
            return;
        }

        suggestionList = (ListView) dialog.findViewById(R.id.search_associate_list_view);
        suggestionList.setAdapter(suggestAdapter);
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes suggestions directly, and index 0 is always the typed text
                // that onSuccess inserted.
                if (suggestions != null && suggestions.size() > 0) {
                    String name = suggestions.get(i).search_value;
                    // The watcher is detached so that writing the chosen value doesn't fire
                    // another suggestion request; the cursor then goes to the end, e.g. position 3
                    // for "abc".
                    editText.removeTextChangedListener(textWatcher);
                    editText.setText(name);
                    editText.setSelection(name.length());
                    editText.addTextChangedListener(textWatcher);
                    // doSearch(false) reads the box, which now holds the chosen value.
                    dialog.searchResultController.doSearch(false);
                }
            }
        });


        cancelView = (TextView) dialog.findViewById(R.id.xingdian_search_cancel_text);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // setText("") below also fires the watcher's blank-text branch, which hides this
                // view and calls refreshEmptyState a second time.
                suggestions = null;
                suggestAdapter.updateList(null);
                editText.setText("");
                dialog.recommendController.refreshEmptyState();
            }
        });
        editText = (EditText) dialog.findViewById(R.id.xingdian_product_edit);
        editText.addTextChangedListener(textWatcher);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed; every other action returns false so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    dialog.hideKeyboard();
                    showSuggestions = false;
                    //搜索功能
                    if(!v.getText().toString().trim().equals("")){
                        dialog.searchResultController.doSearch(false);
                    } else {
                        Toast.makeText(dialog.getHostContext(), "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });
    }


    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {

            // Any edit allows a pending or later response to show the list again.
            showSuggestions = true;

            // Trimmed, so a box holding only spaces counts as blank and no request is sent.
            if (s.toString().trim().equals("")) {
                suggestions = null;
                suggestAdapter.updateList(null);
                cancelView.setVisibility(View.GONE);
                dialog.recommendController.refreshEmptyState();
                return;
            }

            cancelView.setVisibility(View.VISIBLE);

            final String query = s.toString();
            // One request is sent per change, and responses can arrive in any order; onSuccess
            // filters out stale ones.
            SocialLiveApi.getSearchSuggestion(context, query, new RspRequestListener() {

                @Override
                public void onError(JMNewError error) {

                }

                @Override
                public void onFailed(RequestResult data) {
                    super.onFailed(data);
                }

                @Override
                public void onSuccess(RequestResult data) {

                    super.onSuccess(data);
                    String sEt = editText.getText().toString().trim();
                    // The box was emptied while the request was in flight, so the list is cleared
                    // and hidden instead of filled.
                    if (TextUtils.isEmpty(sEt)) {
                        suggestions = null;
                        suggestAdapter.updateList(null);
                        suggestionList.setVisibility(View.GONE);
                        return;
                    }
                    // Stale response: if "ab" was requested but the box now holds "abc", the "ab"
                    // result is dropped.
                    if (!sEt.equals(query.trim())) {
                        return;
                    }

                    SearchSuggestionRsp rspData = (SearchSuggestionRsp) getRsp(data);
                    if (rspData != null) {
                        suggestions = rspData.suggestion_list;
                        // A missing suggestion_list becomes an empty list, so the typed text alone
                        // is still offered.
                        if (suggestions == null) {
                            suggestions = new ArrayList<>();
                        }
                        // the typed text itself is offered as the first suggestion
                        SearchSuggestionRsp.SuggestionListEntity ss = new SearchSuggestionRsp.SuggestionListEntity();
                        ss.search_value = sEt;
                        suggestions.add(0,ss);

                        suggestAdapter.updateList(suggestions);
                        // The list is only made visible here; it is hidden by the dialog's
                        // showLoading, showEmptyMessage and showOnly, or by the blank-box branch
                        // above.
                        if (showSuggestions) {
                            suggestionList.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


}
