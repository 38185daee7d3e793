/*
 * Small working replacement of the maker's com.rgb.fexplorer library, written from its callers
 * in package dsx: the explorer's access to the device file system.
 */
package com.rgb.fexplorer;

public interface FileSystemGateway {
	FolderTreeStructure GetFolderTree();

	String GetDiskInfo();

	String GetNetDriveInfo();

	boolean IsShowClips();

	void SetShowClips(boolean fmode);

	String[] GetClipList(String spath, String filename, boolean fDoCD);

	void CD(String spath);

	/* the three below return null on success, else the reason of the failure */
	String CreateFolder(String foldername);

	String RemoveFolder(String foldername);

	String RemoveClip(String clipname);

	boolean MoveClip(String oldName, String newName);

	void SetClipProtected(String clipname, boolean fProtect);

	boolean MountNetworkDrive(String sarg);

	boolean UnmountNetworkDrive();

	void SetStreamProperties(String NodeType, int rowindex, String NodeName, String NodeAddress, String NodePort);
}
