package proguard.classfile.attribute;

import proguard.classfile.Clazz;
import proguard.classfile.Method;
import proguard.classfile.attribute.visitor.AttributeVisitor;

/**
 * An attribute that the visitors don't tell apart from others.
 */
public class Attribute
{
    /**
     * Default dispatch, without the method. CodeAttribute overrides it to reach its own visitor
     * method.
     */
    public void accept(Clazz clazz, Method method, AttributeVisitor attributeVisitor)
    {
        attributeVisitor.visitAnyAttribute(clazz, this);
    }
}
