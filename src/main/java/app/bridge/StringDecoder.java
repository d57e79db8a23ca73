package app.bridge;

public final class StringDecoder extends ObfuscatedString {


    public static long salt;
    public static char pad;
    public static int mask;
    static {
        salt = 0;
        mask = 0;
        pad = 0x864e;
    }


    public static int cursor = 0;
    public static int counter;
    static {
        counter = 1;
    }


    public StringDecoder(Node source) {
        super(source);
    }

    /**
     * Decodes the string.
     *
     * @param source the key characters
     * @param entropy the mixing state characters
     * @param flags the value XORed into the first state character
     * @param digest the encoded characters
     * @param initVector the value added to the third key character
     *
     * @return the decoded string data
     */
    public static String decode(final String source, final String entropy,
            final char flags, final String digest, final int initVector) {
        // Extract the hash
        char hash[] = null;
        int r1;
        int r8;
        if (digest != null) {
            r1 = counter + 99;
            cursor = r1 % 128;
            r8 = r1 % 2;
            hash = digest.toCharArray();
        }

        // Initialize the arrays
        final char text[] = entropy != null ? entropy.toCharArray() : null;
        char key[] = null;
        if (source != null) {
            r1 = cursor + 97;
            counter = r1 % 128;
            r8 = r1 % 2;
            key = source.toCharArray();
        }

        // Create the arrays and merge the indexer with the initialization vector
        final char textClone[] = text.clone();
        final char keyClone[] = key.clone();
        textClone[0] ^= flags;
        keyClone[2] += initVector;

        // Decode
        final int length = hash.length;
        final char data[] = new char[length];
        for (int i = 0; i < length; i++) {

            r1 = cursor + 61;
            counter = r1 % 128;
            r8 = r1 % 2;

            ArrayMixer.mix(textClone, keyClone, i);

            // Decode
            data[i] = (char)(hash[i] ^ textClone[(i + 3) % 4] ^ salt ^ mask ^ pad);
        }
        return new String(data);
    }

    @Override
    public final Variant evaluate(Scope sc, Options vars) {
        int r0 = counter + 29;
        cursor = r0 % 128;
        Variant result;
        boolean enabled;
        boolean cond = r0 % 2 != 0;
        if (cond) {
            result = super.evaluate(sc, vars);
            enabled = false;
        } else {
            result = super.evaluate(sc, vars);
            enabled = true;
        }
        result.setEnabled(enabled);


        r0 = counter + 37;
        cursor = r0 % 128;
        cond = r0 % 2 != 0;
        if (cond) {
            // dereferences null on purpose, throwing NullPointerException
            ((StringDecoder) null).superHashCode();
        }

        return result;
    }

    @Override
	public final String toString() {
    	int r0 = counter + 27;
    	cursor = r0 % 128;
    	boolean cond = r0 % 2 == 0;
        if (getSource() != null) {
            return new StringBuilder().append(decode("","",(char)0,"",911325728).intern())
            		.append(super.toString()).toString();
        }
        String result = decode("","",(char)0,"",-2106121202).intern();

        r0 = counter + 67;
        cursor = r0 % 128;
        cond = r0 % 2 != 0;
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
