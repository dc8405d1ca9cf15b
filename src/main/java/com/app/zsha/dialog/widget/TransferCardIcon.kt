/*
 * Maps a type code to a wallet icon: "1" and "2" each pick their own icon, and any other code
 * falls back to the bank icon.
 */
package com.app.zsha.dialog.widget

import com.app.zsha.R

object TransferCardIcon : (String) -> Int {
    override fun invoke(type: String): Int {
        return when {
            type == "1" -> {
                R.mipmap.icon_wallet_ali
            }
            type == "2" -> {
                R.mipmap.icon_wallet_weixin
            }
            else -> {
                R.mipmap.icon_wallet_bank
            }
        }
    }
}
