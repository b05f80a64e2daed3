/*
 * Holds one photo's URLs, local file path, name and download flag.
 */
package app.model;

public class Photo {
    public String fullUrl;
    public String localPath;
    public String thumbnailUrl;
    public boolean downloaded;
    public String name;
}
