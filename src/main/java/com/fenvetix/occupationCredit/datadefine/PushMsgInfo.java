/*
 * Carries one push message across intents as a Parcelable. Only the id, title and alert have
 * accessors, while kind and payload travel solely through the parcel code. writeToParcel and
 * readFromParcel must keep the same field order, because a Parcel is read back positionally.
 */
package com.fenvetix.occupationCredit.datadefine;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMsgInfo implements Parcelable {

	private String pushId;
	private String title;
	private String alert;
	/**
	 * kind and payload are set only by readFromParcel, so a freshly built instance sends 0 and
	 * null.
	 */
	private int kind;
	private String payload;
	public String getPushId() {
		return pushId;
	}
	public void setPushId(String pushId) {
		this.pushId = pushId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAlert() {
		return alert;
	}
	public void setAlert(String alert) {
		this.alert = alert;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match readFromParcel exactly; reordering one side mixes up
		// fields or misreads the int.
		dest.writeString(pushId);
		dest.writeString(title);
		dest.writeString(alert);
		dest.writeInt(kind);
		dest.writeString(payload);
	}
	/**
	 * Android uses CREATOR to rebuild the object, for example when PushClickReceiver calls
	 * getParcelableExtra.
	 */
	public static final Creator<PushMsgInfo> CREATOR = new Creator<PushMsgInfo>() {

		@Override
		public PushMsgInfo createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		@Override
		public PushMsgInfo[] newArray(int size) {
			return newPushMsgArray(size);
		}
	};
	
	private static PushMsgInfo readFromParcel(Parcel source) {
		PushMsgInfo info = new PushMsgInfo();
		info.pushId = source.readString();
		info.title = source.readString();
		info.alert = source.readString();
		info.kind = source.readInt();
		info.payload = source.readString();
		return info;
	}
	
	private static PushMsgInfo[] newPushMsgArray(int size) {
		return new PushMsgInfo[size];
	}
	

}
