package com.jm.android.selrelor.notification

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.util.Log

/**
 * Every insert, query, update and delete call launches StartNotificationActivity, tagged with an
 * operation prefix plus the full URI; none of them checks the URI against uriMatcher.
 */
class KeepAliveProvider : ContentProvider() {

    companion object {
        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    }

    /**
     * init runs for each instance, so every new provider adds the same pattern again to the shared
     * companion matcher.
     */
    init {
        uriMatcher.addURI("com.selrelor.app.KeepProvider", "alive", 1)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        StartNotificationActivity.launchNotificationActivity(SurvivalStrategy.strategyName, "cp_ist_$uri", "cp")
        return Uri.parse("xxx://xxxx")
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        Log.d("denver", "keepalive startNotificationActivity cp")
        StartNotificationActivity.launchNotificationActivity(SurvivalStrategy.strategyName, "cp_qry_$uri", "cp")
        // The caller always gets a null cursor and must handle it.
        return null
    }

    override fun onCreate(): Boolean {
        Log.d("selrelor." + KeepAliveProvider::class.java.simpleName, "query oncreate")
        return true
    }


    override fun getType(uri: Uri): String? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        StartNotificationActivity.launchNotificationActivity(SurvivalStrategy.strategyName, "cp_udt_$uri", "cp")
        // Always reports 0 rows affected because nothing is stored.
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        StartNotificationActivity.launchNotificationActivity(SurvivalStrategy.strategyName, "cp_del_$uri", "cp")
        return 0
    }
}
