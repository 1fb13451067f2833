/*
 * Builds the panel of output choices: a source directory field, two exclusive radio buttons
 * picking either a destination directory or a zip file, and three option checkboxes. A click on
 * either radio runs actionPerformed, which enables only the matching path field, and setZip sets
 * the same state from code. The getters and setters read and write the widgets directly, and
 * setLabels gives all of them their text.
 */
package com.nornevo.superImageResizer.ui;

import com.nornevo.superImageResizer.ui.field.DirectoryField;
import com.nornevo.superImageResizer.ui.field.ZipField;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Allow the user to select either to put its conversion in a folder or in a zip
 * file. Gather all the params that doesn't relate to image preprocessing.
 * 
 */
public class FoldersPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = -5724944275483571890L;

	// Choix des dossiers / zip.
	private DirectoryField source;
	private DirectoryField destination;
	private ZipField zip;
	/**
	 * The folder and archive radios share one ButtonGroup, so selecting one clears the other.
	 * Until either is clicked or setZip is called, neither is selected and isZip returns false.
	 */
	private JRadioButton folder;
	private JRadioButton archive;
	// Options annexes.
	private JCheckBox createThumbnails;
	private JCheckBox processSubdirectories;
	private JCheckBox copyUnprocessedFiles;

	public FoldersPanel() {
		this.createGUI();
		this.layoutGUI();
	}

	private void createGUI() {
		this.source = new DirectoryField();
		this.folder = new JRadioButton();
		this.destination = new DirectoryField();
		this.archive = new JRadioButton();
		this.zip = new ZipField();
		this.createThumbnails = new JCheckBox();
		this.processSubdirectories = new JCheckBox();
		this.copyUnprocessedFiles = new JCheckBox();
		ButtonGroup g = new ButtonGroup();
		g.add(this.folder);
		g.add(this.archive);
		this.archive.addActionListener(this);
		this.folder.addActionListener(this);
	}

	private void layoutGUI() {
		// Zero rows and one column give every component its own row of equal height, in the order
		// added below.
		this.setLayout(new GridLayout(0, 1));
		this.add(this.source);
		this.add(this.folder);
		this.add(this.destination);
		this.add(this.archive);
		this.add(this.zip);
		this.add(this.createThumbnails);
		this.add(this.processSubdirectories);
		this.add(this.copyUnprocessedFiles);
	}

	/**
	 * This is the only event the panel exposes; MainW uses it to enable or disable its thumbnails
	 * tab.
	 */
	public void addCreateThumbnailsListener(ActionListener l) {
		this.createThumbnails.addActionListener(l);
	}
	
	/**
	 * Enables the field that matches the chosen radio: clicking archive sets destination to
	 * disabled and zip to enabled.
	 */
	public void actionPerformed(ActionEvent e) {
		this.destination.setEnabled(this.folder.isSelected());
		this.zip.setEnabled(this.archive.isSelected());
	}

	/**
	 * zipchoice labels the archive radio and folderChoice the folder radio; each label and button
	 * pair goes to its path field.
	 */
	public void setLabels(String sourceLabel, String sourceButton,
			String destinationLabel, String destinationButton,
			String thumbnails, String subdirectories, String other,
			String zipLabel, String zipButton, String zipchoice,
			String folderChoice) {
		this.processSubdirectories.setText(subdirectories);
		this.copyUnprocessedFiles.setText(other);
		this.createThumbnails.setText(thumbnails);
		this.source.setLabels(sourceLabel, sourceButton);
		this.destination.setLabels(destinationLabel, destinationButton);
		this.zip.setLabels(zipLabel, zipButton);
		this.archive.setText(zipchoice);
		this.folder.setText(folderChoice);
	}

	public boolean isZip() {
		return this.archive.isSelected();
	}

	/**
	 * setSelected fires no ActionEvent, so actionPerformed does not run and the enabled states are
	 * set here by hand. For example, setZip(true) disables destination and enables zip.
	 */
	public void setZip(boolean zip) {
		this.archive.setSelected(zip);
		this.folder.setSelected(!zip);
		this.destination.setEnabled(!zip);
		this.zip.setEnabled(zip);
	}

	public File getSource() {
		return this.source.getDirectory();
	}

	public void setSource(File source) {
		this.source.setDirectory(source);
	}

	public File getDestination() {
		return this.destination.getDirectory();
	}

	public void setDestination(File destination) {
		this.destination.setDirectory(destination);
	}

	public File getZip() {
		return this.zip.getZipFile();
	}

	/**
	 * This overload of setZip only stores the archive path and leaves the folder or zip mode
	 * untouched.
	 */
	public void setZip(File zip) {
		this.zip.setZipFile(zip);
	}

	public boolean isCreateThumbnails() {
		return this.createThumbnails.isSelected();
	}

	public void setCreateThumbnails(boolean createThumbnails) {
		this.createThumbnails.setSelected(createThumbnails);
	}

	public boolean isProcessSubdirectories() {
		return this.processSubdirectories.isSelected();
	}

	public void setProcessSubdirectories(boolean processSubDirectories) {
		this.processSubdirectories.setSelected(processSubDirectories);
	}

	public boolean isCopyUnprocessedFiles() {
		return this.copyUnprocessedFiles.isSelected();
	}

	public void setCopyUnprocessedFiles(boolean copyUnprocessedFiles) {
		this.copyUnprocessedFiles.setSelected(copyUnprocessedFiles);
	}

}
