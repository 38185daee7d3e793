/*
 * Log window built on SimTerminal that shows the device error log on demand: the Refresh button
 * sends "ERRORLOG 64" through the command processor and appends the reply. The constructor makes
 * the window read-only with log piping on, hides it, and puts the button in place of the checkbox
 * row.
 */
package dsx;

import com.rgb.cmdproc.SimTerminal;
import com.rgb.cmdproc.TCmdProcessor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class DSxELogTerminal extends SimTerminal{

	protected JButton btnRefresh ;
	protected TCmdProcessor pCmdProc=null;

	public DSxELogTerminal(Object classPath, String imgFolder, String logFrameName, TCmdProcessor pCmdProcessor)
	{
		super(classPath, imgFolder, logFrameName, pCmdProcessor);
		this.btnRefresh=new JButton("Refresh");
		pCmdProc=pCmdProcessor;

		btnRefresh.addActionListener(  new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				getErrorLog();
			} } );

		SetLogPipeEnabled(true);
		SetReadOnly(true);
		super.setVisible(false);
		
		super.CheckBoxCont.removeAll();

		super.CheckBoxCont.add(btnRefresh);
		super.validate();
		super.pack();
	}
	
	//check error log command and print it
	public void getErrorLog()
	{
		// The cast requires the processor given to the constructor to be a DSxTCmdProcessor.
		String errors=((DSxTCmdProcessor) pCmdProc).directCmdExecute("ERRORLOG 64");

		AddLogText("\n");
		AddLogText(errors);
	}

}
