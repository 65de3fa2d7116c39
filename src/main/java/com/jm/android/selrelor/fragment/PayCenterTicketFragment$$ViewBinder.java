/*
 * Fills the four view fields of a PayCenterTicketFragment from a source view and clears them
 * again. The target's fields must not be private, because this class writes them directly.
 */
package com.jm.android.selrelor.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class PayCenterTicketFragment$$ViewBinder<T extends PayCenterTicketFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, and the quoted field name appears in that
        // error. castView then casts the found view to the field's type.
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'listView'");
        T t = target;
        t.listView = (ListView) finder.castView(view, R.id.listview, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        t.emptyLayout = (RelativeLayout) finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
        view = (View) finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
        t.emptyText = (TextView) finder.castView(view, R.id.empty_text, "field 'emptyText'");
        view = (View) finder.findRequiredView(source, R.id.textview_empty_notes, "field 'emptyNotes'");
        t.emptyNotes = (TextView) finder.castView(view, R.id.textview_empty_notes, "field 'emptyNotes'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the four fields releases the fragment's references to its views after unbinding.
        target.listView = null;
        target.emptyLayout = null;
        target.emptyText = null;
        target.emptyNotes = null;
    }
}
