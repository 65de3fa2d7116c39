/*
 * A static facade over GodDBManager. Each method builds a new manager at version 1, stores it in
 * the shared helper field and delegates a single call to it. Every call overwrites helper, so
 * closeDatabase closes only the manager from the most recent call; earlier ones are not closed
 * here.
 */
package unnamed;

import com.jm.android.selrelor.pojo.AudioInfo;

import android.content.Context;

import java.util.ArrayList;

public class AddressStore {
	static String lastKey = "";

	/**
	 * Synchronized on the AddressStore class, which is the same lock closeDatabase takes. The
	 * other methods assign helper without holding it.
	 */
	public static synchronized GodDBManager createHelper(Context context) {
		GodDBManager dbManager = new GodDBManager(context, 1);
		return dbManager;
	}

	public static ArrayList queryItems(Context ctx, int type) {

		helper = createHelper(ctx);
		return helper.getGodsLimit(type);
	}

	public static final void saveArea(Context ctx, AudioInfo areaData) {
		helper = createHelper(ctx);
		helper.insertAudio(areaData);
	}

	public static final void saveAddress(Context ctx, GodAlarmInfo areaList) {
		helper = createHelper(ctx);
		helper.updateGod(areaList);
	}

	public static void deleteAddress(Context ctx, String key) {
		helper = createHelper(ctx);
		helper.deleteGod(key);
	}

	public static final void saveAddresses(Context context, ArrayList names) {

		helper = createHelper(context);
		helper.saveGods(names);

	}

	/**
	 * Holds the manager created by the most recent call. Each method replaces it, and
	 * closeDatabase resets it to null.
	 */
	static GodDBManager helper = null;

	public static final GodAlarmInfo getDefaultAddress(Context context) {
		helper = createHelper(context);
		return helper.getSelectedGod();
	}

	public static GodAlarmInfo findAddressByKey(Context context, String key) {
		helper = createHelper(context);
		return helper.getGodById(key);
	}

	public static void updateAddress(Context context, GodAlarmInfo areaList) {
		helper = createHelper(context);
		helper.updateSelectedGod(context, areaList);

	}

	public static boolean deleteArea(Context context, AudioInfo areadata) {
		helper = createHelper(context);
		return helper.deleteAudio(context, areadata);
	}

	public static final ArrayList getAllAddresses(Context context) {
		helper = createHelper(context);
		return helper.getSelectedGodAudios(context);
	}

	public static ArrayList getAddressesByKey(Context context, String key) {
		helper = createHelper(context);
		return helper.getAudiosByGodId(key);
	}

	/**
	 * Closes the manager from the most recent call, if there is one.
	 */
	public static synchronized void closeDatabase(Context context) {
		// The null check makes a second close, or a close before any other call, do nothing.
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	public static String getDatabaseName(Context context) {
		helper = createHelper(context);
		return helper.getSelectedGodIdValue();
	}

	public static void clearAddresses(Context context) {

		helper = createHelper(context);
		helper.selectRandomGod(context);

	}

	public static ArrayList getAreas(Context ctx) {
		helper = createHelper(ctx);
		return helper.getAllGods();
	}

	public static String getAddressSummary(Context context) {

		helper = createHelper(context);
		return helper.getSelectedGodId(context);

	}

}
