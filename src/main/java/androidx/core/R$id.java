/*
 * Holds the integer view IDs that androidx.core reads, in an abstract class that cannot be instantiated.
 */
package androidx.core;

/**
 * Declares 32 ids, accessibility_custom_action_0 through _31, each one greater than the one
 * before, so the id for suffix n is the value of suffix 0 plus n. The fields are static but not
 * final, so they are not compile-time constants and Java code reading them gets their current
 * value at run time.
 */
public abstract class R$id {
    /**
     * Suffix 0 is the base of the run; suffix 31 at the end sits 31, written 0x1f in hex, above
     * it.
     */
    public static int accessibility_custom_action_0 = 0x7f0801d0;
    public static int accessibility_custom_action_1 = 0x7f0801d1;
    public static int accessibility_custom_action_2 = 0x7f0801d2;
    public static int accessibility_custom_action_3 = 0x7f0801d3;
    public static int accessibility_custom_action_4 = 0x7f0801d4;
    public static int accessibility_custom_action_5 = 0x7f0801d5;
    public static int accessibility_custom_action_6 = 0x7f0801d6;
    public static int accessibility_custom_action_7 = 0x7f0801d7;
    public static int accessibility_custom_action_8 = 0x7f0801d8;
    public static int accessibility_custom_action_9 = 0x7f0801d9;
    /**
     * From suffix 10 the decimal names and the hex values part ways: suffix 10 is the base plus
     * 0xa, and suffix 16 the base plus 0x10.
     */
    public static int accessibility_custom_action_10 = 0x7f0801da;
    public static int accessibility_custom_action_11 = 0x7f0801db;
    public static int accessibility_custom_action_12 = 0x7f0801dc;
    public static int accessibility_custom_action_13 = 0x7f0801dd;
    public static int accessibility_custom_action_14 = 0x7f0801de;
    public static int accessibility_custom_action_15 = 0x7f0801df;
    public static int accessibility_custom_action_16 = 0x7f0801e0;
    public static int accessibility_custom_action_17 = 0x7f0801e1;
    public static int accessibility_custom_action_18 = 0x7f0801e2;
    public static int accessibility_custom_action_19 = 0x7f0801e3;
    public static int accessibility_custom_action_20 = 0x7f0801e4;
    public static int accessibility_custom_action_21 = 0x7f0801e5;
    public static int accessibility_custom_action_22 = 0x7f0801e6;
    public static int accessibility_custom_action_23 = 0x7f0801e7;
    public static int accessibility_custom_action_24 = 0x7f0801e8;
    public static int accessibility_custom_action_25 = 0x7f0801e9;
    public static int accessibility_custom_action_26 = 0x7f0801ea;
    public static int accessibility_custom_action_27 = 0x7f0801eb;
    public static int accessibility_custom_action_28 = 0x7f0801ec;
    public static int accessibility_custom_action_29 = 0x7f0801ed;
    public static int accessibility_custom_action_30 = 0x7f0801ee;
    public static int accessibility_custom_action_31 = 0x7f0801ef;
}
