/*
 * A Swing window for choosing serial data-port settings (baud rate, data bits, stop bits and
 * parity) through four groups of radio buttons. Each click goes through actionPerformed, which
 * sends the chosen value for port 1 to the command manager. It then selects the button that
 * matches the value the manager returns, so the view shows what the manager reports rather than
 * what was clicked. The public CGUI_Set* methods do that selection and can also be called from
 * outside to bring the view in line. The frame starts hidden, and its close button only hides it
 * again.
 */
package dsx;

import com.rgb.cmdproc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class DSxGPIOFrame extends JFrame implements ActionListener
{
	static final long serialVersionUID = 1L;
	/**
	 * Receives every setting change made in this window; its return values decide which buttons
	 * end up selected.
	 */
	private DSxCmdManager pCmdManager;
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	TitledBorder titledBorder1;
	JPanel jPanel4 = new JPanel();
	TitledBorder titledBorder2;
	JPanel jPanel5 = new JPanel();
	TitledBorder titledBorder3;
	JRadioButton BRB300 = new JRadioButton();
	JRadioButton BRB600 = new JRadioButton();
	JRadioButton BRB1200 = new JRadioButton();
	JRadioButton BRB2400 = new JRadioButton();
	JRadioButton BRB4800 = new JRadioButton();
	JRadioButton BRB9600 = new JRadioButton();
	ButtonGroup BaudRateSelGroup = new ButtonGroup();
	JRadioButton DB7RButton = new JRadioButton();
	JRadioButton DB8RButton = new JRadioButton();
	ButtonGroup DataBitsSelGroup = new ButtonGroup();
	JRadioButton SB1RButton = new JRadioButton();
	JRadioButton SB2RButton = new JRadioButton();
	ButtonGroup StopBitsSelGroup = new ButtonGroup();
	JRadioButton NoPRButton = new JRadioButton();
	JRadioButton PosPRButton = new JRadioButton();
	JRadioButton NegPRButton = new JRadioButton();
	ButtonGroup ParitySelGroup = new ButtonGroup();
	JButton CloseButton = new JButton();
	JPanel jPanel6 = new JPanel();
	TitledBorder titledBorder4;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();

	/**
	 * ClassPath is handed to ResourceManager.GetResource to find the icon images. The close button
	 * is fully set up here, before jbInit, and any exception from jbInit is only printed.
	 */
	public DSxGPIOFrame(Class ClassPath, DSxCmdManager pcmd)
	{
		pCmdManager = pcmd;
		this.setTitle(" Data Port Settings");
		this.setSize(355, 250);
		this.setLocation(300, 180);
		this.setResizable(true);
		this.setIconImage(Toolkit.getDefaultToolkit().createImage(
				ResourceManager.GetResource(ClassPath, "images/logo_icon.gif")));
		// The frame is built hidden, so a caller must call setVisible(true) to show it.
		this.setVisible(false);
		CloseButton.setMargin(new Insets(0, 0, 0, 0));
		CloseButton.setFocusable(false);
		CloseButton.setContentAreaFilled(false);
		CloseButton.setIcon(new ImageIcon(ResourceManager.GetResource(ClassPath, "images/button_close_unp.gif")));
		CloseButton.setPressedIcon(new ImageIcon(ResourceManager.GetResource(ClassPath, "images/button_close_prs.gif")));
		// An empty border with the button's current insets keeps its spacing but paints no frame,
		// so only the icon images show.
		CloseButton.setBorder(new EmptyBorder(CloseButton.getInsets()));
		// The button has no text, so its action command is empty; actionPerformed finds it by this
		// name instead.
		CloseButton.setName("CloseButton");
		CloseButton.addActionListener(this);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * In jPanel1, the baud-rate panel spans all three columns of row 0. Data bits, stop bits and
	 * parity fill columns 0, 1 and 2 of row 1. The close button sits in jPanel2 at the bottom of
	 * the frame.
	 */
	private void jbInit() throws Exception
	{
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), " Baud Rate ");
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), " Data Bits ");
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), " Stop Bits ");
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), " Parity ");
		jPanel2.setMinimumSize(new Dimension(350, 40));
		jPanel2.setPreferredSize(new Dimension(350, 40));
		jPanel1.setLayout(gridBagLayout4);
		jPanel3.setBorder(titledBorder1);
		jPanel4.setBorder(titledBorder2);
		jPanel4.setLayout(gridBagLayout3);
		jPanel5.setBorder(titledBorder3);
		jPanel5.setLayout(gridBagLayout2);
		BRB300.setText("300");
		BRB600.setText("600");
		BRB1200.setText("1200");
		BRB2400.setText("2400");
		BRB4800.setText("4800");
		BRB9600.setText("9600");
		DB7RButton.setText("7");
		DB8RButton.setText("8");
		SB1RButton.setText("1");
		SB2RButton.setText("2");
		jPanel6.setBorder(titledBorder4);
		jPanel6.setLayout(gridBagLayout1);
		NoPRButton.setText("Off");
		PosPRButton.setText("Positive");
		NegPRButton.setText("Negative");
		jPanel1.setMinimumSize(new Dimension(351, 190));
		jPanel1.setPreferredSize(new Dimension(351, 190));
		// jPanel3 keeps JPanel's default FlowLayout, so the six baud buttons sit in one row and
		// wrap if the frame is narrowed.
		jPanel3.add(BRB300, null);
		jPanel3.add(BRB600, null);
		jPanel3.add(BRB1200, null);
		jPanel3.add(BRB2400, null);
		jPanel3.add(BRB4800, null);
		jPanel3.add(BRB9600, null);
		// Each ButtonGroup makes its buttons mutually exclusive, so setSelected in the CGUI_*
		// methods also clears the others in that group.
		BaudRateSelGroup.add(BRB300);
		BaudRateSelGroup.add(BRB600);
		BaudRateSelGroup.add(BRB1200);
		BaudRateSelGroup.add(BRB2400);
		BaudRateSelGroup.add(BRB4800);
		BaudRateSelGroup.add(BRB9600);
		ParitySelGroup.add(NoPRButton);
		ParitySelGroup.add(PosPRButton);
		ParitySelGroup.add(NegPRButton);
		DataBitsSelGroup.add(DB7RButton);
		DataBitsSelGroup.add(DB8RButton);
		StopBitsSelGroup.add(SB1RButton);
		StopBitsSelGroup.add(SB2RButton);
		// A radio button's action command defaults to its text, so the labels set above ("300",
		// "7", "Off" and so on) are what actionPerformed compares and parses; changing a label
		// changes the value sent.
		BRB300.addActionListener(this);
		BRB600.addActionListener(this);
		BRB1200.addActionListener(this);
		BRB2400.addActionListener(this);
		BRB4800.addActionListener(this);
		BRB9600.addActionListener(this);
		DB7RButton.addActionListener(this);
		DB8RButton.addActionListener(this);
		SB1RButton.addActionListener(this);
		SB2RButton.addActionListener(this);
		NoPRButton.addActionListener(this);
		PosPRButton.addActionListener(this);
		NegPRButton.addActionListener(this);
		jPanel1.add(jPanel4, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 6, 0, 0), 0, 2));
		jPanel4.add(DB7RButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 23, 0, 23), 0, 0));
		jPanel4.add(DB8RButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 23, 19, 23), 0, 0));
		jPanel1.add(jPanel5, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 2));
		jPanel5.add(SB1RButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 23, 0, 23), 0, 0));
		jPanel5.add(SB2RButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 23, 19, 23), 0, 0));
		jPanel1.add(jPanel3, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 6, 0, 6), 10, 6));
		getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(CloseButton, null);
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jPanel6, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 6), 0, -5));
		// The parity rows follow gridy, not the order of adding: Off in row 0, Negative in row 1,
		// Positive in row 2.
		jPanel6.add(NoPRButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 30, 0, 44), 26, 2));
		jPanel6.add(PosPRButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 30, 7, 47), 1, 2));
		jPanel6.add(NegPRButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 30, 0, 31), 13, 2));
	}

	public void actionPerformed(ActionEvent event)
	{
		String action = event.getActionCommand();
		// Only the close button yields an empty command here, which is why the source can be cast
		// to JButton. For example, a close click gives "", then the name "CloseButton", and the
		// frame is hidden.
		if(action.equals("")) action = ((JButton)event.getSource()).getName();
		// parity mode codes: 16 = off, 17 = positive, 18 = negative
		if(action.equals(BRB300.getText())||action.equals(BRB600.getText())||action.equals(BRB1200.getText())||action.equals(BRB2400.getText())||action.equals(BRB4800.getText())||action.equals(BRB9600.getText()))
		{
			// For example, clicking "2400" parses to 2400 and sends setGPIOBaudRate(1, 2400); the
			// rate returned picks the selected button. Every setting call passes 1 as its first
			// argument.
			CGUI_SetBaudRate(pCmdManager.setGPIOBaudRate(1, Integer.parseInt(action)));
		}
		else if(action.equals(NoPRButton.getText()))
		{
			CGUI_SetParity(pCmdManager.setGPIOParity(1, 16));
		}
		else if(action.equals(PosPRButton.getText()))
		{
			CGUI_SetParity(pCmdManager.setGPIOParity(1, 17));
		}
		else if(action.equals(NegPRButton.getText()))
		{
			CGUI_SetParity(pCmdManager.setGPIOParity(1, 18));
		}
		else if(action.equals(DB7RButton.getText())||action.equals(DB8RButton.getText()))
		{
			// The label "7" or "8" is parsed and sent as it is.
			CGUI_SetDataBits(pCmdManager.setGPIODataBits(1, Integer.parseInt(action)));
		}
		else if(action.equals(SB1RButton.getText())||action.equals(SB2RButton.getText()))
		{
			// The label "1" or "2" is parsed and sent as it is.
			CGUI_SetStopBits(pCmdManager.setGPIOStopBits(1, Integer.parseInt(action)));
		}
		else if(action.equals(CloseButton.getName()))
		{
			// The frame is hidden, not disposed, so its selections remain when it is shown again.
			this.setVisible(false);
		}
		return;
	}

	/**
	 * Any value other than 16 or 17 selects Negative; for example, 0 would select Negative as well
	 * as 18.
	 */
	public void CGUI_SetParity(int prtm)
	{
		if(prtm == 16) NoPRButton.setSelected(true);
		else if(prtm == 17) PosPRButton.setSelected(true);
		else NegPRButton.setSelected(true);
	}

	public void CGUI_SetStopBits(int sbts)
	{
		// Any value other than 1 selects two stop bits.
		if(sbts == 1) SB1RButton.setSelected(true);
		else SB2RButton.setSelected(true);
	}

	public void CGUI_SetDataBits(int dbts)
	{
		// Any value other than 7 selects eight data bits.
		if(dbts == 7) DB7RButton.setSelected(true);
		else DB8RButton.setSelected(true);
	}

	public void CGUI_SetBaudRate(int br)
	{
		// An unlisted rate, such as 19200, falls to default and leaves the current selection
		// unchanged.
		switch(br)
		{
		case 300:  BRB300.setSelected(true);  break;
		case 600:  BRB600.setSelected(true);  break;
		case 1200: BRB1200.setSelected(true); break;
		case 2400: BRB2400.setSelected(true); break;
		case 4800: BRB4800.setSelected(true); break;
		case 9600: BRB9600.setSelected(true); break;
		default:   break;
		}
	}
}
