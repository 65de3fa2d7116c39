/*
 * Stands in for a grid's span-size lookup and passes each position to a resolver, along with the
 * grid and the lookup it replaced, so the resolver can still fall back on the earlier sizing.
 */
package com.jm.android.selrelor.social.recyclerview.spansize;

import android.support.v7.widget.GridLayoutManager;

final class DelegatingSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final SpanSizeHelper.SpanSizeResolver resolver;
    final GridLayoutManager layoutManager;
    final GridLayoutManager.SpanSizeLookup originalLookup;

    DelegatingSpanSizeLookup(
            SpanSizeHelper.SpanSizeResolver resolver,
            GridLayoutManager lm,
            GridLayoutManager.SpanSizeLookup original) {
        this.resolver = resolver;
        this.layoutManager = lm;
        this.originalLookup = original;
    }

    @Override
    public int getSpanSize(int position) {
        // The replaced lookup is passed, not this object, so a resolver can defer to the previous
        // sizing.
        return resolver.resolveSpanSize(layoutManager, originalLookup, position);
    }
}
