/* Stand-in for EZVIZ's LocalValidate: checks a device serial number locally (9 letters or digits). */
package com.videogo.util;

import com.videogo.exception.BaseException;

public class LocalValidate {
    public static final int SERIAL_EMPTY = 410026;
    public static final int SERIAL_ILLEGAL = 410030;

    public void localValidatSerialNo(String serialNo) throws BaseException {
        if (serialNo == null || serialNo.isEmpty()) {
            throw new BaseException("serial number is empty", SERIAL_EMPTY);
        }
        if (!serialNo.matches("[A-Za-z0-9]{9}")) {
            throw new BaseException("serial number is not 9 letters or digits", SERIAL_ILLEGAL);
        }
    }
}
