/* Stand-in for Firebase's provider of a component. */
package j6;

public interface b_2<T> {
    T get();
}
