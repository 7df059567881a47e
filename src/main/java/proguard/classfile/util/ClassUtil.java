package proguard.classfile.util;

/**
 * Utility methods for internal types.
 */
public class ClassUtil
{
    /**
     * Returns whether the given internal type takes two slots: long or double.
     */
    public static boolean isInternalCategory2Type(String internalType)
    {
        // Only exact matches count, so the arrays [J and [D take one slot.
        return internalType.equals("J") ||
               internalType.equals("D");
    }
}
