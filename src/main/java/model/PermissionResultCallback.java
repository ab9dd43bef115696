package model;

/** The guide callback handed to the permission manager; built with the tag of its source. */
public class PermissionResultCallback {
    private final String tag;

    private PermissionResultCallback(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String tag;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public PermissionResultCallback build() {
            return new PermissionResultCallback(tag);
        }
    }
}
