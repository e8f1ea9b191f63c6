package resource;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

/**
 * Custom control bound to CustomBox.fxml, for the tests.
 */
public class CustomBox extends VBox {
    @FXML
    Label label;
}
