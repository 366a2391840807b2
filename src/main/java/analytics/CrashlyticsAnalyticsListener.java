/*
 * Receives analytics connector messages, takes the event name and params bundle out of the extras,
 * and forwards each event to one of two receivers set from outside. Messages without extras or a
 * name are dropped, and a missing params bundle is replaced by an empty one, so receivers always
 * get a non-null bundle.
 */
package analytics;

import android.os.Bundle;

import java.util.Locale;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

class CrashlyticsAnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {

	/**
	 * Receives events whose params lack the clx origin marker.
	 */
	private AnalyticsEventReceiver otherListener;

	private AnalyticsEventReceiver crashlyticsListener;

	/**
	 * A receiver that is still unset is skipped, so events that arrive before the setters run are
	 * dropped rather than queued.
	 */
	private static void dispatchEvent(AnalyticsEventReceiver listener, String name, Bundle params) {
		if(listener != null) {
			listener.onEvent(name, params);
		}
	}

	@Override
    public void onMessageTriggered(int id, Bundle extras) {
		Logger.getLogger().v(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", id, extras));
		if(extras == null) {
			return;
		}
			String name = extras.getString("name");
			if(name == null) {
				return;
			}
			Bundle params = extras.getBundle("params");
			if(params == null) {
				params = new Bundle();
			}
			this.routeEvent(name, params);
	}

	public void setOtherListener(AnalyticsEventReceiver listener) {
		this.otherListener = listener;
	}

	public void setCrashlyticsListener(AnalyticsEventReceiver listener) {
		this.crashlyticsListener = listener;
	}

	private void routeEvent(String name, Bundle params) {
		AnalyticsEventReceiver listener;
		// Events whose origin is "clx" go to the Crashlytics listener
		if("clx".equals(params.getString("_o"))) {
			listener = this.crashlyticsListener;
		}
		else {
			listener = this.otherListener;
		}
		dispatchEvent(listener, name, params);
	}
}
