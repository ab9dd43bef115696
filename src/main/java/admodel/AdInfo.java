package admodel;

/** What a loaded ad tells about itself: the network's name and a detail line for the logs. */
public class AdInfo {
    private final String name;
    private final String detail;

    public AdInfo(String name, String detail) {
        this.name = name;
        this.detail = detail;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }
}
