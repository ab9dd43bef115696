package callback;

/** Set by the host app: turns the stored configuration text into plain JSON. */
public interface StringDecoder {
    String decode(String src);
}
