/*
 * Shows a list of KeyValue entries as single text rows, each displaying the entry's value;
 * getEntry and getItem return the whole entry at an index.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 简单文本内容适配器
 */
public class SimpleTextAdapter extends BaseAdapter {
	private ArrayList items = new ArrayList();
	private Activity activity;
	private LayoutInflater inflater;

	public SimpleTextAdapter(Activity activity, ArrayList items) {
		this.activity = activity;
		// The passed list replaces the initial empty one and is used as is, so every element must
		// be a KeyValue for the casts to succeed.
		this.items = items;
		inflater = this.activity.getLayoutInflater();
	}
	
	public KeyValue getEntry(int index){
	    return (KeyValue) items.get(index);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return getEntry(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		TextHolder holder = null;
		if (view == null) {
			holder = new TextHolder();
			// Inflated without a parent; the holder is attached once here and recycled rows take
			// it back from the tag.
			view = inflater.inflate(R.layout.simple_dialog_textview, null);
			holder.textView = (TextView) view.findViewById( R.id.action_name );
			view.setTag(holder);
		}else{
			holder = (TextHolder) view.getTag();
		}
		
		String acionName = ((KeyValue)items.get(index)).getValue();
		holder.textView.setText(acionName);
		return view;
	}
}
