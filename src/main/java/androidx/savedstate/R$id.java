/*
 * Holds the integer view IDs that androidx.savedstate reads, in an abstract class that cannot be instantiated.
 */
package androidx.savedstate;

public abstract class R$id {
    public static int view_tree_saved_state_registry_owner = 0x7f0801fd;
}
