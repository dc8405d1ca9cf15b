/*
 * Application-wide event channels held as static PublishSubjects, so any class can call onNext on
 * a field and every current subscriber of that field receives the value. A PublishSubject does not
 * replay earlier items, so a subscriber gets only the values sent after it subscribes. The payload
 * type differs by field: Boolean works as a refresh or red-dot signal, String carries text such as
 * an item to delete, Integer carries a count or type, and MsgBean carries a visibility flag with a
 * tab.
 */
package com.app.library.rxjava;

import rx.subjects.PublishSubject;

public class Event {

    /**
     * Being static and final, each subject lives as long as the process, so subscribers must
     * unsubscribe themselves to avoid being held.
     */
    public final static PublishSubject<Boolean> PUSH_TO_CUSTOMER_LIST = PublishSubject.create();//刷新客户列表

    public final static PublishSubject<Boolean> PUSH_TO_SUPPLIER_LIST = PublishSubject.create();//刷新供应商列表

    public final static PublishSubject<String> DELETE_SINGLE = PublishSubject.create();//删除采购清单里的商品

    public final static PublishSubject<String> DELETE_PURCHASE = PublishSubject.create();//删除采购订单列表

    public final static PublishSubject<String> OAFRAGMENT_REFRESH = PublishSubject.create();//刷新审批

    public final static PublishSubject<String> CLOSEDIALOG = PublishSubject.create();//关闭dialog

    public final static PublishSubject<Integer> LOADURL = PublishSubject.create();//根据类型加载url

    public final static PublishSubject<Integer> MONTHCLICK = PublishSubject.create();//刷新头部下标

    public final static PublishSubject<Integer> UNREADCOUNT = PublishSubject.create();//未读消息总数

    /**
     * These four Boolean subjects are told apart only by their numeric suffix, so sender and
     * receiver must agree on which number to use.
     */
    public final static PublishSubject<Boolean> UNREADREDDOT1 = PublishSubject.create();

    public final static PublishSubject<Boolean> UNREADREDDOT2 = PublishSubject.create();

    public final static PublishSubject<Boolean> UNREADREDDOT3 = PublishSubject.create();

    public final static PublishSubject<Boolean> UNREADREDDOT4 = PublishSubject.create();

    public final static PublishSubject<Boolean> CRMMYCUSTOMER = PublishSubject.create();//crm我的客户

    public final static PublishSubject<Boolean> CRMMYBUSSINESS = PublishSubject.create();//crm我的业务

    public final static PublishSubject<Boolean> CRMONGOINGBUSSINESS = PublishSubject.create();//crm进行中业务

    public final static PublishSubject<Boolean> CRMCOMPLEBUSSINESS = PublishSubject.create();//crm已完成业务

    public final static PublishSubject<String> DELETEPRE = PublishSubject.create();//预采购删除成功

    public final static PublishSubject<String> CONFIRM = PublishSubject.create();//审批通过

    public final static PublishSubject<String> DELETEPRE_PAY = PublishSubject.create();//预付款删除成功

    public final static PublishSubject<String> CONFIRM_PAY = PublishSubject.create();//预付款审批通过

    public final static PublishSubject<String> PREMONEY = PublishSubject.create();//订单提交成功

    public final static PublishSubject<String> REFRESH_HEAD = PublishSubject.create();

    public final static PublishSubject<String> REFRESH_ARCHIVE = PublishSubject.create();

    /**
     * The Integer count subjects carry plain numbers, and nothing here checks the range or sign of
     * what is sent.
     */
    public final static PublishSubject<Integer> NEED_ME_COUNT = PublishSubject.create();

    public final static PublishSubject<Integer> PASS_ME_COUNT = PublishSubject.create();

    public final static PublishSubject<Integer> FROM_ME_COUNT = PublishSubject.create();

    public final static PublishSubject<Integer> NOTICY_ME_COUNT = PublishSubject.create();

    public final static PublishSubject<String> REFRESH_LOCATION = PublishSubject.create();

    public final static PublishSubject<String> REFRESH_FANS = PublishSubject.create();

    /**
     * Carries a MsgBean, so one subject can report both whether a marker shows and for which tab.
     */
    public final static PublishSubject<MsgBean> MSG_RED= PublishSubject.create();

    public final static PublishSubject<String> REFRESH_KNOWMAIN = PublishSubject.create();

    public final static PublishSubject<String> REFRESH_GROUP_NAME = PublishSubject.create();

    public final static PublishSubject<Integer> FROM_ME_NEW_COUNT = PublishSubject.create();

    public final static PublishSubject<Integer> APPROVE_ALL_COUNT = PublishSubject.create();

    public final static PublishSubject<Integer> NEED_ME_UNREAD_COUNT = PublishSubject.create();

    public final static PublishSubject<Integer> FROM_ME_UNREAD_COUNT = PublishSubject.create();

    public final static PublishSubject<Integer> NEED_ME_NEW_COUNT = PublishSubject.create();

    public final static PublishSubject<Integer> NOTICY_ME_NEW_COUNT = PublishSubject.create();
}
