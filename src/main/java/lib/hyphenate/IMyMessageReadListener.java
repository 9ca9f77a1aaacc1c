/*
 * Receives each batch of read messages as one JSON array string.
 */
package lib.hyphenate;

public interface IMyMessageReadListener {
    //用于消息已读
    public void onMessageRead(String message);
}
