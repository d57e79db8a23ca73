/*
 * Keeps a stack of field lists, where currentLevel is the index of the top list. pushLevel opens a
 * new empty list on top, addField and removeField touch only that top list, and popLevel discards
 * it together with its fields. The constructor opens level 0. Each pop must match an earlier push:
 * popping level 0 leaves no list and currentLevel at -1.
 */
package app.bridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class FieldLevelStack {

    public List<List<Field>> levels;

    public int currentLevel;

    public FieldLevelStack() {
        levels = new ArrayList<>();
        currentLevel = 0;
        levels.add(currentLevel, new ArrayList<Field>());
    }

    public final void popLevel() {
        levels.remove(currentLevel);
        currentLevel--;
    }

    public final void addField(Field field) {
        levels.get(currentLevel).add(field);
    }

    public final void pushLevel() {
        currentLevel++;
        levels.add(currentLevel, new ArrayList<Field>());
    }

    public final void removeField(Field field) {
        // Removes only the first equal entry, and only from the top level. Lower levels keep their
        // copies.
        levels.get(currentLevel).remove(field);
    }

    public final List<List<Field>> getLevels() {
        return levels;
    }
}
