/*
 * Opens the SDK's greenDAO database. The master registers the USER_STATUS DAO against an open
 * SQLite database and hands out sessions that share its DAO configs. OpenHelper creates the table
 * on first open and rebuilds it when SCHEMA_VERSION changes.
 */
package com.dorrafen.micropay.sdk.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the SDK's greenDAO schema (one table, USER_STATUS).
 */
public class DaoMaster extends AbstractDaoMaster {

	public static final int SCHEMA_VERSION = 1;

	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		// Registering fills daoConfigMap, which each new session is built from.
		registerDaoClass(UserStatusDao.class);
	}

	public DaoSession newSession() {
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

	/** Creates the tables on first open; a schema change drops and recreates them. */
	public static class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String name) {
			super(context, name, null, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// false creates the table without IF NOT EXISTS, since onCreate runs only on a new
			// database.
			UserStatusDao.createTable(db, false);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// true drops the table with IF EXISTS; all stored rows are lost on upgrade.
			UserStatusDao.dropTable(db, true);
			onCreate(db);
		}
	}
}
