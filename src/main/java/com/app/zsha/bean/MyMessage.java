/*
 * Describes one message between two members and makes it Parcelable. It carries sender and
 * receiver ids and names, an order id, a type, title, body, time, picture, count and url. No
 * Parcel constructor exists: CREATOR builds an empty instance through the implicit no-argument
 * constructor and assigns each field from the parcel itself. writeToParcel emits six strings, one
 * int and six more strings, and createFromParcel must consume them in exactly that order.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyMessage implements Parcelable{

    /** 消息id */
    public String message_id;
    /** 发送消息的userID */
    public String from_member_id;
    /** 发送消息用户nickname */
    public String from_member_name;
    /** 接收消息的userID */
    public String to_member_id;
    /** 接收消息用户nickname */
    public String to_member_name;
    /** 消息主体内的订单id */
    public String order_id;
    /** 消息类型id */
    public int message_type;
    /** 消息标题 */
    public String message_title;
    /** 消息主体 */
    public String message_body;
    /** 消息时间 */
    public String message_time;
    /** 图片  */
    public String avatar;
    /** 消息的总数 */
    public String msg_count;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message_id);
        dest.writeString(from_member_id);
        dest.writeString(from_member_name);
        dest.writeString(to_member_id);
        dest.writeString(to_member_name);
        dest.writeString(order_id);
        // message_type is the only int in the layout and sits in the seventh slot. Reading it any
        // other way would desynchronise every later field.
        dest.writeInt(message_type);
        dest.writeString(message_title);
        dest.writeString(message_body);
        dest.writeString(message_time);
        dest.writeString(avatar);
        dest.writeString(msg_count);
        dest.writeString(url);
    }

    public static final Creator<MyMessage> CREATOR = new Creator<MyMessage>() {
        @Override
        public MyMessage createFromParcel(Parcel in) {
            // The local variable shares the class name, so inside this method MyMessage refers to
            // the instance rather than the type.
            MyMessage MyMessage = new MyMessage();
            MyMessage.message_id = in.readString();
            MyMessage.from_member_id = in.readString();
            MyMessage.from_member_name = in.readString();
            MyMessage.to_member_id = in.readString();
            MyMessage.to_member_name = in.readString();
            MyMessage.order_id = in.readString();
            MyMessage.message_type = in.readInt();
            MyMessage.message_title = in.readString();
            MyMessage.message_body = in.readString();
            MyMessage.message_time = in.readString();
            MyMessage.avatar = in.readString();
            MyMessage.msg_count = in.readString();
            // url is the final slot, so a new field must be appended after it both here and in
            // writeToParcel.
            MyMessage.url = in.readString();
            return MyMessage;
        }

        @Override
        public MyMessage[] newArray(int size) {
            return new MyMessage[size];
        }
    };
}
