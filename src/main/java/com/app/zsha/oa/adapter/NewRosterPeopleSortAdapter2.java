/*
 * Adds nothing of its own: the constructor passes context and list straight to
 * SelectPeopleSortAdapter2, which supplies all behaviour.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

import com.app.zsha.oa.bean.NewRosterPeopleSortModel;

import java.util.ArrayList;

/**
 * 按字母排序、可勾选的成员列表（选人页）：与 SelectPeopleSortAdapter2 相同
 */
public class NewRosterPeopleSortAdapter2 extends SelectPeopleSortAdapter2 {

    public NewRosterPeopleSortAdapter2(Context context, ArrayList<NewRosterPeopleSortModel> list) {
        super(context, list);
    }
}
