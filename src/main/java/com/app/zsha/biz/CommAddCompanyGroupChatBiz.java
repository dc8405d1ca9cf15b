/*
 * Adapts a list of company members to CommAddGroupChatBiz. The constructor builds one inner
 * request object, whose listener passes success and failure on to the caller's listener. request
 * copies each member's id and name into a new CommunicationUser. The inner object then builds the
 * group name and posts the request.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.oa.bean.OAMemberListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用所选公司成员创建群聊，群名取成员名字
 */
public class CommAddCompanyGroupChatBiz {

    private final CommAddGroupChatBiz mBiz;

    public interface OnAddGroupCallBackListener {
        void onAddGroupSuccess(String groupID, String title);

        void onAddGroupFail(String message, int status);
    }

    public CommAddCompanyGroupChatBiz(final OnAddGroupCallBackListener listener) {
        mBiz = new CommAddGroupChatBiz(new CommAddGroupChatBiz.OnAddGroupListener() {
            @Override
            public void onAddGroupSuccess(String id, String name) {
                listener.onAddGroupSuccess(id, name);
            }

            @Override
            public void onAddGroupFail(String msg, int code) {
                listener.onAddGroupFail(msg, code);
            }
        });
    }

    public void request(List<OAMemberListBean> members) {
        List<CommunicationUser> users = new ArrayList<>();
        for (OAMemberListBean member : members) {
            CommunicationUser user = new CommunicationUser();
            // Only id and name are copied. The nickname is left unset when NameShowUtil builds
            // each display name.
            user.setMember_id(member.id);
            user.setName(member.name);
            users.add(user);
        }
        mBiz.request(users);
    }
}
