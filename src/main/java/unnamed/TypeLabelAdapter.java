/*
 * List adapter that shows the typeName of each CurrencyType entry in a simple row. The row's image
 * view is always hidden and carries the entry as its tag. setItems has to be called before the
 * list asks for a count, because the list is not created here.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class TypeLabelAdapter extends BaseAdapter {
   private List items;
   private LayoutInflater inflater;
   private Context context;

   public TypeLabelAdapter(Context context) {
      super();
      this.context = context;
      this.inflater = LayoutInflater.from(context);
      DisplayMetrics dm = new DisplayMetrics();
      ((Activity) this.context).getWindowManager().getDefaultDisplay()
            .getMetrics(dm);
   }

   /**
    * Only replaces the list reference; calling notifyDataSetChanged for a list already on screen
    * is the caller's job.
    */
   public void setItems(List items) {
      this.items = items;
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public Object getItem(int position) {
      return items.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertContentView, ViewGroup viewGroup) {
      final CurrencyType typeCurrency = (CurrencyType) items.get(position);
      TypeLabelViewHolder viewHolder;
      if (convertContentView == null) {
         // Inflated with a null root, so the layout params of the row's own root element are
         // dropped.
         convertContentView = inflater.inflate(R.layout.category_item_down,
               null);
         viewHolder = new TypeLabelViewHolder();
         viewHolder.nameText = (TextView) convertContentView
               .findViewById(R.id.brand_title_bar_name);
         viewHolder.imageView = (ImageView) convertContentView
               .findViewById(R.id.brand_image);
         convertContentView.setTag(viewHolder);
      } else {
         viewHolder = (TypeLabelViewHolder) convertContentView.getTag();
      }
      // Hidden on every bind, including for recycled rows.
      viewHolder.imageView.setVisibility(View.GONE);
      // The entry is carried on the image view's tag.
      viewHolder.imageView.setTag(typeCurrency);

      viewHolder.nameText.setText(typeCurrency.typeName);
      CurrencyType tag = (CurrencyType) viewHolder.imageView.getTag();
      return convertContentView;
   }
}
