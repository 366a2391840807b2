/*
 * An empty class with no fields or methods. It only declares the type.
 */
package adzone;

public class AdZoneBase {
}
