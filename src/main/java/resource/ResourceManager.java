package resource;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.regex.Matcher;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Dialog;
import javafx.util.Pair;

public abstract class ResourceManager {
    private static String resourcePath = "src.main.resources";
    private final static HashMap<String, Pair<Parent, Object>> resources = new HashMap<>();

    /**
     * Return tha project folder
     */
    public static String projectPath() {
        // The separator is used both in the regex and in the replacement, so a backslash separator
        // must be escaped for both.
        String separator = Matcher.quoteReplacement(File.separator);
        URL root = ClassLoader.getSystemClassLoader().getResource(".");
        if (root == null) {
            // When the class path root can't be resolved, the path is built from the working
            // directory instead.
            return File.separator + System.getProperty("user.dir") + File.separator + resourcePath.replace(".", File.separator);
        }
        // Example: root path "/home/u/app/bin/" becomes "/home/u/app/src/main/resources" with the
        // default resource path. Only a final folder of letters, digits or underscores is
        // replaced; otherwise the path comes back unchanged.
        String path = root.getPath().replaceAll("[\\\\/]", separator);
        String sequence = separator + "(\\w+)" + separator + "$";
        return path.replaceAll(sequence, separator + resourcePath.replace(".", separator));
    }

    /**
     * Method to set the resource folder path system
     *
     * @param path folder levels
     */
    public static void setResourcePath(String... path) {
        // Segments are joined with dots, and the dots later become separators, so a segment that
        // contains a dot is split as well.
        resourcePath = String.join(".", path);
    }

    /**
     * Return an {@link URL} to an element resource.
     *
     * @param type        resource type
     * @param resourceKey element id
     * @return URL
     */
    public static URL loadURL(ResourceType type, String resourceKey) {
        URL url = null;
        try {
            // Dots in the key become folders, so a class name maps to its package folders:
            // "a.b.View" resolves to ".../<folder>/a/b/View.<extension>".
            url = new URL(
                    String.join(File.separator, "file://", projectPath(), type.getFolder(), resourceKey.replace('.', File.separatorChar)) +
                            "." + type.getExtension()
            );
        } catch (MalformedURLException ignored) { }
        return url;
    }

    /**
     * Return the element root ({@link Parent}) resource to use in a
     * {@link javafx.scene.control.Tab Tab}, {@link Dialog dialog}, {@link javafx.scene.layout.Pane pane} etc.
     *
     * @param resourceKey element id
     * @return {@link Parent} element root
     * @see #initResource(Parent, String, Object)
     * @see #initResource(Parent, Object)
     * @see #initResource(Parent)
     */
    public static Parent getResource(String resourceKey) throws IOException {
        // Each key is loaded once, and every later call returns the same Parent instance. A JavaFX
        // node can sit under only one parent at a time.
        if (!resources.containsKey(resourceKey)) {
            cacheResource(resourceKey);
        }
        return resources.get(resourceKey).getKey();
    }

    /**
     * Return the controller ({@link Object}) resource to use in a
     * {@link javafx.scene.control.Tab Tab}, {@link Dialog dialog}, {@link javafx.scene.layout.Pane pane} etc.
     *
     * @param resourceKey element id
     * @return {@link Object} controller
     * @see #initResource(Parent, String, Object)
     * @see #initResource(Parent, Object)
     * @see #initResource(Parent)
     */
    public static <T> T getController(String resourceKey, Class<T> tipo) throws IOException, ClassCastException {
        if (!resources.containsKey(resourceKey)) {
            cacheResource(resourceKey);
        }
        // The controller is whatever the loader produced, so it may be null, and a null casts to
        // null.
        return tipo.cast(resources.get(resourceKey).getValue());
    }

    /**
     * Binds the source {@link Parent} with the objects in
     * the resource file, this allow to use IDs and actions
     * binded with source methods.
     *
     * @param source      source {@link Parent}, set as controller
     * @param resourceKey resource file name
     * @param root        {@link Object} to set as root, may be null
     * @return boolean indicating if the operation was successful
     * @see #initResource(Parent, Object)
     * @see #initResource(Parent)
     */
    public static boolean initResource(Parent source, String resourceKey, Object root) {
        URL u = loadURL(ResourceType.FXML, resourceKey);
        FXMLLoader loader = new FXMLLoader(u);
        loader.setController(source);
        if (root != null) {
            loader.setRoot(root);
        }
        try {
            // The stylesheet is added only after the FXML has loaded. False is returned only for
            // an IOException from loading.
            loader.load();
            URL css = loadURL(ResourceType.CSS, resourceKey);
            source.getStylesheets().add(css.toExternalForm());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Overload of {@link #initResource(Parent, String, Object)} that search
     * the resource associated with the class of the source {@link Parent}.
     *
     * @param source     source {@link Parent}, set as controller
     * @param root       {@link Object} to set as root
     * @return boolean indicating if the operation was successful
     */
    public static boolean initResource(Parent source, Object root) {
        return initResource(source, source.getClass().getName(), root);
    }

    /**
     * Overload of {@link #initResource(Parent, String, Object)} that search
     * the resource associated with the class of the source {@link Parent}, and
     * binds it using the source as both controller and root
     *
     * @param source source {@link Parent}
     * @return boolean indicating if the operation was successful
     */
    public static boolean initResource(Parent source) {
        return initResource(source, source);
    }

    /**
     * Create a new dialog and binds it with the
     * given file resource.
     *
     * @param type  {@link T extends Dialog<T>} type of dialog
     * @param nombre {@link String} resource nombre
     * @return new dialog
     */
    public static <T extends Dialog<?>> T createDialog(Class<T> type, String nombre) throws IOException, InstantiationException, IllegalAccessException {
        // The dialog type needs an accessible no-argument constructor.
        T newDialog = type.newInstance();
        ResourceManager.initDialog(newDialog, nombre);
        return newDialog;
    }

    public static <T extends Dialog<?>> T createDialog(Class<T> type) throws IOException, InstantiationException, IllegalAccessException {
        return createDialog(type, type.getName());
    }

    /**
     * Binds the newly created dialog {@link Dialog<?>  dialog} with the
     * a resource.
     *
     * @param dialog      {@link Dialog<?>  dialog}
     * @param resourceKey nombre of the dialog resource
     * @throws IOException in case that a problem ocurred reading resources in the
     *                     running class folder
     */
    public static void initDialog(Dialog<?> dialog, String resourceKey) throws IOException {
        // Each call loads a fresh, uncached tree with the dialog as its controller.
        dialog.getDialogPane().setContent(loadNewResource(resourceKey, dialog));
    }

    /**
     * Overload of {@link #initDialog initDialog()} that search
     * a resource with the controller class nombre
     *
     * @param dialog       {@link Dialog<?>}
     * @throws IOException in case that a problem ocurred reading resources in the
     *                     running class folder
     */
    public static void initDialog(Dialog<?> dialog) throws IOException {
        initDialog(dialog, dialog.getClass().getName());
    }

    /**
     * Returns a Parent element with the resource given,
     * the controller could be the same Parent or
     * another object, also the controller can be null.
     * {@link Parent} element could be placed in Tabs, Dialogs, Panels
     *
     * @param resourceKey resource nombre
     * @param controller  {@link Object} controller
     * @return Parent
     */
    public static Parent loadNewResource(String resourceKey, Object controller) throws IOException {
        URL u = loadURL(ResourceType.FXML, resourceKey);
        FXMLLoader loader = new FXMLLoader(u);
        // With a null controller, any controller comes from the FXML file itself.
        if (controller != null) {
            loader.setController(controller);
        }
        Parent newRoot = loader.load();
        URL css = loadURL(ResourceType.CSS, resourceKey);
        newRoot.getStylesheets().add(css.toExternalForm());
        return newRoot;
    }

    private static void cacheResource(String resourceKey) throws IOException {
        URL u = loadURL(ResourceType.FXML, resourceKey);
        FXMLLoader loader = new FXMLLoader(u);
        // No controller is set here, so it comes only from the FXML file. If loading throws,
        // nothing is cached and the next request retries.
        Parent newRoot = loader.load();
        URL css = loadURL(ResourceType.CSS, resourceKey);
        newRoot.getStylesheets().add(css.toExternalForm());
        resources.put(resourceKey, new Pair<>(newRoot, loader.getController()));
    }
}
