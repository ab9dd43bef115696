package app.tts;

public class CaseInsensitiveName implements Comparable<CaseInsensitiveName> {

    private final String name;
    private final int priority;

    public CaseInsensitiveName(String name) {
        this(name, 0);
    }

    public CaseInsensitiveName(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public int compareTo(CaseInsensitiveName o) {
        return name.compareToIgnoreCase(o.name);
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof CaseInsensitiveName && compareTo((CaseInsensitiveName) o) == 0;
    }

    @Override
    public int hashCode() {
        return name.toLowerCase().hashCode();
    }
}
