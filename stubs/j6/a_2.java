/* Stand-in for Firebase's deferred component: hands its provider to each handler once it is there. */
package j6;

public interface a_2<T> {
    void a(a_3<T> handler);

    interface a_3<T> {
        void a(b_2<T> provider);
    }
}
