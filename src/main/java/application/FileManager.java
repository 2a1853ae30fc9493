/*
 * Moves a local clipboard file to and from a remote service. Upload reads the file at the folder
 * typed in the "fileLocation" field, posts it with the comment and shows the reply in the code
 * field. Download posts a code and writes the reply over that same file. Both report their outcome
 * through the "lblError" label, so UICreator.createUI must have run first.
 */
package application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.paint.Color;

import org.apache.commons.io.IOUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FileManager {

	public static void uploadCurrentClipBoard(String comment) {
		// Create parameters
		List<NameValuePair> urlParameters = new ArrayList<>();

		// getFileContent returns null only after it has set its own error label, so returning here
		// keeps that message visible.
		String fileContent = getFileContent();
		if (fileContent == null) {
			return;
		}

		// A file that exists but is empty counts as nothing to upload, and no request is sent.
		if (fileContent.equals("")) {
			UICreator.setLbl("lblError", "Clipboard is empty!", Color.RED);
			return;
		}
		urlParameters.add(new BasicNameValuePair("clipboard", fileContent));
		urlParameters.add(new BasicNameValuePair("comment", comment));
		urlParameters.add(new BasicNameValuePair("action", "add-clipboard"));
		
		// setTextInput also requests focus, so focus ends on the code field because that field is
		// set last.
		UICreator.setTextInput("comment", "");

		UICreator.setTextInput("clipboardCode", NetHelper.post(urlParameters));
		UICreator.setLbl("lblError", "Clipboard uploaded!", Color.GREEN);

	}

	public static void downloadClipboard(String code) {
		// Create parameters
		List<NameValuePair> urlParameters = new ArrayList<>();
		urlParameters.add(new BasicNameValuePair("code", code));
		urlParameters.add(new BasicNameValuePair("action", "get-clipboard"));

		// Send
		String clipboardContent = NetHelper.post(urlParameters);
		
		// An empty reply is taken as an unknown code, and the local file is left untouched.
		if (clipboardContent.equals("")) {
			UICreator.setLbl("lblError", "Invalid code", Color.RED);
			return;
		}

		// Set before writing, so that a write error replaces it.
		UICreator.setLbl("lblError", "Map snippet copied to clipboard!", Color.GREEN);
		writeFile(clipboardContent);

	}

	/**
	 * Builds the path the same way getFileContent does: the folder field, then "/", then
	 * Main.clipboardFilename. FileWriter replaces any existing content of that file.
	 */
	private static void writeFile(String content) {
		File file = new File(UICreator.getTextInput("fileLocation") + 
				"/" + Main.clipboardFilename);
		try (FileWriter fw = new FileWriter(file)) {
			fw.write(content);
		} catch (IOException e) {
			UICreator.setLbl("lblError", "Cannot write clipboard", Color.RED);
			e.printStackTrace();
		}
	}

	private static String getFileContent() {
		try {
			File f = new File(UICreator.getTextInput("fileLocation") + 
					"/" + Main.clipboardFilename);
			// A missing path, a directory or an unreadable file all fall through to the not-found
			// message and a null result.
			if (f.isFile() && f.canRead()) {
				try (FileInputStream inputStream = new FileInputStream(f)) {

					return IOUtils.toString(inputStream);
				}
			}
			UICreator.setLbl("lblError", "Clipboard not found. Check path.", Color.RED);
			return null;

		} catch (FileNotFoundException e) {
			UICreator.setLbl("lblError", "Clipboard not found. Check path.", Color.RED);
			e.printStackTrace();
		} catch (IOException e) {
			UICreator.setLbl("lblError", "Cannot write clipboard", Color.RED);
			e.printStackTrace();
		}
		return null;
	}
}
