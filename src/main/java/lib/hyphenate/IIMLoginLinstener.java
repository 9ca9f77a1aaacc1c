/*
 * Login result callback; onError receives the SDK's code and message unchanged.
 */
package lib.hyphenate;

public interface IIMLoginLinstener {
    public void onSuccess();
    public void onError(int code, String message);
}
