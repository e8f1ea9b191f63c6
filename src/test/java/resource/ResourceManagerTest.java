/*
 * Tests each job of ResourceManager against the FXML and CSS files on the test class path: finding
 * files from a dotted key, caching a view with its controller, binding a custom control, loading
 * fresh views for a given controller, and building dialogs. The JavaFX toolkit is started once
 * before the tests, and dialogs are built on the FX application thread through onFxThread.
 */
package resource;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import org.junit.BeforeClass;
import org.junit.Test;

public class ResourceManagerTest {

    /**
     * Controller named by View.fxml, and given to Form.fxml
     */
    public static class Controller {
        @FXML
        Label label;

        @FXML
        void initialize() {
            label.setText("ready");
        }
    }

    /**
     * Dialog whose content is Form.fxml
     */
    public static class FormDialog extends Dialog<String> {
        @FXML
        Label label;
    }

    @BeforeClass
    public static void startToolkit() {
        // Starts the toolkit without an Application subclass; startup throws if the toolkit is
        // already running, so it runs once per class.
        Platform.startup(() -> { });
    }

    /**
     * Queues the job on the FX application thread and blocks until it ends; an exception thrown by
     * the job comes back from get wrapped in an ExecutionException.
     */
    private static <T> T onFxThread(Callable<T> job) throws Exception {
        FutureTask<T> task = new FutureTask<>(job);
        Platform.runLater(task);
        return task.get();
    }

    private static Node firstChild(Parent parent) {
        // Assumes the root is a Pane, so any other root fails with a ClassCastException.
        return ((Pane) parent).getChildren().get(0);
    }

    private static void assertStyled(Parent parent, String resourceKey) {
        // The root must hold exactly one stylesheet, the CSS file found under the same key.
        assertEquals(List.of(ResourceManager.loadURL(ResourceType.CSS, resourceKey).toExternalForm()), parent.getStylesheets());
    }

    @Test
    public void locatesViewFilesFromKey() throws IOException {
        // Under Surefire the class path root is target/test-classes/, kept as it is.
        String root = ResourceManager.projectPath();
        assertTrue(root.endsWith(File.separator + "test-classes" + File.separator));
        URL fxml = ResourceManager.loadURL(ResourceType.FXML, "resource.View");
        // The key resource.View gives fxml/resource/View.fxml under the root: the type's folder,
        // then the key's dots as folders, then the extension.
        assertEquals(new File(root, "fxml/resource/View.fxml"), new File(fxml.getPath()));
        try (InputStream css = ResourceManager.loadURL(ResourceType.CSS, "resource.View").openStream()) {
            assertTrue(new String(css.readAllBytes()).contains("-fx-text-fill"));
        }
    }

    @Test
    public void cachesViewWithItsController() throws IOException {
        Parent view = ResourceManager.getResource("resource.View");
        assertSame(view, ResourceManager.getResource("resource.View"));
        assertStyled(view, "resource.View");
        // The controller's label is the view's first child, so the cached view and the cached
        // controller come from one load.
        assertSame(firstChild(view), ResourceManager.getController("resource.View", Controller.class).label);
        // A wrong class makes the cast fail rather than return null.
        assertThrows(ClassCastException.class, () -> ResourceManager.getController("resource.View", String.class));
    }

    @Test
    public void missingViewThrowsAndIsNotCached() {
        assertThrows(IOException.class, () -> ResourceManager.getResource("resource.Missing"));
        assertThrows(IOException.class, () -> ResourceManager.getController("resource.Missing", Object.class));
    }

    @Test
    public void bindsCustomControlToItsView() {
        CustomBox box = new CustomBox();
        assertTrue(ResourceManager.initResource(box));
        assertSame(firstChild(box), box.label);
        assertStyled(box, CustomBox.class.getName());
        // A missing view makes initResource return false instead of throwing.
        assertFalse(ResourceManager.initResource(new VBox(), "resource.Missing", null));
    }

    @Test
    public void loadsFreshViewBoundToGivenController() throws IOException {
        Controller controller = new Controller();
        Parent first = ResourceManager.loadNewResource("resource.Form", controller);
        assertSame(firstChild(first), controller.label);
        assertStyled(first, "resource.Form");
        Parent second = ResourceManager.loadNewResource("resource.Form", controller);
        assertNotSame(first, second);
        // Each load builds a new tree and injects it again, so the controller's label points at
        // the latest load.
        assertSame(firstChild(second), controller.label);
        // Without a controller, the one that the FXML names is made.
        Parent own = ResourceManager.loadNewResource("resource.View", null);
        assertEquals("ready", ((Label) firstChild(own)).getText());
    }

    @Test
    public void createsDialogWithItsViewAsContent() throws Exception {
        FormDialog dialog = onFxThread(() -> ResourceManager.createDialog(FormDialog.class, "resource.Form"));
        // The label is injected into the dialog itself, and its parent is the pane's content.
        assertSame(dialog.getDialogPane().getContent(), dialog.label.getParent());
        ExecutionException failure = assertThrows(ExecutionException.class,
                () -> onFxThread(() -> ResourceManager.createDialog(Alert.class)));
        // Alert has no constructor without arguments, so the cause is an InstantiationException.
        assertTrue(failure.getCause() instanceof InstantiationException);
    }
}
