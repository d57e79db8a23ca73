// Stand-in for Firebase App Indexing's DigitalDocumentBuilder (com.google.firebase:firebase-appindexing, not
// served by the registry), as Application.buildIndexable fills it: the properties are kept as given.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Indexable;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DigitalDocumentBuilder {
    private final Map<String, Object> properties = new LinkedHashMap<>();

    DigitalDocumentBuilder() {
        properties.put("type", "DigitalDocument");
    }

    public DigitalDocumentBuilder setName(String name) { properties.put("name", name); return this; }

    public DigitalDocumentBuilder setText(String text) { properties.put("text", text); return this; }

    public DigitalDocumentBuilder setUrl(String url) { properties.put("url", url); return this; }

    public DigitalDocumentBuilder setImage(String image) { properties.put("image", image); return this; }

    public DigitalDocumentBuilder setDateCreated(Date date) { properties.put("dateCreated", date); return this; }

    public DigitalDocumentBuilder setDescription(String description) { properties.put("description", description); return this; }

    /**
     * The metadata is ignored in this stub, unlike Firebase App Indexing, which keeps it with the
     * entry it builds.
     */
    public DigitalDocumentBuilder setMetadata(Indexable.Metadata.Builder metadata) { return this; }

    public Indexable build() {
        final String url = (String) properties.get("url");
        if (url == null) throw new IllegalStateException("setUrl is required");
        final String text = properties.toString();
        return new Indexable() {
            @Override public String getUrl() { return url; }
            @Override public String toString() { return text; }
        };
    }
}
