/*
 * Holds one category's numeric id and display name, read through plain getters.
 */
package com.ixrito.app.net;

/**
 * One content category of the server settings, as get_categories.php serves it.
 */
public class Category {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
