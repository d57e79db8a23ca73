/*
 * Hands out three shared Interpolator instances and provides two Property adapters for animating
 * primitive fields. Each interpolator is loaded on first request and cached in a static field for
 * all later callers. On API 21 and above the material curves come from platform resources; older
 * devices get accelerate_decelerate for all three. Only the first caller's context is used to load
 * each one.
 */
package app.ui.support;

import android.content.Context;
import android.os.Build;
import android.util.Property;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class InterpolatorFactory {

    /**
     * Adapts a boxed Integer property to a primitive setter: set unboxes the value and forwards it
     * to setIntValue, so a null value throws NullPointerException.
     */
    public static abstract class IntProperty<T> extends Property<T, Integer> {

        public IntProperty(String name) {
            super(Integer.class, name);
        }

        /**
         * A type-specific variant of {@code set(T, V)} for fields of type <code>int</code>.
         */
        public abstract void setIntValue(T object, int value);

        @Override
        final public void set(T object, Integer value) {
            setIntValue(object, value.intValue());
        }
    }


    /**
     * Float counterpart of IntProperty, where set unboxes the value into setValue(T, float) under
     * the same null rule.
     */
    public static abstract class FloatProperty<T> extends Property<T, Float> {

        public FloatProperty(String name) {
            super(Float.class, name);
        }

        @Override
        final public void set(T object, Float value) {
            setValue(object, value);
        }

        /**
         * A type-specific variant of {@code set(T, V)} for fields of type <code>float</code>.
         */
        public abstract void setValue(T object, float value);
    }



    public static Interpolator fastOutSlowInInterpolator;
    public static Interpolator linearOutSlowInInterpolator;
    public static Interpolator fastOutLinearInInterpolator;

    public static Interpolator getFastOutLinearIn(Context context) {
        // A null field means the interpolator is not loaded yet; once set, the value is never
        // replaced.
        if (fastOutLinearInInterpolator == null) {
            if (Build.VERSION.SDK_INT >= 21) {
                fastOutLinearInInterpolator = AnimationUtils.loadInterpolator(context,
                        android.R.interpolator.fast_out_linear_in);
            } else {
                fastOutLinearInInterpolator = AnimationUtils.loadInterpolator(context,
                        android.R.interpolator.accelerate_decelerate);
            }
        }
        return fastOutLinearInInterpolator;
    }

    public static Interpolator getFastOutSlowIn(Context context) {
        if (fastOutSlowInInterpolator == null) {
            if (Build.VERSION.SDK_INT >= 21) {
                fastOutSlowInInterpolator = AnimationUtils.loadInterpolator(context,
                        android.R.interpolator.fast_out_slow_in);
            } else {
                fastOutSlowInInterpolator = AnimationUtils.loadInterpolator(context,
                        android.R.interpolator.accelerate_decelerate);
            }
        }
        return fastOutSlowInInterpolator;
    }

    public static Interpolator getLinearOutSlowIn(Context context) {
        if (linearOutSlowInInterpolator == null) {
            if (Build.VERSION.SDK_INT >= 21) {
                linearOutSlowInInterpolator = AnimationUtils.loadInterpolator(context,
                        android.R.interpolator.linear_out_slow_in);
            } else {
                linearOutSlowInInterpolator = AnimationUtils.loadInterpolator(context,
                        android.R.interpolator.accelerate_decelerate);
            }
        }
        return linearOutSlowInInterpolator;
    }

}
