/*
 * Collects request settings through string-named bridge calls and turns them into an ad request
 * plus recorded options. BuilderInvoker owns a RequestBuilder and a RequestOptions.Builder. Its
 * dispatch maps each call name to an index via resolveCall, which compares the name against
 * strings produced by decode, then forwards argument 0 to either the payload builder or the
 * options recorder. The call mapped to 15 stores the recorded options on the RequestBuilder and
 * returns it, after which build and getOptions give the results. Static counters shared by every
 * invoker are stepped on each call, and their parity can make dispatch throw or make resolveCall
 * report no handler.
 */
package app.bridge;

import java.util.List;

/**
 * Builds a request from bridge builder calls and keeps the recorded request options.
 */
public class RequestBuilder {
    /**
     * Passed unchanged to payload.build together with limit; the BuilderInvoker constructor sets
     * both.
     */
    public List<String> tags;

    public AdRequest.Builder payload;

    public int limit;

    /**
     * Stays null until dispatch handles the call mapped to 15, which stores recorder.build() here.
     */
    public RequestOptions options;

    public final AdRequest build(AdFormat2 context) {
        // Needs payload to be non-null. A RequestBuilder made by BuilderInvoker has one; a bare
        // new RequestBuilder does not, so this line would throw NullPointerException.
        return payload.build(context, tags, limit);
    }

    public final RequestOptions getOptions() {
        return options;
    }

    /**
     * Adapts generic name-plus-arguments calls to the two builders. Chaining calls return this,
     * and the finishing call returns the RequestBuilder.
     */
    public static final class BuilderInvoker extends ArgumentReader implements Accessible {
        // Counters stepped on every call; their parity decides some of the paths below.
        public static int branchCounter;

        public static int stepCounter = 1;

        /**
         * Read only by decode, so every offset plus length it is given must stay within this
         * array.
         */
        public static char[] encodedChars = {};

        public static long decodeKey = -2399535106591483070L;

        public RequestBuilder builder;

        /**
         * Receives the type-matching calls and the name call, and becomes RequestOptions only when
         * the finishing call runs.
         */
        public RequestOptions.Builder recorder;

        public BuilderInvoker(List<String> tags, int limit) {
            builder = new RequestBuilder();
            // The payload builder must exist before any dispatch, because cases 0 to 10 and case
            // 14 call it directly.
            builder.payload = new AdRequest.Builder();
            builder.tags = tags;
            builder.limit = limit;
            recorder = new RequestOptions.Builder();
        }

        /**
         * Decodes {@code length} characters of the encoded table starting at {@code offset}.
         */
        public static String decode(int offset, char key, int length) {
            branchCounter = (stepCounter + 111) % 128;
            char[] chars = new char[length];
            for (int index = 0; index < length; index++) {
                branchCounter = (stepCounter + 75) % 128;
                // XORs the table char with index times decodeKey and with key. The cast keeps only
                // the low 16 bits of the long result, so the mask changes from one position to the
                // next.
                chars[index] = (char) (encodedChars[offset + index] ^ index * decodeKey ^ key);
            }
            String result = new String(chars);
            branchCounter = (stepCounter + 11) % 128;
            return result;
        }

        @Override
        public final Object dispatch(String method, List<Object> args, BridgeContext context, Scope handlerStore) {
            // With branchCounter at 0, step is 17, stepCounter becomes 17 and the odd value lets
            // the call through. With branchCounter at 1, step is 18 and the call throws.
            int step = branchCounter + 17;
            stepCounter = step % 128;
            if (step % 2 == 0) {
                // An even counter deliberately fails the call
                throw new NullPointerException();
            }
            // resolveCall gives -1 for unknown names and for the two counter-gated names when
            // their parity check fails, which reaches default and returns null instead of
            // throwing.
            switch (resolveCall(method)) {
                case 0:
                    // Cases 0 to 10 pass argument 0, cast by castArgument to Integer or Boolean,
                    // to a payload setter and return this so calls can be chained.
                    builder.payload.withMinDepth(ArgumentReader.castArgument(args, 0, Integer.class));
                    return this;
                case 1:
                    builder.payload.withMaxDepth(ArgumentReader.castArgument(args, 0, Integer.class));
                    return this;
                case 2:
                    builder.payload.withUnlimitedMinWidth(ArgumentReader.castArgument(args, 0, Boolean.class));
                    return this;
                case 3:
                    builder.payload.withMinWidth(ArgumentReader.castArgument(args, 0, Integer.class));
                    stepCounter = (branchCounter + 101) % 128;
                    return this;
                case 4:
                    builder.payload.withMinHeight(ArgumentReader.castArgument(args, 0, Integer.class));
                    return this;
                case 5:
                    builder.payload.withUnlimitedMinHeight(ArgumentReader.castArgument(args, 0, Boolean.class));
                    return this;
                case 6:
                    builder.payload.withMaxWidth(ArgumentReader.castArgument(args, 0, Integer.class));
                    return this;
                case 7:
                    builder.payload.withUnlimitedDepth(ArgumentReader.castArgument(args, 0, Boolean.class));
                    return this;
                case 8:
                    builder.payload.withPriority(ArgumentReader.castArgument(args, 0, Integer.class));
                    return this;
                case 9:
                    builder.payload.withFlagged(ArgumentReader.castArgument(args, 0, Boolean.class));
                    return this;
                case 10:
                    builder.payload.withUnlimitedWidth(ArgumentReader.castArgument(args, 0, Boolean.class));
                    return this;
                case 11:
                    // Cases 11 to 13 go to the options recorder instead of the payload, each with
                    // a Class argument.
                    recorder.whenSubtypeOf(ArgumentReader.castArgument(args, 0, Class.class));
                    return this;
                case 12:
                    recorder.whenInstanceOf(ArgumentReader.castArgument(args, 0, Class.class));
                    return this;
                case 13:
                    recorder.whenExactType(ArgumentReader.castArgument(args, 0, Class.class));
                    return this;
                case 14:
                    // The name goes to both builders, so the options and the payload carry the
                    // same value.
                    String name = ArgumentReader.castArgument(args, 0, String.class);
                    recorder.named(name);
                    builder.payload.withPayload(name);
                    return this;
                case 15:
                    // Options are built from everything recorded so far. Returning builder instead
                    // of this ends the chain with the object whose build and getOptions give the
                    // results.
                    builder.options = recorder.build();
                    return builder;
                default:
                    return null;
            }
        }

        /**
         * Maps a call name to its handler index, or -1 when the call is not handled.
         */
        private static int resolveCall(String method) {
            int step;
            // Switching on String.hashCode narrows each name to one candidate, and equals then
            // rejects a different name that has the same hash. A null method throws
            // NullPointerException here.
            switch (method.hashCode()) {
                case -1930334554:
                    if (method.equals(decode(153, '\0', 15).intern())) {
                        branchCounter = (stepCounter + 31) % 128;
                        return 7;
                    }
                    break;
                case -1826216039:
                    if (method.equals(decode(249, '\u79d7', 10).intern())) {
                        return 12;
                    }
                    break;
                case -994397843:
                    if (method.equals(decode(135, '\u5698', 18).intern())) {
                        // decode has just run, but this check uses stepCounter. At 17, step is 34,
                        // which is even, so the name maps to 6. At 18, step would be 35 and the
                        // result -1.
                        step = stepCounter + 17;
                        branchCounter = step % 128;
                        // An odd counter leaves the call unhandled
                        return step % 2 != 0 ? -1 : 6;
                    }
                    break;
                case -941967812:
                    if (method.equals(decode(66, '\uc9cb', 18).intern())) {
                        return 3;
                    }
                    break;
                case -770599694:
                    if (method.equals(decode(0, '\u8686', 19).intern())) {
                        return 0;
                    }
                    break;
                case -235079533:
                    if (method.equals(decode(215, '\u6bcb', 18).intern())) {
                        branchCounter = (stepCounter + 1) % 128;
                        return 10;
                    }
                    break;
                case -213689933:
                    if (method.equals(decode(112, '\0', 23).intern())) {
                        return 5;
                    }
                    break;
                case 94094958:
                    if (method.equals(decode(286, '\u76dd', 5).intern())) {
                        return 15;
                    }
                    break;
                case 841006591:
                    if (method.equals(decode(168, '\0', 25).intern())) {
                        return 8;
                    }
                    break;
                case 902024524:
                    if (method.equals(decode(259, '\0', 10).intern())) {
                        branchCounter = (stepCounter + 123) % 128;
                        return 13;
                    }
                    break;
                case 923334616:
                    if (method.equals(decode(269, '\0', 17).intern())) {
                        return 14;
                    }
                    break;
                case 1080975014:
                    if (method.equals(decode(193, '\0', 22).intern())) {
                        return 9;
                    }
                    break;
                case 1083215325:
                    if (method.equals(decode(233, '\u7c50', 16).intern())) {
                        // decode leaves branchCounter at stepCounter plus 11 modulo 128. With
                        // stepCounter at 17 that gives 28, so step is 135, which is odd, and the
                        // name maps to 11.
                        step = branchCounter + 107;
                        stepCounter = step % 128;
                        // An even counter leaves the call unhandled
                        return step % 2 == 0 ? -1 : 11;
                    }
                    break;
                case 1202614773:
                    if (method.equals(decode(45, '\u672c', 21).intern())) {
                        return 2;
                    }
                    break;
                case 1689765750:
                    if (method.equals(decode(84, '\u5aa4', 28).intern())) {
                        return 4;
                    }
                    break;
                case 1766229249:
                    if (method.equals(decode(19, '\u9793', 26).intern())) {
                        branchCounter = (stepCounter + 57) % 128;
                        return 1;
                    }
                    break;
                default:
                    break;
            }
            // Reached when no hash matches, or when the text differs despite a matching hash.
            return -1;
        }
    }
}
