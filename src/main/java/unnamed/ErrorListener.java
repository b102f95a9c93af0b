/*
 * Callback that receives either a text message or a thrown error.
 */
package unnamed;

public interface ErrorListener {
    void onMessage(String message);
    void onError(Throwable error);
}
