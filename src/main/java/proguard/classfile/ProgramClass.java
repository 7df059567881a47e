package proguard.classfile;

/**
 * A class known by its internal name, such as shapes/Circle.
 */
public class ProgramClass implements Clazz
{
    /**
     * Internal name with slashes, such as shapes/Circle. It is wrapped as Lshapes/Circle; for
     * this.
     */
    public String name;


    public ProgramClass(String name)
    {
        this.name = name;
    }


    // Implementations for Clazz.

    public String getName()
    {
        return name;
    }
}
