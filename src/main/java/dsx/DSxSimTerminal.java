/*
 * Builds the base terminal window hidden and laid out, and lets callers set its log-enable
 * checkbox.
 */
package dsx;

import com.rgb.cmdproc.SimTerminal;
import com.rgb.cmdproc.TCmdProcessor;

public class DSxSimTerminal extends SimTerminal
{
	public DSxSimTerminal(Object classPath, String imgFolder, String logFrameName, TCmdProcessor pCmdProcessor) 
	{
		super(classPath, imgFolder, logFrameName, pCmdProcessor);
		
		setVisible(false);
		validate();
		pack();
	}
	
	public void setLogCheckBoxSelected(boolean fSelect) 
	{
		LogEnableChkBox.setSelected(fSelect);
	}
}
