/*
 * Adds nothing to OAPolicyAvatarListAdapter; it only forwards the context to it.
 */
package com.app.zsha.oa.adapter;

import android.content.Context;

/**
 * 成员头像与姓名列表：与 OAPolicyAvatarListAdapter 相同
 */
public class OAAvatarListAdapter extends OAPolicyAvatarListAdapter {

    public OAAvatarListAdapter(Context context) {
        super(context);
    }
}
