package com.nornevo.superImageResizer;

import com.nornevo.superImageResizer.conversion.ConversionParameters;
import com.nornevo.superImageResizer.conversion.Converter;
import com.nornevo.superImageResizer.event.EventHandler;
import com.nornevo.superImageResizer.ui.MainW;
import com.nornevo.superImageResizer.ui.dialog.Dialogs;
import com.nornevo.superImageResizer.ui.dialog.ProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.SwingUtilities;

/**
 * The start and the core of the program: it owns the main window and runs the commands that the
 * event handler receives.
 */
public class SuperImageResizer {
	/**
	 * The saved settings, in the user's home folder.
	 */
	private static final String CONFIG_FILE = ".superImageResizer.cfg";

	private EventHandler eventHandler;
	private MainW mainWindow;
	private Converter converter;

	/**
	 * Opens the main window with the saved settings, or the defaults when none were saved.
	 */
	public static void main(String[] args) {
		// Swing components are built and used on the event dispatch thread, so the whole start
		// runs there.
		SwingUtilities.invokeLater(() -> new SuperImageResizer().start());
	}

	private void start() {
		// A missing, unreadable or incompatible file gives the defaults; nothing is reported on a
		// first start.
		ConversionParameters parameters = SuperImageResizer.loadConfig();
		// The handler exists before the window, which takes it as its listener.
		this.eventHandler = new EventHandler(this);
		this.mainWindow = new MainW(this.eventHandler);
		this.mainWindow.setParameters(parameters);
		this.mainWindow.showGUI();
	}

	public MainW getMainWindow() {
		return this.mainWindow;
	}

	/**
	 * Writes the settings shown in the main window to the configuration file.
	 */
	public void saveConfig() {
		// Replaces any earlier file; a failure is only shown, never thrown.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(SuperImageResizer.getConfigFile()))) {
			out.writeObject(this.mainWindow.getParameters());
		} catch (IOException e) {
			Dialogs.error(this.mainWindow, "Cannot save the settings: " + e.getMessage());
		}
	}

	/**
	 * Checks the settings, asks for confirmation, then converts in a background thread while the
	 * modal progress dialog is shown.
	 */
	public void convert() {
		// check must come before run: it loads the watermark images that the conversion draws.
		Converter converter = new Converter(this.mainWindow.getParameters());
		String error = converter.check();
		if (error != null) {
			Dialogs.error(this.mainWindow, error);
			return;
		}
		String warnings = converter.getWarnings();
		// Without warnings a plain confirmation is asked; otherwise the warnings themselves must
		// be accepted.
		if (warnings == null ? !Dialogs.confirm(this.mainWindow) : !Dialogs.confirmWarnings(this.mainWindow, warnings)) {
			return;
		}
		ProgressDialog dialog = new ProgressDialog(this.mainWindow);
		dialog.addEventHandler(this.eventHandler);
		// Kept so that cancel reaches the running conversion; it stays set after the run ends,
		// where cancelling has no effect.
		this.converter = converter;
		new Thread(() -> {
			try {
				converter.run(dialog);
			} finally {
				// Runs once the dialog is shown, so it is never closed before.
				SwingUtilities.invokeLater(() -> {
					dialog.close();
					if (converter.getErrors() != null) {
						Dialogs.error(this.mainWindow, "Some files were not converted:\n" + converter.getErrors());
					}
					Dialogs.done(this.mainWindow);
				});
			}
		}).start();
		// The dialog is modal, so this call returns only once the worker has closed it.
		dialog.show();
	}

	/**
	 * Stops the running conversion after the file in hand.
	 */
	public void cancel() {
		// Null until the first conversion has started.
		if (this.converter != null) {
			this.converter.cancel();
		}
	}

	private static File getConfigFile() {
		return new File(System.getProperty("user.home"), SuperImageResizer.CONFIG_FILE);
	}

	private static ConversionParameters loadConfig() {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(SuperImageResizer.getConfigFile()))) {
			return (ConversionParameters) in.readObject();
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			return new ConversionParameters();
		}
	}
}
