/*
 * Wraps SQLiteOpenHelper so each insert, update and delete runs in its own transaction on the
 * writable database, and raw queries run on the readable one. Update and delete take column names,
 * not SQL, and turn them into an "a=? AND b=?" clause, so values are passed as bound arguments.
 * Exceptions from the write calls are printed and swallowed, so callers get 0 instead of an error.
 * Subclasses still provide SQLiteOpenHelper's onCreate and onUpgrade.
 */
package com.mivaro.mobile.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivaro.mobile.sdk.log.Logger;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
	public DatabaseHelper(final Context context, final String name, final int version) {
		super(context, name, null, version);
	}

	/**
	 * Joins each key as "key=?" with " AND ", so {"id","type"} gives "id=? AND type=?". whereArgs
	 * must then hold one value per key, in the same order. Null or empty keys return null, which
	 * SQLite reads as no WHERE clause.
	 */
	private String buildWhereClause(final String[] parms) {
		if (parms != null && parms.length > 0) {
			final StringBuffer sqlStr = new StringBuffer("");
			final int parmesNum = parms.length;
			for (int i = 0; i < parmesNum; ++i) {
				if (i > 0) {
					sqlStr.append(" AND ");
				}
				sqlStr.append(parms[i]);
				sqlStr.append("=?");
			}
			Logger.debug(this, "createSQL() sqlStr : " + sqlStr.toString());
			return sqlStr.toString();
		} else {
			Logger.error(this, "createSQL() : parms are invalid!");
			return null;
		}
	}

	/**
	 * 更新查询到表
	 * @param tableName              // 表名
	 * @param values                 // Object{KEY|VALUE}
	 * @param whereClauseKeys        // WHERE
	 * @param whereArgs              // SQL参数
	 * @return 更新了多少条相关数据
	 */
	public int update(String tableName, ContentValues values, final String[] whereClauseKeys, final String[] whereArgs) {
		int nRet = 0;
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// If this throws, setTransactionSuccessful is skipped, so endTransaction rolls the
			// change back and nRet stays 0.
			nRet = db.update(tableName, values, buildWhereClause(whereClauseKeys), whereArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs in finally so the transaction is closed on both success and failure.
			db.endTransaction();
		}
		return nRet;
	}
	
	/**
	 * 从表中删除数据
	 * @param tableName              // 表名
	 * @param whereClauseKeys        // WHERE
	 * @param whereArgs              // SQL参数
	 * @return 删除了多少条数据
	 */
	public int delete(final String tableName, final String[] whereClauseKeys, final String[] whereArgs) {
		int nRet = 0;
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			nRet = db.delete(tableName, buildWhereClause(whereClauseKeys), whereArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return nRet;
	}
	
	/**
	 * @param tableName   // 表名
	 * @param values      // Object KEY|VALUE
	 */
	public long insert(final String tableName, final ContentValues values) {
		long result = 0L;
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// db.insert returns -1 when the row cannot be inserted, while a caught exception
			// leaves the result at 0.
			result = db.insert(tableName, null, values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return result;
	}
	
	/**
	 * The caller owns the returned Cursor and must close it. No bind arguments are passed, so the
	 * SQL must not contain "?" placeholders.
	 */
	public Cursor rawQuery(final String sql) {
		return getReadableDatabase().rawQuery(sql, null);
	}
}
