/*
 * Opens a SQLite database file at schema version 2 and can replace that file wholesale with a copy
 * of a raw resource. copyDatabase builds the file's absolute path, creates the directories,
 * deletes any existing file and streams the resource into place. The two reloadAddresses overloads
 * then clear a preference flag on success and post message 1111 to the activity's handler.
 * importDatabase only returns the copy result, and onCreate defines four tables for a file the
 * helper creates itself.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.jm.android.jmav.util.DownloadFileUtils;
import com.jm.android.selrelor.NewAddressActivity;
import com.jm.android.selrelor.WatchAddressActitvity;
import com.jm.android.selrelor.tools.SelreLorLogMng;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AddressDatabaseHelper extends SQLiteOpenHelper {
	public AddressDatabaseHelper(Context context) {
		// SQLiteOpenHelper calls onCreate only when no database file exists, and onUpgrade when
		// the stored version is below 2.
		super(context, "selrelor_address.db", null, 2);
	}

	/**
	 * Returns true unless a FileNotFoundException or IOException is thrown while preparing or
	 * copying. Any earlier database is deleted before the resource is opened, so after a failure
	 * it is no longer there.
	 */
	private boolean copyDatabase(Context context, int Id) {
		final int BUFFER_SIZE = 10000;

		boolean result = true;

		StringBuffer strbfDdPath = new StringBuffer();
		// With a data directory of /data, this gives /data/data/<app
		// package>/databases/selrelor_address.db.
		strbfDdPath.append("/data")
				.append(Environment.getDataDirectory().getAbsolutePath())
				.append('/').append("com.jm.android.selrelor")
				.append("/databases").append("/selrelor_address.db");

		String strDatabaseFullPath = strbfDdPath.toString();

		// Cut off the file name, so we have the directory
		int iLastSlashIdx = strDatabaseFullPath.lastIndexOf('/');
		// lastIndexOf finds the slash before "selrelor_address.db", so this keeps only the path
		// ending in "/databases".
		String strFilePath = strDatabaseFullPath.substring(0, iLastSlashIdx);

		InputStream istream = null;
		FileOutputStream mOutputStream = null;
		try {
			File f = new File(strFilePath);
			if (!f.exists()) {
				// Creates every missing parent directory so the FileOutputStream below can open
				// the file.
				f.mkdirs();
			}
			// build the file
			f = new File(strDatabaseFullPath);
			if (f.exists()) {
				f.delete();
			}

			istream = context.getResources().openRawResource(Id);
			mOutputStream = new FileOutputStream(
					strDatabaseFullPath);

			int iSize = BUFFER_SIZE;
			byte[] byteBuffer = new byte[iSize];
			int iLength = -1;
			// read returns -1 at the end of the stream, and only the bytes actually read are
			// written. For example, a 25000-byte resource is written as 10000, 10000 and 5000.
			while ((iLength = istream.read(byteBuffer)) > 0) {
				mOutputStream.write(byteBuffer, 0, iLength);
			}

			// clean up
			mOutputStream.close();
			istream.close();
		} catch (FileNotFoundException e) {
			result = false;
			SelreLorLogMng.getInstance().e("Database", "File not found");
			e.printStackTrace();

		} catch (IOException e) {
			result = false;
			SelreLorLogMng.getInstance().e("Database", "IO exception");
			e.printStackTrace();
		} finally {
			// Runs on success and on both exception paths, so the streams are released even when a
			// read or write throws.
			DownloadFileUtils.closeQuietly(mOutputStream);
			DownloadFileUtils.closeQuietly(istream);
		}

		return result;
	}

	/**
	 * Copies the bundled address database from a raw resource, marks it as
	 * loaded and notifies the activity.
	 * 
	 * @param addressActivity
	 * @param Id
	 *            raw resource id of the database
	 */
	public void reloadAddresses(NewAddressActivity addressActivity, int Id) {

		// The flag is cleared only if copying succeeded; the activity is notified either way.
		boolean copied = copyDatabase(addressActivity, Id);

		// The flag "unLoadAddress_v17" lives in the private preferences file "selrelor_address".
		SharedPreferences preferences = addressActivity
				.getSharedPreferences("selrelor_address", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		if (copied) {
			editor.putBoolean("unLoadAddress_v17", false);
			editor.commit();
		}

		// The activity's handler field must already be set before this call.
		addressActivity.handler.sendEmptyMessage(1111);

	}

	/**
	 * Does the same as the NewAddressActivity overload, but posts message 1111 to uiHandler
	 * instead.
	 */
	public void reloadAddresses(WatchAddressActitvity addressActivity, int Id) {

		boolean copied = copyDatabase(addressActivity, Id);

		SharedPreferences preferences = addressActivity
				.getSharedPreferences("selrelor_address", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		if (copied) {
			editor.putBoolean("unLoadAddress_v17", false);
			editor.commit();
		}

		addressActivity.uiHandler.sendEmptyMessage(1111);

	}

	/**
	 * Copies the resource without touching preferences or notifying any activity.
	 */
	public boolean importDatabase(Context context, int Id) {
		boolean result = copyDatabase(context, Id);
		return result;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs this only for a newly created file, so all four tables start
		// empty.
		db.execSQL("CREATE TABLE \"province\" (\"province_id\" INTEGER PRIMARY KEY  NOT NULL ,\"province_name\" VARCHAR NOT NULL,\"first_letter\" VARCHAR NOT NULL );");
		db.execSQL("CREATE TABLE \"city\" (\"city_id\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"city_name\" VARCHAR NOT NULL , \"parent_id\" INTEGER);");
		db.execSQL("CREATE TABLE \"county\" (\"county_id\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"county_name\" VARCHAR NOT NULL , \"parent_id\" INTEGER);");
		db.execSQL("CREATE TABLE \"city_selector\" (\"postcode\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"city_name\" VARCHAR NOT NULL , \"first_letter\" VARCHAR);");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
