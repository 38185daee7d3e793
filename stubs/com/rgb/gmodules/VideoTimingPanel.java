// Small working replacement of the maker's com.rgb.gmodules library, written from its callers in
// package dsx: the eight video timing fields of a timing and an Edit check box that makes them
// editable.
package com.rgb.gmodules;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class VideoTimingPanel extends JPanel
{
	static final long serialVersionUID = 1L;

	// The first eight positions of a timing: horizontal front porch, sync, back porch, active
	// pixels, then the same four in lines.
	private static final String[] FIELD_LABELS = {"HFP", "HS", "HBP", "HACT", "VFP", "VS", "VBP", "VACT"};

	private JLabel lblName = new JLabel();
	private JLabel lblDescription = new JLabel();
	private JTextField[] txtFldTiming = new JTextField[FIELD_LABELS.length];
	private JCheckBox chkBoxEdit = new JCheckBox("Edit");

	// The Edit check box's ActionEvents go to editListener as well; nothing is called back here.
	public VideoTimingPanel(ActionListener editListener, String name, String description)
	{
		super(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 4, 2, 4);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 4;
		add(lblName, gbc);
		gbc.gridx = 4;
		add(lblDescription, gbc);
		gbc.gridwidth = 1;
		for (int i = 0; i < FIELD_LABELS.length; i++)
		{
			txtFldTiming[i] = new JTextField(5);
			txtFldTiming[i].setHorizontalAlignment(JTextField.RIGHT);
			gbc.gridx = (i % 4) * 2;
			gbc.gridy = 1 + i / 4;
			add(new JLabel(FIELD_LABELS[i]), gbc);
			gbc.gridx++;
			add(txtFldTiming[i], gbc);
		}
		gbc.gridx = 8;
		gbc.gridy = 1;
		add(chkBoxEdit, gbc);
		SetTimingName(name, description);
		chkBoxEdit.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				enableFields(chkBoxEdit.isSelected());
			}
		});
		chkBoxEdit.addActionListener(editListener);
		enableFields(false);
	}

	public void SetTimingName(String name, String description)
	{
		lblName.setText(name);
		lblDescription.setText(description);
	}

	// Shows v[0..7]; any further entries belong to the caller.
	public void SetTimingValues(String[] v)
	{
		for (int i = 0; i < txtFldTiming.length; i++)
		{
			txtFldTiming[i].setText(v[i]);
		}
	}

	// The eight fields, space-separated.
	public String GetTimingStr()
	{
		String timingStr = "";
		for (int i = 0; i < txtFldTiming.length; i++)
		{
			timingStr += txtFldTiming[i].getText().trim() + " ";
		}
		return (timingStr.trim());
	}

	public void SetPanelEnabled(boolean fEnable)
	{
		chkBoxEdit.setEnabled(fEnable);
		enableFields(fEnable && chkBoxEdit.isSelected());
	}

	public boolean isEditBoxChecked()
	{
		return (chkBoxEdit.isSelected());
	}

	public void setEditCheckBox(boolean fEdit)
	{
		chkBoxEdit.setSelected(fEdit);
		enableFields(fEdit);
	}

	public Component getEditCheckBoxComponent()
	{
		return (chkBoxEdit);
	}

	private void enableFields(boolean fEnable)
	{
		for (int i = 0; i < txtFldTiming.length; i++)
		{
			txtFldTiming[i].setEnabled(fEnable);
		}
	}
}
