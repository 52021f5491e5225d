// Stand-in for the Mob SMSSDK (cn.smssdk), which can't be had here: the callback that SMSSDK
// answers after each request. Subclasses override afterEvent.
package cn.smssdk;

public class EventHandler {

	/**
	 * Called off the UI thread once a request is done. event is one of SMSSDK's EVENT_*,
	 * result is SMSSDK.RESULT_COMPLETE on success; on failure data is the Throwable.
	 */
	public void afterEvent(int event, int result, Object data) {
	}
}
