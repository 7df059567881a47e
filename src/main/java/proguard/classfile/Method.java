package proguard.classfile;

/**
 * A method of a class.
 */
public interface Method extends Member
{
}
