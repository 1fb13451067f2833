/*
 * Builds the menu bar with a File menu holding Quit and a Help menu holding Help Contents and
 * About?, each item tagged with an action command. addActionListener attaches one listener to all
 * three items, so that listener tells them apart by command, with Quit sharing "QUIT" with the
 * window's Quit button.
 */
package com.nornevo.superImageResizer.ui;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class Menu extends JMenuBar {

	private static final long serialVersionUID = -7859875817438919888L;

	private JMenu fileMenu = new JMenu("File");
	private JMenuItem quit;
	private JMenu helpMenu;
	private JMenuItem help;
	private JMenuItem about;

	public Menu() {
		fileMenu.setMnemonic('f');
		quit = new JMenuItem("Quit", 'q');
		fileMenu.add(quit);
		
		helpMenu = new JMenu("Help");
		helpMenu.setMnemonic('h');
		help = new JMenuItem("Help Contents", 'h');
		help.setAccelerator(KeyStroke.getKeyStroke("f1"));
		about = new JMenuItem("About?", 'a');
		helpMenu.add(help);
		helpMenu.add(about);
		
		quit.setActionCommand("QUIT");
		help.setActionCommand("HELP");
		about.setActionCommand("ABOUT");

		help.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));

		add(fileMenu);
		add(helpMenu);

	}

	public void addActionListener(ActionListener l) {
		quit.addActionListener(l);
		help.addActionListener(l);
		about.addActionListener(l);

	}

}
