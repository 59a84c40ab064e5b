/*
 * Keeps a single access point to stored user submit times: getInstance lazily builds it from the
 * application's DAO session, then the methods replace or read the one row kept per user id.
 */
package com.dorrafen.micropay.sdk.dao;

import android.content.Context;

import com.dorrafen.micropay.activity.SDKApplication;

import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

public class DbService {

	private static final String TAG = DbService.class.getSimpleName();

	private static DbService instance;

	private static Context appContext;

	private DaoSession mDaoSession;

	private UserStatusDao userStatusDao;

	private DbService() {

	}

	/**
	 * Later calls return the first instance and ignore the context they pass.
	 */
	public static DbService getInstance(Context ct) {
		if (instance == null) {
			instance = new DbService();
			if (appContext == null) {
				appContext = ct.getApplicationContext();
			}
			instance.mDaoSession = SDKApplication.getDaoSession(ct);
			instance.userStatusDao = instance.mDaoSession.getUserStatusDao();
		}
		return instance;
	}

	public void addSubmitTimeByUserId(String userId, long time) {
		// Old rows for the id go first, since userId is the primary key and a plain insert over an
		// existing row would clash.
		List<UserStatus> sts = userStatusDao.queryBuilder().where(UserStatusDao.Properties.UserId.eq(userId), new WhereCondition[0])
				.list();
		if (sts != null && sts.size() > 0) {
			for (UserStatus st : sts) {
				userStatusDao.delete(st);
			}
		}

		UserStatus st = new UserStatus();
		st.setUserId(userId);
		st.setSubmitTime(time);
		userStatusDao.insert(st);
	}

	public long getSubmitTimeByUserId(String userId) {
		List<UserStatus> sts = userStatusDao.queryBuilder().where(UserStatusDao.Properties.UserId.eq(userId), new WhereCondition[0])
				.list();
		if (sts != null && sts.size() > 0) {
			return sts.get(0).getSubmitTime().longValue();
		}

		// -1 means no row exists for this id.
		return -1;
	}
}
