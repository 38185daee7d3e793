/*
 * Builds a panel that pairs a folder tree, from a tree-only file explorer, with a label showing
 * the chosen path, for a record dialog. The explorer reports path changes back through
 * ClipPathChanged, which copies the new path into the label. The dialog type decides what sits
 * under the tree: a backup check box with the backup path, or the record path and a clip-name
 * caption. Callers read the result through the getters, where the path comes from the label and
 * the clip name from the explorer.
 */
package dsx;

import com.rgb.fexplorer.CFileExplorerEvent;
import com.rgb.fexplorer.FolderTreeStructure;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The <code>RecDialogTreeContainer</code> class defines panel with file tree
 * explorer and shows dialog for record panel.
 */

class RecDialogTreeContainer extends JPanel implements CFileExplorerEvent{
	static final long serialVersionUID=1L;
	DSxCFileExplorer RecfExplorer;
    JLabel PathBox=new JLabel();
    JCheckBox BackEnableChkBox=new JCheckBox("Enable record backup mode");

	public RecDialogTreeContainer(FolderTreeStructure fts,DSxFSGCommandManager pCmdMngr,
                                  String ExplPath,int DialogType,Class ClassPath,String ImgFolder){

		// The panel passes itself as the event sink, so tree selections reach ClipPathChanged and
		// keep PathBox current.
		RecfExplorer=new DSxCFileExplorer(fts,pCmdMngr,ClassPath,ImgFolder,this);
		RecfExplorer.SetTreeViewOnlyModeEnabled(true);
		RecfExplorer.SetSelectAutoAction(true); // select the first node always.
		RecfExplorer.SetTreeEventAllowed(true);
		// Opens the tree at the starting path, which is also shown in PathBox below.
		RecfExplorer.SetTreePathTo(ExplPath);

		setLayout(new BorderLayout(0,10));
        setSize(400, 300);
		JComponent compl=RecfExplorer.GetTreePanel();
		compl.setPreferredSize(new Dimension(200, 200));
		add(compl,BorderLayout.CENTER);

		JPanel southpanel=new JPanel(new GridBagLayout());

		PathBox.setText(ExplPath);
		PathBox.setForeground(DSxConst.FGND_LABEL_COLOR);
		JLabel clpname=new JLabel("Clip name:");

		// A negative type selects the record layout; zero or more selects the backup layout, with
		// the check box preset from the sign. For example, 0 shows it unchecked, 2 shows it
		// checked, and -1 shows "Record path:" with the clip-name caption instead.
		if(DialogType>=0){
			BackEnableChkBox.setSelected(DialogType>0);
			southpanel.add(BackEnableChkBox,new GridBagConstraints(0,0,1,1,0,0,10,GridBagConstraints.BOTH,new Insets(0,0,5,0),0,0));
			southpanel.add(new JLabel("Backup path:"),new GridBagConstraints(0,1,1,1,0,0,10,GridBagConstraints.BOTH,new Insets(0,5,5,0),0,0));
			southpanel.add(PathBox,new GridBagConstraints(0,2,1,1,1,0,10,GridBagConstraints.BOTH,new Insets(0,5,5,0),0,0));
		}
		else{
			southpanel.add(new JLabel("Record path:"),new GridBagConstraints(0,0,1,1,0,0,10,GridBagConstraints.BOTH,new Insets(0,0,3,0),0,0));
			southpanel.add(PathBox,new GridBagConstraints(0,1,1,1,1,1,10,GridBagConstraints.BOTH,new Insets(0,0,3,0),0,0));
			southpanel.add(clpname,new GridBagConstraints(0,2,1,1,0,0,10,GridBagConstraints.BOTH,new Insets(5,0,0,0),0,0));
		}

		add(southpanel,BorderLayout.SOUTH);
	}

	public FolderTreeStructure GetFolderTreeStructure(){return RecfExplorer.GetFolderTreeStructure();}

	public DefaultMutableTreeNode GetTreeNode(){return RecfExplorer.GetTreeRootNode();}

	public boolean IsBackupModeEnabled(){return BackEnableChkBox.isSelected();}

	/**
	 * Returns the last path the explorer reported, or the constructor's starting path if none has
	 * been reported yet.
	 */
	public String GetSelectedPath(){return PathBox.getText();}

    public String GetSelectedClipName() {return RecfExplorer.GetClipName();}

	/**
	 * Only the path is used; the clip names and the auto-play flag are ignored here.
	 */
	public void ClipPathChanged(String newpath,String newclipname[],boolean fAutoPlay){
		PathBox.setText(newpath);
	}

	public void ClipModeChanged(boolean IsClipMode){}

	public void DiskInfoChanged(){}

	public void DiskCapacityChanged(){}

	public void ClipDeleted(String clip){}
}
