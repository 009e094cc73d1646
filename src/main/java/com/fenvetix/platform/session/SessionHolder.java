/*
 * Keeps the current UserSession together with an active flag, so callers can swap the session,
 * mark it active, or wipe it.
 */
package com.fenvetix.platform.session;

public class SessionHolder {
    /**
     * Starts with an empty session, so getSession returns null only after setSession(null).
     */
    private UserSession session = new UserSession();
    private boolean active;

    public UserSession getSession() {
        return session;
    }

    public void setSession(UserSession session) {
        this.session = session;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Clears active first, then blanks the fields in place on the current object, so any other
     * holder of the same reference sees them cleared; coreUserId keeps its value.
     */
    public void clearSession() {
        this.setActive(false);
        this.session.setUserId("");
        this.session.setWorkKey("");
        this.session.setMacKey("");
        this.session.setTerminalId("");
        this.session.setLineNo("");
        this.session.setPinKey("");
        this.session.setTrsPasswordFlag(false);
        this.session.setNoPwdFlag(false);
        this.session.setNoPwdAmount("");
        this.session.setAuthFlag(false);
        this.session.setGuid("");
        this.session.setQuestionFlag(false);
        this.session.setSwiperId("");
        this.session.setPhoneNumber("");
        this.session.setUserFlag("");
        this.session.setCustomerName("");
        this.session.setAccessToken("");
        this.session.setGesturePassword("");
        this.session.setMobilePhone("");
        this.session.setIdentifier("");
        this.session.setIdentifierType("");
    }
}
