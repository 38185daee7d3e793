package dsx;

import com.rgb.cmdproc.ChannelTableEventListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Channel table of the network monitor: one row per unit of the multi channel processor, with
 * its status icon. Choosing a row makes that unit the current channel.
 */
public class ChannelSetupPanel extends JPanel implements ListSelectionListener
{
	static final long serialVersionUID = 1L;

	private static final String[] COLUMN_NAMES = { "Status", "Channel", "URL", "Connected", "Enabled" };
	private static final int REFRESH_PERIOD = 3000;

	private DSxMultiChannelProcessor mChnlProcessor;
	private ChannelTableEventListener tableListener;
	private ImageIcon[] statusIcons;
	private DSxSettingsFrame settingsFrame;
	private String[][] channelRows = new String[0][];
	private ChannelTableModel tableModel = new ChannelTableModel();
	private JTable channelTable = new JTable(tableModel);
	private Timer refreshTimer;

	public ChannelSetupPanel(DSxMultiChannelProcessor mcproc, ChannelTableEventListener tblistener, ImageIcon[] imagebuf)
	{
		super(new BorderLayout());
		mChnlProcessor = mcproc;
		tableListener = tblistener;
		statusIcons = imagebuf;
		channelTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		channelTable.getSelectionModel().addListSelectionListener(this);
		add(new JScrollPane(channelTable), BorderLayout.CENTER);
		refreshTimer = new Timer(REFRESH_PERIOD, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				notifyPanelUpdated();
			}
		});
		notifyPanelUpdated();
	}

	public void SetRefreshEnabled(boolean flag)
	{
		if (flag)
			refreshTimer.start();
		else
			refreshTimer.stop();
	}

	public void registerDSxSettingsFrame(DSxSettingsFrame dsxOptionsFrame)
	{
		settingsFrame = dsxOptionsFrame;
	}

	/**
	 * Reloads the rows from the processor; the selected row is kept.
	 */
	public void notifyPanelUpdated()
	{
		int selrow = channelTable.getSelectedRow();
		channelRows = mChnlProcessor.GetAllChannelsAttributes();
		tableModel.fireTableDataChanged();
		if (selrow >= 0 && selrow < channelRows.length)
			channelTable.getSelectionModel().setSelectionInterval(selrow, selrow);
	}

	/**
	 * A null color restores the table's default background.
	 */
	public void SetTableColor(Color c)
	{
		channelTable.setBackground(c == null ? UIManager.getColor("Table.background") : c);
		notifyPanelUpdated();
	}

	public void valueChanged(ListSelectionEvent e)
	{
		int row = channelTable.getSelectedRow();
		if (e.getValueIsAdjusting() || row < 0 || row >= channelRows.length
				|| channelRows[row][0].equals(mChnlProcessor.GetSelChannelAttributes()[0]))
			return;
		if (mChnlProcessor.SetSelChannel(channelRows[row][0]))
		{
			tableListener.CurrentChannelChanged(mChnlProcessor.GetSelChannelAttributes()[2]);
			if (settingsFrame != null && settingsFrame.isVisible())
			{
				settingsFrame.initTabControlsAllTabs();
				// A poll that began during the refresh may have saved the primary-channel-only flag
				// while it was set; once that poll has put it back, the flag is off, as Options leaves it.
				while (MachineStatusStruct.isPollingInProgress())
					DSxUtils.threadDelay(50);
				MachineStatusStruct.setMCMUsePrimaryChannelOnly(false, "ChannelSetupPanel.valueChanged()");
				settingsFrame.updateTabbedPaneTitle();
			}
		}
	}

	class ChannelTableModel extends AbstractTableModel
	{
		static final long serialVersionUID = 1L;

		public int getColumnCount()
		{
			return COLUMN_NAMES.length;
		}

		public int getRowCount()
		{
			return channelRows.length;
		}

		public String getColumnName(int col)
		{
			return COLUMN_NAMES[col];
		}

		public Class<?> getColumnClass(int col)
		{
			return (col == 0) ? ImageIcon.class : String.class;
		}

		public Object getValueAt(int row, int col)
		{
			switch (col)
			{
			case 0:
				// The channel's status is an index into the icons; -1 (not connected) has none.
				DSxChannelCommander[] chanlist = mChnlProcessor.GetDSxChannelList();
				int status = (row < chanlist.length) ? chanlist[row].getMachineStatus() : -1;
				return (status >= 0 && status < statusIcons.length) ? statusIcons[status] : null;
			case 3:
			case 4:
				return channelRows[row][col - 1].equals("1") ? "Yes" : "No";
			default:
				return channelRows[row][col - 1];
			}
		}
	}
}
