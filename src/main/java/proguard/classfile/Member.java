package proguard.classfile;

/**
 * A field or method of a class.
 */
public interface Member
{
    /**
     * Bit 8 marks a static member, and static methods have no this.
     */
    public int getAccessFlags();
}
