/*
 * Keeps user login records in the SQLite table t_credit_user, one row per phone number, through a
 * single lazily created instance whose constructor makes sure the table exists. saveUser publishes
 * a session to the component manager, clears every row's login flag and then updates or inserts
 * that user's row with isLogin "1", so the last saved user is the logged-in one. loadLoggedInUser
 * rebuilds a UserSession from that row, and clearLoginState logs everyone out. Most methods are
 * synchronized on the instance, so a save and a load do not interleave.
 */
package com.fenvetix.platform.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenvetix.foundation.cache.CacheBase;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.session.UserSession;

public class CreditUserStore extends CacheBase
{
    /**
     * mobilePhone is the primary key, so each phone number has at most one row; all columns are
     * text, and "if not exists" lets the constructor run on every launch without failing on a
     * table that is already there.
     */
    private final String createSql = "create table if not exists t_credit_user(mobilePhone text primary key,loginName text,userId text,accessToken text,userFlag text,customerName text,gesturePwd text,identifier text," +
            "isLogin text,workKey text,macKey text,pinKey text,terminalId text,swiperId text,lineNo text," +
            "TrsPasswordFlag text,NoPwdFlag text,NoPwdAmount text,QuestionFlag text,AuthFlag text,Guid text,identifierType text" +
            ")";

    private static CreditUserStore instance;

    private CreditUserStore()
    {
        createTable();
    }

    /**
     * Synchronized on the class so concurrent first calls create only one instance and run
     * createTable once.
     */
    public synchronized static CreditUserStore getInstance()
    {
        if (instance == null)
            instance = new CreditUserStore();
        return instance;
    }

    private void createTable()
    {
        database.execSQL(createSql);
    }


    /**
     * 判断用户是否已经存储过
     *
     * @param mobileNumber 手机号码
     * @return 已存储返回true
     */
    public synchronized boolean existsUser(String mobileNumber)
    {
        Cursor cursor = database.query("t_credit_user",
            new String[] { "mobilePhone" }, "mobilePhone = ?",
            new String[] { mobileNumber }, null, null, null);
        // The match is on the primary key, so the count is 0 or 1.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }


    /**
     * 存储用户，并将其设为唯一的已登录用户
     *
     * @param userSession 用户信息
     */
    public synchronized void saveUser(UserSession userSession)
    {
        // The session is handed to the component manager even when it has no phone number, in
        // which case nothing is written to the table.
        ApplicationEx.getInstance().getComponentManager().setSession(userSession);
        String phoneNumber = userSession.getPhoneNumber();
        if (StringUtils.isNotEmpty(phoneNumber))
        {
            ContentValues contentValues = new ContentValues();
            contentValues.put("mobilePhone", phoneNumber);
            contentValues.put("accessToken", userSession.getAccessToken());
            contentValues.put("customerName", userSession.getCustomerName());
            // loginName holds the session's mobile phone while the key column holds its phone
            // number; loadLoggedInUser maps them back the same way.
            contentValues.put("loginName", userSession.getMobilePhone());
            // Left out when empty, so an update keeps the gesture password already stored.
            if (StringUtils.isNotEmpty(userSession.getGesturePassword()))
                contentValues.put("gesturePwd",
                    userSession.getGesturePassword());
            contentValues.put("userFlag", userSession.getUserFlag());
            contentValues.put("isLogin", "1");
            contentValues.put("identifierType", userSession.getIdentifierType());
            contentValues.put("identifier", userSession.getIdentifier());

            contentValues.put("workKey", userSession.getWorkKey());
            contentValues.put("macKey", userSession.getMacKey());
            contentValues.put("pinKey", userSession.getPinKey());
            contentValues.put("terminalId", userSession.getTerminalId());
            contentValues.put("swiperId", userSession.getSwiperId());
            contentValues.put("lineNo", userSession.getLineNo());
            // Booleans are bound as 1 or 0, which the text columns store as "1" or "0", the form
            // loadLoggedInUser checks for.
            contentValues.put("TrsPasswordFlag", userSession.isTrsPasswordFlag());
            contentValues.put("NoPwdFlag", userSession.isNoPwdFlag());
            contentValues.put("userId", userSession.getUserId());
            contentValues.put("NoPwdAmount", userSession.getNoPwdAmount());
            contentValues.put("QuestionFlag", userSession.isQuestionFlag());
            contentValues.put("AuthFlag", userSession.isAuthFlag());
            contentValues.put("Guid", userSession.getGuid());

            // Clearing first means that after the write below this user's row is the only one with
            // isLogin "1"; existsUser reenters this object's lock, which Java allows.
            clearLoginState();
            if (existsUser(phoneNumber))
            {
                database.update("t_credit_user", contentValues,
                    "mobilePhone = ?", new String[] { phoneNumber });
            }
            else
            {
                // A new phone number gets a fresh row; columns not in contentValues, such as
                // gesturePwd when empty, stay null.
                database.insert("t_credit_user", null, contentValues);
            }
        }
    }

    /**
     * 查询已经登录的用户
     *
     * @return 已登录用户，没有时返回空的用户信息
     */
    public synchronized UserSession loadLoggedInUser()
    {
        // Returned unfilled when no row is flagged, so callers get an empty session rather than
        // null.
        UserSession userSession = new UserSession();
        Cursor cursor = database.query("t_credit_user", null, "isLogin = ?",
            new String[] { "1" }, null, null, null);
        if (cursor != null)
        {
            // If several rows were flagged, only the first one the query returns is used.
            if (cursor.moveToFirst())
            {
                String userPhone = cursor.getString(cursor
                    .getColumnIndex("mobilePhone"));
                String loginName = cursor.getString(cursor
                    .getColumnIndex("loginName"));
                String userId = cursor.getString(cursor
                    .getColumnIndex("userId"));
                String accessToken = cursor.getString(cursor
                    .getColumnIndex("accessToken"));
                String customerName = cursor.getString(cursor
                    .getColumnIndex("customerName"));
                String gesturePassword = cursor.getString(cursor
                    .getColumnIndex("gesturePwd"));

                String rsa = cursor.getString(cursor
                    .getColumnIndex("identifier"));
                String identifierType = cursor.getString(cursor
                    .getColumnIndex("identifierType"));

                String userFlag = cursor.getString(cursor
                    .getColumnIndex("userFlag"));

                String workKey = cursor.getString(cursor
                        .getColumnIndex("workKey"));
                String macKey = cursor.getString(cursor
                        .getColumnIndex("macKey"));
                String pinKey = cursor.getString(cursor
                        .getColumnIndex("pinKey"));
                String terminalId = cursor.getString(cursor
                        .getColumnIndex("terminalId"));
                String swiperId = cursor.getString(cursor
                        .getColumnIndex("swiperId"));
                String lineNo = cursor.getString(cursor
                        .getColumnIndex("lineNo"));
                String TrsPasswordFlag = cursor.getString(cursor
                        .getColumnIndex("TrsPasswordFlag"));
                String NoPwdFlag = cursor.getString(cursor
                        .getColumnIndex("NoPwdFlag"));
                String NoPwdAmount = cursor.getString(cursor
                        .getColumnIndex("NoPwdAmount"));
                String QuestionFlag = cursor.getString(cursor
                        .getColumnIndex("QuestionFlag"));
                String AuthFlag = cursor.getString(cursor
                        .getColumnIndex("AuthFlag"));
                String Guid = cursor.getString(cursor
                        .getColumnIndex("Guid"));

                userSession.setPhoneNumber(userPhone);
                userSession.setMobilePhone(loginName);
                userSession.setAccessToken(accessToken);
                userSession.setCustomerName(customerName);
                userSession.setGesturePassword(gesturePassword);
                userSession.setIdentifier(rsa);
                userSession.setIdentifierType(identifierType);
                userSession.setUserFlag(userFlag);
                userSession.setUserId(userId);

                userSession.setWorkKey(workKey);
                userSession.setMacKey(macKey);
                userSession.setPinKey(pinKey);
                userSession.setTerminalId(terminalId);
                userSession.setSwiperId(swiperId);
                userSession.setLineNo(lineNo);
                // Each flag becomes true only for the exact text "1"; null or "0" gives false.
                userSession.setTrsPasswordFlag("1".equals(TrsPasswordFlag));
                userSession.setNoPwdFlag("1".equals(NoPwdFlag));
                userSession.setNoPwdAmount(NoPwdAmount);
                userSession.setQuestionFlag("1".equals(QuestionFlag));
                userSession.setAuthFlag("1".equals(AuthFlag));
                userSession.setGuid(Guid);
            }
            // The cursor is closed after every column has been read, and only when the query
            // returned one.
            cursor.close();

        }
        return userSession;
    }

    /**
     * 判断是否有已登录用户
     *
     * @return 有已登录用户返回true
     */
    public boolean hasLoggedInUser()
    {
        // Only checks that some row has isLogin "1"; no user data is read.
        Cursor cursor = database.query("t_credit_user",
            new String[] { "isLogin" }, "isLogin = ?", new String[] { "1" },
            null, null, null);
        boolean has = cursor.getCount() > 0;
        cursor.close();
        return has;
    }

    /**
     * 清空用户登录状态
     */
    public synchronized void clearLoginState()
    {
        // REPLACE turns each "1" character into "0", so a flag of "1" becomes "0" while rows
        // already at "0" or null stay as they are.
        database.execSQL("UPDATE t_credit_user SET isLogin = REPLACE(isLogin,'1','0')");
    }




}
