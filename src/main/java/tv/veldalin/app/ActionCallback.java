/*
 * Lifecycle callbacks for one action; a failure carries a ResultCode and a message.
 */
package tv.veldalin.app;

public interface ActionCallback {
    void onStart();
    void onSuccess();
    void onFailure(ResultCode code, String message);
    void onComplete();
    void onCancel();
}
