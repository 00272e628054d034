package com.game.marble;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SqliteUtil {
	private static final String TAG = "SqliteUtil";

	/**
	 * The bundled database is copied only when no file exists at the target path, so an existing
	 * database is never overwritten. On an IOException the partial copy is removed, so that a later
	 * call copies again.
	 */
	public static void copySqlite() {
		String PARENT_PATH = "db/";
		String DB_NAME = "marble_empire_db.sqlite";

		Context context = MarbleEmpire2014.getContext();

		File dbFile = context.getDatabasePath(DB_NAME);
		Log.e(TAG, dbFile.getAbsolutePath());
		// Creates the database directory, which may not exist yet on first run.
		dbFile.getParentFile().mkdirs();
		if (!dbFile.exists()) {
			InputStream myInput = null;
			OutputStream myOutput = null;
			try {
				myInput = context.getAssets().open(
						PARENT_PATH + DB_NAME);
				myOutput = new FileOutputStream(dbFile);
				byte[] buffer = new byte[2048 * 2];
				int size;
				// The last read may be short, so only size bytes are written.
				while ((size = myInput.read(buffer)) != -1) {
					myOutput.write(buffer, 0, size);
				}
				myOutput.flush();
				myOutput.close();
				myInput.close();
				Log.e(TAG, "copy db successful!");
			} catch (IOException e) {
				e.printStackTrace();
				try {
					if (myOutput != null) myOutput.close();
				} catch (IOException closeError) {}
				try {
					if (myInput != null) myInput.close();
				} catch (IOException closeError) {}
				dbFile.delete();
			}
		}
	}
}
