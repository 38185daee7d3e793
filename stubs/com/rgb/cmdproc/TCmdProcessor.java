// Small working replacement of the maker's com.rgb.cmdproc library, written from its callers in dsx.
package com.rgb.cmdproc;

import java.util.Hashtable;
import java.util.Properties;

/**
 * Command processor of one device: builds the SREQ1, SREQ2 ... requests from the command table
 * and holds the link settings. The system specific subclass sends them (doPost) and parses the
 * replies.
 */
public abstract class TCmdProcessor
{
	// Command id to command keyword.
	protected Hashtable<Integer, String> pCmdVector;
	protected int CmdMaxBufLen;
	protected LogPipe pTerminal = null;
	protected MultiChannelProcessor pMCProcessor = null;

	protected boolean fConnected = false;
	protected boolean fComEnabled = true;
	protected boolean fMCEnabled = false;
	protected boolean fShowCnctFailMsg = true;
	protected boolean fEnableDbgMsg = false;

	// Pause in milliseconds before each request.
	protected long CmdTrnsDelay = 0;
	// Connect and read timeout in milliseconds.
	protected int ConTimeout = 0;
	protected int TCPPort = 80;
	protected int ReqCmdCount = 0;

	protected String RemoteHostStr = null;
	protected String RemotePathStr = null;
	protected String BasePath = null;

	public TCmdProcessor(Hashtable<Integer, String> pCmdVector, int CmdMaxBufLen)
	{
		this.pCmdVector = pCmdVector;
		this.CmdMaxBufLen = CmdMaxBufLen;
	}

	// Sends the request fields to the device and returns the raw reply, or null.
	public abstract String doPost(Properties CmdProp);

	// Takes host and path from the base URL apath; a tcport above 0 replaces the port.
	public abstract void SetFullPath(String apath, int tcport);

	public abstract void AddTCommand(int cmdID, String arg);

	public abstract boolean CmdExecute();

	public abstract String GetRespLine(int respind, String pRespStr);

	public abstract String[] GetRespBuf(int respind, String pRespStr);

	public abstract String[] GetRespBufNLR(int respind, String pRespStr);

	public String GetFullPath()
	{
		return BasePath;
	}

	public String GetHost()
	{
		return RemoteHostStr;
	}

	public void SetCommDelayMls(long mls)
	{
		CmdTrnsDelay = mls;
	}

	public void SetConnectTimeout(int mls)
	{
		ConTimeout = mls;
	}

	public void SetLogPipe(LogPipe term)
	{
		pTerminal = term;
	}

	public void SetMCEnabled(boolean flag)
	{
		fMCEnabled = flag;
	}

	public boolean IsMCEnabled()
	{
		return fMCEnabled;
	}

	public MultiChannelProcessor GetMCProcessor()
	{
		return pMCProcessor;
	}

	public Hashtable<Integer, String> GetCmdVector()
	{
		return pCmdVector;
	}

	public void clearTCmdBuffer()
	{
		ReqCmdCount = 0;
	}

	public void SetFailedConnectStatusMessageEnabled(boolean flag)
	{
		fShowCnctFailMsg = flag;
	}

	// A request whose SREQ1 is the command cmdID, followed by " arg" when arg is given.
	public static Properties BuildTCommand(Hashtable<Integer, String> cmdVector, int cmdID, String arg)
	{
		Properties cmdProp = new Properties();
		AddTCommandToProperties(cmdProp, cmdVector, cmdID, arg);
		return cmdProp;
	}

	// Adds the command as the next request, SREQ2 after SREQ1 and so on.
	public static void AddTCommandToProperties(Properties cmdProp, Hashtable<Integer, String> cmdVector, int cmdID, String arg)
	{
		String exestr = cmdVector.get(cmdID);
		if (arg != null)
		{
			exestr += " " + arg;
		}
		cmdProp.put("SREQ" + (cmdProp.size() + 1), exestr);
	}
}
