/*
 * Opens the SQLite database message_db at version 4. When the file is new, it creates the message,
 * election_table and data_count tables and indexes message on id and body_code. A rise in version
 * leaves the schema alone and only clears rows: old state-1 messages, plus all election and count
 * data. Both callbacks skip a null database and log SQL failures rather than throw them.
 */
package org.android.agoo.traffic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import org.android.agoo.util.Logger2;

/**
 * Database helper which creates and upgrades the database on demand.
 */
final  class MessageDbHelper extends SQLiteOpenHelper {

	public MessageDbHelper(Context context) {
		// A null factory selects the default cursor factory; a stored version below 4 triggers
		// onUpgrade.
		super(context, "message_db", null, 4);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		if (db != null) {
			// One catch covers every statement, so a failure skips the rest and leaves earlier
			// tables in place.
			try {
				db.execSQL(new StringBuffer()
						.append("create table message").append("(")
						.append("id").append(" text UNIQUE not null,")
						.append("state").append(" integer,")
						.append("body_code").append(" integer,")
						.append("report").append(" long,")
						.append("target_time").append(" long,")
						.append("interval").append(" integer,")
						.append("type").append(" text,")
						.append("message").append(" text,")
						.append("notify").append(" integer,")
						.append("create_time").append(" date").append(");")
						.toString());

				db.execSQL("CREATE INDEX id_index ON message(id)");
				db.execSQL("CREATE INDEX body_code_index ON message(body_code)");

				// UNIQUE on currentPack allows at most one row per currentPack value.
				db.execSQL(new StringBuffer()
						.append("create table election_table").append("(")
						.append("currentPack").append(" text UNIQUE not null,")
						.append("sudoPack").append(" text,")
						.append("create_time").append(" date").append(");")
						.toString());

				db.execSQL(new StringBuffer()
						.append("create table data_count").append("(")
						.append("type").append(" text,")
						.append("count_time").append(" text,")
						.append("size").append(" text,")
						.append("create_time").append(" date").append(");")
						.toString());
			} catch (Throwable e) {
				Logger2.formatError("MessageService", "messagedbhelper create", e);
			}
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (db != null) {
			try {
				// Removes only messages with state 1 whose create_time is more than seven days
				// before now; other messages survive.
				String deleteSQL = "delete from message where create_time< date('now','-7 day') and state=1";
				db.execSQL(deleteSQL);

				deleteSQL = "delete from election_table";
				db.execSQL(deleteSQL);
				
				deleteSQL = "delete from data_count";
				db.execSQL(deleteSQL);
				
			} catch (Throwable e) {
				Logger2.formatError("MessageService", "messagedbhelper create", e);
			}
		}
	}
}
