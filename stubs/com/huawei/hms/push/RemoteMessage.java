/* Stand-in for Huawei HMS Push's RemoteMessage: a pushed message, handed on as is (none arrives here). */
package com.huawei.hms.push;

public class RemoteMessage {
}
