// Small working replacement of the maker's com.rgb.cmdproc library, written from its callers in dsx.
package com.rgb.cmdproc;

import javax.swing.JFrame;

/**
 * Window that shows the state of the channels; the subclass builds its content.
 */
public abstract class NetworkMonitorFrame extends JFrame
{
	public abstract void ClearAlarmMsgCheckBox();

	public abstract MultiChannelProcessor GetMCProcessor();
}
