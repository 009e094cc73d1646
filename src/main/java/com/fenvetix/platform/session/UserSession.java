/*
 * Holds the logged-in user's profile, keys and flags in memory. updateFromJson fills it from a
 * server JSON object, SessionHolder.clearSession blanks it field by field, and save persists it
 * through CreditUserStore. BaseActivity loads a stored one into the session holder and reads its
 * phone number and gesture password.
 */
package com.fenvetix.platform.session;

import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.platform.db.CreditUserStore;

import org.json.JSONObject;

public class UserSession {
    /**
     * Flag values as strings; updateFromJson does not use them and tests JSON flags against the
     * literal "1" directly.
     */
    public static String FLAG_YES = "1";
    public static String FLAG_NO = "0";
    public static String FLAG_PENDING = "2";

    /**
     * Both mobilePhone and phoneNumber come from the same mobilePhone JSON key; BaseActivity
     * reports phoneNumber as the page-view uid.
     */
    private String mobilePhone = "";
    private String phoneNumber = "";
    private String userFlag = "";
    private String customerName = "";
    private String identifier = "";//证件号码
    private String identifierType = "";//证件类型
    private String workKey = "";
    private String macKey = "";
    private String pinKey = "";
    private String terminalId = "";
    private String swiperId = "";
    private String lineNo = "";
    private String userId = "";
    private String coreUserId = "";

    private boolean trsPasswordFlag;
    private boolean noPwdFlag;
    private String noPwdAmount = "";
    private boolean authFlag;
    private String guid = "";
    private boolean questionFlag;


    /**
     * No initializer, so these are null on a new object, unlike the other string fields.
     */
    private String accessToken;
    private String gesturePassword;

    /**
     * Empty session, as SessionHolder holds before anything is loaded.
     */
    public UserSession() {

    }

    /**
     * jo must be non-null, since updateFromJson calls has on it at once.
     */
    public UserSession(JSONObject jo) {
        updateFromJson(jo);
    }

    /**
     * Merges rather than replaces: only keys present in jo overwrite a field, and absent keys keep
     * the current value. Keys are matched exactly and mix casing, for example WorkKey next to
     * userId.
     */
    public void updateFromJson(JSONObject jo) {
        if (jo.has("mobilePhone")) {
            // Both setters receive the same value, so the two fields agree after any update that
            // carries this key.
            setPhoneNumber(jo.optString("mobilePhone"));
            setMobilePhone(jo.optString("mobilePhone"));
        }
        if (jo.has("accessToken")) {
            setAccessToken(jo.optString("accessToken"));
        }
        if (jo.has("userFlag")) {
            setUserFlag(jo.optString("userFlag"));
        }
        if (jo.has("customerName")) {
            setCustomerName(jo.optString("customerName"));
        }
        if (jo.has("identifier")) {
            setIdentifier(jo.optString("identifier"));
        }
        // The gesture password arrives under the gesturePwd key.
        if (jo.has("gesturePwd")) {
            setGesturePassword(jo.optString("gesturePwd"));
        }
        if (jo.has("identifierType")) {
            setIdentifierType(jo.optString("identifierType"));
        }
        if (jo.has("QuestionFlag")) {
            // Boolean flags are true only for the exact string "1"; "0", "2" or any other text
            // gives false.
            setQuestionFlag("1".equals(jo.optString("QuestionFlag")));
        }
        if (jo.has("userId")) {
            setUserId(jo.optString("userId"));
        }
        if (jo.has("coreUserId")) {
            setCoreUserId(jo.optString("coreUserId"));
        }
        if (jo.has("WorkKey")) {
            setWorkKey(jo.optString("WorkKey"));
        }
        if (jo.has("MacKey")) {
            setMacKey(jo.optString("MacKey"));
        }
        if (jo.has("PinKey")) {
            setPinKey(jo.optString("PinKey"));
        }
        if (jo.has("TerminalId")) {
            setTerminalId(jo.optString("TerminalId"));
        }
        if (jo.has("LineNo")) {
            setLineNo(jo.optString("LineNo"));
        }
        if (jo.has("TrsPasswordFlag")) {
            // TrsPasswordFlag, NoPwdFlag and AuthFlag follow the same "1" rule.
            setTrsPasswordFlag("1".equals(jo.optString("TrsPasswordFlag")));
        }
        if (jo.has("LineNo")) {
            setLineNo(jo.optString("LineNo"));
        }
        if (jo.has("NoPwdFlag")) {
            setNoPwdFlag("1".equals(jo.optString("NoPwdFlag")));
        }
        if (jo.has("NoPwdAmount")) {
            // Kept as the received text; no number parsing happens here.
            setNoPwdAmount(jo.optString("NoPwdAmount"));
        }
        if (jo.has("AuthFlag")) {
            setAuthFlag("1".equals(jo.optString("AuthFlag")));
        }
        if (jo.has("Guid")) {
            setGuid(jo.optString("Guid"));
        }
        if (jo.has("swiperId")) {
            setSwiperId(jo.optString("swiperId"));
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCoreUserId(String coreUserId) {
        this.coreUserId = coreUserId;
    }

    public String getWorkKey() {
        return workKey;
    }

    public void setWorkKey(String workKey) {
        this.workKey = workKey;
    }

    public void setMacKey(String macKey) {
        this.macKey = macKey;
    }

    public String getMacKey() {
        return macKey;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getPinKey() {
        return pinKey;
    }

    public void setPinKey(String pinKey) {
        this.pinKey = pinKey;
    }

    public boolean isTrsPasswordFlag() {
        return trsPasswordFlag;
    }

    public void setTrsPasswordFlag(boolean trsPasswordFlag) {
        this.trsPasswordFlag = trsPasswordFlag;
    }

    public boolean isNoPwdFlag() {
        return noPwdFlag;
    }

    public void setNoPwdFlag(boolean noPwdFlag) {
        this.noPwdFlag = noPwdFlag;
    }

    public String getNoPwdAmount() {
        return noPwdAmount;
    }

    public void setNoPwdAmount(String noPwdAmount) {
        this.noPwdAmount = noPwdAmount;
    }

    public boolean isAuthFlag() {
        return authFlag;
    }

    public void setAuthFlag(boolean authFlag) {
        this.authFlag = authFlag;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public boolean isQuestionFlag() {
        return questionFlag;
    }

    public void setQuestionFlag(boolean questionFlag) {
        this.questionFlag = questionFlag;
    }

    public String getSwiperId() {
        return swiperId;
    }

    public void setSwiperId(String swiperId) {
        this.swiperId = swiperId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getGesturePassword() {
        return gesturePassword;
    }

    public void setGesturePassword(String gesturePassword) {
        this.gesturePassword = gesturePassword;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public boolean hasGesturePassword() {
        // BaseActivity.onStart uses this after an offline timeout: a lock-screen page whose user
        // has no gesture password logs the user out.
        return StringUtils.isNotEmpty(gesturePassword);
    }

    /**
     * 证件号码
     */
    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * 证件类型
     */
    public String getIdentifierType() {
        return identifierType;
    }

    public void setIdentifierType(String identifierType) {
        this.identifierType = identifierType;
    }

    public void save() {
        // Writes this object through CreditUserStore, the store BaseActivity.onCreate loads the
        // logged-in user from.
        CreditUserStore.getInstance().saveUser(this);
    }


}
