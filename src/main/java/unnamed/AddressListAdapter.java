/*
 * Shows delivery addresses, one row per address, and decides for each row whether the delete
 * button, edit icon and selected mark appear. Visibility depends on mode, checkable and
 * selectEnabled. The mark goes to the row whose address_id equals selectedAddress, or to row 0 in
 * singleMode when no row matches. getView records the marked row in selectedIndex, so
 * getSelectedIndex reflects only rows bound so far. Delete taps reach the activity through
 * AddressDeleteClickListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.handler.AddressListHandler.Adds;
import com.jm.android.selrelor.tools.SelreLorLogMng;

import java.util.List;

public class AddressListAdapter extends ArrayAdapter {
    View currentView;
    List addresses;
    Activity activity;
    ListView listView;
    boolean selectEnabled = true;
    boolean singleMode = false;
    private boolean checkable = false;
    /**
     * Row last marked by getView; stays 0 until a row is marked.
     */
    private int selectedIndex = 0;
    AddressListHandler.Adds selectedAddress;
    String mode;

    public AddressListAdapter(Context context, ListView listView, List items, boolean selectEnabled, AddressListHandler.Adds selectedAddress, boolean singleMode,String mode,boolean checkable) {
        super(context, R.layout.item_address_manage_adapter, items);
        // The context must be an Activity: getView uses its inflater and the delete listener casts
        // it to AddressActionCallback.
        this.activity = (Activity) context;
        this.listView=listView;
        this.addresses=items;
        this.selectEnabled = selectEnabled;
        this.selectedAddress = selectedAddress;
        this.mode=mode;
        SelreLorLogMng.getInstance().e("adds", "" + selectedAddress + "...");
        this.singleMode = singleMode;
        this.checkable = checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
    
    public boolean getCheckable() {
        return checkable;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * True only when a listed address has the same address_id as selectedAddress; a null selection
     * or null id gives false.
     */
    private boolean selectedAddressListed() {
        if (selectedAddress == null || selectedAddress.address_id == null) return false;
        for (Object item : addresses) {
            if (selectedAddress.address_id.equals(((Adds) item).address_id)) return true;
        }
        return false;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	this.currentView = convertView;
        AddressViewHolder holder;
        {
            LayoutInflater inflater = activity.getLayoutInflater();
            this.currentView = inflater.inflate(R.layout.item_address_manage_adapter, parent, false);
            holder = new AddressViewHolder(this);
            holder.receiverName = (TextView) this.currentView.findViewById(R.id.receiver_name);
            holder.addressText = (TextView) this.currentView.findViewById(R.id.address);
            holder.phoneText = (TextView) this.currentView.findViewById(R.id.mobile);
            holder.deleteButton = (TextView) this.currentView.findViewById(R.id.delete_address);
            holder.selectedMark = (ImageView) this.currentView.findViewById(R.id.selectedMark);
            holder.editIcon = (ImageView) this.currentView.findViewById(R.id.edit_ico);

            holder.deleteButton.setOnClickListener(new AddressDeleteClickListener(this, position));

            // Delete shows only outside mode "1" while checkable, e.g. mode "0" with checkable
            // true.
            if("1".equals(mode) || checkable==false){
                holder.deleteButton.setVisibility(View.GONE);
            }else{
                holder.deleteButton.setVisibility(View.VISIBLE);
            }

            // The edit icon shows when the checkable state matches mode "1".
            if((!"1".equals(mode) && checkable==false) || ("1".equals(mode) && checkable)){
                // Worked cases: mode "0" with checkable false shows the icon, mode "1" with
                // checkable true shows it, and any other mix hides it.
                holder.editIcon.setVisibility(View.VISIBLE);
            }else{
                holder.editIcon.setVisibility(View.GONE);
            }
            // Marks are considered only with selection enabled, mode "1" and not checkable, since
            // the inner mode check reduces to !checkable. Otherwise the mark is hidden but keeps
            // its space.
            if(selectEnabled  && "1".equals(mode) && !("1".equals(mode) && checkable)){
            	// In singleMode, row 0 is marked and becomes selectedIndex unless a row matches
            	// selectedAddress; that matching row is then marked and takes over selectedIndex.
            	if(singleMode) {
            		if (position == 0 && !selectedAddressListed()) {
            			holder.selectedMark.setVisibility(View.VISIBLE);
            			selectedIndex = 0;
            		}
            		
            		// A row that does not match keeps the layout's default mark visibility, since
            		// each row is freshly inflated.
            		if(selectedAddress != null && selectedAddress.address_id != null) {
            			if(((Adds)addresses.get(position)).address_id!=null) {
		                	if (selectedAddress.address_id.equals(((Adds)addresses.get(position)).address_id)) {
		                        holder.selectedMark.setVisibility(View.VISIBLE);
		                        selectedIndex = position;
		                    }
            			}
                	}
            	}else {
            		// Same id match as in singleMode, but without the row-0 fallback.
            		if(selectedAddress != null && selectedAddress.address_id != null) {
            			if(((Adds)addresses.get(position)).address_id!=null) {
		                    if (selectedAddress.address_id.equals(((Adds)addresses.get(position)).address_id)) {
		                        holder.selectedMark.setVisibility(View.VISIBLE);
		                        selectedIndex = position;
		                    }
            			}
            		}
            	}            	
            } else {
                holder.selectedMark.setVisibility(View.INVISIBLE);
            }
            
            // Texts come from the Adds entry at this position.
            holder.receiverName.setText(((Adds)addresses.get(position)).receiver_name);
            holder.addressText.setText(((Adds)addresses.get(position)).address);
            holder.phoneText.setText(((Adds)addresses.get(position)).mobile);
        } 
        return this.currentView;
    }
}
