/*
 * Abstract subclass of BaseAdActivity that declares no members of its own.
 */
package ads;

public abstract class AdFreeActivity extends BaseAdActivity {
}
