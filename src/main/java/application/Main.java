/*
 * JavaFX entry point: main launches the application, and start builds a fixed-size 390 by 250
 * window whose controls UICreator adds to a plain Pane. The constants hold the clipboard file
 * name, the default folder shown in the location field, and the service URL.
 */
package application;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

public class Main extends Application {

	public static final String clipboardFilename = "copypaste.xml";
	public static final String clipboardFileLocation = "C:\\Program Files (x86)\\Steam\\steamapps\\common\\Awesomenauts\\Modding\\AutoBackupMaps";
	public static final String apiURL = "https://clipboard-share.example/resources/logic/php/ajax/awesomenauts.php";

	
	public void start(Stage primaryStage) {
		try {
			primaryStage.setTitle("Map editor clipboard sharing");
			primaryStage.setResizable(false);
			Pane root = new Pane();

			UICreator.createUI(root);

			primaryStage.setScene(new Scene(root, 390, 250));
			primaryStage.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		launch(args);
	}
}
