/*
 * Holds the list of categories read from the settings reply, exposed through getCategories.
 */
package com.ixrito.app.net;

import java.util.List;

/**
 * Server settings from get_categories.php: {"categories":[{"id":1,"name":"Funny"}, ...]}.
 */
public class SettingsResult {
    public List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
