package app.permission.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import app.resource.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class EntryStore implements Parcelable {

    final public static String KEY_FIRST = StringDecoder.decode("", "");

    final public static String KEY_SECOND = StringDecoder.decode("", "");

    final public static int FLAG_FIRST = 1 << 0;

    final public static int FLAG_SECOND = 1 << 1;

    final public static int FLAG_THIRD = 1 << 2;

    public static int flagCounter = 3;

    public static EntryProvider entryProvider = new DefaultEntryProvider();

    static class DefaultEntryProvider implements EntryProvider{

        @Override
        public Entry getItem() {
            return new Entry();
        }
    }

    List<Entry> entries = new ArrayList<>(3);

    int flags = 0;

    public boolean finished = false;

    Entry selectedEntry;

    public interface EntryProvider {
        Entry getItem();
    }

    public EntryStore() {
    }

    public void putEntry(String key, Entry entry) {
        entry.key = key;
        int idx;
        if ((idx = indexOfEntry(key)) >= 0)
            entries.set(idx, entry);
        else entries.add(entry);
    }

    public EntryStore copy() {
        EntryStore store = new EntryStore();
        Entry copy;
        for (Entry entry : entries) {
            copy = new Entry();
            copy.completed = entry.completed;
            copy.loaded = entry.loaded;
            copy.pinned = entry.pinned;
            copy.active = entry.active;
            copy.key = entry.key;
            store.entries.add(copy);
        }
        return store;
    }

    public Entry getSelectedEntry() {
        return selectedEntry;
    }

    protected EntryStore(Parcel in) {
        this.flags = in.readInt();
        this.finished = in.readByte() != 0;
        this.entries = in.createTypedArrayList(Entry.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {

        if (o == null || getClass() != o.getClass()) return false;
        EntryStore store = (EntryStore) o;

        if ((this.entries == null && store.entries != null) ||
                (this.entries != null && store.entries == null)) return false;

        if (this.entries == null)
            return true;
        if (this.entries.size() != store.entries.size())
            return false;

        for (int i = 0; i < this.entries.size(); i++)
            if (!this.entries.get(i).toString().equals(store.entries.get(i).toString()))
                return false;

        return true;
    }

    public boolean checkFlag(int flag, boolean unset) {
        boolean result = (flags & flag) != 0;
        if (unset)
            flags &= ~flag;
        return result;
    }

    public Entry getOrCreate(String key) {
        Entry entry = findEntry(key);
        if (entry == null) {
            entry = entryProvider.getItem();
            putEntry(key, entry);
        }
        return entry;
    }

    public int size() {
        return entries.size();
    }

    public boolean anyCompleted() {
        for (Entry entry : entries)
            if (entry != null && entry.completed)
                return true;
        return false;
    }

    public boolean allCompleted() {
        for (Entry entry : entries)
            if (entry != null && !entry.completed)
                return false;
        return true;
    }

    public boolean allLoaded() {
        for (Entry entry : entries)
            if (entry != null && !entry.loaded)
                return false;
        return true;
    }

    public boolean removeIfReady() {
        Entry first = findEntry(KEY_FIRST);
        Entry second = findEntry(KEY_SECOND);

        if (first != null && first.active && first.completed) {
            if (second != null) {
                removeEntry(first.key);
                return true;
            }
        }
        return entries.size() != 0;
    }

    public Entry findEntry(String key) {
        int idx;
        if ((idx = indexOfEntry(key)) >= 0)
            return entries.get(idx);
        return null;
    }

    public void removeEntry(String key) {
        int idx;
        if ((idx = indexOfEntry(key)) >= 0)
            entries.remove(idx);
    }

    // Returns the index of the entry with the given key, or -1 if there is none.
    private int indexOfEntry(String key) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) != null && entries.get(i).key.equals(key))
                return i;
        }
        return -1;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + entries.toString() +
                StringDecoder.decode("", "") + flags +
                StringDecoder.decode("", "") + selectedEntry +
                StringDecoder.decode("", "") + finished + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.flags);
        dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.entries);
    }

    public static final Creator<EntryStore> CREATOR = new Creator<EntryStore>() {
        @Override
        public EntryStore createFromParcel(Parcel in) {
            return new EntryStore(in);
        }

        @Override
        public EntryStore[] newArray(int size) {
            return new EntryStore[size];
        }
    };

    public void select(Entry entry, int flag) {
        selectedEntry = entry;
        flags |= flag;
    }

    public static class Entry implements Parcelable {
        public boolean completed,
                loaded,
                pinned,
                active;

        public Entry() {
        }

        public String key;

        protected Entry(Parcel in) {
            this.loaded = in.readByte() != 0;
            this.completed = in.readByte() != 0;
            this.pinned = in.readByte() != 0;
            this.active = in.readByte() != 0;
            this.key = in.readString();
        }

        public static final Creator<Entry> CREATOR = new Creator<Entry>() {
            @Override
            public Entry createFromParcel(Parcel in) {
                return new Entry(in);
            }

            @Override
            public Entry[] newArray(int size) {
                return new Entry[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return StringDecoder.decode("", "") + completed +
                    StringDecoder.decode("", "") + active +
                    StringDecoder.decode("", "") + key + '\'' + '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.loaded ? (byte) 1 : (byte) 0);
            dest.writeByte(this.completed ? (byte) 1 : (byte) 0);
            dest.writeByte(this.pinned ? (byte) 1 : (byte) 0);
            dest.writeByte(this.active ? (byte) 1 : (byte) 0);
            dest.writeString(this.key);
        }
    }
}
