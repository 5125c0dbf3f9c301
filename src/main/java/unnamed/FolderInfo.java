/*
 * Pairs a folder path with a list of video tracks; both fields are public and mutable.
 */
package unnamed;

import java.util.ArrayList;

public class FolderInfo {
    public String path;
    public ArrayList<Track> videos;

    public FolderInfo(String path, ArrayList<Track> videos) {
        this.path = path;
        this.videos = videos;
    }
}
