/*
 * One static mutable list shared by the whole process; every caller sees and changes the same
 * instance.
 */
package com.app.zsha.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取到的手机通讯录联系人缓存
 */
public class Dfine {
    public static List<Contact> contacts = new ArrayList<>();
}
