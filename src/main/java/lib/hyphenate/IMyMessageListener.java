/*
 * Receives each batch of incoming messages as one JSON array string.
 */
package lib.hyphenate;

public interface IMyMessageListener {
    public void onMessageReceived(String message);
}
