package com.app.zsha.ezopen.testnewui;

import com.app.zsha.ezopen.uikit.PlayActivity;

/**
 * 我的/附近摄像头的直播页：即 PlayActivity（读取相同的 com.videogo.EXTRA_* 与 title、verifycode 等参数）
 */
public class NewMineOrNearCameraEzRealPlay extends PlayActivity {
}
