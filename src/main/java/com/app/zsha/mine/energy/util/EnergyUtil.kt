/*
 * Gates a chat energy-point request on a per-user shared-preferences check and, once the request
 * succeeds, writes its outcome back to shared preferences. When the check says no, the method only
 * logs.
 */
package com.app.zsha.mine.energy.util

import com.app.library.utils.LogUtil
import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.mine.energy.bean.ChatEarnPointBean
import com.app.zsha.mine.energy.http.EnergyDataManager

object EnergyUtil {


    fun chatEarnPoint(uid: String) {
        if (DaoSharedPreferences.getEnergyChatPointAgain(uid)) {
            CommonHttpBiz(ChatEarnPointBean::class.java)
                    .onSuccess {
                        LogUtil.info(javaClass,"chatEarnPoint($uid) => $it")
                        DaoSharedPreferences.refreshEnergyChatPointId(uid)
                        // A null response or a null isDone leaves the today flag untouched; only
                        // an explicit false sets it.
                        if (it?.isDone == false){
                            DaoSharedPreferences.refreshEnergyChatPointEnoughToday()
                        }
                    }
                    .request("api/point/chatGetPoints", EnergyDataManager.getChatEarnPoint(uid))
        } else {
            LogUtil.info(javaClass,"该用户今日已满足能量积分条件 $uid")
        }

    }


}
