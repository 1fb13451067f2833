/*
 * Builds the resizer's main Swing frame and exposes setters that keep dependent controls
 * consistent. The constructor runs createGUI, layoutGUI and bindGUI in that order: createGUI
 * assigns every widget field, layoutGUI places them on one GridBagLayout panel, and bindGUI tags
 * them with action command strings. addEventHandler attaches a single EventHandler to the window,
 * the menu and the interactive controls. The public setters such as createResized, keepAspect and
 * createThumbnails enable or disable controls from the current checkbox and radio selections, and
 * setFillColor and setFillColorThumbnail recolor the sample labels. showGUI packs, centers and
 * displays the frame.
 */
package com.nornevo.superImageResizer.ui;

import com.nornevo.superImageResizer.Tools;
import com.nornevo.superImageResizer.event.EventHandler;
import com.nornevo.superImageResizer.ui.field.DirectoryField;
import com.nornevo.superImageResizer.ui.field.IntegerField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.WindowConstants;

/**
 * main application frame
 */
public class MainWindow extends JFrame {
	
	private static final long serialVersionUID = -8512822998908202738L;
	
	private JLabel sizeLabel;
	private JLabel thumbnailSizeLabel;
	private JLabel thumbnailQualityLabel;
	
	private JCheckBox processSubdirectories;
	private JCheckBox copyOtherFiles;
	private JCheckBox exifRotate;
	private JCheckBox resize;
	private JCheckBox border;
	private JLabel borderThicknessLabel;
	private JLabel borderColorLabel;
	private IntegerField borderThickness;
	private JButton borderColor;
	private JLabel borderColorSample;
	private JCheckBox createThumbnail;
	private JCheckBox keepAspectRatio;
	private JRadioButton crop;
	private JRadioButton fill;
	private JButton fillColor;
	private JLabel fillColorSample;
	private JButton fillThumbnailColor;
	private JLabel fillThumbnailColorSample;
	private JCheckBox keepThumbnailAspectRatio;
	private JRadioButton cropThumbnail;
	private JRadioButton fillThumbnail;
	private JButton srcButton;
	private JButton destButton;
	private JButton convertButton;
	private JButton quitButton;
	private DirectoryField srcText;
	private DirectoryField destText;
	private IntegerField width;
	private IntegerField height;
	private IntegerField thumbnailHeight;
	private IntegerField thumbnailWidth;
	private JSlider quality;
	private JSlider thumbnailQuality;

	private JPanel fields;

	private Menu menu;

	/**
	 * The call order matters because layoutGUI and bindGUI dereference fields that only createGUI
	 * assigns; calling either one first would throw a NullPointerException.
	 */
	public MainWindow() {
		super();
		createGUI();
		layoutGUI();
		bindGUI();
	}
	
	/**
	 * instantiate components
	 */
	private void createGUI() {
		this.setTitle("Super Image Resizer");
		this.setIconImage(Tools.getIcon());
		// With DO_NOTHING_ON_CLOSE the frame neither hides nor exits on its own when closed, so
		// closing depends on the WindowListener that addEventHandler registers.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		////////////////////////////////////////////////////////////////////////////
		// menu
		menu = new Menu();
		////////////////////////////////////////////////////////////////////////////
		
		////////////////////////////////////////////////////////////////////////////
		// main panel
		fields = new JPanel(new GridBagLayout());
		srcButton = new JButton("Browse");
		srcText = new DirectoryField();
		// Only the width is fixed at 300 pixels; the height keeps the field's minimum height.
		// destText gets no preferred size but shares the same three grid columns with horizontal
		// fill.
		srcText.setPreferredSize(new Dimension(300, srcText.getMinimumSize().height));
		destButton = new JButton("Browse");
		destText = new DirectoryField();
		////////////////////////////////////////////////////////////////////////////
		
		////////////////////////////////////////////////////////////////////////////
		// options
		processSubdirectories = new JCheckBox("Process subdirectories", true);
		copyOtherFiles = new JCheckBox("Copy other files", true);
		copyOtherFiles.setToolTipText("What to do with unsupported images or non-image files.");
		exifRotate = new JCheckBox("Rotate using exif data", true);
		////////////////////////////////////////////////////////////////////////////
		
		////////////////////////////////////////////////////////////////////////////
		// border
		border = new JCheckBox("Add border", false);
		borderThickness = new IntegerField();
		borderThickness.setHorizontalAlignment(IntegerField.RIGHT);
		borderThickness.setPreferredSize(new Dimension(50, borderThickness.getMinimumSize().height));
		// Capping the maximum at the preferred 50-pixel width stops a BoxLayout container from
		// stretching the field; the width and height fields below rely on the same cap inside
		// their horizontal boxes.
		borderThickness.setMaximumSize(borderThickness.getPreferredSize());
		borderThicknessLabel = new JLabel("Thickness:");
		
		borderColorLabel = new JLabel("Color:");
		borderColor = new JButton("Select");
		borderColorSample = new JLabel("  S A M P L E  ");
		borderColorSample.setOpaque(true);
		////////////////////////////////////////////////////////////////////////////

		////////////////////////////////////////////////////////////////////////////
		// resize options
		sizeLabel = new JLabel("Size:");
		width = new IntegerField();
		width.setHorizontalAlignment(IntegerField.RIGHT);
		width.setPreferredSize(new Dimension(50, width.getMinimumSize().height));
		width.setMaximumSize(width.getPreferredSize());
		
		height = new IntegerField();
		height.setHorizontalAlignment(IntegerField.RIGHT);
		height.setPreferredSize(new Dimension(50, height.getMinimumSize().height));
		height.setMaximumSize(height.getPreferredSize());
		keepAspectRatio = new JCheckBox("Keep aspect ratio", true);
		
		crop = new JRadioButton("Crop canvas", true);
		fill = new JRadioButton("Fill empty space with:", false);
		// The group makes crop and fill mutually exclusive, so exactly one stays selected,
		// starting with crop.
		ButtonGroup group = new ButtonGroup();
		group.add(crop);
		group.add(fill);
		fillColor = new JButton("Select");
		fillColorSample = new JLabel("  S A M P L E  ");
		fillColorSample.setOpaque(true);
		
		resize = new JCheckBox("Resize images", false);
		////////////////////////////////////////////////////////////////////////////

		////////////////////////////////////////////////////////////////////////////
		// thumbnail options
		createThumbnail = new JCheckBox("Create thumbnails", false);
		thumbnailSizeLabel = new JLabel("Size:");
		thumbnailQualityLabel = new JLabel("Thumbnail quality:");
		
		thumbnailWidth = new IntegerField();
		thumbnailWidth.setHorizontalAlignment(IntegerField.RIGHT);
		thumbnailWidth.setPreferredSize(new Dimension(50, thumbnailWidth.getMinimumSize().height));
		thumbnailWidth.setMaximumSize(thumbnailWidth.getPreferredSize());
		thumbnailHeight = new IntegerField();

		thumbnailHeight.setHorizontalAlignment(IntegerField.RIGHT);
		thumbnailHeight.setPreferredSize(new Dimension(50, thumbnailHeight.getMinimumSize().height));
		thumbnailHeight.setMaximumSize(thumbnailHeight.getPreferredSize());
		keepThumbnailAspectRatio = new JCheckBox("Keep aspect ratio", true);

		cropThumbnail = new JRadioButton("Crop canvas", true);
		fillThumbnail = new JRadioButton("Fill empty space with:", false);
		ButtonGroup group2 = new ButtonGroup();
		group2.add(cropThumbnail);
		group2.add(fillThumbnail);
		fillThumbnailColor = new JButton("Select");
		fillThumbnailColorSample = new JLabel("  S A M P L E  ");
		fillThumbnailColorSample.setOpaque(true);
		////////////////////////////////////////////////////////////////////////////
		
		////////////////////////////////////////////////////////////////////////////
		// main slider
		quality = new JSlider(JSlider.HORIZONTAL, 0, 100, 80);
		Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
		labelTable.put(new Integer(0), new JLabel("Min"));
		labelTable.put(new Integer(75), new JLabel("Normal"));
		labelTable.put(new Integer(100), new JLabel("Max"));
		quality.setLabelTable(labelTable);
		quality.setMajorTickSpacing(25);
		quality.setMinorTickSpacing(5);
		quality.setPaintTicks(true);
		quality.setSnapToTicks(true);
		quality.setPaintLabels(true);
		// The names IMAGE_QUALITY and THUMBNAIL_QUALITY let code that receives either slider tell
		// them apart through getName().
		quality.setName("IMAGE_QUALITY");
		
		// thumbnail slider
		thumbnailQuality = new JSlider(JSlider.HORIZONTAL, 0, 100, 80);
		thumbnailQuality.setLabelTable(labelTable);
		// Major ticks fall every 10 here instead of every 25, but the minor spacing of 5 still
		// makes snapped values multiples of 5.
		thumbnailQuality.setMajorTickSpacing(10);
		thumbnailQuality.setMinorTickSpacing(5);
		thumbnailQuality.setPaintTicks(true);
		thumbnailQuality.setSnapToTicks(true);
		thumbnailQuality.setPaintLabels(true);
		thumbnailQuality.setName("THUMBNAIL_QUALITY");
		////////////////////////////////////////////////////////////////////////////
		
		////////////////////////////////////////////////////////////////////////////
		// buttons
		convertButton = new JButton("Convert");
		quitButton = new JButton("Quit");
		////////////////////////////////////////////////////////////////////////////

	}
	
	/**
	 * Place components
	 */
	private void layoutGUI() {
		this.setJMenuBar(menu);
		Container mainContainer = this.getContentPane();
		mainContainer.setLayout(new BorderLayout());
		Box mainBox = Box.createVerticalBox();
		// One constraints object is reused for every add. GridBagLayout copies it on each add, so
		// a change affects only later components, and any setting not reset carries over to them.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(3, 3, 3, 3);
		
		// source and target
		constraints.gridy = 0;
		constraints.gridx = 0;
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		fields.add(new JLabel("Source:"), constraints);
		constraints.gridx++;
		constraints.gridwidth = 3;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		fields.add(srcText, constraints);
		// Moving by 3 skips the three-column span, giving 1 + 3 = 4 for the Browse button.
		constraints.gridx += 3;
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.EAST;
		fields.add(srcButton, constraints);
		constraints.gridy++;
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		fields.add(new JLabel("Target:"), constraints);
		constraints.gridx++;
		constraints.gridwidth = 3;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		fields.add(destText, constraints);
		constraints.gridx += 3;
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.EAST;
		fields.add(destButton, constraints);
		constraints.gridy++;
		
		// quality
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.WEST;
		fields.add(new JLabel("Quality:"), constraints);
		constraints.gridx++;
		// A span of 4 covers columns 1 to 4, so the slider lines up with the path field plus its
		// button.
		constraints.gridwidth = 4;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		fields.add(quality, constraints);
		constraints.gridy++;
		constraints.gridx = 0;
		
		// resize
		constraints.gridwidth = 1;
		// Fill is reset to NONE because the quality slider row left it HORIZONTAL.
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		fields.add(resize, constraints);
		// The resize checkbox sits on row 3 and the size label on row 4, anchored EAST so it sits
		// next to the width and height box in columns 1 and 2.
		constraints.gridy++;
		constraints.anchor = GridBagConstraints.EAST;
		fields.add(sizeLabel, constraints);
		constraints.gridx++;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.WEST;
		Box size = Box.createHorizontalBox();
		size.add(width);
		size.add(new JLabel("x"));
		size.add(height);
		fields.add(size, constraints);
		constraints.gridy++;
		constraints.gridx = 1;
		constraints.gridwidth = 1;
		fields.add(keepAspectRatio, constraints);
		constraints.gridy++;
		// Moving gridx from 1 to 2 indents crop (row 6) and the fill box (row 7) one column past
		// the keep-aspect checkbox on row 5.
		constraints.gridx++;
		constraints.gridwidth = 1;
		fields.add(crop, constraints);

		Box fillColorBox = Box.createHorizontalBox();
		fillColorBox.add(fill);
		fillColorBox.add(fillColorSample);
		fillColorBox.add(fillColor);
		constraints.gridwidth = 2;
		constraints.gridy++;
		fields.add(fillColorBox, constraints);
		
		// border
		constraints.gridy++;
		constraints.gridx = 0;
		constraints.gridwidth = 1;
		// The border section starts at row 8: the checkbox is on row 8, thickness on row 9 and
		// color on row 10.
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		fields.add(border, constraints);
		constraints.gridy++;
		constraints.anchor = GridBagConstraints.EAST;
		fields.add(borderThicknessLabel, constraints);
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		fields.add(borderThickness, constraints);
		constraints.gridx = 0;
		constraints.gridy++;
		constraints.anchor = GridBagConstraints.EAST;
		fields.add(borderColorLabel, constraints);

		Box borderColorBox = Box.createHorizontalBox();
		borderColorBox.add(borderColorSample);
		borderColorBox.add(borderColor);
		constraints.gridx = 1;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.WEST;
		fields.add(borderColorBox, constraints);
		
		// thumbnail
		constraints.anchor = GridBagConstraints.EAST;
		constraints.gridwidth = 1;
		constraints.gridy++;
		constraints.gridx = 0;
		fields.add(createThumbnail, constraints);

		constraints.gridwidth = 1;
		constraints.gridy++;
		constraints.anchor = GridBagConstraints.EAST;
		fields.add(thumbnailSizeLabel, constraints);
		constraints.gridx = 1;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.WEST;
		Box tsize = Box.createHorizontalBox();
		tsize.add(thumbnailWidth);
		tsize.add(new JLabel("x"));
		tsize.add(thumbnailHeight);
		fields.add(tsize, constraints);
		constraints.gridy++;
		constraints.gridx = 1;
		constraints.gridwidth = 1;
		fields.add(keepThumbnailAspectRatio, constraints);
		constraints.gridx++;
		// The thumbnail crop and fill rows follow the same indented layout as the resize section,
		// on rows 14 and 15.
		constraints.gridy++;
		constraints.gridwidth = 2;
		fields.add(cropThumbnail, constraints);

		Box fillColorThumbnailBox = Box.createHorizontalBox();
		fillColorThumbnailBox.add(fillThumbnail);
		fillColorThumbnailBox.add(fillThumbnailColorSample);
		fillColorThumbnailBox.add(fillThumbnailColor);
		constraints.gridy++;
		constraints.gridwidth = 2;
		fields.add(fillColorThumbnailBox, constraints);

		constraints.gridy++;
		constraints.gridx = 0;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.EAST;
		fields.add(thumbnailQualityLabel, constraints);
		constraints.gridx++;
		constraints.gridwidth = 4;
		// This HORIZONTAL fill and span of 4 are not reset before the misc checkboxes, so those
		// checkboxes also get them.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		fields.add(thumbnailQuality, constraints);
		constraints.gridy++;
		constraints.gridx = 0;

		// misc options
		fields.add(exifRotate, constraints);
		constraints.gridy++;
		fields.add(processSubdirectories, constraints);
		constraints.gridy++;
		fields.add(copyOtherFiles, constraints);
		
		// buttons
		constraints.gridy++;
		constraints.gridx = 0;
		// A span of 5 covers every column. Because fill is still HORIZONTAL, the box stretches
		// across the panel, and the glue on both sides centers the two buttons.
		constraints.gridwidth = 5;
		constraints.anchor = GridBagConstraints.CENTER;
		
		
		Box buttons = Box.createHorizontalBox();
		buttons.add(Box.createHorizontalGlue());
		buttons.add(convertButton);
		buttons.add(quitButton);
		buttons.add(Box.createHorizontalGlue());

		fields.add(buttons, constraints);

		
		
		mainBox.add(fields);
		// Adding without a constraint places the box in the BorderLayout center.
		mainContainer.add(mainBox);
		
	}
	
	/**
	 * Bind components to events
	 */
	private void bindGUI() {
		// The shared handler tells the sources apart by these strings through
		// ActionEvent.getActionCommand. The menu's Quit item also uses "QUIT", so it cannot be
		// told apart from this button by its command.
		srcButton.setActionCommand("BROWSE_SRC");
		destButton.setActionCommand("BROWSE_DEST");
		convertButton.setActionCommand("CONVERT");
		quitButton.setActionCommand("QUIT");
		
		resize.setActionCommand("CREATE_RESIZED");
		keepAspectRatio.setActionCommand("KEEP_ASPECT_RATIO");
		fillColor.setActionCommand("CHOOSE_FILL_COLOR");
		fillThumbnailColor.setActionCommand("CHOOSE_FILL_COLOR_THUMBNAIL");
		
		keepThumbnailAspectRatio.setActionCommand("KEEP_THUMBNAIL_ASPECT_RATIO");
		
		createThumbnail.setActionCommand("CREATE_THUMBNAIL");
		crop.setActionCommand("CROP");
		cropThumbnail.setActionCommand("CROP_THUMBNAIL");
		// Fill shares its command with crop. crop() and cropThumbnail() read fill.isSelected()
		// rather than their argument, so an event from either radio yields the same enabled state.
		fill.setActionCommand("CROP");
		fillThumbnail.setActionCommand("CROP_THUMBNAIL");
	}

	/**
	 * The border controls, the misc checkboxes and the sliders get no listener here. Swing does
	 * not remove duplicate listeners, so calling this twice would deliver each event twice.
	 */
	public void addEventHandler(EventHandler eventHandler) {
		addWindowListener(eventHandler);
		menu.addActionListener(eventHandler);
		srcButton.addActionListener(eventHandler);
		destButton.addActionListener(eventHandler);
		convertButton.addActionListener(eventHandler);
		quitButton.addActionListener(eventHandler);
		resize.addActionListener(eventHandler);
		fill.addActionListener(eventHandler);
		fillColor.addActionListener(eventHandler);
		fillThumbnail.addActionListener(eventHandler);
		fillThumbnailColor.addActionListener(eventHandler);
		crop.addActionListener(eventHandler);
		cropThumbnail.addActionListener(eventHandler);
		keepAspectRatio.addActionListener(eventHandler);
		keepThumbnailAspectRatio.addActionListener(eventHandler);
		createThumbnail.addActionListener(eventHandler);
	}

	/**
	 * Display the GUI
	 */
	public void showGUI() {
		// pack sizes the frame from its preferred sizes before setLocationRelativeTo(null) centers
		// it on screen; centering first would use the unpacked size.
		this.pack();
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}

	public void setSource(String source) {
	}

	public void setDestination(String destination) {
	}

	/**
	 * Turning resizing on or off also sets the crop, fill and fill color controls; they stay
	 * disabled unless the aspect ratio is kept, and the fill color button unless fill is chosen too.
	 */
	public void createResized(boolean create) {
		// A field is disabled as well as made read-only, which also greys it out. For example,
		// with create true and keep aspect ratio unchecked, keepAspect(false) still disables crop,
		// fill and the fill color controls.
		width.setEditable(create);
		width.setEnabled(create);
		height.setEditable(create);
		height.setEnabled(create);
		keepAspectRatio.setEnabled(create);
		keepAspect(create && keepAspectRatio.isSelected());
	}

	public void setFillColor(Color color) {
		fillColorSample.setBackground(color);
		// The foreground is the RGB complement of the background, so the sample text contrasts
		// with it; for example, (200, 30, 0) gives (55, 225, 255). Alpha is not carried over, and
		// a null color would throw.
		fillColorSample.setForeground(new Color(-color.getRed() + 255, -color.getGreen() + 255, -color.getBlue() + 255));
	}

	public void setFillColorThumbnail(Color color) {
		fillThumbnailColorSample.setBackground(color);
		// This uses the same complement rule as setFillColor, applied to the thumbnail sample.
		fillThumbnailColorSample.setForeground(new Color(-color.getRed() + 255, -color.getGreen() + 255, -color.getBlue() + 255));
	}

	public void keepAspect(boolean keep) {
		crop.setEnabled(keep);
		fill.setEnabled(keep);
		// The color button and sample are enabled only when keep is true and fill is selected, so
		// choosing crop keeps them greyed even while the aspect ratio is kept.
		fillColor.setEnabled(fill.isSelected() && keep);
		fillColorSample.setEnabled(fill.isSelected() && keep);
	}

	public void crop(boolean crop) {
		// The argument is not read; the state comes from fill.isSelected(), so the same call works
		// after a click on either radio.
		fillColor.setEnabled(fill.isSelected());
		fillColorSample.setEnabled(fill.isSelected());
	}

	public void cropThumbnail(boolean cropThumbnail) {
		fillThumbnailColor.setEnabled(fillThumbnail.isSelected());
		fillThumbnailColorSample.setEnabled(fillThumbnail.isSelected());
	}

	public void keepThumbnailAspect(boolean keep) {
		cropThumbnail.setEnabled(keep);
		fillThumbnail.setEnabled(keep);
		// The color controls are enabled only when keep is true and fillThumbnail is selected,
		// matching keepAspect for the resize options.
		fillThumbnailColor.setEnabled(fillThumbnail.isSelected() && keep);
		fillThumbnailColorSample.setEnabled(fillThumbnail.isSelected() && keep);
	}
	
	public void createThumbnails(boolean create) {
		thumbnailWidth.setEditable(create);
		thumbnailWidth.setEnabled(create);
		thumbnailHeight.setEditable(create);
		thumbnailHeight.setEnabled(create);
		// Unlike the main quality slider, the thumbnail quality slider is disabled along with the
		// thumbnail size fields.
		thumbnailQuality.setEnabled(create);
		keepThumbnailAspectRatio.setEnabled(create);
		keepThumbnailAspect(create && keepThumbnailAspectRatio.isSelected());
	}
}
