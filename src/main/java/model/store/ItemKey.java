/*
 * Key object carrying a list of n_2 items, a type character, a minimum and maximum value, a name
 * and a key. Equality and hashing use only type, key and name, so two instances with different
 * items or ranges are equal.
 */
package model.store;

import java.util.List;
import java.util.Objects;

import n4.n_2;

public class ItemKey {

    private final List<n_2> items;

    private final char type;

    private final double minValue;

    private final double maxValue;

    private final String name;

    private final String key;

    public ItemKey(List<n_2> items, char type,
                   double minValue, double maxValue, String name, String key) {
        this.items = items;
        this.type = type;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.name = name;
        this.key = key;
    }

    /**
     * Combines the three fields with multiplier 31; key and name must be non-null here, while
     * equals accepts nulls.
     */
    public static int computeHash(char type, String key, String name) {
        int result = 0;
        result = 31 * result + (int) type;
        result = 31 * result + key.hashCode();
        result = 31 * result + name.hashCode();
        return result;
    }

    public List<n_2> getItems() {
        return items;
    }

    public double getMaxValue() {
        return maxValue;
    }

    @Override
    public int hashCode() {
        return computeHash(type, key, name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemKey)) {
            return false;
        }
        ItemKey other = (ItemKey) o;
        return type == other.type && Objects.equals(key, other.key) && Objects.equals(name, other.name);
    }
}
