/* Stand-in for RongCloud IMLib's typing-status holder: TypingStatus names the object name of what a user is typing. */
package io.rong.imlib;

public class TypingMessage {

    public static class TypingStatus {
        private final String userId;
        private final String typingContentType;

        public TypingStatus(String userId, String typingContentType) {
            this.userId = userId;
            this.typingContentType = typingContentType;
        }

        public String getUserId() {
            return userId;
        }

        public String getTypingContentType() {
            return typingContentType;
        }
    }
}
