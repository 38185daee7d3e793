/*
 * Small working replacement of the maker's com.rgb.fexplorer library, written from its callers
 * in package dsx: the notifications a file explorer sends to its owner.
 */
package com.rgb.fexplorer;

public interface CFileExplorerEvent {
	/* a folder (newclipname null) or clips in folder newpath were selected */
	void ClipPathChanged(String newpath, String[] newclipname, boolean fAutoPlay);

	/* the browser switched between clip listing (true) and file listing (false) */
	void ClipModeChanged(boolean IsClipMode);

	void DiskInfoChanged();

	void DiskCapacityChanged();

	void ClipDeleted(String clip);
}
