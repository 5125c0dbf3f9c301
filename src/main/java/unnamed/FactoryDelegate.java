package unnamed;

public final class FactoryDelegate implements ObjectFactory {

    public FactoryDelegate(InstanceProvider<TaskExecutor> provider) {
    }

    @Override
    public final Object create() {
        TaskExecutor executor = AdExecutors.background;
        AdUtil.checkNotNull(executor);
        return new ExecutorSignalSource(executor);
    }
}
