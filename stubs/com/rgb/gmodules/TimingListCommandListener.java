// Small working replacement of the maker's com.rgb.gmodules library, written from its callers in
// package dsx: what a TimingListPanel reports to its owner. entry_number is the entry's number in
// the device's timing table (1-based).
package com.rgb.gmodules;

public interface TimingListCommandListener
{
	void SelectedEntryChanged(String PanelName, int entry_number, boolean fPreviewMode, String[] timingParms);

	void LoadEntry(String PanelName, int entry_number);

	void SaveEntry(String PanelName, int entry_number, String entry_name);

	void DeleteEntry(String PanelName, int entry_number);
}
