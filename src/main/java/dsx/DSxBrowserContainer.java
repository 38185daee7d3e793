/*
 * Adapts the generic file-browser container by removing its clips/files radio buttons and adding a
 * Refresh button that rebuilds the explorer's folder tree and clip list from the gateway.
 * IsShowClips is fixed to true, so the view always behaves as the clips view.
 */
package dsx;

import com.rgb.fexplorer.BrowserContainer;
import com.rgb.fexplorer.FileSystemGateway;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class DSxBrowserContainer extends BrowserContainer {
	JButton refreshBtn;
	DSxCFileExplorer ExplorerPanel;

	private static final String LBL_REFRESH = "Refresh";
	/**
	 * These equal GridBagConstraints.WEST and GridBagConstraints.NONE.
	 */
	private static final int GBC_WEST   = 17;
	private static final int GBC_NONE   = 0;

	public DSxBrowserContainer(Class ClassPath, String ImgFolder, DSxCFileExplorer fexpl, boolean fShowToolBar) {
		super(ClassPath, ImgFolder, fexpl, fShowToolBar);
		setSize(800, 455);

		ExplorerPanel = fexpl;
	}

	/**
	 * refreshBtn is only created here, so this must run before buildLowerControlsPanel adds it to
	 * the panel.
	 */
	protected void initLowerControls() {
		super.initLowerControls();
		refreshBtn = new JButton(LBL_REFRESH);
		refreshBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshClipsList();
			}
		});
	}

	protected JPanel buildLowerControlsPanel() {
		JPanel controlPanel = super.buildLowerControlsPanel();
		// The inherited toggle buttons are dropped from the panel. IsShowClips always answers true
		// in their place.
		controlPanel.remove(ShowClipsRBtn);
		controlPanel.remove(ShowFilesRBtn);
		// Spans two grid rows in column 1 and keeps its natural size, anchored to the left.
		controlPanel.add(refreshBtn,              new GridBagConstraints(1, 0, 1, 2, 0.0, 0.0, GBC_WEST, GBC_NONE, new Insets(10, 9, 7, 0),     0, 0));
		return controlPanel;
	}

	public DSxCFileExplorer getFileExplorer(){
		return ExplorerPanel;
	}

	/**
	 * Reloads the folder tree from the gateway, clears the path box, selects the root, which shows
	 * the disk table, then rebuilds the clip list. The wait cursor shows for the whole reload.
	 */
	public void refreshClipsList() {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		FileSystemGateway lclFSGateway = ExplorerPanel.GetGateWayCmdManager();
		ExplorerPanel.ResetFolderTree(lclFSGateway.GetFolderTree());
		ExplorerPanel.SetPathBox("");
		ExplorerPanel.SetTreePathTo("");
		// A null argument asks the explorer to rebuild the clip list for the newly reset tree, not
		// for a chosen folder.
		ExplorerPanel.BuildClipList(null);

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public boolean IsShowClips() {
		return true;
	}

	public void refresh() {
		// Passing null re-runs the explorer's selection handler without a real tree event.
		ExplorerPanel.valueChanged(null);
	}
}
