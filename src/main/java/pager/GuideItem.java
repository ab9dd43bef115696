package pager;

/** One page of a paged guide: its text and, if any, the path of its picture. */
public class GuideItem {
    public final String text;
    public final String imagePath;

    public GuideItem(String text, String imagePath) {
        this.text = text;
        this.imagePath = imagePath;
    }
}
