package proguard.classfile.attribute.visitor;

import proguard.classfile.Clazz;
import proguard.classfile.Method;
import proguard.classfile.attribute.Attribute;
import proguard.classfile.attribute.CodeAttribute;

/**
 * This interface specifies the methods for a visitor of attributes.
 */
public interface AttributeVisitor
{
    /**
     * Receives attributes that have no dedicated method. It gets no method argument.
     */
    public void visitAnyAttribute(Clazz clazz, Attribute attribute);

    /**
     * Receives a code attribute together with the method that owns it.
     */
    public void visitCodeAttribute(Clazz clazz, Method method, CodeAttribute codeAttribute);
}
