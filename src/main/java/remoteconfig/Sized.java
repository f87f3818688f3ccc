/*
 * Contract for objects that report their size as an int.
 */
package remoteconfig;

public interface Sized {

    int size();
}
