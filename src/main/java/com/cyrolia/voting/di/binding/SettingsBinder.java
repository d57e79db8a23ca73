/*
 * An Observable value mirrored in the default SharedPreferences under a key. The constructor
 * dispatches on the declared type to a load method that reads the stored value, falling back to
 * the initial value. The load method writes that value back with commit, then sets it without
 * notifying. doSetValue writes each new value to the preferences before handing it to the parent
 * Observable. init must run before any construction, because the constructor copies the static
 * SETTINGS.
 */
package com.cyrolia.voting.di.binding;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Collection;

/**
 * The SettingsBinder uses the SharedPreferences to store primitive values
 * of any type
 *
 * @param <TEMPLATE> type which stored in this binding
 */
public class SettingsBinder<TEMPLATE> extends Observable<TEMPLATE> {

    /**
     * Stays null until init is called; binders built earlier copy that null into
     * contextPreferences.
     */
    public static SharedPreferences SETTINGS;

    public String mPropertyKeyValue;
    public SharedPreferences contextPreferences;
    public TEMPLATE mInitial;

    /**
     * Before using this class, please init settings
     *
     * @param context used to get the default shared preferences
     */
    public static void init(Context context) {
        SETTINGS = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Example: ("introShown", false, Boolean.class) on a fresh install reads false, commits false
     * and holds false. A type other than the five handled is only logged, and no value is loaded.
     */
    public SettingsBinder(String propertyKey, TEMPLATE initialValue, Class<TEMPLATE> type) {
        super(type);
        contextPreferences = SETTINGS;
        this.mInitial = initialValue;
        this.mPropertyKeyValue = propertyKey;
        if (getType().equals(String.class)) {
            loadValueString();
        } else if (getType().equals(Integer.class)) {
            loadValueInteger();
        } else if (getType().equals(Float.class)) {
            loadValueFloat();
        } else if (getType().equals(Long.class)) {
            loadValueLong();
        } else if (getType().equals(Boolean.class)) {
            loadValueBoolean();
        } else {
            Log.e("DEBUG", "Unknown SettingsBinder Type");
        }
    }

    private void loadValueBoolean() {
        // Writing back the existing-or-default value means the key exists in the preferences after
        // construction; commit writes synchronously.
        contextPreferences.edit().putBoolean(mPropertyKeyValue, contextPreferences.getBoolean(mPropertyKeyValue, (Boolean) mInitial)).commit();
        setWithoutNotify((TEMPLATE) (Boolean) contextPreferences.getBoolean(mPropertyKeyValue, (Boolean) mInitial));
    }

    private void loadValueLong() {
        contextPreferences.edit().putLong(mPropertyKeyValue, contextPreferences.getLong(mPropertyKeyValue, (Long) mInitial)).commit();
        setWithoutNotify((TEMPLATE) (Long) contextPreferences.getLong(mPropertyKeyValue, (Long) mInitial));
    }

    private void loadValueFloat() {
        contextPreferences.edit().putFloat(mPropertyKeyValue, contextPreferences.getFloat(mPropertyKeyValue, (Float) mInitial)).commit();
        setWithoutNotify((TEMPLATE) (Float) contextPreferences.getFloat(mPropertyKeyValue, (Float) mInitial));
    }

    private void loadValueString() {
        contextPreferences.edit().putString(mPropertyKeyValue, contextPreferences.getString(mPropertyKeyValue, (String) mInitial)).commit();
        setWithoutNotify((TEMPLATE) contextPreferences.getString(mPropertyKeyValue, (String) mInitial));
    }

    private void loadValueInteger() {
        contextPreferences.edit().putInt(mPropertyKeyValue, contextPreferences.getInt(mPropertyKeyValue, (Integer) mInitial)).commit();
        setWithoutNotify((TEMPLATE) (Integer) contextPreferences.getInt(mPropertyKeyValue, (Integer) mInitial));
    }

    @Override
    public void doSetValue(TEMPLATE value, Collection<Object> passedObjects) {
        // A null value is replaced by the initial value, so set(null) on a binder with initial
        // false stores and publishes false.
        if (value == null) {
            value = mInitial;
        }

        // Dispatch uses the value's runtime class; a value of any other class is not persisted but
        // is still passed to super.
        if (value instanceof String) {
            contextPreferences.edit().putString(mPropertyKeyValue, (String) value).commit();
        } else if (value instanceof Integer) {
            contextPreferences.edit().putInt(mPropertyKeyValue, (Integer) value).commit();
        } else if (value instanceof Float) {
            contextPreferences.edit().putFloat(mPropertyKeyValue, (Float) value).commit();
        } else if (value instanceof Long) {
            contextPreferences.edit().putLong(mPropertyKeyValue, (Long) value).commit();
        } else if (value instanceof Boolean) {
            contextPreferences.edit().putBoolean(mPropertyKeyValue, (Boolean) value).commit();
        }

        super.doSetValue(value, passedObjects);
    }
}
