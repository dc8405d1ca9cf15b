/*
 * Reads the phone-number rows of the device contacts and keeps each name with its number, with
 * spaces and hyphens removed. It stores the list in the static Dfine.contacts before returning it.
 * Each row of the phone data table is one number, so a contact with two numbers gives two entries.
 */
package com.app.zsha.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.app.zsha.bean.Contact;
import com.app.zsha.bean.Dfine;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机通讯录中有号码的联系人，存入 Dfine.contacts
 */
public class ContactUtil {

    public static List<Contact> getContacts(Context context) {
        List<Contact> contacts = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // A null cursor leaves the list empty, and that empty list still replaces Dfine.contacts.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number != null) {
                    // Only spaces and hyphens are stripped: "12 34-56" becomes "123456".
                    contacts.add(new Contact(cursor.getString(0), number.replace(" ", "").replace("-", ""), null));
                }
            }
            cursor.close();
        }
        Dfine.contacts = contacts;
        return contacts;
    }
}
