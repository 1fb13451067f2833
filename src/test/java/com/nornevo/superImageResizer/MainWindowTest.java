/*
 * Exercises the program's main window end to end. Each test points user.home at a temporary
 * folder, starts the program through Swing.start, then drives buttons, menus and dialogs from the
 * test thread by polling for showing windows. Settings are checked by saving through the Save
 * config menu item and starting again on the same home folder.
 */
package com.nornevo.superImageResizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nornevo.superImageResizer.conversion.ConversionParameters;
import com.nornevo.superImageResizer.ui.MainW;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.event.WindowEvent;
import java.io.File;
import java.security.Permission;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The main window and its menu, run through the started program.
 */
public class MainWindowTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void close() {
		// Swing.start returns the first showing MainW it finds, so a window left open here would
		// be picked up by the next test's start.
		Swing.closeAll();
	}

	@Test
	public void savedSettingsComeBackAfterRestart() throws Exception {
		File home = this.folder.newFolder("home");
		MainW window = Swing.start(home);
		// A fresh home folder gives the default parameters, whose source folder is expected to be
		// the home folder itself.
		ConversionParameters defaults = window.getParameters();
		assertEquals(home, defaults.getSrcDir());
		assertFalse(defaults.isThumbnail());

		ConversionParameters p = new ConversionParameters();
		p.setSrcDir(this.folder.newFolder("photos"));
		p.setZip(true);
		p.setThumbnail(true);
		p.setResize(true);
		p.setDimension(new Dimension(321, 123));
		p.setCrop(false);
		p.setFillColor(Color.RED);
		p.setQuality(35);
		p.setBorderThickness(7);
		p.setWatermarkFile(new File(home, "mark.png"));
		p.setWatermarkPosition(2);
		p.setThumbnailWatermarkMargins(new Dimension(4, 9));
		// invokeAndWait makes sure the window holds these values before the save click is queued.
		SwingUtilities.invokeAndWait(() -> window.setParameters(p));
		Swing.click(window.getJMenuBar(), "Save config");
		// The first window is disposed so the second start cannot return it, and the restarted
		// window's values can only come from what Save config stored in the same home folder.
		SwingUtilities.invokeAndWait(() -> window.dispose());

		ConversionParameters read = Swing.start(home).getParameters();
		assertEquals(p.getSrcDir(), read.getSrcDir());
		assertTrue(read.isZip() && read.isThumbnail() && read.isResize() && !read.isCrop());
		assertEquals(new Dimension(321, 123), read.getDimension());
		assertEquals(Color.RED, read.getFillColor());
		assertEquals(35, read.getQuality());
		assertEquals(7, read.getBorderThickness());
		assertEquals(p.getWatermarkFile(), read.getWatermarkFile());
		assertEquals(2, read.getWatermarkPosition());
		assertEquals(new Dimension(4, 9), read.getThumbnailWatermarkMargins());
	}

	@Test
	public void failingSaveShowsAnError() {
		// A home folder that is never created is expected to make saving fail.
		MainW window = Swing.start(new File(this.folder.getRoot(), "missing"));
		Swing.click(window.getJMenuBar(), "Save config");
		JDialog error = Swing.dialog("Error!");
		assertTrue(Swing.message(error).startsWith("Cannot save the settings"));
		Swing.answer(error, "OK");
	}

	@Test
	public void quitAsksAndExitsOnYesOnly() throws Exception {
		MainW window = Swing.start(this.folder.getRoot());
		// A one-element array lets the anonymous security manager count exit calls from inside its
		// method.
		int[] exits = new int[1];
		// This manager allows every permission but turns each System.exit into a
		// SecurityException, so the test JVM survives a Yes answer while the count still records
		// the attempt.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				exits[0]++;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The Quit button, the Quit menu item and closing the window each ask first, and
			// answering No every time must leave the window showing with no exit attempted.
			Swing.click(window, "Quit");
			Swing.answer(Swing.dialog("Are you sure?"), "No");
			Swing.click(window.getJMenuBar(), "Quit");
			Swing.answer(Swing.dialog("Are you sure?"), "No");
			// invokeLater is used because the confirm dialog is modal, and invokeAndWait would
			// block until it closed, before the test could answer it.
			SwingUtilities.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
			Swing.answer(Swing.dialog("Are you sure?"), "No");
			assertEquals(0, exits[0]);
			assertTrue(window.isShowing());

			Swing.click(window, "Quit");
			Swing.answer(Swing.dialog("Are you sure?"), "Yes");
			// The exit happens on the Swing thread after the dialog closes, so the count is polled
			// rather than checked at once.
			Swing.waitFor(() -> exits[0] == 1 ? exits : null);
		} finally {
			// Removing the manager in finally restores normal exits for later tests even when an
			// assert fails.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void helpOpensWithF1AndAboutShowsTheLogo() throws Exception {
		MainW window = Swing.start(this.folder.getRoot());
		assertNotNull(window.getIconImage());
		SwingUtilities.invokeLater(() -> window.getRootPane().dispatchEvent(new KeyEvent(window.getRootPane(),
				KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED)));
		JDialog help = Swing.dialog("Super Image Resizer Help");
		// The help text may load after the dialog shows, so the editor's text is polled until it
		// contains the expected heading.
		String page = Swing.waitFor(() -> {
			String text = Swing.find(help, JEditorPane.class, e -> true).getText();
			return text.contains("Create thumbnails") ? text : null;
		});
		assertTrue(page.contains("Keep aspect ratio"));
		Swing.answer(help, "Close");

		Swing.click(window.getJMenuBar(), "About?");
		JDialog about = Swing.dialog("About");
		assertNotNull(Swing.find(about, JLabel.class, l -> l.getIcon() != null));
		Swing.answer(about, "Close");
	}

	@Test
	public void browseButtonsOpenTheirChoosers() throws Exception {
		MainW window = Swing.start(this.folder.getRoot());
		Swing.click(window, "...");
		Swing.answer(Swing.dialog("Select destination folder"), "Cancel");

		File mark = new File(this.folder.getRoot(), "mark.png");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", mark);
		ConversionParameters p = new ConversionParameters();
		// Watermarking is turned on before Browse is clicked, and the chooser's filter must accept
		// the PNG written above and reject a text file.
		p.setWatermark(true);
		SwingUtilities.invokeAndWait(() -> window.setParameters(p));
		Swing.click(window, "Browse");
		JDialog watermark = Swing.dialog("Select a watermark image");
		JFileChooser chooser = Swing.find(watermark, JFileChooser.class, c -> true);
		assertTrue(chooser.getFileFilter().accept(mark));
		assertFalse(chooser.getFileFilter().accept(this.folder.newFile("notes.txt")));
		assertNotNull(chooser.getAccessory());
		// The file is selected on the Swing thread so that Choose approves it, and the window is
		// then expected to store it as the watermark file.
		SwingUtilities.invokeAndWait(() -> chooser.setSelectedFile(mark));
		Swing.answer(watermark, "Choose");
		assertEquals(mark, window.getParameters().getWatermarkFile());
	}
}
