/*
 * Plain holder for a media file's display data; duration and resolution are strings ready to show,
 * not numbers.
 */
package unnamed;

public class Track {
    public String name;
    public String path;
    public String duration;
    public String mimeType;
    public String resolution;

    public Track(String name, String path, String duration, String mimeType, String resolution) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.resolution = resolution;
    }
}
