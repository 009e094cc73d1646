package com.fenvetix.platform.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An action another component asks the platform to carry out, sent as the "action_key" extra of
 * the PLATFORM_ACTION broadcast: the action's name and its data (for "launcher", the business type).
 */
public class PlatFormAction implements Parcelable {

    private String action;
    private Object data;

    public PlatFormAction(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeValue(data);
    }

    public static final Creator<PlatFormAction> CREATOR = new Creator<PlatFormAction>() {

        @Override
        public PlatFormAction createFromParcel(Parcel source) {
            return new PlatFormAction(source.readString(), source.readValue(PlatFormAction.class.getClassLoader()));
        }

        @Override
        public PlatFormAction[] newArray(int size) {
            return new PlatFormAction[size];
        }
    };
}
