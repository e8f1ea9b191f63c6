package resource;

/**
 * Kind of resource file that {@link ResourceManager} loads, with the
 * folder that holds its files and their extension.
 */
public enum ResourceType {
    FXML("fxml", "fxml"),
    CSS("css", "css");

    private final String folder;
    private final String extension;

    ResourceType(String folder, String extension) {
        this.folder = folder;
        this.extension = extension;
    }

    /**
     * Return the folder of this type, under the resource folder
     */
    public String getFolder() {
        return folder;
    }

    /**
     * Return the file extension of this type, without the dot
     */
    public String getExtension() {
        return extension;
    }
}
