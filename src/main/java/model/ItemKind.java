package model;

/**
 * What a settings row stands for; a PlanItem keeps the ordinal (setKind/getKind) and the page's
 * click handler turns it back with fromValue. DEFAULT (0) is the kind of rows never given one
 * (headers, dividers).
 */
public enum ItemKind {
    DEFAULT, o, y, n0, o0, p0, q0, r0, s0, t0, u0, v0, w0, E0, F0, c1, i1;

    /** The kind with this ordinal, DEFAULT for one out of range. */
    public static ItemKind fromValue(int value) {
        ItemKind[] kinds = values();
        return value >= 0 && value < kinds.length ? kinds[value] : DEFAULT;
    }
}
