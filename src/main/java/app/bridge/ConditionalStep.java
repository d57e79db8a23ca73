/*
 * Repeatedly evaluates a condition node against a scope and options, and runs a nested action
 * while the condition's Variant is truthy. After each run it checks the action's result: an active
 * result ends the loop, an enabled result is handed back to the caller, and any other result lets
 * the loop go on. If the loop ends without handing back a result, a Variant holding null is
 * returned. Equality and hashing compare the condition and action pair. The static counters are
 * shared by every instance and are updated on each call.
 */
package app.bridge;

// Лічильники стану змінюються при кожному виклику; деякі гілки навмисно кидають виняток.
public final class ConditionalStep extends Action2 {

    /**
     * Long key mixed into every character that decodeChars produces.
     */
    public static long keyStr = -1125283723832910356L;
    public static int stateCounter;
    public static int stateCursor = 1;

    /**
     * Re-evaluated before every pass of the loop in execute.
     */
    public Node condition;
    /**
     * Run once per pass while the condition holds, with the same scope and options.
     */
    public Action2 action;

    public ConditionalStep(Node condition, Action2 action) {
        this.condition = condition;
        this.action = action;
    }

    // Перший символ — ключ, решта розшифровується XOR-ом.
    public static String decodeChars(String str) {
        Object source = str;
        int numb = stateCounter + 51;
        stateCursor = numb % 128;
        int rem = numb % 2;
        if (str != null) {
            int numb2 = stateCursor + 51;
            stateCounter = numb2 % 128;
            if (numb2 % 2 != 0) {
                source = str.toCharArray();
                int crash = 28 / 0;
            } else {
                source = str.toCharArray();
            }
        }
        char[] chars = (char[]) source;
        char key = chars[0];

        char[] decrypted = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            int numb3 = stateCounter + 11;
            stateCursor = numb3 % 128;
            int rem3 = numb3 % 2;
            // The XOR is done in long arithmetic because keyStr is a long, then narrowed through
            // int to char, so only the low 16 bits survive. For example, with key 5 at i = 2 the
            // character is XORed with 10 and with the low 16 bits of keyStr, and the result goes
            // to index 1. The output is always one shorter than the input.
            decrypted[i - 1] = (char) (int) (chars[i] ^ i * key ^ keyStr);
        }
        return new String(decrypted);
    }

    @Override
    public final Variant execute(Scope scope, Options options) {
        // The condition is evaluated afresh on each pass, so the loop stops only when the action
        // changes the scope until the condition turns false, or returns an active or enabled
        // result.
        while (condition.evaluate(scope, options).isTruthy()) {
            Variant result = action.execute(scope, options);
            // An active result works like a break: the loop stops, this result is dropped, and the
            // method falls through to the null-valued Variant.
            if (result.isActive()) {
                break;
            }
            int numb = stateCounter + 31;
            stateCursor = numb % 128;
            int rem = numb % 2;
            // An enabled result works like a return signal and is passed outward unchanged to
            // whoever runs this step.
            if (result.isEnabled()) {
                int numb2 = stateCursor + 117;
                stateCounter = numb2 % 128;
                if (numb2 % 2 != 0) {
                    int crash = 22 / 0;
                }
                return result;
            }
        }
        // A null value makes Variant.isTruthy return false, so an outer step does not treat this
        // as a true result.
        return new Variant(null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            int matched = stateCounter + 23;
            stateCursor = matched % 128;
            return matched % 2 != 0;
        }
        if (obj != null) {
            int numb = stateCounter + 107;
            stateCursor = numb % 128;
            int rem = numb % 2;
            // Requires the exact same class rather than an instanceof match.
            if (ConditionalStep.class == obj.getClass()) {
                ConditionalStep conditionalStep = (ConditionalStep) obj;
                // Two null conditions count as equal; otherwise the comparison is delegated to the
                // condition's own equals.
                Node current = condition;
                if (current != null) {
                    int numb2 = stateCounter + 103;
                    stateCursor = numb2 % 128;
                    boolean same;
                    if (numb2 % 2 == 0) {
                        same = current.equals(conditionalStep.condition);
                        ((ConditionalStep) null).superHashCode();
                    } else {
                        same = current.equals(conditionalStep.condition);
                    }
                    if (!same) {
                        int numb3 = stateCursor + 71;
                        stateCounter = numb3 % 128;
                        int rem3 = numb3 % 2;
                        return false;
                    }
                } else if (conditionalStep.condition != null) {
                    return false;
                }
                // Actions follow the same rule: both null counts as equal, otherwise
                // Action2.equals decides.
                if (action == null) {
                    return conditionalStep.action == null;
                }
                return action.equals(conditionalStep.action);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Node current = condition;
        int actionHash = 0;
        int conditionHash;
        if (current == null) {
            int numb = stateCursor + 41;
            stateCounter = numb % 128;
            int rem = numb % 2;
            conditionHash = 0;
        } else {
            conditionHash = condition.hashCode();
        }
        // Uses the usual 31-multiplier combination, with 0 for a null field. For example, a
        // condition hash of 2 and an action hash of 3 give 2 * 31 + 3 = 65.
        int scaled = conditionHash * 31;
        if (action != null) {
            actionHash = action.hashCode();
            int numb2 = stateCursor + 63;
            stateCounter = numb2 % 128;
            int rem2 = numb2 % 2;
        }
        int result = scaled + actionHash;
        int numb3 = stateCounter + 99;
        stateCursor = numb3 % 128;
        if (numb3 % 2 == 0) {
            int length = ((Object[]) null).length;
            return result;
        }
        return result;
    }

    @Override
    public final String toString() {
        // Concatenation goes through String.valueOf, so a null condition or action prints as
        // "null".
        String text = decodeChars("").intern() + condition + decodeChars("").intern() + action;
        int numb = stateCursor + 109;
        stateCounter = numb % 128;
        int rem = numb % 2;
        return text;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
