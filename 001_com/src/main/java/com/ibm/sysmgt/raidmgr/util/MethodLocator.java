package com.ibm.sysmgt.raidmgr.util;

import java.lang.reflect.Method;

/**
 * Finds the public method (declared or inherited) of a class that a call by name with the given
 * arguments reaches: same name, same number of parameters, and each argument fits its parameter.
 * A wrapper fits its primitive (an Integer fits int, and long by widening), null fits any object
 * parameter, and an object fits a parameter of its class or a super type. Of several overloads
 * that fit, the most specific is taken.
 */
public class MethodLocator
{
    private Method[] methods;

    public MethodLocator(Class cls)
    {
        // getMethods returns only public methods, inherited ones included; the array is fetched
        // once and reused by every lookup.
        methods = cls.getMethods();
    }

    /**
     * @param args the arguments of the call; null means none
     */
    public Method findMethod(String name, Object[] args) throws NoSuchMethodException
    {
        // A null argument array counts as empty, so only overloads without parameters can match.
        int count = (args == null) ? 0 : args.length;
        Method found = null;
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            if (!m.getName().equals(name))
                continue;
            Class[] types = m.getParameterTypes();
            if (types.length != count)
                continue;
            boolean fits = true;
            for (int j = 0; j < count && fits; j++)
                fits = fits(types[j], args[j]);
            // A later overload replaces the one found only when it is strictly narrower. When
            // neither is narrower, the one met first in getMethods order stays, and that order is
            // unspecified.
            if (fits && (found == null || moreSpecific(types, found.getParameterTypes())))
                found = m;
        }
        if (found == null)
            throw new NoSuchMethodException(name);
        return found;
    }

    private static boolean fits(Class type, Object arg)
    {
        // A null cannot be unwrapped to a primitive, so it fits only object parameters.
        if (arg == null)
            return !type.isPrimitive();
        // primitiveOf gives null for a non-wrapper and widens then gives false, so a String never
        // fits an int parameter.
        if (type.isPrimitive())
            return widens(primitiveOf(arg.getClass()), type);
        return type.isInstance(arg);
    }

    /** True when every parameter of a fits the one of b, so a is the narrower overload. */
    private static boolean moreSpecific(Class[] a, Class[] b)
    {
        for (int i = 0; i < a.length; i++) {
            // Between two primitives, the narrower is the one that widens to the other: int is
            // narrower than long.
            if (a[i].isPrimitive() && b[i].isPrimitive()) {
                if (!widens(a[i], b[i]))
                    return false;
            } else if (a[i].isPrimitive() || b[i].isPrimitive()) {
                return false;
            } else if (!b[i].isAssignableFrom(a[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class primitiveOf(Class wrapper)
    {
        if (wrapper == Integer.class) return Integer.TYPE;
        if (wrapper == Long.class) return Long.TYPE;
        if (wrapper == Short.class) return Short.TYPE;
        if (wrapper == Byte.class) return Byte.TYPE;
        if (wrapper == Boolean.class) return Boolean.TYPE;
        if (wrapper == Character.class) return Character.TYPE;
        if (wrapper == Float.class) return Float.TYPE;
        if (wrapper == Double.class) return Double.TYPE;
        return null;
    }

    /** The primitive widening conversions that Method.invoke applies to an unwrapped argument. */
    private static boolean widens(Class from, Class to)
    {
        if (from == null)
            return false;
        if (from == to)
            return true;
        String order = "byte short int long float double";
        if (from == Character.TYPE)
            return to == Integer.TYPE || to == Long.TYPE || to == Float.TYPE || to == Double.TYPE;
        if (from == Boolean.TYPE || to == Boolean.TYPE || to == Character.TYPE)
            return false;
        // Indexes in the order string are byte 0, short 5, int 11, long 15, float 20 and double
        // 26. So int to long gives 11 < 15 and is true, while long to int is false.
        return order.indexOf(from.getName()) < order.indexOf(to.getName());
    }
}
