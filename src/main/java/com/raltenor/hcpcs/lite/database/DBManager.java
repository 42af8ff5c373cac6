/*
 * Opens the app's SQLite database anew for every call, with no shared state between calls, so
 * methods may be called in any order. The first open, when icd.db does not yet exist, runs each
 * semicolon-separated statement of the icd.sql asset to build it. GetICDList turns rows of the ICD
 * table or the History view into ICD objects. The static methods count or update ICD rows, and
 * each closes its own connection before returning.
 */
package com.raltenor.hcpcs.lite.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Reads and writes the app's one database, which is built on first use from assets/icd.sql.
 */
public class DBManager {
	/** Each source is named after the table or view it reads. */
	public enum SourceType {
		ICD, History
	}

	/**
	 * GetICDList reads these columns by position 0 to 7, so moving a name here means changing the
	 * matching cursor index there too.
	 */
	private static final String[] COLUMNS = { "ICDKey", "ICDCode", "ICDDescription", "Parent",
			"DetailMode", "Favorite", "IsNew", "type" };

	private static SQLiteDatabase open(final Context context) {
		// SQLiteOpenHelper runs onCreate only when icd.db is missing, so a changed icd.sql never
		// reaches an existing database while the version stays at 1 and onUpgrade does nothing.
		return new SQLiteOpenHelper(context, "icd.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				try {
					// Statements are split at every semicolon, so the script must not hold one
					// inside a literal or trigger body.
					Scanner scanner = new Scanner(context.getAssets().open("icd.sql"), "UTF-8")
							.useDelimiter(";");
					while (scanner.hasNext()) {
						String sql = scanner.next().trim();
						// Skips the empty or whitespace-only piece after the last semicolon.
						if (sql.length() > 0) {
							db.execSQL(sql);
						}
					}
				} catch (IOException e) {
					// A missing or unreadable asset aborts creation, and the exception surfaces
					// from getWritableDatabase in the caller.
					throw new RuntimeException(e);
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	public List<ICD> GetICDList(Context context, String Condition, String Sort, SourceType source) {
		SQLiteDatabase db = open(context);
		// Condition and Sort go in as raw WHERE and ORDER BY text with no bound arguments; null
		// Condition selects every row. The enum constant's name is used as the table or view name,
		// so it must match exactly.
		Cursor cursor = db.query(source.name(), COLUMNS, Condition, null, null, null, Sort);
		List<ICD> list = new ArrayList<ICD>();
		while (cursor.moveToNext()) {
			ICD icd = new ICD();
			icd.ICDKey = cursor.getInt(0);
			icd.ICDCode = cursor.getString(1);
			icd.ICDDescription = cursor.getString(2);
			icd.Parent = cursor.getInt(3);
			icd.DetailMode = cursor.getInt(4);
			icd.Favorite = cursor.getInt(5);
			icd.IsNew = cursor.getInt(6);
			icd.type = cursor.getInt(7);
			list.add(icd);
		}
		cursor.close();
		db.close();
		return list;
	}

	/** Whether the children of folder ICDKey are codes, shown with a viewer beside them. */
	public static boolean IsDetailMode(Context context, int ICDKey) {
		SQLiteDatabase db = open(context);
		// For example, ICDKey 5 gives true when at least one row with Parent 5 has DetailMode
		// above 0.
		long count = DatabaseUtils.longForQuery(db,
				"SELECT count(*) FROM ICD WHERE Parent=? AND DetailMode>0",
				new String[] { String.valueOf(ICDKey) });
		db.close();
		return count > 0;
	}

	public static void SetFavoriteEx(Context context, int ICDKey, int Favorite) {
		execute(context, "UPDATE ICD SET Favorite=? WHERE ICDKey=?", Favorite, ICDKey);
	}

	/** Records a view of ICDKey for the History list. */
	public static void SetHistory(Context context, int ICDKey) {
		// ViewDate holds milliseconds since the epoch, so a later view of the same code overwrites
		// the earlier time.
		execute(context, "UPDATE ICD SET History=1, ViewDate=? WHERE ICDKey=?",
				System.currentTimeMillis(), ICDKey);
	}

	private static void execute(Context context, String sql, Object... args) {
		SQLiteDatabase db = open(context);
		db.execSQL(sql, args);
		db.close();
	}
}
