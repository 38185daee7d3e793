/*
 * Caches, for one clip path, each clip's parsed time stamp keyed by clip name. loadCache
 * re-queries only when the path differs, ignoring case. It then resets the cache, changes to that
 * path, runs command 218 and stores one entry per returned row. Lookups use the stored names
 * exactly, except getClipNameIgnoreCase.
 */
package dsx;

import java.util.Hashtable;

class ClipCache {
	private String path;
	private String[] clipNames;
	private Object[] timeStamps;
	private Hashtable<String, int[][]> clipHT;
	
	public ClipCache() {
		reset();
	}
	
	public void reset() {
		path = null;
		clipNames = null;
		timeStamps = null;
		// Created on first use, so the constructor's call to reset finds a table to clear.
		if (clipHT == null) {
			clipHT = new Hashtable<String, int[][]>();
		}
		clipHT.clear();
	}
	
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void loadCache(String pathName, DSxCmdManager pCmdMgr) {		
		if (!DSxUtils.isNull(path) && path.equalsIgnoreCase(pathName)) {
			return;
		}
		
		DSxTCmdProcessor pTCmd = pCmdMgr.getCmdProcessor();

		reset();
		// The path is stored before the query, so even an empty listing is cached and a repeat
		// call for that path returns early.
		setPath(pathName);
		pCmdMgr.cdToClipPath(pathName);
		String rStr = pTCmd.cmdExecute(218, null);
		String[] clipList = pTCmd.getRespBuf(1, rStr);
		// the response holds 5 fields per row; the first row is skipped
		int entries = (clipList.length / 5) - 1;
		if (entries <= 0)
			return;
		
		clipNames = new String[entries];
		timeStamps = new Object[entries];
		int offSet = 5;
		for (int idx=0; idx<entries; idx++) {
			clipHT.put(clipList[offSet], pCmdMgr.parseTimeStamp(clipList, offSet+1));
			offSet += 5;
		}
	}
	
	public int[][] getTimeStamp(String clipName) {		
		int[][] timeStamp = clipHT.get(clipName);
		return timeStamp;	
	}
	
	public boolean isClipExist(String clipName) {
		return clipHT.containsKey(clipName);
	}

	/**
	 * Returns the cached clip name that equals clipName, ignoring case, or null when none does.
	 */
	public String getClipNameIgnoreCase(String clipName) {
		for (String name : clipHT.keySet()) {
			if (name.equalsIgnoreCase(clipName)) {
				return name;
			}
		}
		return null;
	}
}
