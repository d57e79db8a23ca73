/*
 * Creates an object by reflection from a list of arguments. Index 0 holds the class, optional
 * index 1 holds the constructor arguments, and optional index 2 holds the exact parameter types.
 * With types present an exact constructor match is used; otherwise `ReflectionUtil.instantiate`
 * picks one from the arguments. On failure it logs the class, arguments and types under the
 * connector's encoding name and returns null. `decodeString5` supplies the message fragments.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.List;

public final class ReflectiveConstructor extends ArgumentReader {
    public static Object newInstance(Options options, List<Object> args) {
        // A missing second element leaves an empty argument list, so the lookup then targets a
        // constructor that takes no arguments.
        Class<?> cls = ArgumentReader.castArgument(args, 0, Class.class);
        List<Object> ctorArgs = new ArrayList<>();
        if (args.size() > 1) {
            int state = lastState + 3;
            nextState = state % 128;
            ctorArgs = ArgumentReader.castArgument(args, 1, List.class);
        }
        List<Class<?>> ctorTypes = null;
        if (args.size() > 2) {
            ctorTypes = ArgumentReader.castArgument(args, 2, List.class);
        }
        try {
            // The type list is copied into an array because the exact lookup takes parameter types
            // as `Class[]`.
            if (ctorTypes != null) {
                Class<?>[] params = new Class<?>[ctorTypes.size()];
                ctorTypes.toArray(params);
                return ReflectionUtil.newInstanceExact(cls, ctorArgs, params);
            }
            return ReflectionUtil.instantiate(cls, ctorArgs);
        } catch (Exception e) {
            // The log tag comes from the connector on every failure, so callers only ever see a
            // null return, never the exception.
            String where = options.getConnector().getEncodingName();

            StringBuilder debugInfo = new StringBuilder()
                    .append(decodeString5("").intern())
                    .append(cls.getName())
                    .append(decodeString5("").intern())
                    .append(ctorArgs);

            if (ctorTypes != null) {
                debugInfo.append(decodeString5("").intern())
                        .append(ctorTypes);
                int state = lastState + 111;
                nextState = state % 128;
            } else {
                int state = lastState + 119;
                nextState = state % 128;
            }

            Log2.logFailure(where, debugInfo.toString(), e);
        }
        return null;
    }

    /**
     * The input is first permuted by `CharCipher.permute` with `serialVersionSeed`. Each char from
     * index 4 on is then XORed with one of the first four chars and with `(i - 4) *
     * serialVersionSeed`. A permuted array of seven chars therefore yields a three-char string.
     */
    public static String decodeString5(String encodedString) {
        char[] encodedChars = (encodedString != null) ? encodedString.toCharArray() : null;
        if (encodedString != null) {
            int state = nextState + 31;
            lastState = state % 128;
            if (state % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }

        char[] decodedChars = CharCipher.permute(serialVersionSeed, encodedChars);

        // the first four chars are the key for the rest
        for (int i = 4; i < decodedChars.length; ++i) {
            int state = nextState + 63;
            lastState = state % 128;
            decodedChars[i] ^= decodedChars[i % 4] ^ ((i - 4) * serialVersionSeed);
        }

        // The four key chars are dropped from the result.
        return new String(decodedChars, 4, decodedChars.length - 4);
    }

    public static long serialVersionSeed = 5948225575447327231L;

    public static int lastState;

    public static int nextState = 1;

}
