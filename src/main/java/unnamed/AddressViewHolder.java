/*
 * Caches the views of one address row (receiver name, address, phone, delete button, selected mark
 * and edit icon) together with the adapter that made it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class AddressViewHolder {
	final AddressListAdapter owner;
	public ImageView selectedMark;
    public TextView addressText;
    public TextView receiverName;
    public TextView deleteButton;
    public TextView phoneText;
    public ImageView editIcon;
    
    AddressViewHolder(AddressListAdapter owner){
	this.owner = owner; 
    }
}
