package example;

import java.io.IOException;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;
import resource.ResourceManager;

/**
 * Example program that uses each job of {@link ResourceManager}: a cached main
 * view with its controller, a custom control and a dialog.
 */
public class App extends Application {

    @Override
    public void start(Stage stage) throws IOException {
        ResourceManager.getController("example.Main", MainController.class).setOwner(stage);
        stage.setTitle("Names");
        stage.setScene(new Scene(ResourceManager.getResource("example.Main")));
        stage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
