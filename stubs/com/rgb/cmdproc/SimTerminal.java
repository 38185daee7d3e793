// Small working replacement of the maker's com.rgb.cmdproc library, written from its callers in dsx.
package com.rgb.cmdproc;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.DefaultCaret;

/**
 * Terminal window: a log of the command traffic and a command line whose typed command is sent
 * to the device and answered in the log.
 */
public class SimTerminal extends JFrame implements LogPipe
{
	protected JCheckBox LogEnableChkBox;
	protected Container CheckBoxCont;
	protected JButton ClearBtn;
	protected JTextArea LogArea;
	protected JTextField CmdLine;
	protected TCmdProcessor pCmdProcessor;
	protected boolean fLogPipeEnabled = false;

	public SimTerminal(Object classPath, String imgFolder, String logFrameName, TCmdProcessor pCmdProcessor)
	{
		super(logFrameName);
		this.pCmdProcessor = pCmdProcessor;
		setIconImage(Toolkit.getDefaultToolkit().createImage(ResourceManager.GetResource(classPath, imgFolder + "logo_icon.gif")));

		LogArea = new JTextArea(20, 60);
		LogArea.setEditable(false);
		// Lines written from other threads scroll the log too.
		((DefaultCaret) LogArea.getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);

		CmdLine = new JTextField();
		CmdLine.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				SendCmdLine();
			}
		});

		LogEnableChkBox = new JCheckBox("Log enable");
		LogEnableChkBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				SetLogPipeEnabled(LogEnableChkBox.isSelected());
			}
		});
		ClearBtn = new JButton("Clear");
		ClearBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				LogArea.setText("");
			}
		});
		CheckBoxCont = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		CheckBoxCont.add(LogEnableChkBox);
		CheckBoxCont.add(ClearBtn);

		getContentPane().add(CmdLine, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(LogArea), BorderLayout.CENTER);
		getContentPane().add(CheckBoxCont, BorderLayout.SOUTH);
		// Without a command processor there is nothing to send commands to.
		SetReadOnly(pCmdProcessor == null);
	}

	/**
	 * Sends the typed line as SREQ1 and logs the reply field, or the whole reply when it has no
	 * ';' field. The post runs in its own thread so the window stays live.
	 */
	protected void SendCmdLine()
	{
		final String cmdLine = CmdLine.getText().trim();
		CmdLine.setText("");
		if (cmdLine.length() == 0)
		{
			return;
		}
		new Thread(new Runnable()
		{
			public void run()
			{
				Properties cmdProp = new Properties();
				cmdProp.put("SREQ1", cmdLine);
				String resp = pCmdProcessor.doPost(cmdProp);
				if (resp == null)
				{
					AddLogLine(cmdLine + ": no response");
					return;
				}
				String[] parsebuf = resp.split(";");
				AddLogLine(parsebuf.length >= 2 ? parsebuf[1] : resp);
			}
		}, "SimTerminal command").start();
	}

	public void AddLogLine(String line)
	{
		LogArea.append(line + "\n");
	}

	public void AddLogText(String text)
	{
		LogArea.append(text);
	}

	public boolean IsLogPipeEnabled()
	{
		return fLogPipeEnabled;
	}

	public void SetLogPipeEnabled(boolean flag)
	{
		fLogPipeEnabled = flag;
	}

	// A read-only terminal only shows the log: it has no command line.
	public void SetReadOnly(boolean flag)
	{
		CmdLine.setVisible(!flag);
	}

	public void SetLogCheckBoxVisible(boolean flag)
	{
		LogEnableChkBox.setVisible(flag);
	}

	public void SetClearButtonVisible(boolean flag)
	{
		ClearBtn.setVisible(flag);
	}
}
