/*
 * Small working replacement of the maker's com.rgb.fexplorer library, written from its callers
 * in package dsx: the folder tree of a device as parallel arrays of parent/child name pairs.
 */
package com.rgb.fexplorer;

public class FolderTreeStructure {
	private String[] ParentStrBuffer, ChildStrBuffer;

	public FolderTreeStructure(int size) {
		this.ParentStrBuffer = new String[size];
		this.ChildStrBuffer = new String[size];
	}

	public void AddTreePair(String parent, String child, int index) {
		this.ParentStrBuffer[index] = parent;
		this.ChildStrBuffer[index] = child;
	}

	public String[] GetParentStrBuffer() {
		return this.ParentStrBuffer;
	}

	public String[] GetChildStrBuffer() {
		return this.ChildStrBuffer;
	}

	/**
	 * Index of the first pair whose parent is never named as a child, i.e. the tree root.
	 * Pairs from the first empty one onward are ignored; 0 when no such pair is found.
	 */
	public int GetRootIndex() {
		int i, k, size = this.ParentStrBuffer.length;
		for (i = 0; i < size; i++) {
			if (this.ParentStrBuffer[i] == null) {
				size = i;
				break;
			}
		}
		for (i = 0; i < size; i++) {
			for (k = 0; k < size; k++) {
				if (this.ParentStrBuffer[i].equals(this.ChildStrBuffer[k])) break;
			}
			if (k == size) return i;
		}
		return 0;
	}
}
