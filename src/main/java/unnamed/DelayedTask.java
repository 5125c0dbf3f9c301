/*
 * When run, dismisses the dialog of the music list screen captured at construction.
 */
package unnamed;

import cylatec.mp3cutter.MusicListActivity2;

public class DelayedTask implements Runnable {
    public MusicListActivity2 activity;

    public DelayedTask(MusicListActivity2.LoadMusicTask task) {
        // The screen is read from the static field when the task is created, not when it runs.
        activity = (MusicListActivity2) MusicListActivity2.currentActivity;
    }

    @Override
    public void run() {
        activity.dialog.dismiss();
    }
}
