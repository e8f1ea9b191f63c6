package example;

import javafx.fxml.FXML;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.TextField;

/**
 * Dialog that asks for a name, its content loaded from its own view.
 */
public class NameDialog extends Dialog<String> {
    @FXML
    private TextField name;

    public NameDialog() {
        setTitle("New name");
        getDialogPane().getButtonTypes().addAll(ButtonType.OK, ButtonType.CANCEL);
        setResultConverter(button -> button == ButtonType.OK ? name.getText() : null);
    }
}
