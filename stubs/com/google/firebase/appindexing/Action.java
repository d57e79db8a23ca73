// Stand-in for Firebase App Indexing's Action (com.google.firebase:firebase-appindexing, not served by the
// registry), as BaseActivity.getIndexApiAction builds it: a plain value kept in the process.
package com.google.firebase.appindexing;

public final class Action {
    private final String type;
    private final String name;
    private final String url;
    private final String actionStatus;
    private final boolean upload;

    private Action(Builder builder) {
        type = builder.type;
        name = builder.name;
        url = builder.url;
        actionStatus = builder.actionStatus;
        upload = builder.metadata != null && builder.metadata.upload;
    }

    @Override
    public String toString() {
        return "Action{" + type + " name=" + name + " url=" + url + " status=" + actionStatus + " upload=" + upload + "}";
    }

    public static class Builder {
        public static final String VIEW_ACTION = "ViewAction";

        private final String type;
        private String name;
        private String url;
        private String actionStatus;
        private Metadata.Builder metadata;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(String name, String url) {
            this.name = name;
            this.url = url;
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            this.actionStatus = actionStatus;
            return this;
        }

        public Builder setMetadata(Metadata.Builder metadata) {
            this.metadata = metadata;
            return this;
        }

        public Action build() {
            return new Action(this);
        }
    }

    public static class Metadata {
        public static class Builder {
            private boolean upload = true;

            public Builder setUpload(boolean upload) {
                this.upload = upload;
                return this;
            }
        }
    }
}
