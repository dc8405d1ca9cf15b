package com.app.zsha.dialog.widget

/**
 * 分享的平台
 */
enum class SharePlatform(value: Int) {
    /**
     * The declaration order gives ordinals 0, 1 and 2, matching each value argument.
     */
    WX(0),//微信朋友圈

    QQ(1),//QQ

    FRIEND(2)//微信好友
}
