// Stand-in: in-process, in-memory replacement of the Hyphenate chat SDK (its client and server can't be had).
package com.hyphenate.chat;

public class EMOptions {
	boolean acceptInvitationAlways, autoTransferAttachments, autoDownloadThumbnail;

	public void setAcceptInvitationAlways(boolean v) { acceptInvitationAlways = v; }
	public void setAutoTransferMessageAttachments(boolean v) { autoTransferAttachments = v; }
	public void setAutoDownloadThumbnail(boolean v) { autoDownloadThumbnail = v; }
}
