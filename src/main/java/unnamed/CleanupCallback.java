package unnamed;

public interface CleanupCallback {
    void onDestroy();
}
