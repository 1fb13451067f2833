package com.nornevo.superImageResizer.ui.field;

import com.nornevo.superImageResizer.ui.dialog.Dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * A component allowing to choose a watermark and to position it on the resized images.
 */
public class WatermarkField extends JPanel {
	private static final long serialVersionUID = -8839499444834372760L;

	private JLabel pathLabel;
	private Separator separator;
	private JCheckBox checkbox = new JCheckBox();
	private JTextField path;
	private JButton browse;
	private JLabel positionLabel;
	private DimensionField margins;
	private JToggleButton[] buttons;
	private File image;
	
	public WatermarkField() {
		separator = new Separator();
		
		pathLabel 		= new JLabel();
		positionLabel 	= new JLabel();
		// Nine toggle buttons, indexed 0 to 8 and added in row order to a 3 by 3 grid, so index =
		// row * 3 + column.
		buttons			= new JToggleButton[9];
		
		path			= new JTextField();
		browse			= new JButton();
		margins			= new DimensionField(false);
		
		JPanel position = new JPanel(new GridLayout(3, 3));
		// The button group allows at most one position to be selected at a time.
		ButtonGroup g = new ButtonGroup();
		for (int i=0; i<9; i++) {
			buttons[i] = new JToggleButton();
			g.add(buttons[i]);
			position.add(buttons[i]);
		}
		
		position.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		
		// Fixing all three sizes keeps the position grid a 45 pixel square whatever the layout.
		position.setPreferredSize(new Dimension(45, 45));
		position.setMaximumSize(new Dimension(45, 45));
		position.setMinimumSize(new Dimension(45, 45));
		
		setLayout(new GridBagLayout());

		checkbox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				setEnabled();
			}
		});
		
		Font f = checkbox.getFont().deriveFont(Font.BOLD);
		checkbox.setFont(f);
		
		setLayout(new GridBagLayout());
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets=new Insets(3, 3, 3, 3);
		constraints.anchor=GridBagConstraints.WEST;
		
		constraints.gridy=0;
		constraints.gridx=0;
		// With gridwidth 5 set here, the separator below spans the full width as well.
		constraints.gridwidth=5;
		add(checkbox, constraints);
		
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.gridy++;
		constraints.gridx=0;
		constraints.weightx=1;
		add(separator, constraints);
		
		constraints.weightx=0;
		constraints.fill=GridBagConstraints.NONE;
		constraints.gridy++;
		constraints.gridx=0;
		constraints.gridwidth=1;		
		add(Box.createHorizontalStrut(25), constraints);
		
		constraints.fill=GridBagConstraints.NONE;
		constraints.gridy++;
		constraints.gridx=1;
		constraints.weightx=0;
		constraints.gridwidth=1;
		add(pathLabel, constraints);
		constraints.gridx=2;
		constraints.weightx=1;
		constraints.gridwidth=2;
		constraints.fill=GridBagConstraints.HORIZONTAL;
		add(path, constraints);
		constraints.fill=GridBagConstraints.NONE;
		constraints.gridx=4;
		constraints.weightx=0;
		constraints.gridwidth=1;
		add(browse, constraints);
	
		constraints.gridy++;
		constraints.gridx=1;
		constraints.anchor=GridBagConstraints.NORTH;
		add(positionLabel, constraints);
		constraints.gridx=2;
		constraints.anchor=GridBagConstraints.NORTH;
		// Both the position grid and the margins are anchored to the top of the row, beside the
		// label.
		add(position, constraints);	
		constraints.gridx=3;
		add(margins, constraints);
		
		browse.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				selectImage();
			}	
		});
	}
	
	/**
	 * Returns the position of the watermark in the matrix, or -1 if none is selected.
	 */
	public int getPosition() {
		// Returns the index of the first selected button, from 0 to 8.
		for (int i=0; i<9; i++) {
			if (buttons[i].isSelected()) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Sets the position of the watermark in the matrix.
	 */
	public void setPosition(int position) {
		// Only indexes 0 to 8 are valid; any other value throws. Selecting a button clears the
		// previous one through the group.
		buttons[position].setSelected(true);
	}
	
	/**
	 * Sets the margins to surround the watermark with.
	 */
	public void setMargins(Dimension margins) {
		this.margins.setDimension(margins);
	}
	
	/**
	 * Returns the margins to surround the watermark with.
	 */
	public Dimension getMargins() {
		return margins.getDimension();
	}
	
	/**
	 * Sets the watermark image. <code>null</code> if no watermark should be used.
	 */
	public void setImage(File file) {
		// The stored file, not the text field, is what getImage returns, so editing the path
		// by hand has no effect on it.
		image = file;
		if (file != null) {
			path.setText(file.getAbsolutePath());
		} else {
			path.setText("");
		}
	}
	
	/**
	 * Pops up the file selection dialog.
	 */
	private void selectImage() {
		File f = Dialogs.selectWatermark(this);
		if (f != null) {
			setImage(f);
		}
	}
	
	/**
	 * Enables or disables the sub components depending on the checkbox.
	 */
	public void setEnabled() {
		path.setEnabled(checkbox.isSelected());
		browse.setEnabled(checkbox.isSelected());
		pathLabel.setEnabled(checkbox.isSelected());
		
		positionLabel.setEnabled(checkbox.isSelected());
		for (JToggleButton b: buttons) {
			b.setEnabled(checkbox.isSelected());
		}
		margins.setEnabled(checkbox.isSelected());		
	}
	
	/**
	 * Sets the labels and the title of this component.
	 */
	public void setLabels(String titleText,
					 String labelText,
					 String browseText,
					 String positionLabelText,
					 String horizontalMarginText,
					 String verticalMarginText) {
		checkbox.setText(titleText);
		pathLabel.setText(labelText);		
		browse.setText(browseText);
		positionLabel.setText(positionLabelText);
		margins.setText(horizontalMarginText, verticalMarginText);
	}

	/**
	 * Returns <code>true</code> if a watermark should be drawn.
	 */
	public boolean isWatermark() {
		return checkbox.isSelected();
	}
	
	/**
	 * Sets if a watermark should be drawn.
	 */
	public void setWatermark(boolean watermark) {
		// Changing the selection in code fires no action event, so the enabled state is refreshed
		// by hand.
		checkbox.setSelected(watermark);
		setEnabled();
	}
	
	/**
	 * Returns the selected watermark image.
	 */
	public File getImage() {
		return image;
	}
}
