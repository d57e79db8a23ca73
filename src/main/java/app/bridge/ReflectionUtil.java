package app.bridge;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Utility class containing reflection routines. */
public class ReflectionUtil {


    /** Tests if the given class is allowed to be accessed. */
    public static boolean isAllowedClass(Class cls, List<String> allowedPrefixes) {
        if (cls == null) {
            return false;
        }

        if (allowedPrefixes == null || allowedPrefixes.isEmpty()) {
            return true;
        }

        for (String allowedPrefix : allowedPrefixes) {
            // an empty prefix allows classes without a package or in the default package
            if (allowedPrefix.equals("")) {
                if (cls.getPackage() == null || cls.getPackage().getName().equals("")) {
                    return true;
                }
            }

            if (!allowedPrefix.equals("") && cls.getName().startsWith(allowedPrefix)) {
                return true;
            }
        }

        // no prefix matched; unless this class's name starts with the encoded prefix,
        // classes in the same package as this class are allowed
        if (!ReflectionUtil.class.getName().startsWith(decrypt("").intern())) {
            if (ReflectionUtil.class.getPackage() == null) {
                return cls.getPackage() == null;
            }
            return ReflectionUtil.class.getPackage().equals(cls.getPackage());
        }

        return false;
    }

    /** Instantiates the given class using a constructor that matches the given parameters. */
    public static Object instantiate(Class<?> cls, List<Object> parameters) throws Exception {
        Constructor<?> match = null;

        for (Constructor<?> constructor : cls.getConstructors()) {
            if (constructor.getParameterTypes().length != parameters.size()) {
                continue;
            }

            if (!parametersMatch(constructor.getParameterTypes(), parameters)) {
                continue;
            }

            match = constructor;
            break;
        }

        // without a matching constructor this fails with a NullPointerException
        return match.newInstance(parameters.toArray());
    }

    /**
     * Finds a public constructor of the specified class that declares all of
     * {@code explicitParameterTypes} in the specified order, and invokes the
     * found constructor with {@code parameterObjects}.
     */
    public static Object newInstanceExact(Class<?> clazz, List<Object> parameterObjects, Class<?>... explicitParameterTypes) throws Exception {
        Constructor<?> con =  clazz.getConstructor(explicitParameterTypes);
        Object[] parametersArray = parameterObjects.toArray();

        return con.newInstance(parametersArray);
    }

    /** Returns class for given name.
     *
     * @return a loaded class or {@code null} if it can't be loaded
     */
    public static Class<?> loadClass(String className, boolean logAllErrors) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            if (logAllErrors) {
                Log2.error(decrypt("").intern(), decrypt("").intern() + className + decrypt("").intern(), e);
            }
            return null;
        }
    }

    /** Finds a method with the given name and parameters for the given object, using the cache. */
    public static Method findMethod(Object receiver, String name, List<Object> parameters) {
        List<Class> parametersTypes = typesOf(parameters);
        MethodKey key = new MethodKey(receiver, name, parametersTypes);

        Method method = methodCache.get(key);
        if (method != null && !parametersMatch(method.getParameterTypes(), parameters)) {
            Log2.error(decrypt("").intern(), decrypt("").intern() + key, null);
            method = null;
        }

        if (method == null) {
            if (receiver instanceof Class) { // static method
                method = findMethodIn((Class<?>) receiver, name, parameters, true);
                if (method == null) {
                    method = findInstanceMethod(Class.class, name, parameters);
                }
            } else method = findInstanceMethod(receiver, name, parameters);

            if (method != null) {
                methodCache.put(key, method);
            }

        }

        return method;
    }

    /** Finds a method with the given name and parameters in the given object. */
    public static Method findInstanceMethod(Object receiver, String name, List<Object> parameters) {
        Class<?> cls = receiver.getClass();

        Method method = findMethodIn(cls, name, parameters, false);
        return method;
    }

    /** Finds a public method with the given name and parameters in the given class. */
    public static Method findMethodIn(Class<?> cls, String name, List<Object> parameters, boolean onlyPublicMethods) {

        for (Method method : cls.getMethods()) {
            if (!method.getName().equals(name)) {
                continue;
            }

            if (method.getParameterTypes().length != parameters.size()) {
                continue;
            }

            if (Modifier.isStatic(method.getModifiers()) != onlyPublicMethods) {
                continue;
            }

            if (!parametersMatch(method.getParameterTypes(), parameters)) {
                continue;
            }


            return method;
        }

        return null;
    }

    /** Returns the public method with exactly the given parameter types, or {@code null}. */
    public static Method lookupMethod(Object receiver, String name, List<Class> parametersTypes) {
        Method method = null;
        Class[] types = new Class[parametersTypes.size()];
        for(int i=0;i<parametersTypes.size();i++) {
            types[i] = parametersTypes.get(i);
        }
        try {
            if (receiver instanceof Class) method = ((Class) receiver).getMethod(name, types);
            else
                method = receiver.getClass().getMethod(name, types);
        }catch(NoSuchMethodException nsme) {
            try {
                // only a class receiver falls back to the methods of Class itself
                if (!(receiver instanceof Class)) {
                    throw nsme;
                }
                method = Class.class.getMethod(name, types);
            }catch(NoSuchMethodException nsme2) {
                Log2.error(decrypt("").intern(), decrypt("").intern() + name +
                         decrypt("").intern() + receiver, nsme2);
            }
        }


        return method;
    }

    /** Tests if methods parameters matches the given list of parameters. */
    public static boolean parametersMatch(Class[] parameterTypes, List<Object> parameters) {
        for (int i=0; i<parameterTypes.length; i++) {
            if (parameters.get(i) == null) {
                if (!Object.class.isAssignableFrom(parameterTypes[i])) {
                    return false;
                }
                continue;
            }
            if (! isAssignable(parameterTypes[i], parameters.get(i))) {
                return false;
            }
        }

        return true;
    }

    /** Returns the types of the given list of parameters. */
    public static List<Class> typesOf(List<Object> parameters) {
        List<Class> types = new ArrayList<>();

        for (Object parameter : parameters) {
            if (parameter == null) {
                types.add(Object.class);
            } else {
                types.add(parameter.getClass());
            }
        }

        return types;
    }

    /** Tests if a value can be assigned to a parameter of a given type.
     *
     * Note that this also allows for implicit conversions to be detected as possible.
     * For example, this will allow to detect that an int can be assigned to a float
     * type. */
    public static boolean isAssignable( Class<?> dest, Object value )
    {
        Class<?> source = value.getClass();

        // boxed values are matched against primitive parameter types, including widening
        if (dest.isAssignableFrom(byte.class) && source.isAssignableFrom(Byte.class)) return true;
        if (dest.isAssignableFrom(short.class) && source.isAssignableFrom(Short.class)) return true;
        if (dest.isAssignableFrom(short.class) && source.isAssignableFrom(Byte.class)) return true;
        if (dest.isAssignableFrom(int.class) && source.isAssignableFrom(Integer.class)) return true;
        if (dest.isAssignableFrom(int.class) && source.isAssignableFrom(Short.class)) return true;
        if (dest.isAssignableFrom(int.class) && source.isAssignableFrom(Byte.class)) return true;
        if (dest.isAssignableFrom(long.class) && source.isAssignableFrom(Long.class)) return true;
        if (dest.isAssignableFrom(long.class) && source.isAssignableFrom(Integer.class)) return true;
        if (dest.isAssignableFrom(long.class) && source.isAssignableFrom(Short.class)) return true;
        if (dest.isAssignableFrom(long.class) && source.isAssignableFrom(Byte.class)) return true;
        if (dest.isAssignableFrom(float.class) && source.isAssignableFrom(Float.class)) return true;
        if (dest.isAssignableFrom(float.class) && source.isAssignableFrom(Long.class)) return true;
        if (dest.isAssignableFrom(float.class) && source.isAssignableFrom(Integer.class)) return true;
        if (dest.isAssignableFrom(float.class) && source.isAssignableFrom(Short.class)) return true;
        if (dest.isAssignableFrom(float.class) && source.isAssignableFrom(Byte.class)) return true;
        if (dest.isAssignableFrom(double.class) && source.isAssignableFrom(Double.class)) return true;
        if (dest.isAssignableFrom(double.class) && source.isAssignableFrom(Float.class)) return true;
        if (dest.isAssignableFrom(double.class) && source.isAssignableFrom(Long.class)) return true;
        if (dest.isAssignableFrom(double.class) && source.isAssignableFrom(Integer.class)) return true;
        if (dest.isAssignableFrom(double.class) && source.isAssignableFrom(Short.class)) return true;
        if (dest.isAssignableFrom(double.class) && source.isAssignableFrom(Byte.class)) return true;
        if (dest.isAssignableFrom(boolean.class) && source.isAssignableFrom(Boolean.class)) return true;
        if (dest.isAssignableFrom(char.class) && source.isAssignableFrom(Character.class)) return true;

        if (dest != null && dest.isAssignableFrom(source)) {
            return true;
        }

        return false;
    }

    /** Concatenates two lists of methods. */
    public static Method[] concatMethods(Method[] left, Method[] right)
    {
        int leftLen = left.length;
        int rightLen = right.length;

        Method[] answer = new Method[leftLen + rightLen];

        System.arraycopy(left, 0, answer, 0, leftLen);
        System.arraycopy(right, 0, answer, leftLen, rightLen);

        return answer;
    }

    /** Concatenates two lists of fields. */
    public static Field[] concatFields(Field[] left, Field[] right)
    {
        int leftLen = left.length;
        int rightLen = right.length;

        Field[] answer = new Field[leftLen + rightLen];

        System.arraycopy(left, 0, answer, 0, leftLen);
        System.arraycopy(right, 0, answer, leftLen, rightLen);

        return answer;
    }

    /** A key for the method cache HashMap. */
    public static final class MethodKey
    {
        public static short[] shortTable;
        public static byte[] byteTable = {};
        public static int offsetA = 473541665;
        public static int shiftB = 18;
        public static int offsetB = 1070563608;

        public Class declaringClass;
        public String methodName;
        public List<Class> paramTypes;

        public MethodKey(Object receiver, String methodName, List<Class> paramTypes)
        {
            if (receiver instanceof Class) this.declaringClass = (Class) receiver; else
                this.declaringClass = receiver.getClass();
            this.methodName = methodName;
            this.paramTypes = paramTypes;
        }

        public static String decodeChars(int offset, int length, short key, int i, byte xor) {
            StringBuilder result = new StringBuilder();
            int count = length + shiftB;
            boolean countFromTable = count == -1;
            if (countFromTable) {
                // the real length is stored in the table
                if (byteTable == null) {
                    count = (short) (shortTable[offsetB + i] + shiftB);
                } else {
                    count = (byte) (byteTable[offsetB + i] + shiftB);
                }
            }
            if (count > 0) {
                int position = i + count - 2 + offsetB + (countFromTable ? 1 : 0);
                char prevChar = (char) (offset + offsetA);
                result.append(prevChar);
                // each further character is derived from the previous one, reading the table backwards
                for (int j = 1; j < count; j++) {
                    short delta;
                    if (byteTable != null) {
                        delta = (byte) (byteTable[position] + key);
                    } else {
                        delta = (short) (shortTable[position] + key);
                    }
                    position--;
                    prevChar += delta ^ xor;
                    result.append(prevChar);
                }
            }
            return result.toString();
        }

        @Override
        public final boolean equals(Object other)
        {
            if (this == other) {
                return true;
            }

            if (other != null && MethodKey.class == other.getClass()) {
                MethodKey that = (MethodKey) other;
                if (declaringClass.equals(that.declaringClass) && methodName.equals(that.methodName)) {
                    return paramTypes.equals(that.paramTypes);
                }
            }

            return false;
        }

        @Override
        public final int hashCode() {
            return (((declaringClass.hashCode() * 31) + methodName.hashCode()) * 31) + paramTypes.hashCode();
        }

        @Override
        public final String toString() {
            StringBuilder classBuf = new StringBuilder(decodeChars(-473541588, -1, (short) -114, -1070563608, (byte) 75).intern())
                    .append(decodeChars(-473541556, -5, (short) -79, -1070563592, (byte) 43).intern()).append(declaringClass)
                    .append(decodeChars(-473541621, -3, (short) -76, -1070563580, (byte) -94).intern()).append(methodName).append('\'')
                    .append(decodeChars(-473541621, -4, (short) -94, -1070563566, (byte) 20).intern())
                    .append(paramTypes).append('}');
            return classBuf.toString();
        }
    }


    public static void initCipherKey() {
        cipherKey = 4962028532162862769L;
    }

    public static String decrypt(String input) {
        char[] chars = input.toCharArray();
        // the first character is the seed for the remaining ones
        char seed = chars[0];
        char[] result = new char[chars.length - 1];

        for (int i = 1; i < chars.length; i++) {
            result[i - 1] = (char) (chars[i] ^ i * seed ^ cipherKey);
        }
        return new String(result);
    }

    public static long cipherKey;

    /** Methods cache. */
    public static Map<MethodKey,Method> methodCache = new ConcurrentHashMap<>();

    static {
        initCipherKey();
    }

}
