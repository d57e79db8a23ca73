/*
 * Decides whether a field passes a rule. An optional TypeMatcher checks the field's declared type
 * or its current value, then an optional named ScopeMarker from Options decides. Builder sets both
 * on a single RequestOptions, and each when* call replaces the previous matcher.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.List;

public final class RequestOptions {

    public TypeMatcher matcher;
    public String name;

    public RequestOptions() {
    }

    /**
     * Returns false only when the matcher rejects the field or the named marker's result is not
     * truthy. With no name, or a name that Options has no marker for, it returns true. The marker
     * gets a new list with fieldHolder first and then the caller's items, so the caller's list is
     * unchanged.
     */
    public final boolean matches(FieldHolder fieldHolder, Scope scope, Options options, List<Object> list) {
        if (this.matcher != null && !this.matcher.matches(fieldHolder)) {
            return false;
        }
        if (this.name == null) {
            return true;
        }
        ScopeMarker scopeMarker = options.getMarker(this.name);
        if (scopeMarker != null) {
            ArrayList arrayList = new ArrayList(list);
            arrayList.add(0, fieldHolder);
            return scopeMarker.execute(scope, options, arrayList).isTruthy();
        }
        return true;
    }

    public static TypeMatcher setMatcher(RequestOptions requestOptions, TypeMatcher typeMatcher) {
        requestOptions.matcher = typeMatcher;
        return typeMatcher;
    }

    public static String setName(RequestOptions requestOptions, String str) {
        requestOptions.name = str;
        return str;
    }

    public static final class Builder {
        public RequestOptions rule = new RequestOptions();

        /**
         * Returns the same instance that the builder keeps editing, so builder calls made after
         * build still change it.
         */
        public final RequestOptions build() {
            return this.rule;
        }

        public final Builder whenExactType(Class<?> cls) {
            setMatcher(this.rule, new ExactTypeMatcher(cls));
            return this;
        }

        public final Builder whenSubtypeOf(Class<?> cls) {
            setMatcher(this.rule, new SubtypeMatcher(cls));
            return this;
        }

        public final Builder whenInstanceOf(Class<?> cls) {
            setMatcher(this.rule, new InstanceMatcher(cls));
            return this;
        }

        public final Builder named(String str) {
            setName(this.rule, str);
            return this;
        }
    }

    public static abstract class TypeMatcher {
        public Class<?> type;

        public TypeMatcher(Class<?> cls) {
            this.type = cls;
        }

        public abstract boolean matches(FieldHolder fieldHolder);

        public final Class<?> getType() {
            return this.type;
        }
    }

    public static final class ExactTypeMatcher extends TypeMatcher {
        public ExactTypeMatcher(Class<?> cls) {
            super(cls);
        }

        @Override
        public final boolean matches(FieldHolder fieldHolder) {
            // Requires exact equality with the field's declared type; a subclass type does not
            // match.
            return getType().equals(fieldHolder.getField().getType());
        }
    }

    public static final class SubtypeMatcher extends TypeMatcher {
        public SubtypeMatcher(Class<?> cls) {
            super(cls);
        }

        @Override
        public final boolean matches(FieldHolder fieldHolder) {
            // Matches when the declared field type is type itself or a subtype of it.
            return getType().isAssignableFrom(fieldHolder.getField().getType());
        }
    }

    public static final class InstanceMatcher extends TypeMatcher {
        public InstanceMatcher(Class<?> cls) {
            super(cls);
        }

        @Override
        public final boolean matches(FieldHolder fieldHolder) {
            // Checks the field's current value rather than its declaration; a null value never
            // matches.
            return getType().isInstance(fieldHolder.get());
        }
    }
}
