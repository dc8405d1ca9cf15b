package com.app.zsha.oa.util;

/**
 * Phone numbers as shown to the user.
 */
public class PhoneUtls {

    /**
     * The number with its middle four digits masked, e.g. 138****0000; a shorter one as it is.
     */
    public static String hidePone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
