/*
 * Shows a label, a path text field and a browse button. The button opens the destination dialog
 * from Dialogs and writes the chosen absolute path into the field. getDirectory builds a File from
 * whatever the field holds, so paths typed by hand count too.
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
 * A component allowing to select a directory.
 */
public class DirectoryField extends JPanel {
	private JLabel label;
	private JTextField path;
	private JButton browse;
	
	private static final long serialVersionUID = 4763354812880605021L;
	
	public DirectoryField() {
		label	= new JLabel();
		path	= new JTextField();
		browse	= new JButton();
	
		browse.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				selectDirectory();
			}	
		});
		
		setLayout(new GridBagLayout());
		
		// Default constraints put the label in the first cell with no weight, and the path column
		// takes all the spare width.
		GridBagConstraints c = new GridBagConstraints();
		
		add(label, c);
		
		c.gridx=1;
		c.weightx=1;
		c.fill=GridBagConstraints.HORIZONTAL;
		add(path, c);
		
		c.gridx=2;
		// The fill stays HORIZONTAL, but with zero weight the button only fills its own cell.
		c.weightx=0;
		add(browse, c);
	}
	
	/**
	 * Changes the selected directory.
	 */
	public void setDirectory(File directory) {
		// A null argument throws a NullPointerException.
		path.setText(directory.getAbsolutePath());
	}
	
	/**
	 * Pops up the directory selection dialog.
	 */
	private void selectDirectory() {
		File f = Dialogs.selectDestination(this);
		// A null result leaves the current path unchanged.
		if (f != null) {
			setDirectory(f);
		}
	}
	
	/**
	 * Enables or disables the component.
	 */
	public void setEnabled(boolean enabled) {
		// Only the text field and the button change state; the label is left as it is.
		path.setEnabled(enabled);
		browse.setEnabled(enabled);
	}
	
	/**
	 * Sets the labels of this component.
	 */
	public void setLabels(String labelText, String browseText) {
		this.label.setText(labelText);
		browse.setText(browseText);
	}
	
	/**
	 * Returns the selected directory.
	 */
	public File getDirectory() {
		// Makes a new File from the raw text on each call; nothing checks that it exists or is a
		// directory.
		return new File(path.getText());
	}
}
