package com.nornevo.superImageResizer.ui.dialog;

import com.nornevo.superImageResizer.event.EventHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Progress dialog.
 * 
 */
public class ProgressDialog {
    private static final long serialVersionUID = 6566570227769851700L;
    private JDialog dialog;
    private JScrollPane scrollPane;
    private JLabel progressLabel;
    private JTextArea errors;
    private JProgressBar progressBar;
    private JButton cancelButton;

    /**
     * Creates a new progress dialog.
     * 
     * @param parent
     *            The parent frame.
     */
    public ProgressDialog(Frame parent) {
        // Modal: show() blocks the calling thread until close() disposes the dialog. treeCreated,
        // processing and error therefore have to be called from another thread.
        this.dialog = new JDialog(parent, "Working...", true);
        this.cancelButton = new JButton( "Cancel" );
        this.progressLabel = new JLabel(""); //$NON-NLS-1$
        // The error area and its scroll pane stay hidden until the first error arrives.
        this.errors = new JTextArea( 8, 80 );
        this.errors.setEditable( false );
        this.errors.setVisible(false);
        this.progressBar = new JProgressBar();

        this.progressLabel.setText("");
        this.progressBar.setValue(0);

        // Fixed width of 400 pixels, keeping the bar's own preferred height.
        progressBar.setPreferredSize( new Dimension( 400, progressBar
                .getPreferredSize().height ) );
        cancelButton.setActionCommand( "CANCEL" ); //$NON-NLS-1$
        
        Box mainBox = Box.createVerticalBox();
        mainBox.setBorder( BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.scrollPane = new JScrollPane(
                this.errors );
        this.scrollPane.setVisible(false);
        mainBox.add(this.scrollPane);
        mainBox.add(Box.createVerticalGlue());
        Box buttonsBox = Box.createHorizontalBox();
        buttonsBox.add( this.cancelButton );
        mainBox.add(buttonsBox);

        Box progressBox = Box.createHorizontalBox();
        progressBox.add(this.progressLabel);
        progressBox.add(this.progressBar);
        
        this.dialog.add(mainBox);
        dialog.add(progressBox, BorderLayout.SOUTH);
        dialog.setSize( 400, 200 );
        this.dialog.pack();
        dialog.setLocationRelativeTo( parent );
    }

    /**
     * Displays the progress dialog.
     */
    public void show() {
        this.dialog.setVisible( true );
    }

    /**
     * The file tree has been created. Prepare the progress dialog.
     * 
     * @param fileCount
     *            The number of files to proceed.
     */
    public void treeCreated( int fileCount ) {
        // Must run before processing, otherwise percentages are computed against the default
        // maximum of 100.
        progressBar.setMaximum( fileCount );
    }

    /**
     * The process is working. Displays a percentage and count.
     * 
     * @param currentFile
     *            The current file number.
     */
    public void processing( int currentFile ) {
        // Dividing by a double avoids integer division. For example, file 3 of 12 gives 0.25 * 100
        // = 25%.
        int percent = ( int ) ( currentFile / ((double) progressBar.getMaximum()) * 100 );
        this.progressLabel.setText("Processing file " + Integer.toString( currentFile ) + " / " + Integer.toString(progressBar.getMaximum()) + " (" + percent + "%)" );
        progressBar.setValue( currentFile );
    }

    /**
     * An error occured. Display it.
     * 
     * @param message
     *            The error message.
     */
    public void error( String message ) {
        // Visibility doubles as the "has an error" flag. The first message replaces the text and
        // reveals the area, and later ones are appended on a new line.
        if ( this.errors.isVisible() ) {
            this.errors.setText( this.errors.getText() + "\n"
                    + message );
        } else {
            this.errors.setText( message );
            this.errors.setVisible( true );
            this.scrollPane.setVisible( true );
            // The dialog was packed without the error area; make room for it.
            this.dialog.pack();
        }
    }

    /**
     * Closes and disposes the progress dialog.
     */
    public void close() {
        this.dialog.dispose();
    }

    /**
     * Adds an event handler for the cancel button.
     * 
     * @param eventHandler
     *            The event handler to add.
     */
    public void addEventHandler( EventHandler eventHandler ) {
        // The handler receives this button's events with action command "CANCEL".
        this.cancelButton.addActionListener( eventHandler );
    }
}
