/*
 * Hands out new local variable slots for one method, counting upward from the method's code
 * attribute max locals value, or from 0 when no method or code is given. The constructor first
 * visits the method's parameters to record each one's slot and type descriptor, then visits its
 * attributes to seed the counter. The first request for the instance or a parameter reserves new
 * slots and appends load and store instructions copying the value there; later requests reuse that
 * slot. preloadInstructions returns those copies in the order they were first requested.
 */
package proguard.classfile.util;

import java.util.HashMap;
import java.util.Map;

import proguard.classfile.Clazz;
import proguard.classfile.Member;
import proguard.classfile.Method;
import proguard.classfile.ProgramClass;
import proguard.classfile.ProgramMethod;
import proguard.classfile.attribute.Attribute;
import proguard.classfile.attribute.CodeAttribute;
import proguard.classfile.attribute.visitor.AttributeVisitor;
import proguard.classfile.editor.InstructionSequenceBuilder;
import proguard.classfile.instruction.Instruction;
import proguard.classfile.visitor.ParameterVisitor;

/**
 * This class assists in allocating new variables in the scope of a method.
 *
 * <pre>
 * The counter starts at {@link CodeAttribute#u2maxLocals} of the given method (or 0 if
 * there is no method or code attribute) and is incremented every time a new variable
 * is requested.
 *
 * If instruction preloading is supported, the instance and the parameters of the method
 * can be copied into new variables; the instructions that perform these copies are
 * collected and can be retrieved with {@link VariableAllocator#preloadInstructions()}.
 * </pre>
 */
public class VariableAllocator implements AttributeVisitor,
                                          ParameterVisitor
{
    private final boolean supportsInstructionPreloading;
    /**
     * Next free slot; every allocation takes slots from here, so it only grows.
     */
    private int           maxLocals              = 0;
    /**
     * The value -1 marks a slot not yet reserved, here and for instanceVariable.
     */
    private int           localVariable          = -1;
    private int           instanceVariable       = -1;
    private final         InstructionSequenceBuilder builder;
    /**
     * Maps a parameter index to the slot it occupies in the method, as computed in visitParameter.
     */
    private final Map<Integer, Integer> originalOffsets = new HashMap<>();
    private final Map<Integer, String> parameterTypes = new HashMap<>();
    /**
     * Maps a parameter's original slot to its copy's slot, so each parameter is copied at most
     * once.
     */
    private final Map<Integer, Integer> newParameterVariables = new HashMap<>();

    public VariableAllocator(ProgramClass programClass, ProgramMethod programMethod, boolean supportsInstructionPreloading)
    {
        this.supportsInstructionPreloading = supportsInstructionPreloading;
        if (programMethod != null)
        {
            // Must run before getParameterVariable, which rejects indices missing from the maps
            // this visit fills.
            programMethod.accept(programClass, new AllParameterVisitor(false, this));
            // A method without a code attribute leaves maxLocals at 0.
            programMethod.attributesAccept(programClass, this);
        }
        this.builder = new InstructionSequenceBuilder(programClass);
    }

    /**
     * Reserves a single slot on the first call and returns that same slot afterwards; it emits no
     * instructions.
     */
    public int getLocalVariable()
    {
        if (localVariable == -1)
        {
            localVariable = maxLocals++;
        }

        return localVariable;
    }

    public boolean supportsInstructionPreloading()
    {
        return supportsInstructionPreloading;
    }

    public int getInstanceVariable()
    {
        if (! supportsInstructionPreloading())
        {
            throw new IllegalStateException("Trying to get the instance variable but VariableAllocator can't support preloading.");
        }

        // Only the first call emits the copy of slot 0, so the preload sequence holds it once.
        if (instanceVariable == -1)
        {
            instanceVariable = maxLocals++;
            builder.aload_0()
                   .astore(instanceVariable);
        }
        return instanceVariable;
    }

    public int getParameterVariable(int parameterIndex)
    {
        if (! supportsInstructionPreloading())
        {
            throw new IllegalStateException("Trying to get the parameter variable but VariableAllocator can't support preloading.");
        }

        // Indices come only from the parameters recorded at construction, so any other index, or
        // any index when no method was given, is rejected.
        if (! originalOffsets.containsKey(parameterIndex))
        {
            throw new IllegalStateException("Trying to get the parameter for index "
                                            + parameterIndex + " but it does not exists.");
        }

        int varOffset;
        String type = parameterTypes.get(parameterIndex);
        int offset = originalOffsets.get(parameterIndex);
        // If the parameter offset has already been loaded into a new local variable, reuse it
        if (newParameterVariables.containsKey(offset))
        {
            varOffset = newParameterVariables.get(offset);
        }
        else
        {
            // Create a new local variable index for this kept parameter offset
            varOffset = maxLocals;
            // Long and double parameters take two slots; for example, with maxLocals 3, a long
            // parameter gets slot 3 and the counter moves to 5.
            maxLocals += ClassUtil.isInternalCategory2Type(type) ? 2 : 1;
            newParameterVariables.put(offset, varOffset);

            // The first character of the type descriptor picks the typed load and store; boolean,
            // byte, short, char and int all use the int forms.
            switch (type.charAt(0))
            {
                case 'Z':
                case 'B':
                case 'S':
                case 'I':
                case 'C':
                    builder.iload(offset)
                           .istore(varOffset);
                    break;
                case 'J':
                    builder.lload(offset)
                           .lstore(varOffset);
                    break;
                case 'F':
                    builder.fload(offset)
                           .fstore(varOffset);
                    break;
                case 'D':
                    builder.dload(offset)
                           .dstore(varOffset);
                    break;
                case 'L':
                case '[':
                    builder.aload(offset)
                           .astore(varOffset);
                    break;
                default:
                    // This throws only after the slot and map entry are already taken.
                    throw new RuntimeException("Cannot determine of parameter type with signature " + type);
            }
        }

        return varOffset;
    }

    public int getNextGlobalVariable()
    { return maxLocals++; }

    /**
     * Reserves two consecutive slots, for a long or double, and returns the first.
     */
    public int getNextWideGlobalVariable()
    {
        int nextVariable = maxLocals;
        maxLocals += 2;
        return nextVariable;
    }

    public Instruction[] preloadInstructions()
    { return builder.instructions(); }


    // Implementations for AttributeVisitor.

    public void visitAnyAttribute(Clazz clazz, Attribute attribute) {}


    @Override
    public void visitCodeAttribute(Clazz clazz, Method method, CodeAttribute codeAttribute)
    {
        // Overwrites the counter, so it must run before any slot is handed out.
        maxLocals = codeAttribute.u2maxLocals;
    }


    // Implementations for ParameterVisitor.

    @Override
    public void visitParameter(Clazz clazz, Member member, int parameterIndex, int parameterCount,
                               int parameterOffset, int parameterSize, String parameterType, Clazz referencedClass)
    {
        // Bit 0x0008 is the standard static access flag; for an instance method, one is added to
        // the offset the visitor reports.
        boolean isStatic = (member.getAccessFlags() & 8) != 0;
        originalOffsets.put(parameterIndex, isStatic ? parameterOffset : parameterOffset + 1);
        parameterTypes.put(parameterIndex, parameterType);
    }
}
