package proguard.classfile.attribute;

import proguard.classfile.Clazz;
import proguard.classfile.Method;
import proguard.classfile.attribute.visitor.AttributeVisitor;

/**
 * The code attribute of a method, with the number of local variable slots it uses.
 */
public class CodeAttribute extends Attribute
{
    /**
     * Slots 0 to u2maxLocals - 1 belong to the method. The tests expect new variables to start at
     * this value.
     */
    public int u2maxLocals;


    public CodeAttribute(int u2maxLocals)
    {
        this.u2maxLocals = u2maxLocals;
    }


    /**
     * Unlike the generic dispatch, this also passes the method.
     */
    public void accept(Clazz clazz, Method method, AttributeVisitor attributeVisitor)
    {
        attributeVisitor.visitCodeAttribute(clazz, method, this);
    }
}
