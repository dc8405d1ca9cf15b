/*
 * Pairs a show flag with a tab number; Event.MSG_RED emits instances.
 */
package com.app.library.rxjava;

public class MsgBean {

    public boolean isShow;
    public int tab;

    public MsgBean(boolean isShow, int tab) {
        this.isShow = isShow;
        this.tab = tab;
    }
}
