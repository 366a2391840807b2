/* Stand-in for Firebase's deferred component: hands its provider to each handler once it is there. */
package com.google.firebase.inject;

public interface Deferred<T> {
    void whenAvailable(DeferredHandler<T> handler);

    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}
