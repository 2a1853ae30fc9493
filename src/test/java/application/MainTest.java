/*
 * Runs the app's window against ClipboardServer, started once on a free local port that NetHelper
 * is pointed at through the apiURL property. The tests change fields and fire buttons on the
 * JavaFX thread through onFx, then check the lblError text and the files in a temporary folder.
 * The stage and the server's stored clipboards last across all tests, so one test's state can
 * reach the next.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.ClipboardServer;

/*
 * Drives the window as a user would, against the stand-in server from stubs/
 */
public class MainTest {

	private static final String snippet = "<map><block x=\"1\" y=\"2\"/></map>";

	private static Stage stage;

	@TempDir
	Path dir;

	@BeforeAll
	public static void startWindowAndServer() throws Exception {
		int port;
		// Port 0 makes the system choose a free port; the socket is closed again so
		// ClipboardServer can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		ClipboardServer.main(new String[] { Integer.toString(port) });
		// NetHelper reads this property on every post, so setting it before the window opens sends
		// every click to the local server.
		System.setProperty("apiURL", "http://127.0.0.1:" + port + "/");

		FutureTask<Void> start = new FutureTask<Void>(() -> {
			stage = new Stage();
			new Main().start(stage);
			return null;
		});
		// Runs the window setup on the JavaFX thread; get waits up to 30 seconds and rethrows any
		// failure from Main.start.
		Platform.startup(start);
		start.get(30, TimeUnit.SECONDS);
	}

	/**
	 * Controls may only be touched on the JavaFX thread, so the action is queued there and this
	 * blocks for its result, throwing a timeout or wrapped failure instead.
	 */
	private static <T> T onFx(Callable<T> action) throws Exception {
		FutureTask<T> task = new FutureTask<T>(action);
		Platform.runLater(task);
		return task.get(30, TimeUnit.SECONDS);
	}

	private static TextField field(String id) {
		return (TextField) stage.getScene().lookup("#" + id);
	}

	private static void type(String id, String text) throws Exception {
		onFx(() -> {
			field(id).setText(text);
			return null;
		});
	}

	/**
	 * Fires the button with this text and returns what lblError then says.
	 */
	private static String click(String text) throws Exception {
		return onFx(() -> {
			// Only the root's direct children are searched; fire dispatches the action at once, so
			// the label read below reflects it.
			for (Node node : stage.getScene().getRoot().getChildrenUnmodifiable()) {
				if (node instanceof Button && ((Button) node).getText().equals(text)) {
					((Button) node).fire();
				}
			}
			return ((Label) stage.getScene().lookup("#lblError")).getText();
		});
	}

	private static String upload(Path folder) throws Exception {
		type("fileLocation", folder.toString());
		type("comment", "a bridge");
		assertEquals("Clipboard uploaded!", click("Upload your clipboard"));
		// ClipboardServer numbers codes in order, so the first upload made in a run yields 1.
		return onFx(() -> field("clipboardCode").getText());
	}

	@Test
	public void windowIsShown() throws Exception {
		assertTrue(onFx(() -> stage.isShowing()));
		assertEquals("Map editor clipboard sharing", stage.getTitle());
	}

	@Test
	public void uploadThenDownload() throws Exception {
		Files.writeString(dir.resolve("copypaste.xml"), snippet);
		String code = upload(dir);
		assertFalse(code.isEmpty());
		// A successful upload clears the comment field.
		assertEquals("", onFx(() -> field("comment").getText()));

		Path other = Files.createDirectory(dir.resolve("other"));
		type("fileLocation", other.toString());
		type("clipboardCode", code);
		assertEquals("Map snippet copied to clipboard!", click("Download clipboard"));
		assertEquals(snippet, Files.readString(other.resolve("copypaste.xml")));
	}

	@Test
	public void errorMessages() throws Exception {
		type("fileLocation", dir.toString());
		assertEquals("Clipboard not found. Check path.", click("Upload your clipboard"));

		Files.writeString(dir.resolve("copypaste.xml"), "");
		assertEquals("Clipboard is empty!", click("Upload your clipboard"));

		Path other = Files.createDirectory(dir.resolve("other"));
		type("fileLocation", other.toString());
		type("clipboardCode", "no-such-code");
		assertEquals("Invalid code", click("Download clipboard"));
		// A failed lookup must leave no file behind.
		assertFalse(Files.exists(other.resolve("copypaste.xml")));

		Files.writeString(dir.resolve("copypaste.xml"), snippet);
		type("clipboardCode", upload(dir));
		// A folder that does not exist makes writing the downloaded clipboard fail.
		type("fileLocation", dir.resolve("missing").toString());
		assertEquals("Cannot write clipboard", click("Download clipboard"));
	}
}
