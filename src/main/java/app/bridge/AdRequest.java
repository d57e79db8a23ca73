/*
 * Holds one ad request's format, an optional adapter and a mutable Settings2 block of limits, and
 * checks numbers against those limits. A Builder owns a single AdRequest, and the constructor
 * gives it an empty Settings2. The Builder's with... methods write limit fields in place, and
 * build or buildWithAdapter then set the format, adapter, keywords, depth and recorded runtime
 * classes and return that same instance. Because the Builder keeps one request, later calls on the
 * same Builder change a request it has already returned. Settings2 compares and hashes all
 * thirteen of its fields by value.
 */
package app.bridge;

import java.util.List;

public final class AdRequest {
    public AdFormat2 format;
    public FieldProvider adapter;
    public Settings2 settings;

    /**
     * The byte argument is ignored; it only chains to the no-argument constructor, so this path
     * also gets its own fresh Settings2.
     */
    public AdRequest(byte b) {
        this();
    }

    /**
     * Settings must exist before any other call, because every getter, check and Builder method
     * reads through this.settings.
     */
    public AdRequest() {
        this.settings = new Settings2();
    }

    /**
     * Static accessor that lets the nested Builder reach the settings of the request it is filling
     * in.
     */
    public static Settings2 getSettings(AdRequest request) {
        return request.settings;
    }

    /**
     * Updates the request in place and returns the stored value, so a call can also be used as an
     * expression.
     */
    public static AdFormat2 setFormat(AdRequest request, AdFormat2 requestType) {
        request.format = requestType;
        return requestType;
    }

    public static FieldProvider setAdapter(AdRequest request, FieldProvider adapter) {
        request.adapter = adapter;
        return adapter;
    }

    public final AdFormat2 getFormat() {
        return this.format;
    }

    public final FieldProvider getAdapter() {
        return this.adapter;
    }

    public final List<String> getKeywords() {
        return this.settings.keywords;
    }

    /**
     * Returns the stored priority once depth reaches maxDepth, otherwise 0. With the default
     * maxDepth of -1, depth 0 qualifies and yields the default priority of -1; after
     * withUnlimitedDepth(false) stores Integer.MAX_VALUE, only a depth of exactly
     * Integer.MAX_VALUE qualifies.
     */
    public final int getPriorityAtDepth(int depth) {
        return depth >= this.settings.maxDepth ? this.settings.priority : 0;
    }

    public final int getDepth() {
        return this.settings.depth;
    }

    /**
     * Changes the settings shared with this request and returns the Settings2 object, not the
     * request.
     */
    public final Settings2 setLayout(Class<?> clazz) {
        this.settings.layoutClass = clazz;
        return this.settings;
    }

    public final boolean isFlagged() {
        return this.settings.flagged;
    }

    /**
     * The bound is inclusive: with minDepth 3, depth 3 passes and depth 2 fails. The default of -1
     * lets every non-negative depth pass.
     */
    public final boolean reachesMinDepth(int depth) {
        return depth >= this.settings.minDepth;
    }

    /**
     * The default maxWidth of Integer.MAX_VALUE means only that exact width passes, while -1 lets
     * every non-negative width pass.
     */
    public final boolean reachesMaxWidth(int width) {
        return width >= this.settings.maxWidth;
    }

    public final boolean reachesMinWidth(int width) {
        return width >= this.settings.minWidth;
    }

    /**
     * minHeight starts at Integer.MAX_VALUE, so this check fails for every smaller height until a
     * Builder call lowers it.
     */
    public final boolean reachesMinHeight(int height) {
        return height >= this.settings.minHeight;
    }

    public static final class Builder {
        /**
         * Created once per Builder, so every build call returns and changes this same object.
         */
        public AdRequest request = new AdRequest((byte) 0);

        public Builder() {
        }

        /**
         * Passes a null adapter, so the built request's mediatorClass ends up null.
         */
        public final AdRequest build(AdFormat2 type, List<String> keywords, int depth) {
            return buildWithAdapter(type, null, keywords, depth);
        }

        public final AdRequest buildWithAdapter(AdFormat2 type, FieldProvider adapter, List<String> keywords, int depth) {
            AdRequest.setFormat(this.request, type);
            AdRequest.setAdapter(this.request, adapter);
            AdRequest.getSettings(this.request).keywords = keywords;
            AdRequest.getSettings(this.request).depth = depth;
            // type must be non-null, since getClass on null throws NullPointerException;
            // adapterClass records the runtime class of the format.
            AdRequest.getSettings(this.request).adapterClass = type.getClass();
            // A null adapter leaves mediatorClass null, and equals then treats two null mediator
            // classes as a match.
            AdRequest.getSettings(this.request).mediatorClass = adapter != null ? adapter.getClass() : null;
            return this.request;
        }

        /**
         * true stores -1, which lets every non-negative depth reach the priority in
         * getPriorityAtDepth; false stores Integer.MAX_VALUE. The other withUnlimited... methods
         * use the same pair of values for their own fields.
         */
        public final Builder withUnlimitedDepth(boolean value) {
            AdRequest.getSettings(this.request).maxDepth = value ? -1 : Integer.MAX_VALUE;
            return this;
        }

        public final Builder withMinDepth(int value) {
            AdRequest.getSettings(this.request).minDepth = value;
            return this;
        }

        public final Builder withMaxDepth(int value) {
            AdRequest.getSettings(this.request).maxDepth = value;
            return this;
        }

        public final Builder withMinWidth(int value) {
            AdRequest.getSettings(this.request).minWidth = value;
            return this;
        }

        public final Builder withUnlimitedMinWidth(boolean value) {
            AdRequest.getSettings(this.request).minWidth = value ? -1 : Integer.MAX_VALUE;
            return this;
        }

        public final Builder withMaxWidth(int value) {
            AdRequest.getSettings(this.request).maxWidth = value;
            return this;
        }

        public final Builder withUnlimitedWidth(boolean value) {
            AdRequest.getSettings(this.request).maxWidth = value ? -1 : Integer.MAX_VALUE;
            return this;
        }

        public final Builder withMinHeight(int value) {
            AdRequest.getSettings(this.request).minHeight = value;
            return this;
        }

        public final Builder withUnlimitedMinHeight(boolean value) {
            AdRequest.getSettings(this.request).minHeight = value ? -1 : Integer.MAX_VALUE;
            return this;
        }

        public final Builder withPriority(int value) {
            AdRequest.getSettings(this.request).priority = value;
            return this;
        }

        public final Builder withFlagged(boolean value) {
            AdRequest.getSettings(this.request).flagged = value;
            return this;
        }

        public final Builder withPayload(Object value) {
            AdRequest.getSettings(this.request).payload = value;
            return this;
        }
    }

    /**
     * Plain value holder for all per-request limits and the values recorded by the Builder. Its
     * public fields are written directly, so equality can change after it is put in a hash-based
     * collection.
     */
    public static final class Settings2 {
        public Class<?> adapterClass;
        public int depth;
        public boolean flagged = false;
        public List<String> keywords;
        public Class<?> layoutClass;
        public Class<?> mediatorClass;

        @Override
        public final boolean equals(Object o) {
            
            if (this != o) {

                if (o != null) {
                    if (Settings2.class == o.getClass()) {
                        Settings2 other = (Settings2) o;
                        if (this.depth != other.depth) {
                            return false;
                        }
                        if (this.minDepth != other.minDepth) {
                            return false;
                        }
                        if (this.maxDepth != other.maxDepth) {
                            return false;
                        }
                        if (this.priority != other.priority) {
                            return false;
                        }
                        if (this.minWidth != other.minWidth) {
                            return false;
                        }
                        if (this.maxWidth != other.maxWidth) {
                            return false;
                        }
                        if (this.minHeight != other.minHeight) {
                            return false;
                        }
                        if (this.flagged != other.flagged) {
                            return false;
                        }
                        // The reference fields use a null-safe comparison, so two nulls match and
                        // one null never matches a non-null value.
                        if (this.layoutClass != null ? !this.layoutClass.equals(other.layoutClass) : other.layoutClass != null) {
                            return false;
                        }
                        if (this.adapterClass != null ? !this.adapterClass.equals(other.adapterClass) : other.adapterClass != null) {
                            return false;
                        }
                        if (this.mediatorClass != null ? !this.mediatorClass.equals(other.mediatorClass) : other.mediatorClass != null) {
                            return false;
                        }
                        if (this.keywords != null ? !this.keywords.equals(other.keywords) : other.keywords != null) {
                            return false;
                        }
                        // payload is compared last. When this payload is null, the result is true
                        // only if the other payload is also null; otherwise control falls through
                        // to the final false.
                        if (this.payload != null) {
                            return this.payload.equals(other.payload);
                        }
                        if (other.payload == null) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int mediatorHash;
            int keywordsHash;
            int flaggedHash = 0;
            // Folds each field that equals compares, in a fixed order, multiplying by 31 at each
            // step. Null references add 0 and flagged adds 1 or 0, so settings that equals finds
            // equal produce the same sum when their members' hashes agree. Integer overflow simply
            // wraps around.
            int hashCode = ((this.layoutClass != null ? this.layoutClass.hashCode() : 0) * 31) + (this.adapterClass != null ? this.adapterClass.hashCode() : 0);
            if (this.mediatorClass != null) {
                mediatorHash = this.mediatorClass.hashCode();
            } else {
                mediatorHash = 0;
            }
            int classesHash = ((hashCode * 31) + mediatorHash) * 31;
            if (this.keywords != null) {
                keywordsHash = this.keywords.hashCode();
            } else {
                keywordsHash = 0;
            }
            int fieldsHash = (((((((((((((((classesHash + keywordsHash) * 31) + this.depth) * 31) + this.minDepth) * 31) + this.maxDepth) * 31) + this.priority) * 31) + this.minWidth) * 31) + this.maxWidth) * 31) + this.minHeight) * 31;
            if (this.flagged) {
                flaggedHash = 1;
            }
            int flaggedFieldsHash = (fieldsHash + flaggedHash) * 31;
            int payloadHash = 0;
            if (this.payload != null) {
                payloadHash = this.payload.hashCode();
            }
            return flaggedFieldsHash + payloadHash;
        }

        /**
         * Lower bounds and priority default to -1, so they pass almost any value; maxWidth and
         * minHeight default to Integer.MAX_VALUE.
         */
        public int minDepth = -1;
        public int maxDepth = -1;
        public int minWidth = -1;
        public int maxWidth = Integer.MAX_VALUE;
        public int minHeight = Integer.MAX_VALUE;
        public int priority = -1;
        public Object payload;
    }
}
