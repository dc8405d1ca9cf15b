/*
 * Maps a user's join type and membership flags to an identity label and a matching drawable, with
 * both methods checking the flags in the same order.
 */
package com.app.zsha.utils.user

import com.app.zsha.R

class UserUtils {

    companion object {
        /**
         * 用户身份种类判断
         */
        fun userIdentity(mJoinType: Int, isProfile: Int, isBuildMember: Int): String {
            // Join type 5 is checked first and ignores isBuildMember; only this branch looks at
            // isProfile.
            return if (mJoinType == 5) {
                if (isProfile == 1)
                    "您的身份：业主"
                else
                    "您的身份：业主(未完善资料)"
            } else {
                // Without building membership every other join type falls to the visitor label,
                // e.g. mJoinType 2 with isBuildMember 0 gives the visitor text, not the VIP one.
                if (isBuildMember == 1) {
                    if (mJoinType == 1) {
                        "您的身份：本大楼职员"
                    } else if (mJoinType == 2) {
                        "您的身份：本大楼贵宾"
                    } else {
                        "您的身份：本大楼访客"
                    }
                } else {
                    "您的身份：游客"
                }
            }
        }

        /**
         * 用户身份种类logo判断
         */
        fun userIdentityLogo(mJoinType: Int, isBuildMember: Int): Int {
            // Same branch order as userIdentity, but the owner icon does not depend on whether the
            // profile is complete.
            return if (mJoinType == 5) {
                R.drawable.icon_mine_yezhu
            } else {
                if (isBuildMember == 1) {
                    if (mJoinType == 1) {
                        //本大楼职员
                        R.drawable.icon_mine_acess
                    } else if (mJoinType == 2) {
                        //贵宾
                        R.drawable.icon_mine_guibin
                    } else {
                        //访客
                        R.drawable.icon_mine_fangke
                    }
                } else {
                    R.drawable.icon_mine_acess_no
                }
            }
        }
    }

}
