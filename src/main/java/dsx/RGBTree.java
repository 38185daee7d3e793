package dsx;

import com.rgb.fexplorer.CFileExplorer;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * Folder tree of the file explorer, a JTree on the given model.
 */
public class RGBTree extends JTree {
	static final long serialVersionUID = 1L;

	public RGBTree(TreeModel model, CFileExplorer owner) {
		super(model);
	}
}
