/*
 * Holds one integer view ID in an abstract class that cannot be instantiated.
 */
package androidx.lifecycle.runtime;

public abstract class R$id {
    /**
     * Because the field is not final, other classes read its value at runtime instead of having it
     * inlined.
     */
    public static int view_tree_lifecycle_owner = 0x7f0801fb;
}
