/*
 * Bundles several queries into one "BLOCKCMD" request and turns the tab-separated reply into
 * Properties keyed by command name. A single static instance holds the command processor and an
 * optional terminal window, and execute does nothing until registerTCmdProcessor has stored a
 * processor; isInitialized and getInst check for it. Callers OR BLKCMD_BIT_* constants into a
 * mask, pass it to execute with a Properties object, then read values by key name or by
 * BLKCMD_TYPE. Each bit, index, enum constant and BLKCMD_NAMES entry line up position for
 * position, so a lookup by enum finds the entry parsed for that index.
 */
package dsx;

import java.util.Properties;

class BlockCmdManager
{
	private int cmdCount = 0;
	private DSxTCmdProcessor tCmdProc = null;
	private DSxSimTerminal termWin = null;
	private Properties cmdPropPolling = new Properties();
	
	/**
	 * Created eagerly; the private constructor leaves the processor and terminal null until the
	 * register methods fill them in.
	 */
	public static BlockCmdManager inst = new BlockCmdManager();
	
	/**
	 * Each bit equals 1 shifted left by the matching BLKCMD_IDX value, e.g. BLKCMD_BIT_OSDPOS 0x20
	 * is 1 << 5 and BLKCMD_BIT_BYPASS is 1 << 28.
	 */
	public static final int BLKCMD_BIT_TCQ            = 0x00000001;
	public static final int BLKCMD_BIT_MSTAT          = 0x00000002;
	public static final int BLKCMD_BIT_CTIME          = 0x00000004;
	public static final int BLKCMD_BIT_INTM           = 0x00000008;
	public static final int BLKCMD_BIT_OPTM           = 0x00000010;
	public static final int BLKCMD_BIT_OSDPOS         = 0x00000020;
	public static final int BLKCMD_BIT_OSDSIZE        = 0x00000040;
	public static final int BLKCMD_BIT_OSDLAB         = 0x00000080;
	public static final int BLKCMD_BIT_STREAMMODE     = 0x00000100;
	public static final int BLKCMD_BIT_PLAYLOOP       = 0x00000200;
	public static final int BLKCMD_BIT_PLAYSPD        = 0x00000400;
	public static final int BLKCMD_BIT_ENCPROF        = 0x00000800;
	public static final int BLKCMD_BIT_RECFMT         = 0x00001000;
	public static final int BLKCMD_BIT_GOPSTRUCT      = 0x00002000;
	public static final int BLKCMD_BIT_GOPLEN         = 0x00004000;
	public static final int BLKCMD_BIT_ENCBR          = 0x00008000;
	public static final int BLKCMD_BIT_RTCSYNCPER     = 0x00010000;
	public static final int BLKCMD_BIT_NTSIP          = 0x00020000;
	public static final int BLKCMD_BIT_TCZS           = 0x00040000;
	public static final int BLKCMD_BIT_VOLINFO        = 0x00080000;
	public static final int BLKCMD_BIT_DISKTHRESHOLD  = 0x00100000;
	public static final int BLKCMD_BIT_DISKUL         = 0x00200000;
	public static final int BLKCMD_BIT_LSCLIP         = 0x00400000;
	public static final int BLKCMD_BIT_PWD            = 0x00800000;
	public static final int BLKCMD_BIT_FLAGS          = 0x01000000;
	public static final int BLKCMD_BIT_AUTONAME       = 0x02000000;
	public static final int BLKCMD_BIT_MOUNTSTAT      = 0x04000000;
	public static final int BLKCMD_BIT_ERRSTAT		  = 0x08000000;
	public static final int BLKCMD_BIT_BYPASS         = 0x10000000;
	
	/**
	 * Indices into BLKCMD_NAMES, in the same order as BLKCMD_TYPE, so each index equals the
	 * ordinal of the enum constant with the same name.
	 */
	public static final int BLKCMD_IDX_TCQ=0;
	public static final int BLKCMD_IDX_MSTAT=1;
	public static final int BLKCMD_IDX_CTIME=2;
	public static final int BLKCMD_IDX_INTM=3;
	public static final int BLKCMD_IDX_OPTM=4;
	public static final int BLKCMD_IDX_OSDPOS=5;
	public static final int BLKCMD_IDX_OSDSIZE=6;
	public static final int BLKCMD_IDX_OSDLAB=7;
	public static final int BLKCMD_IDX_STREAMMODE=8;
	public static final int BLKCMD_IDX_PLAYLOOP=9;
	public static final int BLKCMD_IDX_PLAYSPD=10;
	public static final int BLKCMD_IDX_ENCPROF=11;
	public static final int BLKCMD_IDX_RECFMT=12;
	public static final int BLKCMD_IDX_GOPSTRUCT=13;
	public static final int BLKCMD_IDX_GOPLEN=14;
	public static final int BLKCMD_IDX_ENCBR=15;
	public static final int BLKCMD_IDX_RTCSYNCPER=16;
	public static final int BLKCMD_IDX_NTSIP=17;
	public static final int BLKCMD_IDX_TCZS=18;
	public static final int BLKCMD_IDX_VOLINFO=19;
	public static final int BLKCMD_IDX_DISKTHRESHOLD=20;
	public static final int BLKCMD_IDX_DISKUL=21;
	public static final int BLKCMD_IDX_LSCLIP=22;
	public static final int BLKCMD_IDX_PWD=23;
	public static final int BLKCMD_IDX_FLAGS=24;
	public static final int BLKCMD_IDX_AUTONAME=25;
	public static final int BLKCMD_IDX_MOUNTSTAT=26;
	public static final int BLKCMD_IDX_ERRSTAT=27;
	public static final int BLKCMD_IDX_BYPASS=28;
	
	/**
	 * Maps the index at the start of each reply entry to the key under which parseResults stores
	 * that entry's result.
	 */
	public static String[] BLKCMD_NAMES;
	
	/**
	 * Each constant's name equals the BLKCMD_NAMES string at its ordinal, which is what lets
	 * getPropertyByCmdType find parsed results through name().
	 */
	public enum BLKCMD_TYPE
		{
		TCQ,
		MSTAT,
		CTIME,
		INTM,
		OPTM,
		OSDPOS,
		OSDSIZE,
		OSDLAB,
		STREAMMODE,
		PLAYLOOP,
		PLAYSPD,
		ENCPROF,
		RECFMT,
		GOPSTRUCT,
		GOPLEN,
		ENCBR,
		RTCSYNCPER,
		NTSIP,
		TCZS,
		VOLINFO,
		DISKTHRESHOLD,
		DISKUL,
		LSCLIP,
		PWD,
		FLAGS,
		AUTONAME,
		MOUNTSTAT,
		ERRSTAT,
		BYPASS
		}
	
	static
		{
		// Sized 29 to hold indices 0 through 28.
		BLKCMD_NAMES = new String[29];
		BLKCMD_NAMES[BLKCMD_IDX_TCQ]="TCQ";
		BLKCMD_NAMES[BLKCMD_IDX_MSTAT]="MSTAT";
		BLKCMD_NAMES[BLKCMD_IDX_CTIME]="CTIME";
		BLKCMD_NAMES[BLKCMD_IDX_INTM]="INTM";
		BLKCMD_NAMES[BLKCMD_IDX_OPTM]="OPTM";
		BLKCMD_NAMES[BLKCMD_IDX_OSDPOS]="OSDPOS";
		BLKCMD_NAMES[BLKCMD_IDX_OSDSIZE]="OSDSIZE";
		BLKCMD_NAMES[BLKCMD_IDX_OSDLAB]="OSDLAB";
		BLKCMD_NAMES[BLKCMD_IDX_STREAMMODE]="STREAMMODE";
		BLKCMD_NAMES[BLKCMD_IDX_PLAYLOOP]="PLAYLOOP";
		BLKCMD_NAMES[BLKCMD_IDX_PLAYSPD]="PLAYSPD";
		BLKCMD_NAMES[BLKCMD_IDX_ENCPROF]="ENCPROF";
		BLKCMD_NAMES[BLKCMD_IDX_RECFMT]="RECFMT";
		BLKCMD_NAMES[BLKCMD_IDX_GOPSTRUCT]="GOPSTRUCT";
		BLKCMD_NAMES[BLKCMD_IDX_GOPLEN]="GOPLEN";
		BLKCMD_NAMES[BLKCMD_IDX_ENCBR]="ENCBR";
		BLKCMD_NAMES[BLKCMD_IDX_RTCSYNCPER]="RTCSYNCPER";
		BLKCMD_NAMES[BLKCMD_IDX_NTSIP]="NTSIP";
		BLKCMD_NAMES[BLKCMD_IDX_TCZS]="TCZS";
		BLKCMD_NAMES[BLKCMD_IDX_VOLINFO]="VOLINFO";
		BLKCMD_NAMES[BLKCMD_IDX_DISKTHRESHOLD]="DISKTHRESHOLD";
		BLKCMD_NAMES[BLKCMD_IDX_DISKUL]="DISKUL";
		BLKCMD_NAMES[BLKCMD_IDX_LSCLIP]="LSCLIP";
		BLKCMD_NAMES[BLKCMD_IDX_PWD]="PWD";
		BLKCMD_NAMES[BLKCMD_IDX_FLAGS]="FLAGS";
		BLKCMD_NAMES[BLKCMD_IDX_AUTONAME]="AUTONAME";
		BLKCMD_NAMES[BLKCMD_IDX_MOUNTSTAT]="MOUNTSTAT";
		BLKCMD_NAMES[BLKCMD_IDX_ERRSTAT]="ERRSTAT";
		BLKCMD_NAMES[BLKCMD_IDX_BYPASS]="BYPASS";
		}
	
	/////////////////////////////////////////////////////////////////////////////////
	private BlockCmdManager() 
		{}
	
	/////////////////////////////////////////////////////////////////////////////////
	public static BlockCmdManager getInst()
		{
		// Returns null instead of throwing when no processor is registered; the printed stack
		// trace shows which caller asked too early.
		if (inst.tCmdProc == null)
			{
			Exception e = new Exception("BlockCmdMgr has not been initialized!");
			e.printStackTrace();
			return null;
			}
		return inst;
		}
	
	/**
	 * Passing null makes isInitialized false again and turns execute into a no-op.
	 */
	public static void registerTCmdProcessor(DSxTCmdProcessor cmdProc)
		{
		inst.tCmdProc = cmdProc;
		}
	
	/**
	 * The terminal is optional; while it is null, execute skips switching the log pipe.
	 */
	public static void registerTermWin(DSxSimTerminal term)
		{
		inst.termWin = term;
		}

	/////////////////////////////////////////////////////////////////////////////////
	public static synchronized void execute(int cmdBits, Properties results)
		{
		// Cleared before the initialization check, so an uninitialized manager hands back an empty
		// set rather than stale values from an earlier call.
		results.clear();
		if (inst.tCmdProc == null) return;
		if (DSx.fShowBlockCmds) System.out.println("BlockCmdManager.execute()   cmdBits=" + cmdBits);
		
		// While the block command runs, the log pipe and the MC setting are turned off; afterwards
		// the log pipe is switched back on unconditionally, while MC goes back to the value saved
		// here.
		if (inst.termWin != null)
			inst.termWin.SetLogPipeEnabled(false);
		boolean fSaveMCMEnabled = inst.tCmdProc.IsMCEnabled();
		inst.tCmdProc.SetMCEnabled(false);
		// The mask is sent in decimal, e.g. BLKCMD_BIT_TCQ | BLKCMD_BIT_CTIME gives "BLOCKCMD 5".
		String resultStr = inst.tCmdProc.directCmdExecute("BLOCKCMD " + Integer.toString(cmdBits) );
		if (inst.termWin != null)
			inst.termWin.SetLogPipeEnabled(true);
		inst.tCmdProc.SetMCEnabled(fSaveMCMEnabled);
			
		// Parsing runs only after both settings have been restored.
		parseResults(resultStr, results);
		}
	
	/////////////////////////////////////////////////////////////////////////////////
	// each tab-separated entry starts with the command index, followed by its result
	public static void parseResults(String cmdResultStr, Properties resultProp)
		{
		String[] resultArray;
		resultArray = cmdResultStr.split("\t");
		int idx, bitPos;
		for (idx=0 ; idx < resultArray.length ; idx++)
			{
			bitPos = -1;
			cmdResultStr = resultArray[idx];
			// Blank entries are checked both before and after the trailing newline and spaces are
			// stripped, because stripping can empty an entry.
			if (DSxUtils.isNull(cmdResultStr)) continue;
			cmdResultStr = DSxUtils.removeEndNewLine(cmdResultStr);
			cmdResultStr = DSxUtils.trimSpaces(cmdResultStr);
			if (DSxUtils.isNull(cmdResultStr)) continue;
			try 
				{
				// A non-numeric first parameter, or an index outside 0 to 28, throws; the catch
				// logs the entry and moves on to the next one. For example, an entry whose first
				// parameter is 2 stores the text after it under CTIME.
				bitPos = Integer.parseInt(DSxUtils.getParmN(cmdResultStr, 1));
				cmdResultStr = DSxUtils.removeParms(cmdResultStr, 1);
				// An entry holding only its index still records the key, with an empty value, so
				// callers can tell the command ran.
				if (DSxUtils.isNull(cmdResultStr)) // the command did not generate a return string
					cmdResultStr = "";
				// If two entries carry the same index, the later one overwrites the earlier.
				resultProp.setProperty(BLKCMD_NAMES[bitPos], cmdResultStr);
				}
			catch (Exception e)
				{
				System.out.println("BlockCmdMgr.parseResults() Exception");
				System.out.println("cmdResultStr = " + cmdResultStr);
				continue;
				}
			}
		}
	
	/////////////////////////////////////////////////////////////////////////////////
	public static String getPropertyForKeyName(String name, Properties prop)
		{
		// Yields null when the key is absent, e.g. when the command's bit was not in the mask or
		// its entry failed to parse.
		return prop.getProperty(name); 
		}
	
	/////////////////////////////////////////////////////////////////////////////////
	public static String getPropertyByCmdType(BLKCMD_TYPE cmd, Properties prop)
		{
		return getPropertyForKeyName(cmd.name(), prop);
		}
	
	/////////////////////////////////////////////////////////////////////////////////
	public static boolean isInitialized()
		{
		return (inst.tCmdProc != null);
		}
	
	}
