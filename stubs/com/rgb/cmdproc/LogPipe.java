// Small working replacement of the maker's com.rgb.cmdproc library, written from its callers in dsx.
package com.rgb.cmdproc;

/**
 * A log window that command traffic is written to.
 */
public interface LogPipe
{
	// Appends the line and a line break.
	public void AddLogLine(String line);

	// Appends the text as it is.
	public void AddLogText(String text);

	public boolean IsLogPipeEnabled();
}
