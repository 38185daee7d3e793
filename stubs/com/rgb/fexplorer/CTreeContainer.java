/*
 * Small working replacement of the maker's com.rgb.fexplorer library, written from its callers
 * in package dsx: a folder chooser window with the explorer's folder tree, the chosen path and a
 * clip name. OK sends "_destselct_" to the listener, which then reads GetPath().
 */
package com.rgb.fexplorer;

import com.rgb.cmdproc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CTreeContainer extends JFrame {
	private JTextField PathBox = new JTextField(),
					   ClipNameBox = new JTextField();

	public CTreeContainer(Class ClassPath, String ImgFolder, CFileExplorer fexpl, Point location,
						  ActionListener listener, String title) {
		super(title);
		setIconImage(Toolkit.getDefaultToolkit().createImage(ResourceManager.GetResource(ClassPath, ImgFolder + "logo_icon.gif")));
		setLocation(location);

		this.PathBox.setEditable(false);
		SetPath(fexpl.GetCurrentPath());
		JButton okbtn = new JButton("OK");
		okbtn.setActionCommand("_destselct_");
		okbtn.addActionListener(listener);

		JPanel pnl = new JPanel(new GridBagLayout());
		pnl.add(new JLabel("Path:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		pnl.add(this.PathBox, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
		pnl.add(new JLabel("Clip name:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		pnl.add(this.ClipNameBox, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 5), 0, 0));
		pnl.add(okbtn, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));

		getContentPane().add(fexpl.GetTreePanel(), BorderLayout.CENTER);
		getContentPane().add(pnl, BorderLayout.SOUTH);
	}

	/* the chosen folder followed by the typed clip name; ends with '/' when no name is typed */
	public String GetPath() {
		return this.PathBox.getText() + this.ClipNameBox.getText().trim();
	}

	public void SetPath(String path) {
		this.PathBox.setText(path);
	}
}
