package com.app.zsha.db;

import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.bean.NearbyCameraBean;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.group.alarm.OAAlarmBean;
import com.app.zsha.mine.bean.MineCameraAttentionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The local cache (App.getDao()): the last lists the server sent, per member, so that screens can
 * show them before a reply comes, and the clock-in alarms.
 */
public interface IDao {

    List<CommunicationUser> getCommunicationContacts(String memberId);

    void updataCommunicationContacts(String memberId, String json);

    List<UserInfo> getStrangerContacts(String memberId);

    void updataStrangerContacts(String memberId, String json);

    List<NearbyCameraBean> getNearDevicesInfo(String memberId);

    void updateNearDevicesInfo(String memberId, String json);

    void delNearCamera();

    List<MineCameraAttentionBean> getMyAttentionDevicesInfo(String memberId);

    void updateMyAttentionDevicesInfo(String memberId, String json);

    void deleteMyAttentionDevices();

    /** type 0: the work messages, 1: the interaction messages. */
    String getWorkMessage(String memberId, int type);

    void updataorInsertWorkMessage(int type, String memberId, String json);

    ArrayList<OAAlarmBean> getAlarm();

    void setAlarm(OAAlarmBean alarm);

    void deleteAlarm();
}
