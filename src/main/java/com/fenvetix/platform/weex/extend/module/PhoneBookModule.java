/*
 * Lets a Weex script pick a contact. getContactFromPhoneBook stores the callback and activity and
 * opens the system contact picker. onActivityResult checks READ_CONTACTS and hands the chosen URI
 * to ContactPicker, which reports back through onPhoneNumberSelected. A missing permission, an
 * exception or an empty result sends a map with empty name and phoneNumber.
 */
package com.fenvetix.platform.weex.extend.module;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.platform.common.ContactPicker;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class PhoneBookModule extends WXModule implements ContactPicker.OnPhoneNumberSelectedListener {

	/**
	 * Both fields are overwritten on each pick request and read when the result comes back, so
	 * only the latest caller is answered.
	 */
	JSCallback callback;
	FragmentActivity activity;

	@JSMethod
	public void getContactFromPhoneBook(JSCallback callback) {
		this.callback = callback;
		activity = (FragmentActivity) mWXSDKInstance.getContext();

		Intent i = new Intent(Intent.ACTION_PICK);
		i.setType(ContactsContract.Contacts.CONTENT_TYPE);
		activity.startActivityForResult(i, REQUEST);

	}

	/**
	 * Results carrying any other request code are ignored.
	 */
	private static final int REQUEST = 99;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 获取联系人
		try {

			if (requestCode == REQUEST) {
				// A cancelled pick, or one without a URI, returns without invoking the callback.
				if (data != null && data.getData() != null) {
					Uri contactData = data.getData();
					if(ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)!=PackageManager.PERMISSION_GRANTED){
						
						returnByNoPermission();
						return;
					}
					
					ContactPicker.pickContact(activity, true, contactData, this);
				}
			}
		} catch (Exception e) {
			returnByNoPermission();
			Logger2.log("zrzrzr", e.getMessage());
		}

	}

	@Override
	public void onPhoneNumberSelected(String name, String phoneNumber) {

		// Example: ("Ann", "") gives name "Ann" with an empty phoneNumber, and ("", "") gives the
		// empty map.
		if (StringUtils.isEmpty(name) && StringUtils.isEmpty(phoneNumber)) {

			returnByNoPermission();

		} else if (StringUtils.isEmpty(phoneNumber)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", name);
			map.put("phoneNumber", "");
			callback.invoke(map);

		} else {

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", name);
			map.put("phoneNumber", phoneNumber);
			callback.invoke(map);

		}
	}

	private void returnByNoPermission() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", "");
		map.put("phoneNumber", "");
		callback.invoke(map);
	}

}
