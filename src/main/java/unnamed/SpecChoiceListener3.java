/*
 * Stores the tapped choice of the SKU dialog in the adapter's selectedIndex, which the confirm
 * button reads later.
 */
package unnamed;

import android.content.DialogInterface;

class SpecChoiceListener3 implements DialogInterface.OnClickListener {
    final ProductListAdapter2 adapter;

    SpecChoiceListener3(ProductListAdapter2 adapter) {
        this.adapter = adapter;
    }

    public void onClick(DialogInterface dialog, int which) {
        adapter.selectedIndex = which;
    }
}
