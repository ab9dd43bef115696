package pager;

/** Makes the view holder of one guide page. */
public interface ItemFactory<T> {
    T create();
}
