package example;

import javafx.fxml.FXML;
import javafx.scene.control.ListView;
import javafx.stage.Window;
import resource.ResourceManager;

/**
 * Controller of the main view, named by its fx:controller.
 */
public class MainController {
    @FXML
    private ListView<String> names;
    private Window owner;

    /**
     * Set the window that owns the dialogs
     *
     * @param owner main window
     */
    public void setOwner(Window owner) {
        this.owner = owner;
    }

    @FXML
    private void addName() throws Exception {
        NameDialog dialog = ResourceManager.createDialog(NameDialog.class);
        dialog.initOwner(owner);
        dialog.showAndWait().ifPresent(names.getItems()::add);
    }
}
