/*
 * Delete-button listener for one address row. It forwards the row position to the hosting
 * activity, which must implement AddressActionCallback or the cast throws.
 */
package unnamed;

import android.view.View;

class AddressDeleteClickListener implements View.OnClickListener {
	final AddressListAdapter adapter;
	final int position;


    AddressDeleteClickListener(AddressListAdapter adapter, int position){
	this.adapter = adapter;
	this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        ((AddressActionCallback)adapter.activity).confirmDeleteAddress(position);
    }
}
