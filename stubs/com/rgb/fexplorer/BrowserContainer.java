/*
 * Small working replacement of the maker's com.rgb.fexplorer library, written from its callers
 * in package dsx: the clip browser window, the explorer above and the lower controls with the
 * Clips/Files mode toggle below.
 */
package com.rgb.fexplorer;

import com.rgb.cmdproc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class BrowserContainer extends JFrame {
	protected JRadioButton		ShowClipsRBtn, ShowFilesRBtn;
	private CFileExplorer		FExplorer;
	private JPanel				LowerControlsPanel;

	/**
	 * fShowToolBar false hides the explorer's File/Edit menu, as for a plain clip picker.
	 */
	public BrowserContainer(Class ClassPath, String ImgFolder, CFileExplorer fexpl, boolean fShowToolBar) {
		super(" Clip Browser");
		setIconImage(Toolkit.getDefaultToolkit().createImage(ResourceManager.GetResource(ClassPath, ImgFolder + "logo_icon.gif")));
		this.FExplorer = fexpl;
		this.FExplorer.GetTopMenu().setVisible(fShowToolBar);

		initLowerControls();
		this.LowerControlsPanel = buildLowerControlsPanel();

		getContentPane().add(this.FExplorer, BorderLayout.CENTER);
		getContentPane().add(this.LowerControlsPanel, BorderLayout.SOUTH);
		pack();
	}

	/* create the lower controls; the mode toggle starts from the gateway's mode */
	protected void initLowerControls() {
		this.ShowClipsRBtn = new JRadioButton("Clips");
		this.ShowFilesRBtn = new JRadioButton("Files");
		ButtonGroup grp = new ButtonGroup();
		grp.add(this.ShowClipsRBtn);
		grp.add(this.ShowFilesRBtn);
		this.ShowClipsRBtn.setSelected(this.FExplorer.GetGateWayCmdManager().IsShowClips());
		this.ShowFilesRBtn.setSelected(!this.ShowClipsRBtn.isSelected());
		this.ShowClipsRBtn.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				ClipModeSwitched();
			}
		});
	}

	/* lay the lower controls out in a GridBagLayout panel, one radio button a row */
	protected JPanel buildLowerControlsPanel() {
		JPanel pnl = new JPanel(new GridBagLayout());
		pnl.add(this.ShowClipsRBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		pnl.add(this.ShowFilesRBtn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 10, 5, 0), 0, 0));
		return pnl;
	}

	public boolean IsShowClips() {
		return this.ShowClipsRBtn.isSelected();
	}

	/* enable or lock every control of the lower panel */
	public void SetFileSelPanelEnabled(boolean flag) {
		for (Component c : this.LowerControlsPanel.getComponents()) {
			c.setEnabled(flag);
		}
	}

	/* set the gateway's mode, reload the tree from the root and tell the explorer's listener */
	private void ClipModeSwitched() {
		boolean fclips = IsShowClips();
		FileSystemGateway fsg = this.FExplorer.GetGateWayCmdManager();
		fsg.SetShowClips(fclips);
		this.FExplorer.ResetFolderTree(fsg.GetFolderTree());
		this.FExplorer.SetTreePathTo("");
		if (this.FExplorer.GetExplorerEventListener() != null) {
			this.FExplorer.GetExplorerEventListener().ClipModeChanged(fclips);
		}
	}
}
