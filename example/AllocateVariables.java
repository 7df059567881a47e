import proguard.classfile.ProgramClass;
import proguard.classfile.ProgramMethod;
import proguard.classfile.attribute.CodeAttribute;
import proguard.classfile.instruction.Instruction;
import proguard.classfile.util.VariableAllocator;

/**
 * Preloads the instance and the given parameters of an instance method, takes a scratch
 * variable, and prints their slots and the copy instructions.
 */
public class AllocateVariables
{
    public static void main(String[] args)
    {
        // args[0] is the descriptor and args[1] the max locals. Access flags 0 make this an
        // instance method, so this is in slot 0.
        ProgramMethod     programMethod = new ProgramMethod(0, args[0], new CodeAttribute(Integer.parseInt(args[1])));
        VariableAllocator allocator     = new VariableAllocator(new ProgramClass("example/Example"), programMethod, true);

        // Preloading is on, so each first request adds a load and a store to the instructions
        // printed below.
        System.out.println("this: v" + allocator.getInstanceVariable());
        for (int index = 2; index < args.length; index++)
        {
            int parameterIndex = Integer.parseInt(args[index]);
            System.out.println("parameter " + parameterIndex + ": v" + allocator.getParameterVariable(parameterIndex));
        }
        System.out.println("local: v" + allocator.getLocalVariable());
        for (Instruction instruction : allocator.preloadInstructions())
        {
            System.out.println(instruction);
        }
    }
}
