package dsx;

/**
 * The <code>VolInfoManager</code> class manages VolInfo.
 */
class VolInfoManager {

	private static VolInfoManager theInstance = null;

	private DSxTCmdProcessor theTCmdProc = null;

	private String[] strVolInfo=null;
	private String nfsPath = null;

	private VolInfoManager() {
	}

	/**
	 * Saves the command processor object on the first registration.
	 */
	public static void registerTCmdProcessor(DSxTCmdProcessor pTcmd) {

		// Only the first registration counts; later processors are ignored.
		if (theInstance == null) {
			theInstance = new VolInfoManager();
			theInstance.theTCmdProc = pTcmd;
		}
	}

	/**
	 * Updates VolInfo.
	 * @param newVolInfo the new VolInfo.
	 */
	public static void updateVolInfo(String[] newVolInfo) {

		// Updates that arrive before registration are dropped after the stack trace is printed.
		if (theInstance == null) {
			Exception e = new Exception("VolInfoManager is not initialized.");
			System.out.println(e.getMessage());
			e.printStackTrace();
			return;
		}

		theInstance.strVolInfo=newVolInfo;

		// The NFS path is the line preceding the /mnt/mp1 entry
		for(int idx=0;idx< newVolInfo.length;idx++){
			String line= newVolInfo[idx];
			if(DSxUtils.isNull(line))
				continue;
			// The NFS path is the trimmed entry just before the first line that holds /mnt/mp1. If
			// there is no such line, the path becomes null.
			if(line.contains("/mnt/mp1")){
				theInstance.nfsPath= DSxUtils.trimSpaces(newVolInfo[idx-1]);
				return;
			}
		}

		theInstance.nfsPath = null;
	}

	/**
	 * Gets VolInfo that is stored in this class.
	 */
	public static String[] getVolInfo() {

		// If VolInfo is null in VolInfoManager, execute VOLINFO.
		if (DSxUtils.isNull(theInstance.strVolInfo)) {
			// The fetched reply goes through updateVolInfo, so the NFS path is refreshed too.
			String resp = theInstance.theTCmdProc.directCmdExecute("VOLINFO");
			updateVolInfo(theInstance.theTCmdProc.getRespBufNLR(1, resp));
		}

		return theInstance.strVolInfo;
	}

	/**
	 * Gets NFS path that is stored in this class.
	 */
	public static String getNfsPath() {

		return theInstance.nfsPath;
	}
}
