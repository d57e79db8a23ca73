/*
 * A BaseRule built from a letter node, a range node and a context. It supplies a description
 * decoded by decodePairs and accepts any non-negative index. decodePairs passes its input two
 * characters at a time through CharCipher2.decipherBlock with the four static keys, then takes the
 * decoded text's length from the first output character. The rotation counters are static, shared
 * by all instances, and updated on each call.
 */
package app.bridge;

// Лічильники стану змінюються при кожному виклику; деякі гілки навмисно кидають виняток.
public final class PairRule extends BaseRule {

    /**
     * The four keys are passed to every decipherBlock call. Changing any one of them changes all
     * decoded text together.
     */
    public static char keyOne = 62439;
    public static char keyTwo = 60654;
    public static char keyThree = 45914;
    public static char keyFour = 33025;
    public static int rotationState;
    public static int rotationCursor = 1;

    public PairRule(Node letter, Node range, Context3 context) {
        super(letter, range, context);
    }

    // Розшифровує рядок парами символів; перший розшифрований символ задає довжину.
    public static String decodePairs(String encoded) {
        Object source = encoded;
        int numb = rotationState + 5;
        rotationCursor = (numb) % 128;
        if (numb % 2 == 0) {
            int crash = 70 / 0;
        }
        if (encoded != null) {
            int numb2 = rotationCursor + 33;
            rotationState = numb2 % 128;
            if (numb2 % 2 != 0) {
                source = encoded.toCharArray();
                int crash = 61 / 0;
            } else {
                source = encoded.toCharArray();
            }
        }

        char[] text = (char[]) source;
        char[] encIt = new char[text.length];
        char[] block = new char[2];

        // Reads text[i + 1] for each even i, so the input length must be even.
        for (int i = 0; i < text.length; i += 2) {
            int numb3 = rotationState + 11;
            rotationCursor = numb3 % 128;
            int rem = numb3 % 2;
            block[0] = text[i];
            int next = i + 1;
            block[1] = text[next];
            // decipherBlock works on block in place. The two characters it leaves there are copied
            // back to the same positions they came from.
            CharCipher2.decipherBlock(block, keyOne, keyTwo, keyThree, keyFour);
            encIt[i] = block[0];
            encIt[next] = block[1];
        }

        // The first decoded character holds the length, and the content starts at index 1. For
        // example, if encIt[0] is 3, the result is encIt[1] through encIt[3]. The stored length
        // must therefore be at most the input length minus one.
        char length = encIt[0];
        return new String(encIt, 1, length);
    }

    @Override
    public final String getDescription() {
        int numb = rotationState + 19;
        rotationCursor = (numb) % 128;
        String description;
        if (numb % 2 == 0) {
            description = decodePairs("").intern();
            int length = ((Object[]) null).length;
        } else {
            description = decodePairs("").intern();
        }
        return description;
    }

    @Override
    public final boolean acceptsIndex(int index) {
        int numb = rotationState + 93;
        rotationCursor = numb % 128;
        int rem = numb % 2;
        // Only the lower bound is checked. Zero and every positive index are accepted, negatives
        // are rejected, and no upper limit is applied here.
        if (index >= 0) {
            int numb2 = rotationState + 5;
            rotationCursor = numb2 % 128;
            int rem2 = numb2 % 2;
            int numb3 = rotationState + 63;
            rotationCursor = numb3 % 128;
            if (numb3 % 2 == 0) {
                ((PairRule) null).superHashCode();
                return true;
            }
            return true;
        }
        return false;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
