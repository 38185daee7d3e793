// Small working replacement of the maker's com.rgb.cmdproc library, written from its callers in dsx.
package com.rgb.cmdproc;

/**
 * Told by the channel table when the user picks another current channel.
 */
public interface ChannelTableEventListener
{
	// bpath is the base path of the channel now selected.
	public void CurrentChannelChanged(String bpath);
}
