// Stand-in: in-process, in-memory replacement of the Hyphenate chat SDK (its client and server can't be had).
package com.hyphenate;

import com.hyphenate.chat.EMMessage;
import java.util.List;

public interface EMMessageListener {
	void onMessageReceived(List<EMMessage> messages);
	void onCmdMessageReceived(List<EMMessage> messages);
	void onMessageRead(List<EMMessage> messages);
	void onMessageDelivered(List<EMMessage> messages);
	void onMessageRecalled(List<EMMessage> messages);
	void onMessageChanged(EMMessage message, Object change);
}
