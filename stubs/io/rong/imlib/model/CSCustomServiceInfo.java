/* Stand-in for RongCloud IMLib's CSCustomServiceInfo: the (empty) visitor profile handed to a customer-service chat. */
package io.rong.imlib.model;

public class CSCustomServiceInfo {

    public static class Builder {
        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo();
        }
    }
}
