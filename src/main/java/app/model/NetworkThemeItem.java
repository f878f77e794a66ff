/*
 * Pairs a theme video's remote URL with the URL of its preview image.
 */
package app.model;

public class NetworkThemeItem {
    public String videoUrl;
    public String previewUrl;

    public NetworkThemeItem(String videoUrl, String previewUrl) {
        this.videoUrl = videoUrl;
        this.previewUrl = previewUrl;
    }
}
