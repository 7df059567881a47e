/*
 * Splits a method descriptor into a list of parameter types, first adding the class type for this
 * when that is asked for and the method is not static. It then reports each type to the
 * ParameterVisitor in order, with its index, the total count, its slot offset and its size.
 * Offsets are running sums of sizes, so they match the local variable slots that hold the
 * arguments on entry.
 */
package proguard.classfile.util;

import java.util.ArrayList;
import java.util.List;

import proguard.classfile.ProgramClass;
import proguard.classfile.ProgramMethod;
import proguard.classfile.visitor.MemberVisitor;
import proguard.classfile.visitor.ParameterVisitor;

/**
 * This MemberVisitor lets the given ParameterVisitor visit the parameters of the methods it
 * visits, in order, optionally preceded by "this" for non-static methods.
 */
public class AllParameterVisitor implements MemberVisitor
{
    private final boolean          includeThisParameter;
    private final ParameterVisitor parameterVisitor;


    public AllParameterVisitor(boolean includeThisParameter, ParameterVisitor parameterVisitor)
    {
        this.includeThisParameter = includeThisParameter;
        this.parameterVisitor     = parameterVisitor;
    }


    // Implementations for MemberVisitor.

    public void visitProgramMethod(ProgramClass programClass, ProgramMethod programMethod)
    {
        List<String> parameterTypes = new ArrayList<>();
        // Bit 8 is the JVM static access flag; a static method has no this, so nothing is added
        // even when includeThisParameter is set.
        if (includeThisParameter && (programMethod.getAccessFlags() & 8) == 0)
        {
            parameterTypes.add("L" + programClass.getName() + ";");
        }

        // Split the descriptor, e.g. (IJ[Ljava/lang/String;[[D)V, into its parameter types.
        String descriptor = programMethod.descriptor;
        // Starts after the opening parenthesis and stops at the closing one, so ()V yields no
        // parameters.
        int    index      = 1;
        while (descriptor.charAt(index) != ')')
        {
            int start = index;
            // Array dimensions stay in the substring, so [[D counts as one parameter.
            while (descriptor.charAt(index) == '[')
            {
                index++;
            }
            // A class type runs up to and including its semicolon, while any other element type is
            // one character.
            index = descriptor.charAt(index) == 'L' ? descriptor.indexOf(';', index) + 1 : index + 1;
            parameterTypes.add(descriptor.substring(start, index));
        }

        int parameterOffset = 0;
        for (int parameterIndex = 0; parameterIndex < parameterTypes.size(); parameterIndex++)
        {
            String parameterType = parameterTypes.get(parameterIndex);
            // Only a bare J or D takes two slots; arrays such as [J are references and take one.
            int    parameterSize = ClassUtil.isInternalCategory2Type(parameterType) ? 2 : 1;
            parameterVisitor.visitParameter(programClass, programMethod, parameterIndex, parameterTypes.size(),
                                            parameterOffset, parameterSize, parameterType, null);
            parameterOffset += parameterSize;
        }
    }
}
