/*
 * Immutable triple of an error, a result value and an extra object, each set once in the
 * constructor.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public final class Outcome {
	public final Throwable error;
	public final Object value;
	public final Object extra;

	public Outcome(EventBus eventBus, Throwable error, Object value, Object extra) {
		this.error = error;
		this.value = value;
		this.extra = extra;
	}

}
