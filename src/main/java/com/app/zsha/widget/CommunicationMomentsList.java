/*
 * Holds only the callback for a tap on the background of a moments list header.
 */
package com.app.zsha.widget;

/**
 * 我的朋友圈列表：点击头部背景时回调 OnClickHeadView
 */
public class CommunicationMomentsList {

    public interface OnClickHeadView {
        void onClickBg();
    }
}
