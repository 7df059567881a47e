/*
 * Checks VariableAllocator on methods whose code attribute declares 5 locals, built from
 * ProgramClass and ProgramMethod. The tests expect fresh variables from slot 5 upward. They expect
 * preload copies in the order of first requests and IllegalStateException when preloading is off
 * or an index is out of range.
 */
package proguard.classfile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.junit.Test;

import proguard.classfile.ProgramClass;
import proguard.classfile.ProgramMethod;
import proguard.classfile.attribute.Attribute;
import proguard.classfile.attribute.CodeAttribute;

/**
 * Tests VariableAllocator on methods of 5 locals, joined with the library's own classes.
 */
public class VariableAllocatorTest
{
    private static final ProgramClass PROGRAM_CLASS = new ProgramClass("shapes/Circle");


    private static VariableAllocator allocator(int accessFlags, String descriptor, boolean preloading)
    {
        // A plain Attribute comes first, so the code attribute is not the only one.
        ProgramMethod programMethod = new ProgramMethod(accessFlags, descriptor, new Attribute(), new CodeAttribute(5));
        return new VariableAllocator(PROGRAM_CLASS, programMethod, preloading);
    }


    private static String preloaded(VariableAllocator allocator)
    {
        return Arrays.toString(allocator.preloadInstructions());
    }


    /**
     * Expected: the next global is 5, repeated local requests both give 6, and a wide variable
     * starts at 7 and covers 7 and 8, leaving 9 as the next global.
     */
    @Test
    public void allocatesAboveMaxLocals()
    {
        VariableAllocator allocator = allocator(0, "()V", false);
        assertEquals(5, allocator.getNextGlobalVariable());
        assertEquals(6, allocator.getLocalVariable());
        assertEquals(6, allocator.getLocalVariable());
        assertEquals(7, allocator.getNextWideGlobalVariable());
        assertEquals(9, allocator.getNextGlobalVariable());
    }


    @Test
    public void numbersFromZeroWithoutMethodOrCodeAttribute()
    {
        // Without a method, or without a code attribute, numbering is expected to start at 0.
        assertEquals(0, new VariableAllocator(PROGRAM_CLASS, null, false).getLocalVariable());
        assertEquals(0, new VariableAllocator(PROGRAM_CLASS, new ProgramMethod(0, "()V", new Attribute()), false).getNextGlobalVariable());
    }


    @Test
    public void preloadsInstanceOnce()
    {
        VariableAllocator allocator = allocator(0, "()V", true);
        assertEquals(5, allocator.getInstanceVariable());
        assertEquals(5, allocator.getInstanceVariable());
        // aload 0 copies this into slot 5, and the second request adds no copy.
        assertEquals("[aload 0, astore 5]", preloaded(allocator));
    }


    @Test
    public void preloadInstructionsFollowFirstRequests()
    {
        VariableAllocator allocator = allocator(0, "(IJLjava/lang/String;)V", true);
        allocator.getParameterVariable(2);
        allocator.getInstanceVariable();
        allocator.getParameterVariable(0);
        assertEquals(5, allocator.getParameterVariable(2));
        assertEquals("[aload 4, astore 5, aload 0, astore 6, iload 1, istore 7]", preloaded(allocator));
    }


    @Test
    public void preloadsEachStaticParameterWithThePairOfItsType()
    {
        VariableAllocator allocator = allocator(8, "(ZBSICJFDLjava/lang/String;[I)V", true);
        for (int parameterIndex = 0; parameterIndex < 10; parameterIndex++)
        {
            allocator.getParameterVariable(parameterIndex);
        }
        // The ten parameters fill slots 0 to 11, since J and D take two each. Their copies fill 5
        // to 16, with long and double again taking two, so 17 is next free.
        assertEquals(17, allocator.getNextGlobalVariable());
        // Boolean, byte, short and char parameters are all copied with iload and istore.
        assertEquals("[iload 0, istore 5, iload 1, istore 6, iload 2, istore 7, iload 3, istore 8, iload 4, istore 9, " +
                     "lload 5, lstore 10, fload 7, fstore 12, dload 8, dstore 13, aload 10, astore 15, aload 11, astore 16]",
                     preloaded(allocator));
    }


    @Test
    public void refusesWithoutPreloadingOrForUnknownIndex()
    {
        VariableAllocator off = allocator(0, "(I)V", false);
        // With preloading off, both this and parameters are refused.
        assertThrows(IllegalStateException.class, off::getInstanceVariable);
        assertThrows(IllegalStateException.class, () -> off.getParameterVariable(0));
        VariableAllocator on = allocator(0, "(I)V", true);
        // Parameter indices count only declared parameters, so 1 is out of range for (I)V.
        assertThrows(IllegalStateException.class, () -> on.getParameterVariable(1));
    }
}
