/*
 * Stand-in for LeanCloud's com.avos.avoscloud.SaveCallback: told when a save in the background has
 * finished, with null on success or the error.
 */
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
