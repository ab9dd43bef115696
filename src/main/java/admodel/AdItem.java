package admodel;

/** One entry of a mediation list: which network (type) loads which ad unit (id), with its settings. */
public class AdItem {
    private final String type;
    private final String id;
    private final AdConfig config = new AdConfig();

    public AdItem(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public AdConfig getConfig() {
        return config;
    }

    public AdInfo getInfo() {
        return new AdInfo(type, id);
    }
}
