package com.dorrafen.micropay.sdk.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.a.a;
import de.greenrobot.dao.a_2;
import de.greenrobot.dao.c_2;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public class DaoSession extends c_2 {

	private final a userStatusDaoConfig;

	private final UserStatusDao userStatusDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends a_2<?, ?>>, a> daoConfigMap) {
		super(db);

		// Throws NullPointerException if the map has no entry for UserStatusDao.class.
		userStatusDaoConfig = daoConfigMap.get(UserStatusDao.class).a();
		// The identity scope type is applied to this config before the DAO is built from it.
		userStatusDaoConfig.a(type);

		userStatusDao = new UserStatusDao(userStatusDaoConfig, this);

		registerDao(UserStatus.class, userStatusDao);
	}

	public void clear() {
		userStatusDaoConfig.b().a();
	}

	public UserStatusDao getUserStatusDao() {
		return userStatusDao;
	}

}
