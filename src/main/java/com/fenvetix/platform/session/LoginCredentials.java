/*
 * Holds an account, a password and a remembered flag as plain mutable fields, with no checks on
 * any value.
 */
package com.fenvetix.platform.session;

public class LoginCredentials {
    private String account;
    private String password;
    /**
     * False until setRemembered is called.
     */
    private boolean remembered;

    public boolean isRemembered() {
        return remembered;
    }

    public void setRemembered(boolean remembered) {
        this.remembered = remembered;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
