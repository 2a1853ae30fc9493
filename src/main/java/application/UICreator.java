/*
 * Builds the window's controls at absolute positions and keeps each one in a static list, then
 * finds them by id to read or change them. createUI must run before the getter and setters are
 * used; until then they find nothing, so getTextInput returns "" and the setters do nothing.
 * Buttons pass the current field text to FileManager.
 */
package application;

import java.util.ArrayList;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

/*
 * All UI related things
 */
public class UICreator {

	/**
	 * Lookups scan this list in insertion order and the first matching id wins, so ids must be
	 * unique. The casts assume that the id belongs to a TextField or a Label as the method
	 * expects.
	 */
	private static ArrayList<Node> nodes = new ArrayList<Node>();

	private static void createButton(int posX, int posY, String text, EventHandler<ActionEvent> eventHandler) {
		Button btn = new Button();
		btn.setText(text);
		btn.setLayoutX(posX);
		btn.setLayoutY(posY);
		btn.setOnAction(eventHandler);

		nodes.add(btn);
	}

	private static void createTextbox(int posX, int posY, String text, String id) {
		TextField textField = new TextField();
		textField.setLayoutX(posX);
		textField.setLayoutY(posY);
		textField.setText(text);
		textField.setId(id);

		nodes.add(textField);
	}

	private static void createLabel(int posX, int posY, String text, String id) {
		Label lbl = new Label();
		lbl.setLayoutX(posX);
		lbl.setLayoutY(posY);
		lbl.setText(text);
		lbl.setId(id);

		nodes.add(lbl);
	}

	/**
	 * Returns "" both for an empty field and for an unknown id, so callers cannot tell the two
	 * apart.
	 */
	public static String getTextInput(String id) {
		for (Node node : nodes) {
			if (node.getId() != null && node.getId().equals(id)) {
				return ((TextField) node).getText();
			}
		}
		return "";
	}
	
	/**
	 * A null color changes only the text and keeps the previous fill.
	 */
	public static void setLbl(String id, String text, Color color) {
		for (Node node : nodes) {
			if (node.getId() != null && node.getId().equals(id)) {
				((Label) node).setText(text);
				if (color != null) {
					((Label) node).setTextFill(color);
				}
				return ;
			}
		}
	}
	
	/**
	 * Also moves keyboard focus to the field it sets.
	 */
	public static void setTextInput(String id, String text) {
		for (Node node : nodes) {
			if (node.getId() != null && node.getId().equals(id)) {
				((TextField) node).setText(text);
				((TextField) node).requestFocus();
				return ;
			}
		}
	}
	public static void createUI(Pane root) {
		
		createLabel(10, 15, "copypaste.xml location: ", "lblLocation");
		createLabel(10, 55, "Add a comment: ", "lblComment");
		createLabel(10, 155, "Clipboard code: ", "lblClipboardCode");
		createLabel(10, 230, "", "lblError");

		createTextbox(200, 10, Main.clipboardFileLocation, "fileLocation");
		createTextbox(200, 50, "", "comment");
		createTextbox(200, 150, "", "clipboardCode");
		
		createButton(200, 90, "Upload your clipboard", new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				FileManager.uploadCurrentClipBoard(getTextInput("comment"));
			}
		});
		
		createButton(200, 190, "Download clipboard", new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				FileManager.downloadClipboard(getTextInput("clipboardCode"));
			}
		});

		// Nodes join the pane only here, in creation order: labels, then fields, then buttons. A
		// control created after this loop could still be found by id but would not be shown.
		for (Node node : nodes) {
			root.getChildren().add(node);
		}
	}
}
