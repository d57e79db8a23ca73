/*
 * Wraps the configuration returned by the server: a Config with a url and a string-to-string map
 * of languages.
 */
package com.ixrito.app.net;

import java.util.HashMap;

public class ConfigResult {
    public Config config;
    @Override
    public String toString() {
        return "ConfigResult{" +
                "config=" + config +
                '}';
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public static class Config {
        public String url;
        /**
         * Starts as an empty map, so getLanguages returns a non-null map until setLanguages
         * replaces it, which may be with null.
         */
        public HashMap<String, String> languages = new HashMap<>();

        public HashMap<String, String> getLanguages() {
            return languages;
        }

        public String getUrl() {
            return url;
        }

        public void setLanguages(HashMap<String, String> languages) {
            this.languages = languages;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Prints only the url; the languages map is left out.
         */
        @Override
        public String toString() {
            return "Config{" +
                    "url='" + url + '\'' +
                    '}';
        }
    }

}
