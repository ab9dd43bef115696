package core;

import java.util.List;

/** One timed part of a guided workout: its name, length in seconds, spoken phrases and texts. */
public class Segment {
    public String name = "";
    public int duration;
    public List<String> phrases;
    /** texts shown in turn, each for frameMs ms */
    public List<String> texts;
    public int frameMs = 1000;

    /** packs the text index at this offset (low 8 bits) with the ms until the next text (higher bits) */
    public int getFrameInfo(int offsetMs) {
        int count = texts == null || texts.isEmpty() ? 1 : texts.size();
        int index = (offsetMs / frameMs) % count;
        int msLeft = frameMs - offsetMs % frameMs;
        return (msLeft << 8) | (index & 0xFF);
    }

    public String getText(int index) {
        if (texts == null || index < 0 || index >= texts.size()) return "";
        return texts.get(index);
    }
}
