package com.nornevo.superImageResizer.event;

import com.nornevo.superImageResizer.SuperImageResizer;
import com.nornevo.superImageResizer.ui.dialog.About;
import com.nornevo.superImageResizer.ui.dialog.Dialogs;
import com.nornevo.superImageResizer.ui.dialog.Help;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The one listener of the main window, its menu and the progress dialog; it tells the commands
 * apart by their action command.
 */
public class EventHandler extends WindowAdapter implements ActionListener {
	private final SuperImageResizer core;

	public EventHandler(SuperImageResizer core) {
		this.core = core;
	}

	public void actionPerformed(ActionEvent e) {
		// Unknown commands are ignored; a renamed action command must be renamed here too.
		switch (e.getActionCommand()) {
		case "QUIT":
			Dialogs.quit(this.core.getMainWindow());
			break;
		case "HELP":
			Help.showHelp(this.core);
			break;
		case "ABOUT":
			About.showAbout(this.core);
			break;
		case "SAVE_CONFIG":
			this.core.saveConfig();
			break;
		case "CONVERT":
			this.core.convert();
			break;
		case "CANCEL":
			// Reaches the running conversion through the core; it ends after the file in hand.
			this.core.cancel();
			break;
		default:
		}
	}

	/**
	 * Closing the main window asks before quitting, like the Quit command.
	 */
	public void windowClosing(WindowEvent e) {
		// Both ways of quitting share Dialogs.quit.
		Dialogs.quit(this.core.getMainWindow());
	}
}
