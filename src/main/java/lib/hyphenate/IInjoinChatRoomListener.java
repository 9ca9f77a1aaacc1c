/*
 * Chat room join result, with each outcome given as a JSON object string.
 */
package lib.hyphenate;

public interface IInjoinChatRoomListener {
    public void onSuccess(String chatRoom);
    public void onError(String error);
}
