/*
 * Pairs a status string with task rows; results starts as an empty list.
 */
package com.app.zsha.oa.bean;

import java.util.ArrayList;
import java.util.List;

public class OATaskMineNewBean {



    public String status;

    public List<OATaskListBean> results = new ArrayList<>();



}
