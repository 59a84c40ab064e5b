/*
 * Wraps the database in a greenDAO session holding one DAO for user status rows, built on its own
 * clone of the shared config and identity scope.
 */
package com.dorrafen.micropay.sdk.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

	private final DaoConfig userStatusDaoConfig;

	private final UserStatusDao userStatusDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// Cloning keeps this session's identity scope off the shared map entry; a map with no
		// entry for this DAO throws here.
		userStatusDaoConfig = daoConfigMap.get(UserStatusDao.class).clone();
		userStatusDaoConfig.initIdentityScope(type);

		userStatusDao = new UserStatusDao(userStatusDaoConfig, this);

		registerDao(UserStatus.class, userStatusDao);
	}

	public void clear() {
		// Empties the cached entities only; rows in the table stay.
		userStatusDaoConfig.getIdentityScope().clear();
	}

	public UserStatusDao getUserStatusDao() {
		return userStatusDao;
	}

}
