/*
 * Wraps xUtils DbUtils calls on the user_date table to save, read, demote, delete and partly
 * update user rows. Every method catches and prints exceptions rather than throwing. A database
 * failure therefore shows up only as a false result, a blank record or no change.
 */
package com.v11.opens.bean;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.List;

import t.lib.user_date;

public class UserLoginDate {
	public static boolean setBrand(DbUtils dbUtils, user_date ub) {
		try {
			dbUtils.save(ub);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static user_date getBrand(DbUtils dbUtils) {
		user_date ub1 = null;
		try {
			// Picks the first row with status 1 after sorting by login_time in descending order,
			// which is the most recent active login.
			Selector s = Selector.from(user_date.class).where("status", "=", "1").orderBy("login_time", true);
			ub1 = dbUtils.findFirst(s);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Callers always get an object: a fresh user_date when no row matches or the query fails.
		if (ub1 == null) {
			ub1 = new user_date();
		}
		return ub1;
	}

	/**
	 * 更新状态
	 * 
	 * @param dbUtils
	 */
	public static void UpdateUserStatus(DbUtils dbUtils) {
		try {
			Selector s = Selector.from(user_date.class).where("status", "=", "1").and("role", "=", "1");
			List<user_date> list = dbUtils.findAll(s);
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					user_date al = list.get(i);
					// Only the status column is written, so the other fields of these role-1 rows
					// keep their stored values.
					al.setStatus(0);
					dbUtils.update(al, "status");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 删除游客
	 * 
	 * @param dbUtils
	 */
	public static void DElUserStatus(DbUtils dbUtils) {
		try {
			Selector s = Selector.from(user_date.class).where("role", "=", "0");
			List<user_date> list = dbUtils.findAll(s);
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					user_date al = list.get(i);
					dbUtils.delete(al);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 更新用户
	 * 
	 * @param dbUtils
	 * @param bean
	 */
	public static void UpdateUser(DbUtils dbUtils, user_date bean) {
		try {
			// Columns not in this list, such as status and role, are left unchanged in the row.
			dbUtils.update(bean, "birthday", "head", "areaId", "area", "createTime", "sex", "intro", "mobile",
					"person_id", "email", "username", "nickname", "thirdpartyList", "uid", "tokenId", "secKey",
					"userId", "account", "password", "login_time");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
