/*
 * Opens the full group page from a group title, carrying the group's title, background type and
 * value, raw item list and type in one bundle.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jm.android.selrelor.ActiveMobileActivity;
import com.jm.android.selrelor.handler.ActiveGroupHandler.GroupEntity;

import java.io.Serializable;

class GroupMoreClickListener implements View.OnClickListener {
    
    final GroupAdapter adapter;
    final GroupEntity entity;
    final String type;
    
    GroupMoreClickListener(GroupAdapter adapter, GroupEntity entity, String type) {
        this.adapter = adapter;
        this.entity = entity;
        this.type = type;
    }
    
    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(adapter.activity, ActiveMobileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("mobile_active_title", entity.title);
            bundle.putString("mobile_active_bg_type", entity.group_bg_type);
            bundle.putString("mobile_active_bg_value", entity.group_bg_value);
            // The cast throws when the list is not Serializable; the catch below prints it and no
            // page opens.
            bundle.putSerializable("group", (Serializable) entity.itemsList);
            bundle.putString("type", type);
            intent.putExtras(bundle);
            adapter.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
