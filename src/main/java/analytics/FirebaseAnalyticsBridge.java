package analytics;

import android.os.Bundle;

import j6.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import q5.f_2;

import r5.b_2;
import r5.c_2;

public class FirebaseAnalyticsBridge {

	private final a_2<k5.a_2>	analyticsProvider;

	private volatile b_2 listenerRegistrar;

	private volatile q5.a_2 eventLogger;
	
	private final List<r5.a_2> pendingListeners;

	public FirebaseAnalyticsBridge(a_2<k5.a_2> analyticsProvider)
	{
		this(analyticsProvider, new c_2(), new f_2());
	}
	
	public q5.a_2 getEventLogger() {
	    return (s, bundle) -> forwardEvent(s, bundle);
    }

	public b_2 getListenerRegistrar() {
	    return r -> addPendingListener(r);
    }
	
	private void registerWhenAvailable() {
	    analyticsProvider.a(provider -> onAnalyticsAvailable(provider));
    }

	private void forwardEvent(String s, Bundle bundle) {
	    eventLogger.a(s, bundle);
    }

	private void addPendingListener(r5.a_2 listener) {
            synchronized (this) {
                if (listenerRegistrar instanceof c_2) {
                    pendingListeners.add(listener);
                }
                listenerRegistrar.a(listener);
            }
		}

		private void onAnalyticsAvailable(j6.b_2 provider) {
			p5.f_2.f().b("AnalyticsConnector now available.");
			k5.a_2 analyticsConnector = (k5.a_2) provider.get();
			q5.e_2 firebaseAnalytics = new q5.e_2(analyticsConnector);
			CrashlyticsAnalyticsListener crashlyticsAnalyticsListener = new CrashlyticsAnalyticsListener();
			k5.a_2.a_3 registration = registerListener(analyticsConnector, crashlyticsAnalyticsListener);
			if (registration != null) {
				p5.f_2.f().b("Registered Firebase Analytics listener.");
				q5.d_2 listenerRegistrar = new q5.d_2();
				q5.c_2 eventLogger = new q5.c_2(firebaseAnalytics, 500, TimeUnit.MILLISECONDS);
				synchronized (this) {
					for (r5.a_2 listener : pendingListeners) {
						listenerRegistrar.a(listener);
					}
					crashlyticsAnalyticsListener.setOtherListener(listenerRegistrar);
					crashlyticsAnalyticsListener.setCrashlyticsListener(eventLogger);
					this.listenerRegistrar = listenerRegistrar;
					this.eventLogger = eventLogger;
				}
			} else {
				p5.f_2.f().k("Could not register Firebase Analytics listener; a listener is already registered.");
			}
		}

		private static k5.a_2.a_3 registerListener(k5.a_2 analytics, CrashlyticsAnalyticsListener crashlyticsListener) {
			k5.a_2.a_3 registration = analytics.e("clx", crashlyticsListener);
			if (registration == null) {
				p5.f_2.f().b("Could not register AnalyticsConnectorListener with Crashlytics origin.");
				registration = analytics.e("crash", crashlyticsListener);
				if (registration != null) {
					p5.f_2.f().k("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
				}
			}
			return registration;
		}

		public FirebaseAnalyticsBridge(a_2<k5.a_2> analyticsProvider, b_2 listener, q5.a_2 eventLogger) {
			this.analyticsProvider = analyticsProvider;
			this.listenerRegistrar = listener;
			this.pendingListeners = new ArrayList<>();
			this.eventLogger = eventLogger;
			registerWhenAvailable();
		}
}
