/*
 * Evaluates a method-call node in an expression tree: `evaluate` first computes the argument
 * values, then picks a route by what the target is. A `ResourceRequest` target with a matching
 * path is sent to a named function in the runtime's function table. Any other target is evaluated
 * to an object and handed to `Accessible.dispatch` or `BridgeHandler.evaluate`, or else invoked by
 * Java reflection. `argNodes`, when present, supply explicit parameter types for the reflective
 * lookup. Every literal text used in messages and descriptions comes from `decodeString`, which
 * reads the shared static tables and counters.
 */
package app.bridge;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class MethodCallNode extends FunctionExpression {

    /**
     * A null `argNodes` list leaves the array field null, which later makes `evaluate` infer the
     * method from the argument values instead of from explicit types.
     */
    public MethodCallNode(Node target, String functionName, List<Node> argNodes, List<Node> modifiers, Context3 ctx) {
        super(functionName, modifiers, ctx);
        this.target = target;
        if (argNodes != null) {
            this.argNodes = new Node[argNodes.size()];
            argNodes.toArray(this.argNodes);
        }
    }

    /**
     * Builds a string from the static tables and returns an empty string when the computed length
     * is zero or negative. The first char is `charBase + charOffset`, and each later char adds
     * `(table[pos] + delta) ^ mask` to the one before it while `pos` walks downward. `byteTable`
     * is used whenever it is non-null; `shortTable` is read only when it is null.
     */
    public static String decodeString(int charBase, int lengthOffset, short delta, int index, byte mask) {
        StringBuilder builder = new StringBuilder();
        int adjust = 0;

        int length = lengthOffset + byteOffset;
        // a length of -1 means the real length is read from the table
        boolean lengthFromTable = length == -1;

        if (lengthFromTable) {
            int state = nextState + 45;
            lastState = state % 128;
            byte[] bytes = byteTable;
            if (bytes != null) {
                length = (byte) (bytes[keyOffset + index] + byteOffset);
            } else {
                length = (short) (shortTable[keyOffset + index] + byteOffset);
                state = nextState + 33;
                lastState = state % 128;
            }
        }

        if (length > 0) {
            int state = lastState + 55;
            nextState = state % 128;
            int pos;
            // The counter's parity picks the start position. On the odd branch with a length read
            // from the table, say 4, `pos` starts at `keyOffset + index + 3` and reads three
            // entries down to `keyOffset + index + 1`, stopping just above the slot that held the
            // length.
            if (state % 2 == 0) {
                pos = (index * length - 3) / keyOffset;
            } else {
                pos = index + length - 2 + keyOffset;
            }
            if (!lengthFromTable) {
                state = lastState + 95;
                nextState = state % 128;
            } else {
                adjust = 1;
            }
            pos += adjust;

            char current = (char) (charBase + charOffset);
            builder.append(current);
            int i = 1;
            while (i < length) {
                byte[] bytes = byteTable;
                short step;
                if (bytes != null) {
                    step = (byte) (bytes[pos] + delta);
                } else {
                    step = (short) (shortTable[pos] + delta);
                }

                // Adding to a `char` keeps only the low 16 bits, so the running value wraps
                // instead of overflowing.
                current += step ^ mask;
                --pos;
                builder.append(current);
                ++i;
            }
        }

        return builder.toString();
    }

    @Override
    public final boolean equals(Object other) {
        int state = lastState + 9;
        nextState = state % 128;
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            if (!super.equals(other)) {
                return false;
            } else {
                MethodCallNode thatNode = (MethodCallNode) other;
                if (this.target != null ? !this.target.equals(thatNode.target) : thatNode.target != null) {
                    return false;
                }

                if (this.argNodes != null) {
                    state = nextState + 73;
                    lastState = state % 128;
                    return this.argNodes.equals(thatNode.argNodes);
                }
                return thatNode.argNodes == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public final Variant evaluate(Scope scope, Options options) {
        int state = nextState + 35;
        lastState = state % 128;
        List<Object> args = this.evaluateArguments(scope, options);
        // Only a `ResourceRequest` target whose path equals the decoded text skips reflection. Any
        // other path falls through to the general route below.
        if (this.target instanceof ResourceRequest) {
            state = nextState + 1;
            lastState = state % 128;
            boolean matches;
            if (state % 2 != 0) {
                matches = ((ResourceRequest) this.target).getPath().equals(decodeString(-625514812, 73, (short) 0, 2013025985, (byte) 0).intern());
            } else {
                matches = ((ResourceRequest) this.target).getPath().equals(decodeString(-625514812, -100, (short) 0, 2013025985, (byte) 0).intern());
            }
            if (matches) {
                // The function is looked up by this node's name and gets the same scope, options
                // and argument values; the flag on the result is cleared before it is returned.
                Variant result = options.getRuntime().getFunctionTable().lookup(this.getName()).invoke(scope, options, args);
                result.setFlag(false);
                state = nextState + 75;
                lastState = state % 128;
                return result;
            }
        }

        // The target is evaluated only on the general route, so the function-table route never
        // evaluates it.
        Object obj = this.target.findResult(scope, options).getValue();
        if (obj instanceof Accessible) {
            return new Variant(((Accessible) obj).dispatch(this.getName(), args, options.getEnvironment(), scope));
        }
        if (obj instanceof BridgeHandler) {
            return new Variant(((BridgeHandler) obj).evaluate(options, this.getName(), args, scope));
        }

        try {
            Method m;
            // Each argument-type node must evaluate to a `Class`; any other value makes the cast
            // throw, and the generic catch below wraps that in a `RuntimeException`.
            if (this.argNodes != null) {
                Node[] argNodes = this.argNodes;
                List<Class> argTypes = new ArrayList<Class>();
                for (Node arg : argNodes) {
                    state = nextState + 11;
                    lastState = state % 128;
                    argTypes.add((Class) arg.findResult(scope, options).getValue());
                }
                m = ReflectionUtil.lookupMethod(obj, this.getName(), argTypes);
            } else {
                m = ReflectionUtil.findMethod(obj, this.getName(), args);
            }
            // When no method matches, the failure is logged with the name, types and argument
            // values and then thrown. The generic catch turns that exception into a
            // `RuntimeException`, so callers never receive `NoSuchMethodException` itself.
            if (m == null) {
                Log2.logFailure(options.getLogTag(), decodeString(-625514850, -100, (short) 0, 2013025990, (byte) 0).intern() + this.getName() + this.argTypesText() + decodeString(-625514895, -100, (short) 0, 2013025997, (byte) 0).intern() + args, null);

                throw new NoSuchMethodException(decodeString(-625514850, -100, (short) 0, 2013025990, (byte) 0).intern() + this.getName() + this.argTypesText() + decodeString(-625514895, -100, (short) 0, 2013025997, (byte) 0).intern() + args);
            }

            return new Variant(m.invoke(obj, args.toArray()));
        } catch (IllegalAccessException e) {
            Log2.logFailure(options.getLogTag(), decodeString(-625514858, -100, (short) 0, 2013026017, (byte) 0).intern() + this, e);
        } catch (IllegalArgumentException e) {
            Log2.logFailure(options.getLogTag(), decodeString(-625514858, -100, (short) 0, 2013026017, (byte) 0).intern() + this, e);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return null;
    }

    @Override
    public final String describeCall(Object[] args) {
        StringBuilder desc = new StringBuilder();
        desc.append(this.target);
        desc.append(decodeString(-625514881, -100, (short) 0, 2013026040, (byte) 0).intern());
        desc.append(this.getName());
        desc.append(this.argTypesText());
        desc.append(decodeString(-625514887, -100, (short) 0, 2013026041, (byte) 0).intern());
        desc.append(Node.concatArgs(args));
        desc.append(decodeString(-625514886, -100, (short) 0, 2013026042, (byte) 0).intern());
        int state = nextState + 123;
        lastState = state % 128;
        return desc.toString();
    }

    @Override
    public final int hashCode() {
        int state = nextState + 35;
        lastState = state % 128;
        int hash = super.hashCode();
        hash = (hash * 31) + (this.target != null ? this.target.hashCode() : 0);
        int argsHash = 0;
        if (this.argNodes != null) {
            argsHash = this.argNodes.hashCode();
            state = nextState + 21;
            lastState = state % 128;
        }
        hash = (hash * 31) + argsHash;
        state = nextState + 107;
        lastState = state % 128;
        return hash;
    }

    /**
     * Returns the argument-type nodes wrapped in two decoded delimiters, or an empty string when
     * no types were given. This lets `describeCall` and the lookup failure messages omit the type
     * part entirely.
     */
    public final String argTypesText() {
        int state = lastState + 5;
        nextState = state % 128;
        if (state % 2 == 0) {
            int quotient = 20 / 0;
        }
        if (this.argNodes != null) {
            return decodeString(-625514867, -100, (short) 0, 2013026043, (byte) 0).intern() + Node.concatArgs(this.argNodes) + decodeString(-625514865, -100, (short) 0, 2013026044, (byte) 0).intern();
        }
        state = nextState + 37;
        lastState = state % 128;
        if (state % 2 != 0) {
            int quotient = 79 / 0;
        }
        return "";
    }

    @Override
    public final String toString() {
        int state = lastState + 97;
        nextState = state % 128;
        String text = this.describeCall(this.getArguments());
        if (state % 2 == 0) {
            ((MethodCallNode) null).superHashCode();
        }
        state = nextState + 25;
        lastState = state % 128;
        return text;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    /**
     * Added both to `lengthOffset` and to a length read from the table.
     */
    public static int byteOffset = 99;

    /**
     * Added to `charBase` to form the first char of every decoded string.
     */
    public static int charOffset = 625514927;

    /**
     * Preferred over `shortTable` whenever it is non-null, both for the length and for every step.
     */
    public static byte[] byteTable = {};

    public Node[] argNodes;

    public static short[] shortTable;

    /**
     * Base index into the tables. It is combined with the caller's `index` to find the length
     * entry and the first position.
     */
    public static int keyOffset = -2013025985;

    public Node target;

    public static int nextState = 1;

    public static int lastState;
}
