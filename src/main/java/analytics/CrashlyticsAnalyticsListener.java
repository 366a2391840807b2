package analytics;

import android.os.Bundle;

import java.util.Locale;

import k5.a_2;

import p5.f_2;

import q5.b_2;

class CrashlyticsAnalyticsListener implements a_2.b_2 {

	private b_2 otherListener;

	private b_2 crashlyticsListener;

	private static void dispatchEvent(b_2 listener, String name, Bundle params) {
		if(listener != null) {
			listener.Q0(name, params);
		}
	}

	@Override
    public void a(int id, Bundle extras) {
		f_2.f().i(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", Integer.valueOf(id), extras));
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

	public void setOtherListener(b_2 listener) {
		this.otherListener = listener;
	}

	public void setCrashlyticsListener(b_2 listener) {
		this.crashlyticsListener = listener;
	}

	private void routeEvent(String name, Bundle params) {
		b_2 listener;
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
