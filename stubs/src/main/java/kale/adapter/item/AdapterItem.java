// Stand-in for CommonAdapter (kale.adapter): one row of a list: its layout, its views and how it shows an item.
package kale.adapter.item;

import android.view.View;

public interface AdapterItem<T> {
    int getLayoutResId();

    void bindViews(View root);

    void setViews();

    void handleData(T item, int position);
}
