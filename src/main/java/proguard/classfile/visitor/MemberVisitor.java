package proguard.classfile.visitor;

import proguard.classfile.ProgramClass;
import proguard.classfile.ProgramMethod;

/**
 * This interface specifies the methods for a visitor of class members.
 */
public interface MemberVisitor
{
    /**
     * Called once per visited method, with the class that owns it.
     */
    public void visitProgramMethod(ProgramClass programClass, ProgramMethod programMethod);
}
