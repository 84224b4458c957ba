/*
 * Keeps saved accounts in a local SQLite table keyed by login name. Every public method opens its
 * own helper, does one read or write and closes it. Save and update both stamp the row with the
 * next order number from nextOrder, so getAllAccounts, sorting by that number descending, lists
 * the most recently saved or updated account first.
 */
package com.lanlazo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanlazo.moduel.account.AccountEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地账号的保存和读取(SQLite)
 */
public class AccountDao {
    private static final String DB_NAME = "yh_account.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "account";
    private static final String COL_NAME = "login_name";
    private static final String COL_USER_ID = "user_id";
    private static final String COL_PASSWORD = "password";
    private static final String COL_TOKEN = "auto_token";
    // 递增序号: 最近保存或更新的账号最大, getAllAccounts按它倒序
    private static final String COL_ORDER = "update_order";

    static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Passes the application context, so the helper holds no reference to the caller's
            // Activity.
            super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // login_name is the primary key, so each name has at most one row; the password column
            // stores whatever string the entity carries.
            db.execSQL("CREATE TABLE " + TABLE + " (" + COL_NAME + " TEXT PRIMARY KEY, "
                    + COL_USER_ID + " TEXT, " + COL_PASSWORD + " TEXT, " + COL_TOKEN + " TEXT, "
                    + COL_ORDER + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Returns the row for loginName, or null when none matches; the cursor and helper are closed
     * in finally blocks even if reading throws.
     */
    public static AccountEntity findAccount(Context context, String loginName) {
        DbHelper helper = new DbHelper(context);
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.query(TABLE, null, COL_NAME + "=?", new String[]{loginName},
                    null, null, null);
            try {
                return cursor.moveToFirst() ? read(cursor) : null;
            } finally {
                cursor.close();
            }
        } finally {
            helper.close();
        }
    }

    public static void saveAccount(Context context, AccountEntity account) {
        DbHelper helper = new DbHelper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // values computes the order stamp against this same database before the row exists,
            // e.g. with stamps 1 to 3 present the new row gets 4.
            ContentValues values = values(db, account);
            values.put(COL_NAME, account.loginName);
            // On an existing login name the primary key rejects the row; SQLiteDatabase.insert
            // then returns -1 instead of throwing, leaving the old row and its place in the list
            // unchanged.
            db.insert(TABLE, null, values);
        } finally {
            helper.close();
        }
    }

    /**
     * 按loginName更新, 并把账号移到列表最前
     */
    public static void updateAccount(Context context, AccountEntity account) {
        DbHelper helper = new DbHelper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Rewrites user id, password, token and order stamp; with stamps 1, 2, 3 an update of
            // the row at 1 moves it to 4, the top. No row changes if the name is absent.
            db.update(TABLE, values(db, account), COL_NAME + "=?", new String[]{account.loginName});
        } finally {
            helper.close();
        }
    }

    public static void deleteAccount(Context context, String loginName) {
        DbHelper helper = new DbHelper(context);
        try {
            helper.getWritableDatabase().delete(TABLE, COL_NAME + "=?", new String[]{loginName});
        } finally {
            helper.close();
        }
    }

    /**
     * 全部账号, 最近保存或更新的在前
     */
    public static List<AccountEntity> getAllAccounts(Context context) {
        List<AccountEntity> list = new ArrayList<>();
        DbHelper helper = new DbHelper(context);
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // Reads every row, newest stamp first; an empty table gives an empty list, never null.
            Cursor cursor = db.query(TABLE, null, null, null, null, null, COL_ORDER + " DESC");
            try {
                while (cursor.moveToNext()) {
                    list.add(read(cursor));
                }
            } finally {
                cursor.close();
            }
        } finally {
            helper.close();
        }
        return list;
    }

    private static ContentValues values(SQLiteDatabase db, AccountEntity account) {
        ContentValues values = new ContentValues();
        values.put(COL_USER_ID, account.userId);
        values.put(COL_PASSWORD, account.password);
        values.put(COL_TOKEN, account.autoToken);
        values.put(COL_ORDER, nextOrder(db));
        return values;
    }

    /**
     * Returns one more than the largest stamp, or 1 for an empty table via IFNULL, e.g. a maximum
     * of 7 gives 8.
     */
    private static long nextOrder(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT IFNULL(MAX(" + COL_ORDER + "), 0) + 1 FROM " + TABLE, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills the entity from columns looked up by name; the order stamp is not copied.
     */
    private static AccountEntity read(Cursor cursor) {
        AccountEntity account = new AccountEntity();
        account.loginName = cursor.getString(cursor.getColumnIndexOrThrow(COL_NAME));
        account.userId = cursor.getString(cursor.getColumnIndexOrThrow(COL_USER_ID));
        account.password = cursor.getString(cursor.getColumnIndexOrThrow(COL_PASSWORD));
        account.autoToken = cursor.getString(cursor.getColumnIndexOrThrow(COL_TOKEN));
        return account;
    }
}
