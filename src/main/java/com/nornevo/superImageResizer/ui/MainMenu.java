/*
 * Builds a menu bar with File (save config, quit) and Help (contents, about) menus, giving each
 * item a mnemonic and an action command. addActionListener lets one listener receive all four
 * items.
 */
package com.nornevo.superImageResizer.ui;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Menu entries of the program.
 * 
 */
public class MainMenu extends JMenuBar {

	private static final long serialVersionUID = -7859875817438919888L;

	private JMenu fileMenu;
	private JMenuItem saveConfig;
	private JMenuItem quit;

	private JMenu helpMenu;
	private JMenuItem help;
	private JMenuItem about;

	public MainMenu() {
		this.fileMenu = new JMenu("File");
		this.fileMenu.setMnemonic('f');
		this.saveConfig = new JMenuItem("Save config", 's');
		this.quit = new JMenuItem("Quit", 'q');
		this.fileMenu.add(this.saveConfig);
		this.fileMenu.addSeparator();
		this.fileMenu.add(this.quit);

		this.helpMenu = new JMenu("Help");
		this.helpMenu.setMnemonic('h');
		this.help = new JMenuItem("Help Contents", 'h');
		this.help.setAccelerator(KeyStroke.getKeyStroke("f1"));
		this.about = new JMenuItem("About?", 'a');
		this.helpMenu.add(this.help);
		this.helpMenu.add(this.about);

		// These command strings are what the listener receives; QUIT is the same string as the
		// Quit button in MainW, so both reach the handler alike.
		this.saveConfig.setActionCommand("SAVE_CONFIG");
		this.quit.setActionCommand("QUIT");
		this.help.setActionCommand("HELP");
		this.about.setActionCommand("ABOUT");

		this.help.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));

		this.add(this.fileMenu);
		this.add(this.helpMenu);
	}

	/**
	 * JMenuBar has no such method of its own; this one attaches the listener to each item in turn.
	 */
	public void addActionListener(ActionListener l) {
		this.saveConfig.addActionListener(l);
		this.quit.addActionListener(l);
		this.help.addActionListener(l);
		this.about.addActionListener(l);
	}

}
