/*
 * Callback that receives progress as current out of total.
 */
package unnamed;

public interface ProgressListener {

    void onProgressChanged(int current, int total);
}
