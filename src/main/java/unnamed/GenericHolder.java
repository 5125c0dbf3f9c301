package unnamed;

public final class GenericHolder<T> extends BaseHolder<T> {
}
