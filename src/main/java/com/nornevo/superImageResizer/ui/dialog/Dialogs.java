package com.nornevo.superImageResizer.ui.dialog;

import com.nornevo.superImageResizer.ui.field.DirectoryField;
import com.nornevo.superImageResizer.ui.field.ZipField;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * List of all dialogs.
 * 
 */
public class Dialogs {

    /**
     * Displays a confirmation dialog.
     * 
     * @param parent
     *            The parent component.
     * @return <code>true</code> if the user selects OK.
     */
    public static boolean confirm( Component parent ) {
        // Only OK returns true. Cancel and closing the dialog (CLOSED_OPTION) both give false.
        switch ( JOptionPane.showConfirmDialog( parent, new JLabel(
                "Start resizing images?" ), "Are you sure?",
                JOptionPane.OK_CANCEL_OPTION ) ) {
        case JOptionPane.OK_OPTION:
            return true;
        default:
            return false;
        }
    }
    
    /**
     * Displays a warning dialog.
     * 
     * @param parent
     *            The parent component.
     * @param warnings
     *            The warning text.
     * @return <code>true</code> if the user selects OK.
     */
    public static boolean confirmWarnings( Component parent, String warnings ) {
        // Same mapping as confirm, shown with the warning icon.
        switch ( JOptionPane.showConfirmDialog( parent, new JLabel(
                warnings ), "Warning!",
                JOptionPane.OK_CANCEL_OPTION , JOptionPane.WARNING_MESSAGE ) ) {
        case JOptionPane.OK_OPTION:
            return true;
        default:
            return false;
        }
    }

    /**
     * Displays a &lt;Done!&gt; dialog. 
     * 
     * @param parent
     *            The parent component.
     */
    public static void done( Component parent ) {
        JOptionPane.showMessageDialog( parent, "Done!" );
    }

    /**
     * Displays a confirmation dialog for quiting.
     * 
     * @param parent
     *            The parent component.
     */
    public static void quit( Component parent ) {
        switch ( JOptionPane.showConfirmDialog( parent, "Quit Super Image Resizer?", //$NON-NLS-1$
                "Are you sure?", JOptionPane.YES_NO_OPTION ) ) { //$NON-NLS-1$
        // Only Yes ends the process. No or closing the dialog returns to the caller.
        case JOptionPane.YES_OPTION:
            System.exit( 0 );
        default:
        }
    }

    /**
     * Displays an error dialog.
     * 
     * @param parent
     *            The parent component.
     * @param error
     *            The error message.
     */
    public static void error( Component parent, String error ) {
        JOptionPane.showMessageDialog( parent, error, "Error!",
                JOptionPane.ERROR_MESSAGE );
    }

    /**
     * Displays a directory chooser dialog for selecting the destination
     * directory.
     * 
     * @param parent
     *            The parent component.
     * @return The choosen directory.
     */
    public static File selectDestination( DirectoryField parent ) {
        // Opens in the field's current directory. Returns null if the user cancels or closes the
        // chooser.
        JFileChooser destChooser = new JFileChooser( parent.getDirectory() );
        destChooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
        destChooser.setDialogTitle( "Select destination folder" );
        int ret = destChooser.showDialog( parent, "Choose" );
        if ( ret == JFileChooser.APPROVE_OPTION ) {
            return destChooser.getSelectedFile();
        }
        return null;
    }

    /**
     * Displays a file chooser dialog for selecting the zip file.
     * 
     * @param parent
     *            The parent component.
     * @return The choosen zip file.
     */
    public static File selectZipFile( ZipField parent ) {
        JFileChooser destChooser = new JFileChooser( parent.getZipFile() );
        destChooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
        destChooser.setDialogTitle( "Select zip file" );
        // A save dialog lets the user type the name of a zip file that does not exist yet. Returns
        // null when cancelled.
        int ret = destChooser.showSaveDialog( parent );
        if ( ret == JFileChooser.APPROVE_OPTION ) {
            return destChooser.getSelectedFile();
        }
        return null;
    }

    /**
     * Displays an image chooser dialog for selecting the watermark image.
     * 
     * @param parent
     *            The parent component.
     * @return The choosen watermark image.
     */
    public static File selectWatermark( Component parent ) {
        // No start directory is given, so the chooser opens in the user's default directory.
        JFileChooser watermarkChooser = new JFileChooser();
        watermarkChooser.setAccessory( new ImagePreview( watermarkChooser ) );
        watermarkChooser.setFileFilter( new ImageFilter() );
        // Directories are selectable too, so the returned file may be a directory rather than an
        // image.
        watermarkChooser.setFileSelectionMode( JFileChooser.FILES_AND_DIRECTORIES );
        watermarkChooser.setMultiSelectionEnabled( false );
        watermarkChooser.setDialogTitle( "Select a watermark image" );
        int ret = watermarkChooser.showDialog( parent, "Choose" );
        watermarkChooser.setApproveButtonText( "Select a watermark image" );
        if ( ret == JFileChooser.APPROVE_OPTION ) {
            return watermarkChooser.getSelectedFile();
        }
        return null;
    }

    /**
     * Displays a directory chooser dialog for selecting the source directory.
     * 
     * @param parent
     *            The parent component.
     * @return The choosen source directory.
     */
    public static File selectSource( Component parent ) {
        // Opens in the user's default directory, not in a previously chosen source.
        JFileChooser srcChooser = new JFileChooser();
        srcChooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
        srcChooser.setDialogTitle( "Select source folder" );
        int ret = srcChooser.showDialog( parent, "Choose" );
        if ( ret == JFileChooser.APPROVE_OPTION ) {
            return srcChooser.getSelectedFile();
        }
        return null;
    }
}
