/*
 * Connects Crashlytics to an analytics connector that may only arrive later. Until it does, events
 * and breadcrumb handlers go to the logger and breadcrumb source given to the constructor; the
 * one-argument constructor uses disabled and unavailable ones. When the deferred connector becomes
 * available, a CrashlyticsAnalyticsListener is registered with it, and a
 * BreadcrumbAnalyticsEventReceiver and a BlockingAnalyticsEventLogger are swapped in. The listener
 * is wired so that clx-origin events reach the blocking logger and all others reach the breadcrumb
 * receiver. Handlers added while the disabled source is current are queued and replayed onto the
 * new receiver under the same lock.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver;
import com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.UnavailableAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FirebaseAnalyticsBridge {

	private final Deferred<AnalyticsConnector>	analyticsProvider;

	/**
	 * Volatile because onAnalyticsAvailable replaces it from the availability callback while other
	 * calls keep reading it.
	 */
	private volatile BreadcrumbSource listenerRegistrar;

	private volatile AnalyticsEventLogger eventLogger;
	
	/**
	 * Guarded by this object's lock; filled only while listenerRegistrar is a
	 * DisabledBreadcrumbSource.
	 */
	private final List<BreadcrumbHandler> pendingListeners;

	public FirebaseAnalyticsBridge(Deferred<AnalyticsConnector> analyticsProvider)
	{
		this(analyticsProvider, new DisabledBreadcrumbSource(), new UnavailableAnalyticsEventLogger());
	}
	
	/**
	 * The returned lambda reads eventLogger on every call, so a caller that keeps it starts using
	 * the blocking logger once analytics is available instead of the initial one.
	 */
	public AnalyticsEventLogger getEventLogger() {
	    return (s, bundle) -> forwardEvent(s, bundle);
    }

	/**
	 * Like getEventLogger, each call of the returned lambda goes through the current registrar
	 * rather than the one present when it was handed out.
	 */
	public BreadcrumbSource getListenerRegistrar() {
	    return r -> addPendingListener(r);
    }
	
	private void registerWhenAvailable() {
	    analyticsProvider.whenAvailable(provider -> onAnalyticsAvailable(provider));
    }

	private void forwardEvent(String s, Bundle bundle) {
	    eventLogger.logEvent(s, bundle);
    }

	private void addPendingListener(BreadcrumbHandler listener) {
            // Shares the lock with the swap in onAnalyticsAvailable, so a handler can't be queued
            // after the replay loop but before the new registrar is published.
            synchronized (this) {
                // While the disabled source is current, the handler is also kept so it can be
                // replayed onto the real receiver later.
                if (listenerRegistrar instanceof DisabledBreadcrumbSource) {
                    pendingListeners.add(listener);
                }
                listenerRegistrar.registerBreadcrumbHandler(listener);
            }
		}

		private void onAnalyticsAvailable(Provider<AnalyticsConnector> provider) {
			Logger.getLogger().d("AnalyticsConnector now available.");
			AnalyticsConnector analyticsConnector = provider.get();
			CrashlyticsOriginAnalyticsEventLogger firebaseAnalytics = new CrashlyticsOriginAnalyticsEventLogger(analyticsConnector);
			CrashlyticsAnalyticsListener crashlyticsAnalyticsListener = new CrashlyticsAnalyticsListener();
			// If registration fails under both origins, nothing is swapped and events keep going
			// to the initial logger and registrar.
			AnalyticsConnector.AnalyticsConnectorHandle registration = registerListener(analyticsConnector, crashlyticsAnalyticsListener);
			if (registration != null) {
				Logger.getLogger().d("Registered Firebase Analytics listener.");
				BreadcrumbAnalyticsEventReceiver listenerRegistrar = new BreadcrumbAnalyticsEventReceiver();
				// The logger passed in here also receives clx-origin events from the listener,
				// with a 500 millisecond time value given to its constructor.
				BlockingAnalyticsEventLogger eventLogger = new BlockingAnalyticsEventLogger(firebaseAnalytics, 500, TimeUnit.MILLISECONDS);
				synchronized (this) {
					for (BreadcrumbHandler listener : pendingListeners) {
						listenerRegistrar.registerBreadcrumbHandler(listener);
					}
					// The listener is already registered with the connector, so events it gets
					// before these setters run are dropped by its null check.
					crashlyticsAnalyticsListener.setOtherListener(listenerRegistrar);
					crashlyticsAnalyticsListener.setCrashlyticsListener(eventLogger);
					this.listenerRegistrar = listenerRegistrar;
					this.eventLogger = eventLogger;
				}
			} else {
				Logger.getLogger().w("Could not register Firebase Analytics listener; a listener is already registered.");
			}
		}

		private static AnalyticsConnector.AnalyticsConnectorHandle registerListener(AnalyticsConnector analytics, CrashlyticsAnalyticsListener crashlyticsListener) {
			// Tries the clx origin first and falls back to crash; returns null when both
			// registrations fail.
			AnalyticsConnector.AnalyticsConnectorHandle registration = analytics.registerAnalyticsConnectorListener("clx", crashlyticsListener);
			if (registration == null) {
				Logger.getLogger().d("Could not register AnalyticsConnectorListener with Crashlytics origin.");
				registration = analytics.registerAnalyticsConnectorListener("crash", crashlyticsListener);
				if (registration != null) {
					Logger.getLogger().w("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
				}
			}
			return registration;
		}

		public FirebaseAnalyticsBridge(Deferred<AnalyticsConnector> analyticsProvider, BreadcrumbSource listener, AnalyticsEventLogger eventLogger) {
			this.analyticsProvider = analyticsProvider;
			this.listenerRegistrar = listener;
			this.pendingListeners = new ArrayList<>();
			this.eventLogger = eventLogger;
			// Runs last so that every field, pendingListeners included, is set before the
			// availability callback can run.
			registerWhenAvailable();
		}
}
