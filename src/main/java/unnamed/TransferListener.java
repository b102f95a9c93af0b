/*
 * Receives progress as finished and total amounts in a named unit, then a completion call.
 */
package unnamed;

public interface TransferListener {
	
	void onProgress(long finished, long total, String unit);
	
	void onFinished();
}
