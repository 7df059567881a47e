package proguard.classfile.instruction;

/**
 * An instruction that loads or stores a local variable, such as iload 3.
 */
public class Instruction
{
    /**
     * The mnemonic, such as iload. toString prints it followed by the slot.
     */
    public final String name;
    public final int    variableIndex;


    public Instruction(String name, int variableIndex)
    {
        this.name          = name;
        this.variableIndex = variableIndex;
    }


    /**
     * Tests compare against this exact format, such as "astore 5".
     */
    public String toString()
    {
        return name + " " + variableIndex;
    }
}
