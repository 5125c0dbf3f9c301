package unnamed;

import android.content.Context;

import java.util.Set;

public final class SignalProducerSet extends ListenerSet<ContextListener> {
    public SignalProducerSet(Set<ListenerEntry<ContextListener>> set) {
        super(set);
    }

    public final void pause(Context context) {
        dispatch(new PauseEvent(context));
    }

    public final void resume(Context context) {
        dispatch(new ResumeEvent(context));
    }

    public final void destroy(Context context) {
        dispatch(new DestroyEvent(context));
    }
}
