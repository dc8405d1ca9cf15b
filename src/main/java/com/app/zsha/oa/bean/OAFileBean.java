/*
 * Pairs a local File with a display name and a checked flag that starts false.
 */
package com.app.zsha.oa.bean;

import java.io.File;

public class OAFileBean {
    public boolean checked = false;
    public String name;
    public File file;
}
