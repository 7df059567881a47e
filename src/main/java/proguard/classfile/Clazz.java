package proguard.classfile;

/**
 * A class, as the visitors see it.
 */
public interface Clazz
{
    /**
     * Returns the internal name, which is used to build the type of this.
     */
    public String getName();
}
