/*
 * Stores gods and their audio clips in a SQLite database named god.db, with one table for each.
 * Most public methods open the database through openDatabase, run one query or write, and close it
 * again. openDatabase returns null on failure, and callers that test for it skip their work. Rows
 * become GodAlarmInfo and AudioInfo objects by reading columns by name, and objects become rows
 * through the ContentValues builders. updateSelectedGod keeps at most one god row marked selected;
 * when that row is a mystery god, getSelectedGodId hands out the id of a randomly picked god held
 * in AddressStore.lastKey instead.
 */
package unnamed;

import com.jm.android.selrelor.pojo.AudioInfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jm.android.selrelor.tools.LogUtil;

import java.util.ArrayList;
import java.util.Random;

public class GodDBManager extends GodDatabaseHelperBase {

    public GodDBManager(Context context, int aVersion) {
        super(context, "god.db", null, aVersion);
    }

    /**
     * Builds an audio_info row from aInfo, or returns null for null input. audio_create_time is
     * stamped with the current time in whole seconds, replacing whatever createTime aInfo holds.
     */
    private ContentValues audioToValues(AudioInfo aInfo) {
        ContentValues v = null;
        if (aInfo != null) {
            v = new ContentValues();
            long now = System.currentTimeMillis();
            // Integer division drops the milliseconds, e.g. 12,345,678 ms becomes 12,345 s.
            now /= 1000;
            v.put("audio_create_time", String.valueOf(now));
            v.put("audio_artist", aInfo.artist);
            v.put("audio_file_path", aInfo.audioFilePath);
            v.put("audio_description", aInfo.description);
            v.put("audio_god_id", aInfo.godId);
            v.put("audio_god_label", aInfo.godLabel);
            v.put("audio_id", aInfo.id);
            v.put("audio_modify_time", aInfo.modifyTime);
            v.put("audio_resid", aInfo.audioResId);
            v.put("audio_store_uri", aInfo.audiostoreUri);
            v.put("audio_url", aInfo.audioUrl);
        }
        return v;
    }

    /**
     * Maps every god field except selected and the two rank columns onto god_info columns.
     * god_create_time gets the current time in milliseconds, unlike the seconds used for audio
     * rows. updateGod writes this set, so an update also resets god_create_time.
     */
    private ContentValues godToValues(GodAlarmInfo aInfo) {
        ContentValues v = null;
        if (aInfo != null) {
            v = new ContentValues();
            v.put("god_create_time", String.valueOf(System.currentTimeMillis()));
            v.put("label", aInfo.label);
            v.put("god_status", aInfo.status);
            v.put("god_version", aInfo.version);
            v.put("god_count", aInfo.godCount);
            v.put("god_name", aInfo.name);
            v.put("god_description", aInfo.godDescription);
            v.put("hide", aInfo.hide);
            v.put("god_id", aInfo.godId);
            v.put("god_img_file_path", aInfo.godImgFilePath);
            v.put("god_img_res_id", aInfo.godImgResId);
            v.put("res_download_url", aInfo.url);

            v.put("lock_screen_img_file_path", aInfo.lockScreenPicPath);
            v.put("lock_screen_img_res_id", aInfo.lockScreenImgResId);

            v.put("wakeup_succ_window_img_file_path", aInfo.wakeUpSuccPicPath);
            v.put("wakeup_succ_window_img_res_id", aInfo.wakeupSuccWindowImgResId);

            v.put("god_home_img_file_path", aInfo.homePicPath);
            v.put("god_home_img_res_id", aInfo.godHomeImgResId);

            v.put("god_modify_time", aInfo.godModifyTime);
            v.put("mystery", aInfo.mystery);

            v.put("res_is_complete", aInfo.resIsComplete);
            v.put("god_img_file_url", aInfo.godImage);

            v.put("god_status", aInfo.status);
            v.put("god_version", aInfo.version);
            v.put("god_count", aInfo.godCount);
        }
        return v;
    }

    /**
     * Same mapping as godToValues plus god_rank_position and god_rank_stage_photo; saveGods uses
     * it only when inserting a god that is not stored yet.
     */
    private ContentValues godToValuesFull(GodAlarmInfo aInfo) {
        ContentValues v = null;
        if (aInfo != null) {
            v = new ContentValues();
            v.put("god_create_time", String.valueOf(System.currentTimeMillis()));
            v.put("label", aInfo.label);
            v.put("god_status", aInfo.status);
            v.put("god_version", aInfo.version);
            v.put("god_count", aInfo.godCount);
            v.put("god_name", aInfo.name);
            v.put("god_description", aInfo.godDescription);
            v.put("hide", aInfo.hide);
            v.put("god_id", aInfo.godId);
            v.put("god_img_file_path", aInfo.godImgFilePath);
            v.put("god_img_res_id", aInfo.godImgResId);
            v.put("res_download_url", aInfo.url);

            v.put("lock_screen_img_file_path", aInfo.lockScreenPicPath);
            v.put("lock_screen_img_res_id", aInfo.lockScreenImgResId);

            v.put("wakeup_succ_window_img_file_path", aInfo.wakeUpSuccPicPath);
            v.put("wakeup_succ_window_img_res_id", aInfo.wakeupSuccWindowImgResId);

            v.put("god_home_img_file_path", aInfo.homePicPath);
            v.put("god_home_img_res_id", aInfo.godHomeImgResId);

            v.put("god_modify_time", aInfo.godModifyTime);
            v.put("mystery", aInfo.mystery);

            v.put("res_is_complete", aInfo.resIsComplete);
            v.put("god_img_file_url", aInfo.godImage);

            v.put("god_status", aInfo.status);
            v.put("god_version", aInfo.version);
            v.put("god_count", aInfo.godCount);
            v.put("god_rank_position", aInfo.position);
            v.put("god_rank_stage_photo", aInfo.rankImageUrl);

        }
        return v;
    }

    /**
     * Returns the god whose god_id equals aId, or null for an empty id or no match; god_id is the
     * primary key, so at most one row can match.
     */
    public GodAlarmInfo getGodById(String aId) {
        GodAlarmInfo result = null;
        if(!TextUtils.isEmpty(aId)) {
            ArrayList<GodAlarmInfo> results = queryGods("god_id=?", new String[]{aId});
            if (results != null && !results.isEmpty()) {
                result = results.get(0);
            }
        }
        return result;
    }


    /**
     * Resolves the id of the selected god, or null when no row is selected. For a mystery god
     * (mystery equal to the text "1") it returns the shared lastKey instead of the row's own id.
     */
    public String getSelectedGodId(Context context) {
        String id = null;
        ArrayList<GodAlarmInfo> results = queryGods("selected=?", new String[] { "1" });
        if(results != null && !results.isEmpty()) {
            GodAlarmInfo info = results.get(0);
            if("1".equals(info.mystery)) {

                // A random non-mystery god is picked only when none has been picked yet; if no
                // non-mystery god exists, lastKey stays as it was, so the result may be empty or
                // null.
                if(TextUtils.isEmpty(AddressStore.lastKey) ) {
                    selectRandomGod(context);
                }

                id = AddressStore.lastKey;
            } else {
                id = info.godId;
            }
        }
        return id;
    }

    /**
     * Every god row, ordered by god_rank_position ascending, with the database closed afterwards.
     */
    public ArrayList<GodAlarmInfo> getAllGods() {
        return queryGods(null, null);
    }


    /**
     * Passes aCount as the break size, so 0 or a negative count reads every row.
     */
    public ArrayList<GodAlarmInfo> getGodsLimit(int aCount) {
        return queryGods(null, null, true, aCount);
    }

    public ArrayList<GodAlarmInfo> queryGods(String aWhereClause,
            String[] aWhereArgs) {
        // Closes the database after reading.
        return queryGods(aWhereClause, aWhereArgs, true);
    }

    public ArrayList<GodAlarmInfo> queryGods(String aWhereClause,
            String[] aWhereArgs, boolean aClose) {
        // A break size of -1 never equals a list size, so every matching row is read.
        return queryGods(aWhereClause, aWhereArgs, aClose, -1);
    }

    /**
     * Reads god_info rows matching the where clause into GodAlarmInfo objects, ordered by
     * god_rank_position ascending. It returns an empty list, never null, when nothing matches or
     * the database cannot be opened. aClose decides whether the database is closed afterwards.
     * aBreakAt stops reading once that many rows are collected, e.g. 3 with ten rows yields the
     * three lowest positions.
     */
    public ArrayList<GodAlarmInfo> queryGods(String aWhereClause,
            String[] aWhereArgs, boolean aClose, int aBreakAt) {

        ArrayList<GodAlarmInfo> results = new ArrayList<GodAlarmInfo>();
        SQLiteDatabase db = openDatabase();
        if (db != null) {
            // The projection is GodInfoColumns.godColumns; every getColumnIndexOrThrow below needs
            // its column in that list or throws IllegalArgumentException.
            Cursor cursor = db.query("god_info", GodInfoColumns.godColumns,
                    aWhereClause, aWhereArgs,
                    null, null, "god_rank_position asc");
            if (cursor.moveToFirst()) {
                do {
                    GodAlarmInfo info = new GodAlarmInfo();

                    info.godId = cursor.getString(cursor.getColumnIndexOrThrow("god_id"));
                    info.label = cursor.getString(cursor.getColumnIndexOrThrow("label"));
                    info.version = cursor.getString(cursor.getColumnIndexOrThrow("god_version"));
                    info.godCount = cursor.getString(cursor.getColumnIndexOrThrow("god_count"));

                    info.status = cursor.getString(cursor.getColumnIndexOrThrow("god_status"));
                    info.name = cursor.getString(cursor.getColumnIndexOrThrow("god_name"));
                    info.godDescription = cursor.getString(cursor.getColumnIndexOrThrow("god_description"));
                    info.godImgResId = cursor.getInt(cursor.getColumnIndexOrThrow("god_img_res_id"));
                    info.godImgFilePath = cursor.getString(cursor.getColumnIndexOrThrow("god_img_file_path"));

                    info.url = cursor.getString(cursor.getColumnIndexOrThrow("res_download_url"));

                    info.lockScreenImgResId = cursor.getInt(cursor.getColumnIndexOrThrow("lock_screen_img_res_id"));
                    info.lockScreenPicPath = cursor.getString(cursor.getColumnIndexOrThrow("lock_screen_img_file_path"));

                    info.wakeupSuccWindowImgResId = cursor.getInt(cursor.getColumnIndexOrThrow("wakeup_succ_window_img_res_id"));
                    info.wakeUpSuccPicPath = cursor.getString(cursor.getColumnIndexOrThrow("wakeup_succ_window_img_file_path"));

                    info.godHomeImgResId = cursor.getInt(cursor.getColumnIndexOrThrow("god_home_img_res_id"));
                    info.homePicPath = cursor.getString(cursor.getColumnIndexOrThrow("god_home_img_file_path"));

                    info.mystery = cursor.getString(cursor.getColumnIndexOrThrow("mystery"));
                    info.hide = cursor.getString(cursor.getColumnIndexOrThrow("hide"));

                    info.godCreateTime = cursor.getString(cursor.getColumnIndexOrThrow("god_create_time"));
                    info.godModifyTime = cursor.getString(cursor.getColumnIndexOrThrow("god_modify_time"));
                    info.resIsComplete = cursor.getInt(cursor.getColumnIndexOrThrow("res_is_complete"));
                    info.godImage = cursor.getString((cursor.getColumnIndexOrThrow("god_img_file_url")));

                    info.rankImageUrl = cursor.getString((cursor.getColumnIndexOrThrow("god_rank_stage_photo")));
                    info.position = cursor.getInt((cursor.getColumnIndexOrThrow("god_rank_position")));

                    results.add(info);
                    if(results.size() == aBreakAt) {
                        break;
                    }
                } while (cursor.moveToNext());
            }
            // The cursor is closed whether or not aClose keeps the database open.
            cursor.close();

            // saveGods passes false so that its lookup of each god leaves the database open for
            // the update or insert that follows.
            if(aClose) {
                db.close();
            }
        }
        return results;
    }


    /**
     * Marks info as the single selected god and stamps god_modify_time in milliseconds on every
     * row it touches. Nothing happens when info is null or its godId is empty.
     */
    public void updateSelectedGod(Context context, GodAlarmInfo info) {
        if (info != null && !TextUtils.isEmpty(info.godId)) {
            SQLiteDatabase d = openDatabase();
            if (d != null) {
                try {

                    ContentValues v = new ContentValues();
                    v.put("god_modify_time", String.valueOf(System.currentTimeMillis()));

                    // Clearing every other row first means that after both updates at most one row
                    // holds "1"; none does if godId matches no row.
                    v.put("selected", "0");
                    d.update("god_info", v, "god_id<>?",
                            new String[] { info.godId });

                    // The same ContentValues is reused; this put replaces the "0", so only the
                    // selected flag differs between the two updates.
                    v.put("selected", "1");
                    d.update("god_info", v, "god_id=?", new String[] { info.godId });

                    // Runs only when both updates finished without throwing; any exception skips
                    // it silently, and the database is still closed below.
                    info.onSelected(context);

                } catch (Exception e) {
                }

                d.close();
            }
        }
    }

    /**
     * Inserts one audio row. A duplicate audio_id violates the primary key, so insertOrThrow
     * throws and the error is only logged.
     */
    public void insertAudio(AudioInfo aInfo) {
        if (aInfo != null) {
            SQLiteDatabase db = openDatabase();
            if (db != null) {
                try {
                    ContentValues d = audioToValues(aInfo);
                    if (d != null) {
                        db.insertOrThrow("audio_info", null, d);
                    }
                } catch (Exception e) {
                    LogUtil.log("GodDBManager insertAudioInfo ", "e = " + e.getMessage());
                }
                db.close();
            }
        }
    }

    /**
     * Overwrites the row with info.godId using every column from godToValues; the rank and
     * selected columns keep their values. No row changes if the id is unknown.
     */
    public void updateGod(GodAlarmInfo info) {
        if (info != null) {
            SQLiteDatabase db = openDatabase();
            if (db != null) {
                try {
                    ContentValues d = godToValues(info);
                    if (d != null) {
                        db.update("god_info", d, "god_id=?", new String[] { info.godId });
                    }
                } catch (Exception e) {
                    LogUtil.log("GodDBManager", "e = " + e.getMessage());
                }
                db.close();
            }
        }
    }

    /**
     * Upserts each god by god_id on one open database. An existing row gets a subset of its fields
     * refreshed, and a new id is inserted with the full column set. Nothing happens for a null or
     * empty list.
     */
    public void saveGods(ArrayList<GodAlarmInfo> aInfos) {
        if (aInfos != null && !aInfos.isEmpty()) {
            SQLiteDatabase db = openDatabase();
            if (db != null) {

                for (int i = 0; i < aInfos.size(); i++) {
                    GodAlarmInfo info = aInfos.get(i);
                    ArrayList<GodAlarmInfo> results = queryGods("god_id=?",
                            new String[] { info.godId }, false);

                    if (results != null && !results.isEmpty()) {
                        // File paths, resource ids, hide, mystery, selected, res_is_complete and
                        // the timestamps are not in this set, so existing rows keep their stored
                        // values for them.
                        ContentValues d = new ContentValues();
                        d.put("label", info.label);
                        d.put("god_status", info.status);
                        d.put("god_version", info.version);
                        d.put("god_count", info.godCount);
                        d.put("god_name", info.name);
                        d.put("god_description",info.godDescription);
                        d.put("god_img_file_url", info.godImage);
                        d.put("god_rank_stage_photo", info.rankImageUrl);
                        d.put("god_rank_position", info.position);
                        d.put("label", info.label);
                        d.put("res_download_url", info.url);

                        db.update("god_info", d, "god_id=?", new String[] { info.godId });

                    } else {
                        // Insert failures are swallowed so the loop goes on with the remaining
                        // gods.
                        ContentValues v = godToValuesFull(info);
                        if (v != null) {
                            try {
                                db.insertOrThrow("god_info", null, v);
                            } catch (Exception ex) {
                            }
                        }
                    }
                }

                db.close();
            }
        }
    }

    /**
     * Deletes every audio row with aInfo's file path. It returns true whenever the database
     * opened, even if no row matched, and false for null input, an empty path or no database.
     */
    public boolean deleteAudio(Context context, AudioInfo aInfo) {
        boolean result = false;
        if (aInfo != null && !TextUtils.isEmpty(aInfo.audioFilePath)) {
            SQLiteDatabase db = openDatabase();
            if (db != null) {
                db.delete("audio_info", "audio_file_path=?",
                        new String[] { aInfo.audioFilePath });
                db.close();
                result = true;
            }

        }
        return result;
    }

    /**
     * Returns the selected row itself, without the mystery substitution done by getSelectedGodId;
     * null when nothing is selected.
     */
    public GodAlarmInfo getSelectedGod() {
        ArrayList<GodAlarmInfo> results = queryGods("selected=?", new String[] { "1" });
        GodAlarmInfo info = null;
        if (results != null && !results.isEmpty()) {
            info = results.get(0);
        }
        return info;
    }

    /**
     * Picks a non-mystery god at random and stores its id in AddressStore.lastKey. It then copies
     * that god's lock-screen and wake-up window images onto every mystery row. Nothing happens
     * when no such god exists.
     */
    public void selectRandomGod(Context context) {
        // SQL's <> never matches NULL, so gods whose mystery column is NULL are left out along
        // with those holding "1".
        ArrayList<GodAlarmInfo> gods = queryGods("mystery<>?", new String[] { "1" });
        if (gods != null && !gods.isEmpty()) {
            Random rnd = new Random();
            // nextInt(size) gives 0 to size-1, e.g. 0..3 for four gods, so each candidate is
            // equally likely.
            GodAlarmInfo godAlarmInfo = gods.get(rnd.nextInt(gods.size()));
            if (null != godAlarmInfo) {
                AddressStore.lastKey = godAlarmInfo.godId;
                ContentValues values = new ContentValues();
                values.put("lock_screen_img_file_path", godAlarmInfo.lockScreenPicPath);
                values.put("lock_screen_img_res_id", godAlarmInfo.lockScreenImgResId);
                values.put("wakeup_succ_window_img_file_path", godAlarmInfo.wakeUpSuccPicPath);
                values.put("wakeup_succ_window_img_res_id", godAlarmInfo.wakeupSuccWindowImgResId);
                SQLiteDatabase db = openDatabase();
                if (null != db) {
                    db.update("god_info", values, "mystery=?", new String[] { "1" });
                }
            }

        }
    }

    /**
     * Deletes only the god row with the given id; an empty id does nothing, and that god's rows in
     * audio_info are kept.
     */
    public void deleteGod(String aGodId) {
        if (!aGodId.equals("")) {
            SQLiteDatabase db = openDatabase();
            if (db != null) {
                db.delete("god_info", "god_id=?", new String[] { aGodId });
                db.close();
            }
        }
    }

    /**
     * Same lookup as getSelectedGod but returns only the id, or null if nothing is selected; no
     * mystery substitution is done.
     */
    public String getSelectedGodIdValue() {
        ArrayList<GodAlarmInfo> results = queryGods("selected=?", new String[] { "1" });
        if (results != null && !results.isEmpty()) {
            return results.get(0).godId;
        }
        return null;
    }

    /**
     * Returns null when no god id can be resolved, otherwise the list from getAudiosByGodId, which
     * may be empty.
     */
    public ArrayList<AudioInfo> getSelectedGodAudios(Context context) {
        ArrayList<AudioInfo> results = null;
        String id = getSelectedGodId(context);
        if (!TextUtils.isEmpty(id)) {
            results = getAudiosByGodId(id);
        }
        return results;
    }

    /**
     * Loads every audio row for aGodId. No ORDER BY is given, so rows come back in the order
     * SQLite returns them. The result is never null and is empty when the database cannot be
     * opened.
     */
    public ArrayList<AudioInfo> getAudiosByGodId(String aGodId) {
        ArrayList<AudioInfo> results = new ArrayList<AudioInfo>();
        SQLiteDatabase db = openDatabase();

        if (null != db) {
            Cursor cursor = db.query("audio_info", AudioInfoColumns.audioColumns,
                    "audio_god_id=?", new String[] { aGodId },null,null, null);
            if (cursor.moveToFirst()) {
                do {
                    AudioInfo audio = new AudioInfo();

                    audio.artist = cursor.getString(cursor.getColumnIndexOrThrow("audio_artist"));
                    audio.createTime = cursor.getString(cursor.getColumnIndexOrThrow("audio_create_time"));
                    audio.audioFilePath = cursor.getString(cursor.getColumnIndexOrThrow("audio_file_path"));
                    audio.description = cursor.getString(cursor.getColumnIndexOrThrow("audio_description"));
                    audio.godId = cursor.getString(cursor.getColumnIndexOrThrow("audio_god_id"));
                    audio.godLabel = cursor.getString(cursor.getColumnIndexOrThrow("audio_god_label"));
                    audio.id = cursor.getString(cursor.getColumnIndexOrThrow("audio_id"));
                    audio.modifyTime = cursor.getString(cursor.getColumnIndexOrThrow("audio_modify_time"));
                    audio.audioResId = cursor.getInt(cursor.getColumnIndexOrThrow("audio_resid"));
                    audio.audioUrl = cursor.getString(cursor.getColumnIndexOrThrow("audio_url"));
                    audio.audiostoreUri = cursor.getString(cursor.getColumnIndexOrThrow("audio_store_uri"));

                    results.add(audio);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }

        return results;
    }

    /**
     * Only one thread at a time can run the open. Any failure yields null instead of an exception,
     * which is why callers test the result for null.
     */
    synchronized public SQLiteDatabase openDatabase() {
        try {
            return getWritableDatabase();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Dropping both tables first lets creation succeed even over leftover tables. god_id and
     * audio_id are the primary keys that the lookups, updates and duplicate-insert failures rely
     * on.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("drop table if exists god_info");
        db.execSQL("drop table if exists audio_info");

        // Column names here must match GodInfoColumns.godColumns and the ContentValues keys, since
        // all reads and writes address columns by name.
        db.execSQL("CREATE TABLE god_info (" +
                "god_id TEXT PRIMARY KEY, " +
                "label TEXT, " +
                "god_name TEXT, " +
                "god_description TEXT, " +
                "god_img_res_id INTEGER, " +
                "god_img_file_path TEXT, " +
                " res_download_url TEXT, " +

                "lock_screen_img_res_id INTEGER, " +
                "lock_screen_img_file_path TEXT, " +

                " god_home_img_res_id INTEGER, " +
                "god_home_img_file_path TEXT, " +

                " wakeup_succ_window_img_res_id INTEGER, " +
                "wakeup_succ_window_img_file_path TEXT, " +

                "hide TEXT, " +
                "selected TEXT, " +
                "mystery TEXT, " +
                "god_create_time TEXT, " +
                "res_is_complete INTEGER, " +
                "god_rank_stage_photo TEXT, " +
                "god_rank_position INTEGER, " +
                "god_modify_time  TEXT ," +
                "god_status  TEXT ," +
                "god_version  TEXT ," +
                "god_count  TEXT ," +
                "god_img_file_url  TEXT )");

        // These names must match AudioInfoColumns.audioColumns and the keys written by
        // audioToValues.
        db.execSQL("CREATE TABLE audio_info (" +
                "audio_id TEXT PRIMARY KEY, " +
                "audio_god_id TEXT, " +
                "audio_god_label TEXT, " +
                "audio_description TEXT, " +
                "audio_resid INTEGER, " +

                " audio_artist TEXT, " +
                "audio_file_path TEXT, " +
                "audio_url TEXT, " +
                "audio_store_uri TEXT, " +
                "audio_create_time TEXT, " +
                "audio_modify_time  TEXT )");



    }
}
