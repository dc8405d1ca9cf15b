// Stand-in for the Constants class of the WeChat SDK demo package (not served): the RongCloud customer
// service id that the contacts screen opens a chat with.
package net.sourceforge.simcpux;

public class Constants {
    public static final String RONGCLOUDCUSTOMSERVICE = "KEFU_SERVICE";
}
