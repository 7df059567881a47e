/*
 * Collects load and store instructions into a list in the order they are appended. Each typed
 * method records its opcode name with the variable index it was given and returns the builder, so
 * calls can be chained. instructions() then copies the list out as an array.
 */
package proguard.classfile.editor;

import java.util.ArrayList;
import java.util.List;

import proguard.classfile.ProgramClass;
import proguard.classfile.instruction.Instruction;

/**
 * This class builds a sequence of load and store instructions, in the order they are appended.
 */
public class InstructionSequenceBuilder
{
    private final List<Instruction> instructions = new ArrayList<>();


    public InstructionSequenceBuilder(ProgramClass programClass)
    {
    }


    /**
     * Slot 0 holds this in an instance method, so this is the usual way to load the instance.
     */
    public InstructionSequenceBuilder aload_0()
    {
        return aload(0);
    }


    /**
     * The i, l, f, d and a prefixes are the JVM's int, long, float, double and reference forms;
     * the index is stored exactly as given.
     */
    public InstructionSequenceBuilder iload(int variableIndex)  { return append("iload",  variableIndex); }
    public InstructionSequenceBuilder lload(int variableIndex)  { return append("lload",  variableIndex); }
    public InstructionSequenceBuilder fload(int variableIndex)  { return append("fload",  variableIndex); }
    public InstructionSequenceBuilder dload(int variableIndex)  { return append("dload",  variableIndex); }
    public InstructionSequenceBuilder aload(int variableIndex)  { return append("aload",  variableIndex); }
    public InstructionSequenceBuilder istore(int variableIndex) { return append("istore", variableIndex); }
    public InstructionSequenceBuilder lstore(int variableIndex) { return append("lstore", variableIndex); }
    public InstructionSequenceBuilder fstore(int variableIndex) { return append("fstore", variableIndex); }
    public InstructionSequenceBuilder dstore(int variableIndex) { return append("dstore", variableIndex); }
    public InstructionSequenceBuilder astore(int variableIndex) { return append("astore", variableIndex); }


    /**
     * Returns all instructions appended so far, in order.
     */
    public Instruction[] instructions()
    {
        // toArray gives a fresh array, so changing it leaves the builder's list alone, and later
        // appends don't show up in arrays already returned.
        return instructions.toArray(new Instruction[0]);
    }


    private InstructionSequenceBuilder append(String name, int variableIndex)
    {
        instructions.add(new Instruction(name, variableIndex));
        // Returning this allows chains such as aload_0().astore(5).
        return this;
    }
}
