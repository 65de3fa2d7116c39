/*
 * Holds a category row's ImageView so that CategoriesAdapter can reuse it through the row's view
 * tag.
 */
package unnamed;

import android.widget.ImageView;

class CategoriesViewHolder {
    final CategoriesAdapter owner;
    ImageView imageView;

    CategoriesViewHolder(CategoriesAdapter categoriesadapter) {
        owner = categoriesadapter;
    }
}
