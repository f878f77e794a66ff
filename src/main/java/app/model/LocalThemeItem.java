package app.model;

/**
 * Local theme entry holding asset and preview paths only.
 */
public class LocalThemeItem {
    public String assetPath;
    public String previewPath;

    // The folder name is accepted but not stored.
    public LocalThemeItem(String folderName, String assetPath, String previewPath) {
        this.assetPath = assetPath;
        this.previewPath = previewPath;
    }
}
