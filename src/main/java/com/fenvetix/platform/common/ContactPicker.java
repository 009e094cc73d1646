package com.fenvetix.platform.common;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Reads the name and phone number of a contact the phone book's picker returned.
 */
public class ContactPicker {

    public interface OnPhoneNumberSelectedListener {
        void onPhoneNumberSelected(String name, String phoneNumber);
    }

    /**
     * Tells the listener the contact's name and first phone number ("" for what it lacks). With
     * plainNumber the number loses its spaces, dashes and a leading +86 / 0086, as a mobile number
     * is typed.
     */
    public static void pickContact(Activity activity, boolean plainNumber, Uri contactUri,
                                   OnPhoneNumberSelectedListener listener) {
        String name = "";
        String number = "";
        String contactId = null;
        Cursor contact = activity.getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        if (contact != null) {
            try {
                if (contact.moveToFirst()) {
                    contactId = contact.getString(0);
                    name = contact.getString(1) == null ? "" : contact.getString(1);
                }
            } finally {
                contact.close();
            }
        }
        if (contactId != null) {
            Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            if (phones != null) {
                try {
                    if (phones.moveToFirst() && phones.getString(0) != null) {
                        number = phones.getString(0);
                    }
                } finally {
                    phones.close();
                }
            }
        }
        if (plainNumber) {
            number = number.replaceAll("[\\s-]", "").replaceFirst("^(\\+86|0086)", "");
        }
        listener.onPhoneNumberSelected(name, number);
    }
}
