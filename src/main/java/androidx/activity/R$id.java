/*
 * Holds the integer view IDs that androidx.activity reads, in an abstract class that cannot be instantiated.
 */
package androidx.activity;

public abstract class R$id {
    public static int view_tree_on_back_pressed_dispatcher_owner = 0x7f0801fe;
    public static int report_drawn = 0x7f0801ff;
}
