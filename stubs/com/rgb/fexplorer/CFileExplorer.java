/*
 * Small working replacement of the maker's com.rgb.fexplorer library, written from its callers
 * in package dsx: the file explorer panel that BrowserContainer and CTreeContainer show. Its
 * subclass builds the whole panel, so the no-arg constructor calls none of these methods.
 */
package com.rgb.fexplorer;

import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * An abstract JPanel that declares the explorer's operations without fields or method bodies, so
 * the panel, its tree and table, and everything these methods return come from a subclass.
 */
public abstract class CFileExplorer extends JPanel {
	public abstract int BuildTreeStructure(FolderTreeStructure fts);

	protected abstract void TreeSetup(FolderTreeStructure fts);

	public abstract FileSystemGateway GetGateWayCmdManager();

	public abstract void SetTreeViewOnlyModeEnabled(boolean flag);

	public abstract String SetTreePathTo(String spath);

	protected abstract void CstmTlbButton(JButton jbtn);

	protected abstract void SetColumnWidth();

	public abstract void SetTreeEventAllowed(boolean flag);

	public abstract void SetMultiSelectionAllowed(boolean fmode);

	public abstract void SetMCMNameFilterEnabled(boolean flag);

	public abstract void SetSelectAutoAction(boolean fmode);

	public abstract void EditSelectedClipName();

	public abstract boolean IsClipDualChannel(String clipname);

	public abstract JMenuBar GetTopMenu();

	public abstract JScrollPane GetTreePanel();

	public abstract JScrollPane GetTablePanel();

	public abstract JSplitPane GetMainPane();

	public abstract String GetNextClipName(String refname);

	public abstract String GetPrevClipName(String refname);

	public abstract String GetCurrentPath();

	public abstract CFileExplorerEvent GetExplorerEventListener();

	public abstract void SetExplorerEventListener(CFileExplorerEvent explistener);

	public abstract void SetPathBox(String boxtext);

	public abstract void actionPerformed(String jst);

	protected abstract boolean GetSelectedItems(String singleclipname);

	public abstract void ResetFolderTree(FolderTreeStructure fts);

	public abstract void SetTreeRootNode(DefaultMutableTreeNode rootnode);

	public abstract DefaultMutableTreeNode GetTreeRootNode();

	public abstract void SetFolderTreeStructure(FolderTreeStructure fts);

	public abstract FolderTreeStructure GetFolderTreeStructure();

	protected abstract DefaultMutableTreeNode GetMatchNode(DefaultMutableTreeNode cnode, String smatch, boolean fUseCap);

	public abstract DefaultMutableTreeNode ModelReplicator(DefaultMutableTreeNode sobj);

	protected abstract String RemoveCap(String sname);

	public abstract void BuildClipList(DefaultMutableTreeNode startnode);

	public abstract void ReduceMenuForFolders();

	public abstract void RestoreMenu();

	public abstract void SearchClip();

	public abstract String[][] FindClipByName(String patrn);

	public abstract String[] FindClipByDate(long timecode);

	public abstract String BuildPathToNode(TreePath path);
}
