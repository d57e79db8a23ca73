/*
 * A Long-typed BaseParam whose four constructors pass an Integer, Boolean, Double or Long value,
 * along with a Context3, straight to the matching BaseParam constructor, leaving any conversion to
 * BaseParam.
 */
package app.bridge;

public final class LongAttribute extends BaseParam<Long> {
    
    public LongAttribute(Integer num, Context3 context) {
        super(num, context);
    }

    public LongAttribute(Boolean bool, Context3 context) {
        super(bool, context);
    }

    public LongAttribute(Double d, Context3 context) {
        super(d, context);
    }

    public LongAttribute(Long l, Context3 context) {
        super(l, context);
    }
}
