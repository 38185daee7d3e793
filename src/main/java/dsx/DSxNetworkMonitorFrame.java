/*
 * Builds the network monitor window: the channel table panel sits in the center, and a button
 * opening the network manager frame and a checkbox controlling input-loss reporting sit below it.
 * The frame starts hidden and turns on the processor's input-loss reporting when constructed;
 * resetConfiguration reloads the channel list through the processor.
 */
package dsx;

import com.rgb.cmdproc.ChannelTableEventListener;
import com.rgb.cmdproc.NetworkMonitorFrame;
import com.rgb.cmdproc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class DSxNetworkMonitorFrame extends NetworkMonitorFrame implements ActionListener 
{
	static final long serialVersionUID = 1L;

	ChannelSetupPanel networkChannelTable;
	DSxMultiChannelProcessor mChnlProcessor;
	JCheckBox chkBoxEnableMsgAlrm;
	JButton btnNetworkMaintenance;

	private DSxMCMNetworkMgrFrame mcmNetworkMgrFrame;

	private static final String TITLE_NETWORK_MONITOR = " DSx Network Monitor";
	private static final String LBL_WARN_IF_INPUT_LOST = "Display warning message if input signal is lost";
	private static final String LBL_NETWORK_MANAGER = "Network Manager...";
	private static final Dimension MONITOR_FRAME_SIZE = new Dimension(675, 250);

	public DSxNetworkMonitorFrame(Class ClassPath, String ImgFolder, DSxMultiChannelProcessor mcproc,
			ChannelTableEventListener tblistener, ImageIcon[] imagebuf)
	{
		mChnlProcessor = mcproc;
		networkChannelTable = new ChannelSetupPanel(mChnlProcessor, tblistener, imagebuf);

		setTitle(TITLE_NETWORK_MONITOR);
		setSize(MONITOR_FRAME_SIZE);
		setVisible(false);
		addComponentListener(new MCNetFrameAdapter());	
		networkChannelTable.SetRefreshEnabled(true);
		setIconImage(Toolkit.getDefaultToolkit().createImage(ResourceManager.GetResource(ClassPath, ImgFolder
				+ "logo_icon.gif")));
		getContentPane().add(networkChannelTable, BorderLayout.CENTER);
		mChnlProcessor.SetInputSignalReportEnabled(true);
		// Created once and reused on every press of the button.
		mcmNetworkMgrFrame = new DSxMCMNetworkMgrFrame(ClassPath, mcproc, this);

		// Starts checked to match the reporting enabled just above.
		chkBoxEnableMsgAlrm = new JCheckBox(LBL_WARN_IF_INPUT_LOST, true);
		chkBoxEnableMsgAlrm.addActionListener(this);

		btnNetworkMaintenance = new JButton(LBL_NETWORK_MANAGER);
		btnNetworkMaintenance.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Re-imports dsxnet.txt on each press before showing the frame, and NORMAL
				// restores it if it is minimized.
				mcmNetworkMgrFrame.importFile("dsxnet.txt");
				mcmNetworkMgrFrame.setVisible(true);
				mcmNetworkMgrFrame.setExtendedState(Frame.NORMAL);
			}
		});

		JPanel chkbxcont = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		chkbxcont.add(btnNetworkMaintenance);
		chkbxcont.add(chkBoxEnableMsgAlrm);
		getContentPane().add(chkbxcont, BorderLayout.SOUTH);
	}

	public void registerDSxSettingsFrame(DSxSettingsFrame dsxOptionsFrame)
	{
		networkChannelTable.registerDSxSettingsFrame(dsxOptionsFrame);
	}

	public void notifyChannelPanelUpdated()
	{
		networkChannelTable.notifyPanelUpdated();
	}

	/**
	 * Order matters: the channel threads are halted before the list is replaced, and the file is
	 * then re-read using the form path saved by the last setup.
	 */
	public void resetConfiguration(String fileName)
	{
		mChnlProcessor.haltChannels();
		mChnlProcessor.initChannelBuffer();
		mChnlProcessor.SetupMCProcessor(fileName, DSxMultiChannelProcessor.lclGoFormPath);
	}
	

	/**
	 * setSelected fires no ActionEvent, so the processor's reporting flag is not changed by this
	 * call.
	 */
	@Override
	public void ClearAlarmMsgCheckBox()
	{
		chkBoxEnableMsgAlrm.setSelected(false);
	}

	@Override
	public DSxMultiChannelProcessor GetMCProcessor()
	{
		return mChnlProcessor;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		// Keeps the processor's input-loss reporting in line with the checkbox.
		mChnlProcessor.SetInputSignalReportEnabled(chkBoxEnableMsgAlrm.isSelected());
	}

	private class MCNetFrameAdapter extends ComponentAdapter
	{
		@Override
		public void componentShown(ComponentEvent e)
		{
			// Passes null to SetTableColor each time the frame is shown.
			networkChannelTable.SetTableColor(null);
		}

		@Override
		public void componentHidden(ComponentEvent e)
		{

		}
	}
}
