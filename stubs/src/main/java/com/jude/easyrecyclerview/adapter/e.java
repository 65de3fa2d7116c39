// Stand-in for EasyRecyclerView (com.jude.easyrecyclerview), the parts the tree lacks.
package com.jude.easyrecyclerview.adapter;

/**
 * Holds the "load more" listener type under the obfuscated name some callers use.
 */
public final class e {

    private e() {
    }

    public interface g extends RecyclerArrayAdapter.OnMoreListener {
    }
}
