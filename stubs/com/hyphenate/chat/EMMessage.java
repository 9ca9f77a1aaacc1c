// Stand-in: in-process, in-memory replacement of the Hyphenate chat SDK (its client and server can't be had).
package com.hyphenate.chat;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
	public enum ChatType { Chat, GroupChat, ChatRoom }
	public enum Type { TXT, VOICE, IMAGE }

	private static final AtomicLong ids = new AtomicLong();
	private final String msgId = "m" + ids.incrementAndGet();
	private final Type type;
	/**
	 * A single plain-text body, unlike Hyphenate's typed bodies such as EMTextMessageBody;
	 * toString gives the whole text.
	 */
	private final EMMessageBody body;
	private ChatType chatType = ChatType.Chat;
	final String to;
	// Set by EMChatManager.sendMessage; read flag set by EMConversation.getAllMessages (guarded by EMClient).
	volatile String from;
	volatile long time = System.currentTimeMillis();
	boolean read;

	private EMMessage(Type type, String to, String body) {
		this.type = type;
		this.to = to;
		this.body = new EMMessageBody(body);
	}

	public static EMMessage createTxtSendMessage(String content, String to) {
		return new EMMessage(Type.TXT, to, "txt:\"" + content + "\"");
	}

	public static EMMessage createVoiceSendMessage(String filePath, int length, String to) {
		return new EMMessage(Type.VOICE, to, "voice:" + filePath + "," + length);
	}

	public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String to) {
		return new EMMessage(Type.IMAGE, to, "image:" + imagePath);
	}

	public void setChatType(ChatType chatType) { this.chatType = chatType; }
	public ChatType getChatType() { return chatType; }
	public String getMsgId() { return msgId; }
	public String getFrom() { return from; }
	public String getUserName() { return to; }
	public long getMsgTime() { return time; }
	public Type getType() { return type; }
	public EMMessageBody getBody() { return body; }
}
