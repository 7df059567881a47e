/*
 * Holds a method's access flags, descriptor and attributes, and hands itself to visitors: accept
 * passes it to a MemberVisitor, while attributesAccept lets each attribute pick the visitor call
 * for its own type. A CodeAttribute therefore reaches visitCodeAttribute and any other attribute
 * reaches visitAnyAttribute.
 */
package proguard.classfile;

import proguard.classfile.attribute.Attribute;
import proguard.classfile.attribute.visitor.AttributeVisitor;
import proguard.classfile.visitor.MemberVisitor;

/**
 * A method with its access flags, its descriptor and its attributes.
 */
public class ProgramMethod implements Method
{
    public int         u2accessFlags;
    public String      descriptor;
    public Attribute[] attributes;


    public ProgramMethod(int u2accessFlags, String descriptor, Attribute... attributes)
    {
        this.u2accessFlags = u2accessFlags;
        this.descriptor    = descriptor;
        this.attributes    = attributes;
    }


    public void accept(ProgramClass programClass, MemberVisitor memberVisitor)
    {
        memberVisitor.visitProgramMethod(programClass, this);
    }


    public void attributesAccept(ProgramClass programClass, AttributeVisitor attributeVisitor)
    {
        // Attributes are visited in array order, and an empty array visits nothing.
        for (Attribute attribute : attributes)
        {
            attribute.accept(programClass, this, attributeVisitor);
        }
    }


    // Implementations for Member.

    public int getAccessFlags()
    {
        return u2accessFlags;
    }
}
