package unnamed;

/** What a screen does when its ffmpeg command starts, succeeds or fails. */
public interface FfmpegCallback {
    void onStart();

    void onSuccess();

    void onFailure();
}
