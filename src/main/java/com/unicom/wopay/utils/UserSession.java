/*
 * Maps each stored value to a fixed key string in one preferences file. Small private helpers wrap
 * the read and write calls. Writes go through apply(), which updates the shared in-memory copy at
 * once and writes to disk in the background. saveState blocks on commit for callers that need the
 * data on disk. Grouped methods cover the account, login state, first launch, gesture lock, local
 * lock counters, location, feature flags and credit-pay values. Some group methods change several
 * keys in one editor, so those keys change together.
 */
package com.unicom.wopay.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.main.MyApplication;

import java.io.File;

/**
 * The saved login and device state of the app, kept in one private SharedPreferences file.
 * Every setter writes through at once and every getter reads the file, so all the instances
 * made by screens, listeners and services see the same values. String getters return "" when
 * nothing is stored.
 */
public class UserSession {

    /**
     * Stored values live under this file name, so renaming it starts every user from empty values.
     */
    private static final String PREFS_NAME = "wopay_user_session";

    /** Time after the last gesture check after which the login is dropped instead of unlocked. */
    private static final long GESTURE_TIMEOUT_MS = 30 * 60 * 1000L;

    /**
     * The string values are the stored key names, and one differs from its constant (FUND_CODE is
     * "currentFundCode"). Changing a value leaves what was saved under the old name unread.
     */
    private static final String ACCOUNT_INFO = "accountInfo";
    private static final String USER_ID = "userId";
    private static final String MOBILE = "mobile";
    private static final String ACCOUNT_NO = "accountNo";
    private static final String CUST_NO = "custNo";
    private static final String SESSION_ID = "sessionId";
    private static final String PASSWORD = "password";
    private static final String LOGIN_STATE = "loginState";
    private static final String ACCOUNT_CHANGED = "accountChanged";
    private static final String USER_CHANGED_STATE = "userChangedState";
    private static final String SCREEN_BRIGHTNESS = "screenBrightness";
    private static final String CLIENT_TYPE = "clientType";
    private static final String LOGIN_MODE = "loginMode";
    private static final String REAL_NAME_STATE = "realNameState";
    private static final String CREDIT_USER_ID = "creditUserId";
    private static final String CREDIT_ACCOUNT_NO = "creditAccountNo";
    private static final String ACTIVITY_ID = "activityId";
    private static final String SIGN_STATE = "signState";
    private static final String SIGN_TOKEN = "signToken";
    private static final String REQUEST_SEQ = "requestSeq";
    private static final String BIND_CARD_FLAG = "bindCardFlag";
    private static final String BIND_STATUS = "bindStatus";
    private static final String MM_VERSION = "mmVersion";
    private static final String TERMINAL_ID = "terminalId";
    private static final String DISTRICT = "district";
    private static final String SUB_REGION_CODE = "subRegionCode";
    private static final String SUB_REGION_NAME = "subRegionName";
    private static final String PROVINCE = "province";
    private static final String LONGITUDE = "longitude";
    private static final String LATITUDE = "latitude";
    private static final String LOCATION_CONFIRMED = "locationConfirmed";
    private static final String PAUSE_TIME = "pauseTime";
    private static final String RESUME_TIME = "resumeTime";
    private static final String FIRST_ENTER = "firstEnter";
    private static final String FIRST_LOGIN = "firstLogin";
    private static final String LAST_LOGIN = "lastLogin";
    private static final String EXIT_FLAG = "exitFlag";
    private static final String LOGIN_PASS_MODIFIED = "loginPassModified";
    private static final String NEED_LOGIN = "needLogin";
    private static final String SHOW_PAY_TIP = "showPayTip";
    private static final String TYPE100_ENABLED = "type100Enabled";
    private static final String TYPE200_ENABLED = "type200Enabled";
    private static final String PASSWORD_FREE = "passwordFree";
    private static final String FUND_CODE = "currentFundCode";
    private static final String GESTURE_ENABLED = "gestureEnabled";
    private static final String GESTURE_TIME = "gestureTime";
    private static final String NEED_UNLOCK = "needUnlock";
    private static final String PRESS_HOME = "pressHome";
    private static final String MENU_VERSION = "menuVersion";
    private static final String KEY = "key";
    private static final String NFC_STATE = "nfcState";
    private static final String PAY_PASS_SET = "payPassSet";
    private static final String ERROR_COUNT = "errorCount";
    private static final String LOCK_TIME = "lockTime";
    private static final String REFRESH_FLAG = "refreshFlag";
    private static final String SECURITY_CODE = "securityCode";
    private static final String SOURCE_ID = "sourceId";
    private static final String USER_TYPE = "userType";
    private static final String BIZ_TYPE = "bizType";
    private static final String PENDING_LOAD_FLAG = "pendingLoadFlag";

    /**
     * Kept only for createImageFolder; the preferences object comes from it once in the
     * constructor.
     */
    private final Context context;
    private final SharedPreferences prefs;

    public UserSession(Context context) {
        this.context = context;
        // Android hands back one shared preferences object per file name in a process, which is
        // why separate instances agree.
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** A session on the application context. */
    public static UserSession getInstance() {
        // Builds a new instance on each call; this costs little because the preferences object
        // underneath is shared.
        return new UserSession(MyApplication.getInstance());
    }

    private String getString(String key) {
        String value = prefs.getString(key, "");
        // Guarantees that string getters never hand out null.
        return value == null ? "" : value;
    }

    private void putString(String key, String value) {
        // Null is stored as "", so reading it back gives the same result as never having stored
        // it.
        prefs.edit().putString(key, value == null ? "" : value).apply();
    }

    private void putInt(String key, int value) {
        // Like the other put helpers, it uses its own editor and apply(), so each setter is an
        // independent write.
        prefs.edit().putInt(key, value).apply();
    }

    private void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    // ---- account ----

    /** The account last saved; null when none is stored (logged out, or never logged in). */
    public AccountInfo getAccountInfo() {
        // An empty text means nothing is stored: never saved, saved as null, or removed by
        // clearLoginState.
        String json = getString(ACCOUNT_INFO);
        if (json.length() > 0) {
            try {
                AccountInfo info = new Gson().fromJson(json, AccountInfo.class);
                // A stored text that Gson turns into null also ends in the null return below.
                if (info != null) {
                    return info;
                }
            } catch (RuntimeException e) {
                // Malformed JSON arrives as a runtime exception, is logged, and falls through to
                // the null result instead of failing the caller.
                Logger.error("UserSession", "stored account unreadable: " + e);
            }
        }
        return null;
    }

    /** The account last saved, or a blank one when none is stored (the fund page asks logged out too). */
    public AccountInfo getUserInfo() {
        AccountInfo info = getAccountInfo();
        // Never null, so callers can read fields without a check; a blank object means no stored
        // account.
        return info != null ? info : new AccountInfo();
    }

    public void setAccountInfo(AccountInfo info) {
        // Storing null as "" makes the next getAccountInfo return null.
        putString(ACCOUNT_INFO, info == null ? "" : new Gson().toJson(info));
    }

    /** The user number (login reply column 201101), the id the fund, credit and life calls send. */
    public String getUserId() {
        return getString(USER_ID);
    }

    public void setUserId(String userId) {
        putString(USER_ID, userId);
    }

    /** The login mobile number (as typed, it may hold spaces). */
    public String getMobile() {
        return getString(MOBILE);
    }

    public void setMobile(String mobile) {
        putString(MOBILE, mobile);
    }

    /** The wallet account number. */
    public String getAccountNo() {
        return getString(ACCOUNT_NO);
    }

    public void setAccountNo(String accountNo) {
        putString(ACCOUNT_NO, accountNo);
    }

    public String getCustNo() {
        return getString(CUST_NO);
    }

    public void setCustNo(String custNo) {
        putString(CUST_NO, custNo);
    }

    /** The session token of the login (the CX07 reply), "" before login. */
    public String getSessionId() {
        return getString(SESSION_ID);
    }

    public void setSessionId(String sessionId) {
        putString(SESSION_ID, sessionId);
    }

    /** The login password as the secure keyboard gave it. */
    public String getPassword() {
        return getString(PASSWORD);
    }

    public void setPassword(String password) {
        putString(PASSWORD, password);
    }

    // ---- login state ----

    /** 1 when logged in, 0 otherwise. */
    public int getLoginState() {
        // The default of 0 means a fresh install reads as logged out.
        return prefs.getInt(LOGIN_STATE, 0);
    }

    public void setLoginState(int state) {
        putInt(LOGIN_STATE, state);
    }

    public boolean isLoggedIn() {
        // Only exactly 1 counts, so any other stored number reads as logged out.
        return getLoginState() == 1;
    }

    /** "1" when logged in, "0" otherwise. */
    public String getLoginFlag() {
        // Gives the stored number as text, e.g. "1" for state 1.
        return String.valueOf(getLoginState());
    }

    /** Logs out: drops the session and the account; the mobile stays to fill in the next login. */
    public void clearLoginState() {
        // One editor applies all three changes together. Afterwards getSessionId gives "" and
        // getAccountInfo gives null. The password also stays, and clearLoginInput removes both it
        // and the mobile.
        prefs.edit()
                .putInt(LOGIN_STATE, 0)
                .remove(SESSION_ID)
                .remove(ACCOUNT_INFO)
                .apply();
    }

    public void setAccountChanged(boolean changed) {
        putBoolean(ACCOUNT_CHANGED, changed);
    }

    public void setUserChangedState(boolean changed) {
        putBoolean(USER_CHANGED_STATE, changed);
    }

    public void setNeedLogin(boolean needLogin) {
        putBoolean(NEED_LOGIN, needLogin);
    }

    /** Counts the login/prompt marks; the security prompt is shown while it is 1. */
    public int getFirstLogin() {
        return prefs.getInt(FIRST_LOGIN, 0);
    }

    public void setFirstLogin() {
        // Reads then writes the count. The first call moves 0 to 1, which shows the prompt; the
        // next call moves it to 2, which stops it.
        putInt(FIRST_LOGIN, getFirstLogin() + 1);
    }

    /** Stamps now as the time of the last login on this device. */
    public void updateLastLogin() {
        // Wall-clock time in milliseconds, so changing the device clock shifts it.
        putLong(LAST_LOGIN, System.currentTimeMillis());
    }

    public void setPauseTime(long time) {
        putLong(PAUSE_TIME, time);
    }

    public void setResumeTime(long time) {
        putLong(RESUME_TIME, time);
    }

    public void setLoginPassModified(boolean modified) {
        putBoolean(LOGIN_PASS_MODIFIED, modified);
    }

    public void setExitFlag(boolean exit) {
        putBoolean(EXIT_FLAG, exit);
    }

    public int getUserType() {
        return prefs.getInt(USER_TYPE, 0);
    }

    public void setUserType(int userType) {
        putInt(USER_TYPE, userType);
    }

    /** The per-account lists live in the screens, the session keeps none to drop. */
    public void clearListCache() {
    }

    /** Values are read from the preferences on every call, so there is nothing to reload. */
    public void refresh() {
    }

    /** Waits until the written values are on disk. */
    public void saveState() {
        prefs.edit().commit();
    }

    // ---- first launch ----

    public boolean isFirstEnter() {
        // The default of true means a new install counts as a first entry until
        // setFirstEnter(false) is stored.
        return prefs.getBoolean(FIRST_ENTER, true);
    }

    public void setFirstEnter(boolean firstEnter) {
        putBoolean(FIRST_ENTER, firstEnter);
    }

    public void clearLoginInput() {
        // Only the typed login inputs go; the account, session and login state are left as they
        // are.
        prefs.edit().remove(MOBILE).remove(PASSWORD).apply();
    }

    /** Makes the image cache folder. */
    public void createImageFolder() {
        // getExternalFilesDir returns null when external storage is not available, so the app's
        // internal files folder is used instead.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = new File(base, "cache/images");
        // Checking exists first keeps an already present folder from being logged as a failure; a
        // failed mkdirs is only logged.
        if (!folder.exists() && !folder.mkdirs()) {
            Logger.error("UserSession", "cannot make " + folder);
        }
    }

    public void initFirstEnterSettings() {
        // In one apply this turns the gesture lock off, turns both type flags on and marks the
        // user logged out. Account and session keys are not touched.
        prefs.edit()
                .putBoolean(GESTURE_ENABLED, false)
                .putBoolean(TYPE100_ENABLED, true)
                .putBoolean(TYPE200_ENABLED, true)
                .putInt(LOGIN_STATE, 0)
                .apply();
    }

    // ---- gesture lock ----

    public Boolean isGestureEnabled() {
        // Boxed from a primitive with a default, so it is never null.
        return Boolean.valueOf(prefs.getBoolean(GESTURE_ENABLED, false));
    }

    public void setGestureEnabled(boolean enabled) {
        putBoolean(GESTURE_ENABLED, enabled);
    }

    public void setGestureTime(long time) {
        putLong(GESTURE_TIME, time);
    }

    /** True when the last gesture check is more than 30 minutes old: the login is dropped. */
    public boolean needLoginOut() {
        long time = prefs.getLong(GESTURE_TIME, 0L);
        // A stamp of 0 means no check was ever stamped and gives false. For example, a stamp 31
        // minutes old gives 1,860,000 ms, which is above 1,800,000, so the result is true. At
        // exactly 30 minutes the strict comparison gives false.
        return time != 0 && System.currentTimeMillis() - time > GESTURE_TIMEOUT_MS;
    }

    /** The next resume of the main screen must show the unlock screen. */
    public boolean isNeedUnlock() {
        return prefs.getBoolean(NEED_UNLOCK, false);
    }

    public void setNeedUnlock(boolean needUnlock) {
        putBoolean(NEED_UNLOCK, needUnlock);
    }

    public boolean getIsPressHome() {
        return prefs.getBoolean(PRESS_HOME, false);
    }

    public void setIsPressHome(boolean pressed) {
        putBoolean(PRESS_HOME, pressed);
    }

    // ---- local password lock ----

    public long getErrorCount() {
        // Stored as a long and 0 until the first set; the reset is left to callers.
        return prefs.getLong(ERROR_COUNT, 0L);
    }

    public void setErrorCount(long count) {
        putLong(ERROR_COUNT, count);
    }

    public long getLockTime() {
        // 0 when no lock time has been stored.
        return prefs.getLong(LOCK_TIME, 0L);
    }

    public void setLockTime(long time) {
        putLong(LOCK_TIME, time);
    }

    // ---- location ----

    public String getLongitude() {
        return getString(LONGITUDE);
    }

    public void setLongitude(String longitude) {
        putString(LONGITUDE, longitude);
    }

    public String getLatitude() {
        return getString(LATITUDE);
    }

    public void setLatitude(String latitude) {
        putString(LATITUDE, latitude);
    }

    public String getProvince() {
        return getString(PROVINCE);
    }

    public void setProvince(String province) {
        putString(PROVINCE, province);
    }

    /** The code of the chosen province. */
    public String getDistrict() {
        // Holds a code, not a name, and is stored beside the province name.
        return getString(DISTRICT);
    }

    public void setDistrict(String district) {
        putString(DISTRICT, district);
    }

    public void setSubRegionCode(String code) {
        putString(SUB_REGION_CODE, code);
    }

    public void setSubRegionName(String name) {
        putString(SUB_REGION_NAME, name);
    }

    /** The located-province prompt was already shown. */
    public boolean isConfirmLocation() {
        // Once true it stays true, because only confirmLocation writes this key.
        return prefs.getBoolean(LOCATION_CONFIRMED, false);
    }

    public void confirmLocation() {
        putBoolean(LOCATION_CONFIRMED, true);
    }

    // ---- settings and flags ----

    public boolean isType100Enabled() {
        // The default of true matches what initFirstEnterSettings writes, so a missing key and a
        // fresh setup read the same.
        return prefs.getBoolean(TYPE100_ENABLED, true);
    }

    public void setType100Enabled(boolean enabled) {
        putBoolean(TYPE100_ENABLED, enabled);
    }

    public boolean isType200Enabled() {
        return prefs.getBoolean(TYPE200_ENABLED, true);
    }

    public void setType200Enabled(boolean enabled) {
        putBoolean(TYPE200_ENABLED, enabled);
    }

    public boolean isPasswordFreeEnabled() {
        // Reads false until something writes this key, and no method here writes it.
        return prefs.getBoolean(PASSWORD_FREE, false);
    }

    public void setShowPayTip(boolean show) {
        putBoolean(SHOW_PAY_TIP, show);
    }

    /**
     * false until setPayPassSet(true) is stored.
     */
    public boolean isPayPassSet() {
        return prefs.getBoolean(PAY_PASS_SET, false);
    }

    public void setPayPassSet(boolean set) {
        putBoolean(PAY_PASS_SET, set);
    }

    public void setCurrentFundCode(String fundCode) {
        putString(FUND_CODE, fundCode);
    }

    public String getMenuVersion() {
        return getString(MENU_VERSION);
    }

    public void setMenuVersion(String version) {
        putString(MENU_VERSION, version);
    }

    public int getScreenBrightness() {
        return prefs.getInt(SCREEN_BRIGHTNESS, 0);
    }

    public void saveScreenBrightness(int brightness) {
        putInt(SCREEN_BRIGHTNESS, brightness);
    }

    public int getNfcState() {
        return prefs.getInt(NFC_STATE, 0);
    }

    public void setNfcState(int state) {
        putInt(NFC_STATE, state);
    }

    public void setKey(String key) {
        putString(KEY, key);
    }

    public int getRefreshFlag() {
        return prefs.getInt(REFRESH_FLAG, 0);
    }

    public void clearRefreshFlag() {
        // Storing 0 gives the same reading as a key that was never set.
        putInt(REFRESH_FLAG, 0);
    }

    public void saveSecurityCode(String code) {
        putString(SECURITY_CODE, code);
    }

    public String getSourceId() {
        return getString(SOURCE_ID);
    }

    public void setSourceId(String sourceId) {
        putString(SOURCE_ID, sourceId);
    }

    public int getBizType() {
        // Defaults to 0, and no setter for this key is given here.
        return prefs.getInt(BIZ_TYPE, 0);
    }

    public int getPendingLoadFlag() {
        // Defaults to 0 and is only read here.
        return prefs.getInt(PENDING_LOAD_FLAG, 0);
    }

    // ---- credit pay ----

    public int getClientType() {
        // Returns 0 until the key is written, and nothing here writes it.
        return prefs.getInt(CLIENT_TYPE, 0);
    }

    public int getLoginMode() {
        return prefs.getInt(LOGIN_MODE, 0);
    }

    public int getRealNameState() {
        return prefs.getInt(REAL_NAME_STATE, 0);
    }

    public void setRealNameState(int state) {
        putInt(REAL_NAME_STATE, state);
    }

    /** The real-name state as text, as the credit screens hand it on. */
    public String getRealNameFlag() {
        // For example, state 2 gives "2"; unset gives "0".
        return String.valueOf(getRealNameState());
    }

    public String getCreditUserId() {
        return getString(CREDIT_USER_ID);
    }

    public void setCreditUserId(String userId) {
        putString(CREDIT_USER_ID, userId);
    }

    public void setCreditAccountNo(String accountNo) {
        putString(CREDIT_ACCOUNT_NO, accountNo);
    }

    public String getActivityId() {
        return getString(ACTIVITY_ID);
    }

    public void setSignState(int state) {
        putInt(SIGN_STATE, state);
    }

    public void setSignToken(String token) {
        putString(SIGN_TOKEN, token);
    }

    public String getRequestSeq() {
        return getString(REQUEST_SEQ);
    }

    /**
     * Returns "" until a flag is stored.
     */
    public String getBindCardFlag() {
        return getString(BIND_CARD_FLAG);
    }

    public void setBindCardFlag(String flag) {
        putString(BIND_CARD_FLAG, flag);
    }

    public void setBindStatus(String status) {
        putString(BIND_STATUS, status);
    }

    public String getTerminalId() {
        return getString(TERMINAL_ID);
    }

    public String getMmVersion() {
        // Returns "" when no version has been stored.
        return getString(MM_VERSION);
    }
}
