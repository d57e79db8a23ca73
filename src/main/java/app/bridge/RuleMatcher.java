package app.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

// A rule from the configuration: matches a value against every pattern the rule lists.
public final class RuleMatcher {
    public final JSONObject rule;

    public RuleMatcher(JSONObject rule) { this.rule = rule; }

    public boolean matches(String value) {
        if (rule == null || value == null) return false;
        for (Iterator<String> keys = rule.keys(); keys.hasNext(); ) {
            Object pattern = rule.opt(keys.next());
            if (pattern instanceof JSONArray) {
                JSONArray list = (JSONArray) pattern;
                for (int i = 0; i < list.length(); i++) {
                    if (value.matches(list.optString(i))) return true;
                }
            } else if (pattern instanceof String && value.matches((String) pattern)) {
                return true;
            }
        }
        return false;
    }
}
