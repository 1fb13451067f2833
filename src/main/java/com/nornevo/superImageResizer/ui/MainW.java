/*
 * Builds the main frame: a folders panel on top, a tabbed pane holding main image and thumbnail
 * settings, and Convert and Quit buttons, and wires menu, button and window events to one
 * EventHandler. The constructor runs createGUI, layoutGUI, bindGUI and initUi in that order, since
 * each step uses components or tabs made by the one before. setParameters writes a
 * ConversionParameters into the widgets and getParameters builds a fresh one from them. The
 * thumbnails tab follows the create thumbnails checkbox, both on a click and after setParameters.
 */
package com.nornevo.superImageResizer.ui;

import com.nornevo.superImageResizer.Tools;
import com.nornevo.superImageResizer.conversion.ConversionParameters;
import com.nornevo.superImageResizer.event.EventHandler;
import com.nornevo.superImageResizer.ui.field.BorderField;
import com.nornevo.superImageResizer.ui.field.QualityField;
import com.nornevo.superImageResizer.ui.field.WatermarkField;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Main window containig all the panels. Define all the parameters of the
 * conversion. Thumbnails panel only enabled when the option is checked.
 * 
 */
public class MainW extends JFrame {

	private static final long serialVersionUID = -8556845843492233428L;

	private MainMenu mainMenu;
	private JTabbedPane tabs;

	// Choix des dossiers / zip.
	private FoldersPanel foldersPanel;
	// Onglet principal.
	private ResizePanel mainSize;
	private BorderField mainBorder;
	private QualityField mainQuality;
	private WatermarkField mainWatermark;
	private RotateField mainRotate;
	// Onglet miniatures.
	private ResizePanel thumbnailSize;
	private BorderField thumbnailBorder;
	private QualityField thumbnailQuality;
	private WatermarkField thumbnailWatermark;
	private RotateField thumbnailRotate;
	// Bouton de conversion.
	private JButton convert;
	private JButton quit;

	/**
	 * Fixed tab positions, used both when adding the tabs and when titling, enabling or selecting
	 * them.
	 */
	private static final int MAIN_TAB = 0;
	private static final int THUMBNAIL_TAB = 1;

	public MainW(EventHandler eventHandler) {
		super();

		this.setTitle("Super Image Resizer");
		this.setIconImage(Tools.getIcon());
		// Closing the window does nothing by itself; the frame only reports windowClosing to the
		// EventHandler registered in bindGUI, which decides what happens.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		this.createGUI();
		this.layoutGUI();
		this.bindGUI(eventHandler);
		// initUi must follow layoutGUI, because setTitleAt on a tab index not yet added throws
		// IndexOutOfBoundsException.
		this.initUi();

		// Packing after the labels are set sizes the frame to their text.
		this.pack();
	}

	private void createGUI() {
		this.mainMenu = new MainMenu();
		this.tabs = new JTabbedPane();

		this.foldersPanel = new FoldersPanel();
		this.mainSize = new ResizePanel(true);
		this.mainBorder = new BorderField();
		this.mainQuality = new QualityField();
		this.mainWatermark = new WatermarkField();
		this.mainRotate = new RotateField();

		this.thumbnailSize = new ResizePanel(false);
		this.thumbnailBorder = new BorderField();
		this.thumbnailQuality = new QualityField();
		this.thumbnailWatermark = new WatermarkField();
		this.thumbnailRotate = new RotateField();

		this.convert = new JButton();
		// The button text is set in initUi, and the commands and listeners are set in bindGUI.
		this.quit = new JButton();
	}

	private void layoutGUI() {
		this.setJMenuBar(this.mainMenu);

		Box panels = Box.createVerticalBox();
		Box mainPanel = Box.createVerticalBox();
		JScrollPane mainScroll = new JScrollPane(mainPanel);
		Box thumbnailPanel = Box.createVerticalBox();
		JScrollPane thumbnailScroll = new JScrollPane(thumbnailPanel);
		Box buttons = Box.createHorizontalBox();

		// Adding at an index gives a title defaulting to the component name, so initUi sets the
		// real titles. The indices must match the constants.
		this.tabs.add(mainScroll, MainW.MAIN_TAB);
		this.tabs.add(thumbnailScroll, MainW.THUMBNAIL_TAB);
		// This is the preferred size of the tab area; each tab scrolls inside it when its fields
		// need more room.
		this.tabs.setPreferredSize(new Dimension(640, 480));
		mainPanel.add(this.mainQuality);
		mainPanel.add(this.mainSize);
		mainPanel.add(this.mainBorder);
		mainPanel.add(this.mainWatermark);
		mainPanel.add(this.mainRotate);
		thumbnailPanel.add(this.thumbnailSize);
		thumbnailPanel.add(this.thumbnailBorder);
		thumbnailPanel.add(this.thumbnailQuality);
		thumbnailPanel.add(this.thumbnailWatermark);
		thumbnailPanel.add(this.thumbnailRotate);

		// Glue on both sides centres the two buttons in their row.
		buttons.add(Box.createHorizontalGlue());
		buttons.add(this.convert);
		buttons.add(this.quit);
		buttons.add(Box.createHorizontalGlue());

		panels.add(this.foldersPanel);
		panels.add(this.tabs);
		panels.add(buttons);

		this.add(panels);
	}

	private void bindGUI(EventHandler eventHandler) {
		// The handler receives window events, including the close request the frame itself
		// ignores.
		this.addWindowListener(eventHandler);

		this.mainMenu.addActionListener(eventHandler);
		// A click on the checkbox enables or disables the thumbnails tab. The event source is the
		// checkbox itself, hence the cast.
		this.foldersPanel.addCreateThumbnailsListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MainW.this.setThumbnailsTabEnabled(((JCheckBox) e.getSource()).isSelected());
			}
		});

		// The handler tells the buttons apart by these commands; QUIT is the same string as the
		// menu's Quit item.
		this.convert.setActionCommand("CONVERT");
		this.convert.addActionListener(eventHandler);
		this.quit.setActionCommand("QUIT");
		this.quit.addActionListener(eventHandler);
	}

	/**
	 * Disabling also switches to the main tab, so the user is not left viewing a disabled
	 * thumbnails tab.
	 */
	private void setThumbnailsTabEnabled(boolean enabled) {
		this.tabs.setEnabledAt(MainW.THUMBNAIL_TAB, enabled);
		if (!enabled) {
			this.tabs.setSelectedIndex(MainW.MAIN_TAB);
		}
	}

	private void initUi() {
		this.tabs.setTitleAt(MainW.MAIN_TAB, "Main image");
		this.tabs.setTitleAt(MainW.THUMBNAIL_TAB, "Thumbnails");

		// The order follows FoldersPanel.setLabels, where the last two strings label the zip and
		// folder radio buttons.
		this.foldersPanel.setLabels("Source:", "...", "folder:", "...", "Create thumbnails", "Process subfolders",
				"Copy non-image files", "zip archive:", "...", "Resize to ", "Resize to ");

		this.mainSize.setLabels("Resize:", "Width", "Height", "SAMPLE", "Keep aspect ratio and", "Stretch", "Crop",
				"Fill empty space with", "Select");
		this.mainBorder.setLabels("Add border", "Width:", "Color:", "SAMPLE", "Select");
		this.mainQuality.setLabel("Quality:");
		this.mainWatermark.setLabels("Add watermark", "Image:", "Browse", "Position:", "Horizontal margin",
				"Vertical margin");
		this.mainRotate.setLabel("Auto rotate");

		this.thumbnailSize.setLabels("Thumbnails size:", "Width", "Height", "SAMPLE", "Keep aspect ratio and", "Stretch",
				"Crop", "Fill empty space with", "Select");
		this.thumbnailBorder.setLabels("Add border", "Width:", "Color:", "SAMPLE", "Select");
		this.thumbnailQuality.setLabel("Quality:");
		this.thumbnailWatermark.setLabels("Add watermark", "Image:", "Browse", "Position:", "Horizontal margin",
				"Vertical margin");
		this.thumbnailRotate.setLabel("Auto rotate");

		this.convert.setText("Convert");
		this.quit.setText("Quit");
	}

	/**
	 * Copies the values of p into their widgets, main image settings first and thumbnail settings
	 * after.
	 */
	public void setParameters(ConversionParameters p) {
		this.foldersPanel.setCopyUnprocessedFiles(p.isCopyOtherFiles());
		this.foldersPanel.setDestination(p.getDestDir());
		this.foldersPanel.setProcessSubdirectories(p.isProcessSubdirectories());
		this.foldersPanel.setSource(p.getSrcDir());
		this.foldersPanel.setCreateThumbnails(p.isThumbnail());
		this.foldersPanel.setCreateThumbnails(p.isThumbnail());
		// The zip path is set first and the mode second; setZip(boolean) also enables destination
		// or zip to match.
		this.foldersPanel.setZip(p.getZipFile());
		this.foldersPanel.setZip(p.isZip());

		this.mainSize.setResize(p.isResize());
		this.mainSize.setCropPolicy(p.isCrop());
		this.mainSize.setResizedDimension(p.getDimension());
		this.mainSize.setFillColor(p.getFillColor());
		this.mainSize.setKeepAspectRatioPolicy(p.isKeepAspectRatio());
		this.mainQuality.setQuality(p.getQuality());
		this.mainRotate.setRotate(p.isRotate());
		this.mainBorder.setBorder(p.isBorder());
		this.mainBorder.setColor(p.getBorderColor());
		this.mainBorder.setBorderWidth(p.getBorderThickness());
		this.mainWatermark.setWatermark(p.isWatermark());
		this.mainWatermark.setImage(p.getWatermarkFile());
		this.mainWatermark.setPosition(p.getWatermarkPosition());
		this.mainWatermark.setMargins(p.getWatermarkMargins());

		this.thumbnailSize.setFillColor(p.getThumbnailFillColor());
		this.thumbnailSize.setCropPolicy(p.isThumbnailCrop());
		this.thumbnailSize.setResizedDimension(p.getThumbnailDimension());
		this.thumbnailSize.setKeepAspectRatioPolicy(p.isThumbnailKeepAspectRatio());
		this.thumbnailQuality.setQuality(p.getThumbnailQuality());
		this.thumbnailRotate.setRotate(p.isThumbnailRotate());
		this.thumbnailBorder.setBorder(p.isThumbnailBorder());
		this.thumbnailBorder.setColor(p.getThumbnailBorderColor());
		this.thumbnailBorder.setBorderWidth(p.getThumbnailBorderThickness());
		this.thumbnailWatermark.setWatermark(p.isThumbnailWatermark());
		this.thumbnailWatermark.setImage(p.getThumbnailWatermarkFile());
		this.thumbnailWatermark.setPosition(p.getThumbnailWatermarkPosition());
		this.thumbnailWatermark.setMargins(p.getThumbnailWatermarkMargins());

		// The checkbox was set with setSelected, which fires no ActionEvent. The tab listener from
		// bindGUI therefore did not run, so the tab state is updated here.
		this.setThumbnailsTabEnabled(this.foldersPanel.isCreateThumbnails());
	}

	/**
	 * Each call builds a new ConversionParameters from the current widget values without checking
	 * which widgets are enabled. Thumbnail settings are therefore filled even with thumbnails off,
	 * and both the destination folder and the zip file are set, with the thumbnail and zip flags
	 * recording which apply.
	 */
	public ConversionParameters getParameters() {
		ConversionParameters p = new ConversionParameters();

		p.setBorder(this.mainBorder.isBorder());
		p.setBorderColor(this.mainBorder.getColor());
		p.setBorderThickness(this.mainBorder.getBorderWidth());
		p.setCopyOtherFiles(this.foldersPanel.isCopyUnprocessedFiles());
		p.setCrop(this.mainSize.getCrop());
		p.setDestDir(this.foldersPanel.getDestination());
		p.setDimension(this.mainSize.getResizedDimension());
		p.setFillColor(this.mainSize.getFillColor());
		p.setKeepAspectRatio(this.mainSize.getKeepAspectRatio());
		p.setProcessSubdirectories(this.foldersPanel.isProcessSubdirectories());
		p.setQuality(this.mainQuality.getQuality());
		p.setResize(this.mainSize.isResize());
		p.setRotate(this.mainRotate.isRotate());
		p.setSrcDir(this.foldersPanel.getSource());
		p.setWatermark(this.mainWatermark.isWatermark());
		p.setWatermarkFile(this.mainWatermark.getImage());
		p.setWatermarkPosition(this.mainWatermark.getPosition());
		p.setWatermarkMargins(this.mainWatermark.getMargins());

		p.setThumbnail(this.foldersPanel.isCreateThumbnails());
		p.setThumbnailBorder(this.thumbnailBorder.isBorder());
		p.setThumbnailBorderColor(this.thumbnailBorder.getColor());
		p.setThumbnailBorderThickness(this.thumbnailBorder.getBorderWidth());
		p.setThumbnailCrop(this.thumbnailSize.getCrop());
		p.setThumbnailDimension(this.thumbnailSize.getResizedDimension());
		p.setThumbnailKeepAspectRatio(this.thumbnailSize.getKeepAspectRatio());
		p.setThumbnailFillColor(this.thumbnailSize.getFillColor());
		p.setThumbnailQuality(this.thumbnailQuality.getQuality());
		p.setThumbnailRotate(this.thumbnailRotate.isRotate());
		p.setThumbnailWatermark(this.thumbnailWatermark.isWatermark());
		p.setThumbnailWatermarkFile(this.thumbnailWatermark.getImage());
		p.setThumbnailWatermarkPosition(this.thumbnailWatermark.getPosition());
		p.setThumbnailWatermarkMargins(this.thumbnailWatermark.getMargins());

		p.setZipFile(this.foldersPanel.getZip());
		p.setZip(this.foldersPanel.isZip());

		return p;
	}

	/**
	 * Packs again so later label or value changes are reflected, centres the frame on screen
	 * because the reference component is null, then shows it.
	 */
	public void showGUI() {
		this.pack();
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}

}
