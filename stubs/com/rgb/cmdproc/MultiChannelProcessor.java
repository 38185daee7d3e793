// Small working replacement of the maker's com.rgb.cmdproc library, written from its callers in dsx.
package com.rgb.cmdproc;

/**
 * Sends commands to several devices at once; the system specific subclass does all the work.
 */
public abstract class MultiChannelProcessor
{
	public abstract void SetInputSignalReportEnabled(boolean flag);

	public abstract void SetLogPipe(LogPipe term);

	public abstract boolean SetupMCProcessor(String sfile, String goformpath);

	public abstract String[] CheckInputTiming();

	public abstract boolean ChooseSelectedChannel();

	public abstract boolean GetLock();

	public abstract void SetLock(boolean flag);

	public abstract String[][] GetAllChannelsAttributes();

	public abstract String[] GetSelChannelAttributes();

	public abstract boolean SetSelChannel(String channame);

	public abstract Object MCCmdExecute(Object cmdprop);
}
