/*
 * Holds the integer view IDs that androidx.lifecycle.viewmodel reads, in an abstract class that cannot be instantiated.
 */
package androidx.lifecycle.viewmodel;

public abstract class R$id {
    public static int view_tree_view_model_store_owner = 0x7f0801fc;
}
