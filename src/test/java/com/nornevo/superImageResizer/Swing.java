package com.nornevo.superImageResizer;

import static org.junit.Assert.fail;

import com.nornevo.superImageResizer.ui.MainW;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows from a test thread.
 */
public class Swing {

	/**
	 * Starts the program with the home folder given and returns its new main window.
	 */
	public static MainW start(File home) {
		// Set before main runs, so the program uses this folder as its home.
		System.setProperty("user.home", home.getPath());
		SuperImageResizer.main(new String[0]);
		// Any showing main window matches, so windows from earlier starts must be disposed first.
		return Swing.waitFor(() -> Swing.showing(MainW.class, w -> w.isShowing()));
	}

	/**
	 * Waits for a showing dialog with that title.
	 */
	public static JDialog dialog(String title) {
		return Swing.waitFor(() -> Swing.showing(JDialog.class, d -> title.equals(d.getTitle())));
	}

	/**
	 * Returns the text of the option pane's message.
	 */
	public static String message(JDialog dialog) {
		Object message = Swing.find(dialog, JOptionPane.class, p -> true).getMessage();
		// The message may be a label or any other object; a null message would throw here.
		return message instanceof JLabel ? ((JLabel) message).getText() : message.toString();
	}

	/**
	 * Clicks, on the Swing thread and without waiting, the button or menu item with that text.
	 */
	public static void click(Container root, String text) {
		AbstractButton button = Swing.find(root, AbstractButton.class, b -> text.equals(b.getText()));
		// Not waited for, because a click that opens a modal dialog would block the caller; use
		// dialog to wait for it.
		SwingUtilities.invokeLater(() -> button.doClick());
	}

	/**
	 * Answers a dialog by its button and waits until it is gone.
	 */
	public static void answer(JDialog dialog, String button) {
		Swing.click(dialog, button);
		Swing.waitFor(() -> dialog.isShowing() ? null : dialog);
	}

	/**
	 * Finds the first component of that type in the tree, menus included, that passes the test.
	 */
	public static <T> T find(Container root, Class<T> type, Predicate<T> test) {
		// A menu's items live in its popup, not among its own components. The search is
		// depth-first and returns the first match in tree order.
		for (Component c : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents()) {
			if (type.isInstance(c) && test.test(type.cast(c))) {
				return type.cast(c);
			}
			T found = c instanceof Container ? Swing.find((Container) c, type, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Waits up to 30 seconds for a value that is not null.
	 */
	public static <T> T waitFor(Supplier<T> value) {
		// Polls every 20 ms until the deadline 30 s from now.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			T v = value.get();
			if (v != null) {
				return v;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait with an unchecked exception.
				throw new IllegalStateException(e);
			}
		}
		fail("timed out");
		// fail always throws; this line only satisfies the compiler.
		return null;
	}

	/**
	 * Closes every window, for the next test.
	 */
	public static void closeAll() {
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	/**
	 * Disposed windows stay in Window.getWindows but are no longer showing, so they never match.
	 */
	private static <T extends Window> T showing(Class<T> type, Predicate<T> test) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w))) {
				return type.cast(w);
			}
		}
		return null;
	}
}
