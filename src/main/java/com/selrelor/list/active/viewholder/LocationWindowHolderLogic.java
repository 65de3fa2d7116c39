/*
 * Keeps one instance per Context in a static map and passes selection, scroll and popup commands
 * on to every registered LocationWindowHolder, and anchor clicks to a single listener. getInstance
 * stores its Context in a static field, and every lookup of holders or listener goes through that
 * field. So calls act on the instance for the Context most recently passed to getInstance, not
 * necessarily on the object they are called on. clearAll drops the instance, and the next
 * getInstance for that Context builds a new one.
 */
package com.selrelor.list.active.viewholder;

import android.content.Context;

import com.selrelor.list.active.model.ModelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationWindowHolderLogic {
    /**
     * Entries stay in this map until clearAll removes them.
     */
    private static Map<Context, LocationWindowHolderLogic> locationWindowHolderLogicMap = new HashMap<>();
    private static Context context;

    private List<LocationWindowHolder> holders = new ArrayList<>();         //所有的 LocationWindowHolder
    private LocationWindowHolder.LocationWindowHolderListener locationWindowHolderListener;


    private LocationWindowHolderLogic(){}

    public static LocationWindowHolderLogic getInstance(Context context){
        LocationWindowHolderLogic.context = context;
        return getLocationWindowHolderLogic(context);
    }

    /**
     * Creates and stores an instance the first time a Context is looked up, so repeated calls with
     * the same Context return the same object.
     */
    private static LocationWindowHolderLogic getLocationWindowHolderLogic(Context context){
        LocationWindowHolderLogic locationWindowHolderLogic = locationWindowHolderLogicMap.get(context);
        if(locationWindowHolderLogic == null){
            locationWindowHolderLogic = new LocationWindowHolderLogic();
            locationWindowHolderLogicMap.put(context,locationWindowHolderLogic);
        }
        return locationWindowHolderLogic;
    }

    public void register(LocationWindowHolder holder) {
        // Null holders and holders already in the list (by equals) are ignored, so each holder is
        // notified once per broadcast.
        if (holder != null && !getHolders().contains(holder)) {
            getHolders().add(holder);
        }
    }

    private List<LocationWindowHolder> getHolders() {
        return getLocationWindowHolderLogic(context).holders;
    }

    public void registerLocationWindowHolderListener(LocationWindowHolder.LocationWindowHolderListener locationWindowHolderListener) {
        // Only one listener is kept, and a later call replaces the earlier one.
        getLocationWindowHolderLogic(context).locationWindowHolderListener = locationWindowHolderListener;
    }

    private LocationWindowHolder.LocationWindowHolderListener getLocationWindowHolderListener(){
        return getLocationWindowHolderLogic(context).locationWindowHolderListener;
    }

    public void scrollToAnchorPosition(String locationPageId, int position) {
        // Without a listener, the request is dropped.
        if (getLocationWindowHolderListener() != null) {
            getLocationWindowHolderListener().clickToAnchorPosition(locationPageId, position);
        }
    }

    public void updateLocationWindowSelect(int position, List<ModelInfo> items) {
        // Holders are updated in the order they were registered.
        for (int i = 0; i < getHolders().size(); i++) {
            getHolders().get(i).updateLocationWindowSelect(position, items);
        }
    }

    public void setSelectedFirstPosition() {
        for (int i = 0; i < getHolders().size(); i++) {
            getHolders().get(i).setSelectedPosition(0);
        }
    }

    public void setSelectedPosition(int position) {
        for (int i = 0; i < getHolders().size(); i++) {
            getHolders().get(i).setSelectedPosition(position);
        }
    }

    public void setScrollPosition(int position) {
        for (int i = 0; i < getHolders().size(); i++) {
            getHolders().get(i).setScrollPosition(position);
        }
    }

    public void hidePop() {
        for (int i = 0; i < getHolders().size(); i++) {
            getHolders().get(i).hidePop();
        }
    }

    /**
     * Empties this instance and removes it from the map, so the next getInstance for its Context
     * creates a fresh one.
     */
    public void clearAll(){
        holders.clear();
        locationWindowHolderListener = null;
        // The static context is cleared only when it still maps to this instance, so clearing an
        // older instance leaves the current Context in place.
        if (locationWindowHolderLogicMap.get(context) == this) {
            context = null;
        }
        // Removing by value drops this instance whatever key it was stored under.
        locationWindowHolderLogicMap.values().remove(this);
    }
}
