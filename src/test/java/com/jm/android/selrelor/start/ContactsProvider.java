package com.jm.android.selrelor.start;

import android.Manifest;
import android.provider.ContactsContract;

/**
 * The phone's contacts (ContactsContract, authority com.android.contacts), which Robolectric
 * lacks, in memory: raw contacts and their data rows (a name, phones), the phones as their own
 * path, and the contacts made from them (a phone joins the raw contacts of one person; here each
 * raw contact is a contact). Deleting a raw contact deletes its data, as on a phone.
 */
public class ContactsProvider extends MemoryProvider {

    public ContactsProvider() {
        super(ContactsContract.AUTHORITY, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT)",
                "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                        + " mimetype TEXT NOT NULL, data1 TEXT, data2 TEXT, data3 TEXT)",
                "CREATE TRIGGER raw_contact_deleted AFTER DELETE ON raw_contacts"
                        + " BEGIN DELETE FROM data WHERE raw_contact_id = old._id; END",
                "CREATE VIEW view_contacts AS SELECT r._id AS _id,"
                        + " (SELECT data1 FROM data WHERE raw_contact_id = r._id AND mimetype = '"
                        + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "') AS display_name,"
                        + " EXISTS (SELECT 1 FROM data WHERE raw_contact_id = r._id AND mimetype = '"
                        + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number"
                        + " FROM raw_contacts r",
                "CREATE VIEW view_data AS SELECT d.*, d.raw_contact_id AS contact_id, c.display_name AS display_name"
                        + " FROM data d JOIN view_contacts c ON c._id = d.raw_contact_id");
        path("raw_contacts", "raw_contacts", "raw_contacts");
        path("data", "data", "view_data");
        path("data/phones", "data", "view_data", ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        path("contacts", null, "view_contacts");
    }
}
