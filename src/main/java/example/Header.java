package example;

import javafx.scene.layout.HBox;
import resource.ResourceManager;

/**
 * Custom control bound to its own fx:root view.
 */
public class Header extends HBox {

    public Header() {
        ResourceManager.initResource(this);
    }
}
