/*
 * Wraps a list of KnowHotBoWenBean posts with one delContorl int shared by the whole list.
 */
package com.app.zsha.bean;

import java.util.List;

public class KnowHotBoWenControlBean {
    public int delContorl;
    public List<KnowHotBoWenBean> data;
}
