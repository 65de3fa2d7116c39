/*
 * Puts a tapped suggestion into the search box and starts a new search. The text watcher is
 * detached around setText so filling the box does not set off another suggestion request, then
 * reattached for later typing.
 */
package com.jm.android.jmav.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 搜索建议点击事件处理
 *
 */
@NBSInstrumented
class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final SearchBoxController owner;

    SuggestionClickListener(SearchBoxController which) {
        this.owner = which;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // With no suggestions the tap is ignored, though trace enter and exit are still recorded.
        if (owner.suggestions != null && owner.suggestions.size() > 0) {
            // position indexes the controller's suggestions; entry 0 is the typed text itself.
            String searchValue = owner.suggestions.get(position).search_value;
            owner.inputEdit.removeTextChangedListener(owner.textWatcher);
            owner.inputEdit.setText(searchValue);
            // Puts the caret after the last character of the filled text.
            owner.inputEdit.setSelection(searchValue.length());
            owner.inputEdit.addTextChangedListener(owner.textWatcher);
            owner.parent.chestRecommendLoader.search(false);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
