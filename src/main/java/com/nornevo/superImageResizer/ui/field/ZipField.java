/*
 * Shows a label, a path field and a browse button for choosing a zip file. The button opens
 * Dialogs.selectZipFile and adds ".zip" when the chosen path lacks it. getZipFile returns a File
 * built from the field's raw text.
 */
package com.nornevo.superImageResizer.ui.field;

import com.nornevo.superImageResizer.ui.dialog.Dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A component allowing to select a zip file.
 */
public class ZipField extends JPanel {
	private JLabel label;
	private JTextField path;
	private JButton browse;
	
	private static final long serialVersionUID = 4763354812880605021L;
	
	public ZipField() {
		label	= new JLabel();
		path	= new JTextField();
		browse	= new JButton();
	
		browse.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				selectZipFile();
			}	
		});
		
		setLayout(new GridBagLayout());
		
		// Default constraints put the label first with no weight, and the path column takes the
		// spare width.
		GridBagConstraints c = new GridBagConstraints();
		
		add(label, c);
		
		c.gridx=1;
		c.weightx=1;
		c.fill=GridBagConstraints.HORIZONTAL;
		add(path, c);
		
		c.gridx=2;
		c.weightx=0;
		add(browse, c);
	}
	
	/**
	 * Changes the selected file.
	 */
	public void setZipFile(File zipFile) {
		// A null argument throws a NullPointerException.
		path.setText(zipFile.getAbsolutePath());
	}
	
	/**
	 * Enables or disables this component.
	 */
	public void setEnabled(boolean enabled) {
		// Only the text field and the button change state; the label is left as it is.
		path.setEnabled(enabled);
		browse.setEnabled(enabled);
	}
	
	/**
	 * Pops up the file selection dialog.
	 */
	private void selectZipFile() {
		File f = Dialogs.selectZipFile(this);
		if (f != null) {
			// The check ignores case: "photos" becomes "photos.zip", while "Photos.ZIP" is kept as
			// it is.
			if (!f.getAbsolutePath().toLowerCase().endsWith(".zip")) {
				f = new File(f.getAbsolutePath() + ".zip");
			}
			setZipFile(f);
		}
	}
	
	/**
	 * Sets the labels of this component.
	 */
	public void setLabels(String labelText, String browseText) {
		this.label.setText(labelText);
		browse.setText(browseText);
	}
	
	/**
	 * Returns the file.
	 */
	public File getZipFile() {
		// Text typed by hand is returned without the ".zip" suffix being added; only paths chosen
		// in the dialog get it.
		return new File(path.getText());
	}
}
