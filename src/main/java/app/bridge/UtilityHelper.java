/*
 * Turns call arguments into an ad request for the agent. buildTask reads an activity, a
 * RequestBuilder and a list from args positions 0 to 2. It then builds an AdRequest whose matcher
 * delegates to the builder's options together with the scope, options and list, and passes the
 * activity and request to the agent's ﻐ method. handle unwraps the returned holder.
 */
package app.bridge;

import java.util.List;

public final class UtilityHelper extends ArgumentReader {

    public final Object handle(Scope callback, Options options, List<Object> args) {
        FieldHolder<?> task = buildTask(callback, options, args);
        if (task != null) {
            // A null holder gives null instead of calling get.
            return task.get();
        }
        return null;
    }

    public final <T> FieldHolder<T> buildTask(Scope callback, Options options, List<Object> args) {
        Object activity = castArgument(args, 0, Object.class);
        RequestBuilder builder = castArgument(args, 1, RequestBuilder.class);
        List argList = getListArgument(args, 2);

        AdRequest request = null;
        // Without a builder nothing reaches the agent, and null is returned.
        if (builder != null) {
            request = builder.build(new AdFormat2() {
                public RequestBuilder function = builder;
                public Scope context = callback;
                public Options runtime = options;
                public List args = argList;

                @Override
                public final boolean matches(FieldHolder y) {
                    return function.getOptions().matches(y, context, runtime, args);
                }
            });

            return options.getAgent().ﻐ(activity, request);
        }
        return null;
    }

}
