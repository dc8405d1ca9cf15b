/* Stand-in for RongCloud's VoiceMessage: the voice message type, known by its object name. */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:VcMsg")
public class VoiceMessage extends MessageContent {
}
