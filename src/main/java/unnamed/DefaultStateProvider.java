package unnamed;

public final class DefaultStateProvider implements TypeInfo {

    @Override
    public final int getCount() {
        throw null;
    }

    @Override
    public final InfoState getState() {
        throw null;
    }

    @Override
    public final boolean isEnabled() {
        throw null;
    }
}
