/*
 * Mutable pair of two public values, used here for id-and-song merge rows.
 */
package unnamed;

public class ItemPair<F, S> {
    public F first;
    public S second;

    public ItemPair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
