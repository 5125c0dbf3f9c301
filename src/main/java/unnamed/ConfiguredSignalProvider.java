package unnamed;

import android.content.Context;

import java.util.Set;

public final class ConfiguredSignalProvider implements SignalSource<SignalData> {
    public final TaskExecutor executor;
    public final Context context;
    public final Set<String> keys;

    public ConfiguredSignalProvider(TaskExecutor executor, Context context, Set<String> keys) {
        this.executor = executor;
        this.context = context;
        this.keys = keys;
    }

    @Override
    public final PendingResult<SignalData> getSignal() {
        return this.executor.submit(new SignalTask(this));
    }
}
