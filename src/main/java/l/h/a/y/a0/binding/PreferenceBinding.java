/*
 * Keeps a typed value in sync with a SharedPreferences entry. The constructor reads the stored
 * value, or the default when none is stored, and writes it back so the key exists. It then sets
 * that value as the current one without notifying observers. Later changes made through set pass
 * through onValueChanged, which commits the new value to preferences before storing it, and then
 * go to the observers. initPreferences must run before any binding is built, because each instance
 * copies the static preferences when it is created.
 */
package l.h.a.y.a0.binding;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Collection;

/**
 * A binding that keeps its value synchronised with SharedPreferences.
 *
 * @param <TEMPLATE> Must be a String, Integer, Float, Long or Boolean to match the Preference possibilities
 */
public class PreferenceBinding<TEMPLATE> extends PrefValue<TEMPLATE> {
    public static SharedPreferences defaultPreferences;

    public static void initPreferences(Context context) {
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Value used when the preference is missing or a null value is set
     */
    public TEMPLATE defaultValue;
    public String key;
    public SharedPreferences preferences = defaultPreferences;

    @SuppressWarnings("unchecked")
    public PreferenceBinding(String key, TEMPLATE defaultValue, Class<TEMPLATE> type) {
        super(type);
        this.defaultValue = defaultValue;
        this.key = key;

        // Only these five types are stored. For any other type an error is logged and the value
        // stays null; onValueChanged then skips the preference write but still sets the value.
        if (getType().equals(String.class)) {
            initStringPreference();
        } else if (getType().equals(Integer.class)) {
            initIntPreference();
        } else if (getType().equals(Float.class)) {
            initFloatPreference();
        } else if (getType().equals(Long.class)) {
            initLongPreference();
        } else if (getType().equals(Boolean.class)) {
            initBooleanPreference();
        } else {
            Log.e("DEBUG", "Unknown SettingsBinder Type");
        }
    }

    @Override
    public void onValueChanged(TEMPLATE newValue, Collection<Object> alreadyPropagatedTo) {
        // A null value is replaced by defaultValue, so preferences and getValue both hold the
        // default; for example, set(null) on an Integer binding with default 3 stores 3.
        if (newValue == null) {
            newValue = defaultValue;
        }

        if (newValue instanceof String) {
            // commit writes synchronously, so the preference is saved before the observers are
            // notified.
            preferences.edit().putString(key, (String)newValue).commit();
        } else if (newValue instanceof Integer) {
            preferences.edit().putInt(key, (Integer)newValue).commit();
        } else if (newValue instanceof Float) {
            preferences.edit().putFloat(key, (Float)newValue).commit();
        } else if (newValue instanceof Long) {
            preferences.edit().putLong(key, (Long)newValue).commit();
        } else if (newValue instanceof Boolean) {
            preferences.edit().putBoolean(key, (Boolean)newValue).commit();
        }
        super.onValueChanged(newValue, alreadyPropagatedTo);
    }

    @SuppressWarnings("unchecked")
    public final void initBooleanPreference() {
        // The cast of defaultValue is unboxed here, so for the Boolean, Float, Integer and Long
        // forms the default must not be null.
        preferences.edit().putBoolean(key, preferences.getBoolean(key, (Boolean)defaultValue)).commit();
        setValue((TEMPLATE)(Boolean)preferences.getBoolean(key, (Boolean)defaultValue));
    }

    @SuppressWarnings("unchecked")
    public final void initFloatPreference() {
        preferences.edit().putFloat(key, preferences.getFloat(key, (Float)defaultValue)).commit();
        setValue((TEMPLATE)(Float)preferences.getFloat(key, (Float)defaultValue));
    }

    @SuppressWarnings("unchecked")
    public final void initIntPreference() {
        preferences.edit().putInt(key, preferences.getInt(key, (Integer)defaultValue)).commit();
        setValue((TEMPLATE)(Integer)preferences.getInt(key, (Integer)defaultValue));
    }

    @SuppressWarnings("unchecked")
    public final void initLongPreference() {
        preferences.edit().putLong(key, preferences.getLong(key, (Long)defaultValue)).commit();
        setValue((TEMPLATE)(Long)preferences.getLong(key, (Long)defaultValue));
    }

    @SuppressWarnings("unchecked")
    public final void initStringPreference() {
        preferences.edit().putString(key, preferences.getString(key, (String)defaultValue)).commit();
        setValue((TEMPLATE)preferences.getString(key, (String)defaultValue));
    }

    public TEMPLATE get() {
        return getValue();
    }

    /**
     * Unlike setValue, set writes to preferences and notifies the observers.
     */
    public void set(TEMPLATE newValue) {
        updateValue(newValue);
    }
}
