package proguard.classfile.visitor;

import proguard.classfile.Clazz;
import proguard.classfile.Member;

/**
 * This interface specifies the methods for a visitor of the parameters of a method.
 */
public interface ParameterVisitor
{
    /**
     * parameterOffset is the first slot and parameterSize is 1 or 2. referencedClass may be null.
     */
    public void visitParameter(Clazz clazz, Member member, int parameterIndex, int parameterCount,
                               int parameterOffset, int parameterSize, String parameterType, Clazz referencedClass);
}
