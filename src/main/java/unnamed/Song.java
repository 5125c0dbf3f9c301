/*
 * Plain holder for a song's display name and file path.
 */
package unnamed;

public class Song {
    public String name;
    public String path;

    public Song(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
