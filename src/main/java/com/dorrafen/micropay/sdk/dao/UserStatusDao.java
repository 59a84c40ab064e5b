/*
 * Maps UserStatus objects to the USER_STATUS table for greenDAO: Properties fixes the column order
 * used both when binding values and when reading a cursor, createTable and dropTable manage the
 * schema, and the overrides convert each field between Java types and SQLite columns, with userId
 * as the string primary key.
 */
package com.dorrafen.micropay.sdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class UserStatusDao extends AbstractDao<UserStatus, String> {

	public static final String TABLENAME = "USER_STATUS";

	public static class Properties {

		/**
		 * Each ordinal here must equal the bind index minus one and the cursor offset used in
		 * readEntity; the true flag marks the primary key.
		 */
		public static final Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
		public static final Property SubmitTime = new Property(1, Long.class, "submitTime", false, "SUBMIT_TIME");
		public static final Property IsSubmit = new Property(2, Boolean.class, "isSubmit", false, "IS_SUBMIT");
	}

	public UserStatusDao(DaoConfig config) {
		super(config);
	}

	public UserStatusDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// Passing true makes creation harmless when the table already exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'USER_STATUS' (" + //
				"'USER_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: userId
				"'SUBMIT_TIME' INTEGER," + // 1: submitTime
				"'IS_SUBMIT' INTEGER);"); // 2: isSubmit
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_STATUS'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, UserStatus entity) {
		// The statement is reused, so clearing first means a null field leaves its slot unbound,
		// which SQLite stores as NULL, instead of keeping the previous entity's value.
		stmt.clearBindings();

		String userId = entity.getUserId();
		if (userId != null) {
			stmt.bindString(1, userId);
		}

		Long submitTime = entity.getSubmitTime();
		if (submitTime != null) {
			stmt.bindLong(2, submitTime);
		}

		Boolean isSubmit = entity.getIsSubmit();
		if (isSubmit != null) {
			// Booleans are stored as INTEGER 1 or 0; readEntity turns any non-zero value back into
			// true.
			stmt.bindLong(3, isSubmit ? 1l : 0l);
		}
	}

	/** @inheritdoc */
	@Override
	public String getKey(UserStatus entity) {
		if (entity != null) {
			return entity.getUserId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/** @inheritdoc */
	@Override
	public UserStatus readEntity(Cursor cursor, int offset) {
		// Columns are read at offset plus the property ordinal, so the same mapping works when
		// these columns don't start at index zero in the cursor.
		UserStatus entity = new UserStatus( //
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // submitTime
				cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // isSubmit
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public String readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, UserStatus entity, int offset) {
		entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setSubmitTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setIsSubmit(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
	}

	/** @inheritdoc */
	@Override
	protected String updateKeyAfterInsert(UserStatus entity, long rowId) {
		// The key is the id set by the caller, not the SQLite rowid, so insert leaves it
		// unchanged.
		return entity.getUserId();
	}

}
