/*
 * Carries the full generic list type so Gson can parse OATaskPassUserBean lists.
 */
package com.app.zsha.oa.workorder.ui

import com.app.zsha.oa.bean.OATaskPassUserBean
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class ScoreListType : TypeToken<ArrayList<OATaskPassUserBean>>() {

}
