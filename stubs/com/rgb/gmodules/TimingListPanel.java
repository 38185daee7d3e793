// Small working replacement of the maker's com.rgb.gmodules library, written from its callers in
// package dsx: a list of the device's timing entries, shown as "N. name", with Load, Save and
// Delete buttons that report to a TimingListCommandListener.
package com.rgb.gmodules;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class TimingListPanel extends JPanel
{
	static final long serialVersionUID = 1L;

	// Highest entry number of the device's timing table that TimingValues holds.
	private static final int MAX_ENTRIES = 256;

	// While false, selection changes in TListBox are not reported.
	protected boolean fEventsEnabled = true;
	protected JComboBox<String> TListBox = new JComboBox<String>();
	// The 13 timing values of each entry, at [entry number - 1].
	protected String[][] TimingValues = new String[MAX_ENTRIES][13];
	// The list index selected again after the list is refilled.
	protected int SelIndex = 0;

	private JButton btnLoad = new JButton("Load");
	private JButton btnSave = new JButton("Save");
	private JButton btnDelete = new JButton("Delete");
	private JCheckBox chkBoxPreview = new JCheckBox("Preview");

	public TimingListPanel(String PanelName, final TimingListCommandListener pCmdListener, boolean fShowTimingChkBox)
	{
		super(new FlowLayout(FlowLayout.LEFT));
		setName(PanelName);
		add(TListBox);
		add(btnLoad);
		add(btnSave);
		add(btnDelete);
		if (fShowTimingChkBox)
		{
			add(chkBoxPreview);
		}
		ActionListener controls = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int entry = entryNumber(TListBox.getSelectedItem());
				if (entry < 1 || (e.getSource() == TListBox && !fEventsEnabled))
				{
					return;
				}
				if (e.getSource() == TListBox)
				{
					SelIndex = TListBox.getSelectedIndex();
					pCmdListener.SelectedEntryChanged(getName(), entry, chkBoxPreview.isSelected(), TimingValues[entry - 1]);
				}
				else if (e.getSource() == btnLoad)
				{
					pCmdListener.LoadEntry(getName(), entry);
				}
				else if (e.getSource() == btnSave)
				{
					String item = (String) TListBox.getSelectedItem();
					String name = JOptionPane.showInputDialog(TimingListPanel.this, "Timing name:",
							item.substring(item.indexOf('.') + 1).trim());
					if (name != null)
					{
						pCmdListener.SaveEntry(getName(), entry, name);
					}
				}
				else
				{
					pCmdListener.DeleteEntry(getName(), entry);
				}
			}
		};
		TListBox.addActionListener(controls);
		btnLoad.addActionListener(controls);
		btnSave.addActionListener(controls);
		btnDelete.addActionListener(controls);
	}

	// Fills the list from records "<n> <name...> <13 values>", keeping the values in TimingValues.
	public void SetList(String[] records)
	{
		fEventsEnabled = false;
		TListBox.removeAllItems();
		for (int i = 0; i < records.length; i++)
		{
			String[] tokens = records[i].trim().split(" +");
			int n = Integer.parseInt(tokens[0]);
			int nameEnd = Math.max(1, tokens.length - 13);
			String name = "";
			for (int j = 1; j < nameEnd; j++)
			{
				name += tokens[j] + " ";
			}
			for (int j = 0; j < 13; j++)
			{
				TimingValues[n - 1][j] = (nameEnd + j < tokens.length) ? tokens[nameEnd + j] : "0";
			}
			TListBox.addItem(n + ". " + name.trim());
		}
		if (SelIndex < TListBox.getItemCount())
		{
			TListBox.setSelectedIndex(SelIndex);
		}
		fEventsEnabled = true;
	}

	public void SetPanelEnabled(boolean fEnable)
	{
		TListBox.setEnabled(fEnable);
		btnLoad.setEnabled(fEnable);
		btnSave.setEnabled(fEnable);
		btnDelete.setEnabled(fEnable);
		chkBoxPreview.setEnabled(fEnable);
	}

	public boolean IsPanelEnabled()
	{
		return (TListBox.isEnabled());
	}

	public int getTimingsCount()
	{
		return (TListBox.getItemCount());
	}

	// The list index of the entry with this number, -1 when the list has none.
	public int getTimingEntryIndex(int timingNumber)
	{
		for (int i = 0; i < TListBox.getItemCount(); i++)
		{
			if (entryNumber(TListBox.getItemAt(i)) == timingNumber)
			{
				return (i);
			}
		}
		return (-1);
	}

	public int getSelectedTiming()
	{
		return (TListBox.getSelectedIndex());
	}

	public void setSelectedEntry(int index)
	{
		TListBox.setSelectedIndex(index);
	}

	public JButton getSaveButton()
	{
		return (btnSave);
	}

	public JButton getDeleteButton()
	{
		return (btnDelete);
	}

	// The entry number in front of the '.' of a list item, -1 for no item.
	private static int entryNumber(Object item)
	{
		return (item == null) ? -1 : Integer.parseInt(((String) item).substring(0, ((String) item).indexOf('.')));
	}
}
