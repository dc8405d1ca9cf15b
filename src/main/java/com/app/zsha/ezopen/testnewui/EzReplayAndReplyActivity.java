package com.app.zsha.ezopen.testnewui;

import com.app.zsha.ezopen.uikit.PlayActivity;

/**
 * 公司/家摄像头的直播与回放页：即 PlayActivity（读取相同的 com.videogo.EXTRA_* 与 title、verifycode 等参数）
 */
public class EzReplayAndReplyActivity extends PlayActivity {
}
