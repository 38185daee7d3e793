/*
 * Swing panel that shows and edits one video timing: a VideoTimingPanel on top and, below it, a
 * scan-parameters box holding horizontal frequency, derived vertical frequency and an interlace
 * flag, plus sync-type and polarity radio buttons. A timing travels as a space-separated string of
 * at least 13 fields. setTimingValues spreads the fields over the widgets, and getFullTimingStr
 * rebuilds the string from VideoTimingPanel's part followed by the external fields. As a
 * TimingListCommandListener it turns selection, load, save and delete events into DSxCmdManager
 * calls, then refreshes the parent DSxTimingListPanel through resetParentTimingList.
 * registerParentTimingListPanel must run before any path that reaches resetParentTimingList,
 * because parentTLPanel is used there without a null check.
 */
package dsx;

import com.rgb.gmodules.TimingListCommandListener;
import com.rgb.gmodules.VideoTimingPanel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

////////////////////////////////////////////////////////////////////////////////////////////
//
// DESCRIPTION:  The DSxExtTimingParmsPanel class implements a graphical user interface
//               panel that displays the external sync output parameters.  
//
////////////////////////////////////////////////////////////////////////////////////////////
public class DSxExtTimingParmsPanel extends JPanel 
							        implements ActionListener, TimingListCommandListener
	{
	/**
	 * Set once in the constructor. It decides whether loads and set-timing commands go to the
	 * input or the output methods of DSxCmdManager, and an OUTPUT panel always takes the full-list
	 * branch of resetParentTimingList.
	 */
	public enum TYPE
		{
		INPUT,
		OUTPUT
		};
		
	private static final String LBL_RBTN_3WIRE             = "3-Wire";
	private static final String LBL_RBTN_4WIRE             = "4-Wire";
	private static final String LBL_RBTN_5WIRE             = "5-Wire";
	private static final String LBL_RBTN_TRI_LEVEL         = "Tri-Level";
	private static final String LBL_NEG                    = "-";
	private static final String LBL_POS                    = "+";

	private static final String LBL_HSYNC_POLARITY         = "H.SYNC Polarity";
	private static final String LBL_VSYNC_POLARITY         = "V.SYNC Polarity";		
	private static final String LBL_HFREQ                  = "HFREQ:";
	/**
	 * HFREQ text shown from construction until the first timing is loaded into the field.
	 */
	private static final String LBL_HFREQ_INITIAL          = "8000";
	private static final String LBL_VFREQ                  = "VFREQ:";
	private static final String LBL_IL                     = "Interlace";
	private static final String LBL_UNDEFINED_TIMING       = "Undefined.";
	
	private static final String BRDR_TITLE_SYNC_PARMS      = " Sync Parameters ";
    private static final String BRDR_TITLE_SYNC_TYPE       = " Sync Type ";
    private static final String BRDR_TITLE_SYNC_POLARITY   = " Sync Polarity ";
    private static final String BRDR_TITLE_SYNC_SCAN       = " Scan Parameters ";
	
    private static final String MSG_WAITING_FOR_TIMING     = "Waiting for Input Timing...";
	private static final String MSG_COULD_NOT_RETRIEVE_TIMING = "Timing parameters could not be retrieved.";
	
    private static final String TITLE_ERROR_RETRIEVING_TIMING = " Error! Could Not Retrieve Timing. ";
	private static final String TITLE_COULD_NOT_LOAD_TIMING   = " Error! Could Not Load Timing. ";
	private static final String TITLE_COULD_NOT_DELETE_TIMING = " Error! Could Not Delete Timing. ";
	private static final String TITLE_COULD_NOT_SAVE_TIMING   = " Error! Could Not Save Timing. ";
		
	private static final String VIDEO_RESOLUTION_SUFFIX  = " (YUV)";
	private static final String ALL_ZERO_TIMING_STR      = "0 0 0 0 0 0 0 0 0 0 0 0 0";
	/**
	 * Used as the current timing when the command manager returns nothing usable or text
	 * containing "---". It keeps a "---" run, so the later "---" checks still lead to zeroed
	 * fields.
	 */
	private static final String NULL_TIMING_STRING       = "0 ----";

	
	/**
	 * Indices into a split timing array. Positions 0–7 hold the horizontal then vertical values
	 * given to VideoTimingPanel, 8 the HFREQ text, 9 the sync type, 10 and 11 the H and V
	 * polarity, and 12 interlace. getExtTimingStr writes positions 8–12 in the same order.
	 */
	private static final int HFP_POS   = 0;
	private static final int HS_POS    = 1;
	private static final int HBP_POS   = 2;
	private static final int HACT_POS  = 3;
	private static final int VFP_POS   = 4;
	private static final int VS_POS    = 5;
	private static final int VBP_POS   = 6;
	private static final int VACT_POS  = 7;
	private static final int HFREQ_POS = 8;
	/**
	 * Sync codes compare as exact strings: "3", "4", "5" and "6" select 3-Wire, 4-Wire, 5-Wire and
	 * Tri-Level. Any other text, such as "0" or "03", leaves all four unselected.
	 */
	private static final int SYNC_POS  = 9;
	private static final int HPOL_POS  = 10;
	private static final int VPOL_POS  = 11;
	private static final int IL_POS    = 12;	
	
	private TYPE                panelType;   // input xor output
	
	private JRadioButton rbtn3Wire = new JRadioButton (LBL_RBTN_3WIRE);
	private JRadioButton rbtn4Wire = new JRadioButton (LBL_RBTN_4WIRE);
	private JRadioButton rbtn5Wire = new JRadioButton (LBL_RBTN_5WIRE);
	private JRadioButton rbtnTriLevel = new JRadioButton (LBL_RBTN_TRI_LEVEL);
	private JRadioButton rbtnHSyncPolNeg = new JRadioButton (LBL_NEG);
	private JRadioButton rbtnVSyncPolNeg = new JRadioButton (LBL_NEG);
    private JRadioButton rbtnHSyncPolPos = new JRadioButton (LBL_POS);
    private JRadioButton rbtnVSyncPolPos = new JRadioButton (LBL_POS);
    
    /**
     * Receives this panel as its listener. It supplies the first part of every full timing string
     * and holds the edit check box that isEditBoxChecked reports.
     */
    private VideoTimingPanel      videoTimingPanel  = new VideoTimingPanel (this, "", null);
    /**
     * Read-only result of setVerticalFrequency: HFREQ divided by the sum of the four vertical
     * fields.
     */
    private JLabel lblVFREQValue    = new JLabel("") ;
    private JFormattedTextField txtFldHorizFreq = new JFormattedTextField();
    /**
     * Disabled when the scan panel is built and never enabled by enableExtParmsFields. It only
     * reflects the interlace flag of the last loaded timing, and getExtTimingStr copies that flag
     * back out.
     */
    JCheckBox chkBoxOutputIL = new JCheckBox(LBL_IL);

    private DSxCmdManager          pCmdMgr;
    /**
     * Null until registerParentTimingListPanel is called. resetParentTimingList and its array
     * overload both dereference it.
     */
    private DSxTimingListPanel     parentTLPanel;
    private boolean                fMCMEnabled;
	
    ////////////////////////////////////////////////////////////////////////////////////////
	// Construct the DSxExtTimingParmsPanel object.
	////////////////////////////////////////////////////////////////////////////////////////
	public DSxExtTimingParmsPanel(DSxCmdManager cmdMgr, TYPE type, boolean isMCMEnabled)
		{		
		// Starts the embedded panel with empty name fields before any timing has been loaded.
		videoTimingPanel.SetTimingName ("", "");
		pCmdMgr = cmdMgr;
		panelType = type;
		fMCMEnabled = isMCMEnabled;
		
		GridBagConstraints gbc = new GridBagConstraints (0, 0,
		                                                 1, 1,
		                                                 0.0, 0.0,
		                                                 GridBagConstraints.WEST,
				                                         GridBagConstraints.HORIZONTAL,
				                                         DSxConst.INSETS_DEFAULT,
				                                         0, 0);

		// Only the video timing panel and the scan-rate panel are placed by this builder, so the
		// sync-type and polarity radio buttons exist as fields but do not appear in this layout.
		add (buildDSxOutputExtSyncPanel(), gbc);
		}

	////////////////////////////////////////////////////////////////////////////////////////
	// Register presence of parent timing list panel. This panel is used to update
	// and manipulate timing list entries.
	////////////////////////////////////////////////////////////////////////////////////////
	public void registerParentTimingListPanel (DSxTimingListPanel parent)
		{
		// Must be set before SaveEntry, DeleteEntry or either resetParentTimingList overload runs.
		parentTLPanel = parent;
		}
	
    ////////////////////////////////////////////////////////////////////////////////////////
	// The actionPerformed method in this class is called when the edit check box
	// is clicked. This method enables/disables the external sync input fields.
	////////////////////////////////////////////////////////////////////////////////////////
	public void actionPerformed (ActionEvent event)
	    {
		// The event source is cast to JCheckBox, so this listener expects events only from a check
		// box. Any other source throws ClassCastException.
		boolean isEditMode = ((JCheckBox)event.getSource()).isSelected ();
		enableExtParmsFields (isEditMode);
	    }
	
	////////////////////////////////////////////////////////////////////////////////////////
	// This public method is called with a timing string and calls a private method
	// to update/set the external sync parameter entries.
	////////////////////////////////////////////////////////////////////////////////////////
	public void setTimingValues (String timingBuf)
	    {
		// Splits on single spaces, so consecutive spaces produce empty tokens and shift every
		// later field. Fewer than 13 tokens, for example "" giving one empty token, zeroes all
		// fields. Tokens beyond the thirteenth pass through untouched.
		String[] parms = timingBuf.split (" ");
		if (parms.length < 13)
			{
			setZeroTimingValues ();
			}
		else
			{
			setTimingValues (parms);
			}
	    }
	
	////////////////////////////////////////////////////////////////////////////////////////
	// This public method sets the timing parameters to zero.
	////////////////////////////////////////////////////////////////////////////////////////
	public void setZeroTimingValues ()
	    {
		// Goes through the normal array path, so the radio buttons are all cleared or set to
		// negative and VFREQ becomes 0, because the vertical sum is 0.
		String[] allZeros = new String[13];
		allZeros [0] = "0";
		allZeros [1] = "0";
		allZeros [2] = "0";
		allZeros [3] = "0";
		allZeros [4] = "0";
		allZeros [5] = "0";
		allZeros [6] = "0";
		allZeros [7] = "0";
		allZeros [8] = "0";
		allZeros [9] = "0";
		allZeros [10] = "0";
		allZeros [11] = "0";
		allZeros [12] = "0";
		setTimingValues (allZeros);
	    }
	
    ////////////////////////////////////////////////////////////////////////////////////////
	// This public method is called with an array of timing parameters and updates/resets
	// all of the external sync parameters.
	////////////////////////////////////////////////////////////////////////////////////////
	public void setTimingValues (String[] timingBuf)
	    {
		// The array reaches VideoTimingPanel before setVerticalFrequency rewrites indices 4–7 in
		// place, so the caller's array is changed after this method returns. Arrays shorter than
		// 13 fail here with ArrayIndexOutOfBoundsException.
		videoTimingPanel.SetTimingValues (timingBuf);  
		rbtn3Wire.setSelected (timingBuf[SYNC_POS].equals("3"));
		rbtn4Wire.setSelected (timingBuf[SYNC_POS].equals("4"));
		rbtn5Wire.setSelected (timingBuf[SYNC_POS].equals("5"));
		rbtnTriLevel.setSelected (timingBuf[SYNC_POS].equals("6"));
		// Polarity "0" selects minus and "1" selects plus. Any other value leaves both buttons of
		// that pair unselected.
		rbtnHSyncPolNeg.setSelected (timingBuf[HPOL_POS].equals("0"));
		rbtnHSyncPolPos.setSelected (timingBuf[HPOL_POS].equals("1"));
		rbtnVSyncPolNeg.setSelected (timingBuf[VPOL_POS].equals("0"));
		rbtnVSyncPolPos.setSelected (timingBuf[VPOL_POS].equals("1"));
	    // HFREQ is copied as raw text with no parsing, so non-numeric text shows as typed and only
	    // the VFREQ result falls back to 0.
	    txtFldHorizFreq.setText (timingBuf[HFREQ_POS]);
	    setVerticalFrequency (timingBuf);
	    chkBoxOutputIL.setSelected (timingBuf[IL_POS].equals("1"));
	    } 
	
	////////////////////////////////////////////////////////////////////////////////////////
	// This private method sets/updates the vertical frequency parameter.
	////////////////////////////////////////////////////////////////////////////////////////
	private void setVerticalFrequency (String[] timingBuf)
	    {	
		int vfreq, vparms;
		int idx;
		// Indices 4–7 are the vertical fields. Each is replaced in the shared array by
		// DSxUtils.convertToIntString before the sum is parsed.
		for (idx=4; idx<=7; idx++)
			{
			timingBuf[idx] = DSxUtils.convertToIntString (timingBuf[idx]);
			}
		// HFREQ is not normalized, so text typed into the HFREQ field that does not parse as an
		// int shows 0.
		try
			{
			// Worked example: vertical fields 10, 2, 33 and 480 sum to 525. HFREQ 31500 gives 60,
			// and HFREQ 31469 gives 59, because integer division truncates.
			vparms = Integer.parseInt (timingBuf[VFP_POS]) +
				     Integer.parseInt (timingBuf[VS_POS]) +
			         Integer.parseInt (timingBuf[VBP_POS]) +
			         Integer.parseInt (timingBuf[VACT_POS]);
			// A zero vertical sum, as in the all-zero timing, shows 0 instead of dividing by zero.
			vfreq  = (vparms != 0) ? Integer.parseInt (timingBuf[HFREQ_POS]) / vparms : 0 ;
			}
		catch (NumberFormatException e)
			{
			vfreq = 0;
			}
		lblVFREQValue.setText (new Integer(vfreq).toString());
	    }
	
    ////////////////////////////////////////////////////////////////////////////////////////
	// Build the outer panel holding the video timing panel and, below it,
	// the scan parameters panel.
	////////////////////////////////////////////////////////////////////////////////////////
	private JPanel buildDSxOutputExtSyncPanel()
	    {
		// GridBag layout: the video timing panel spans three columns in row 0, and the scan panel
		// sits alone in column 1 of row 1, so it stays centred under it.
		JPanel threePanes = new JPanel();
		threePanes.setLayout( new GridBagLayout());
		Insets panelInsets = new Insets(2,10,2,10);

		DSxUtils.addComponent (threePanes, videoTimingPanel,      0, 0, 3, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, panelInsets);
		DSxUtils.addComponent (threePanes, buildDsxXXXXScanRatePanel(),  1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, panelInsets, 20, 0);

		return (threePanes);
	    }
	
    ////////////////////////////////////////////////////////////////////////////////////////
	// The 3W/4W/5W/TL panel creation method. This is the sync type panel.
	////////////////////////////////////////////////////////////////////////////////////////
	private JPanel buildDsxXXXXSyncTypePanel()
	    {
		// Fixed 120x120 box. The four buttons stack in rows 0–3 of one column.
		JPanel syncPanel = new JPanel (new GridBagLayout());
		syncPanel.setBorder (createStdTitledBorder (BRDR_TITLE_SYNC_TYPE));
		
		Dimension pnlDim = new Dimension (120, 120);
		setSizes (syncPanel, pnlDim);
		
		// One group makes the four sync types mutually exclusive.
		ButtonGroup rbtnGrpSyncWire = new ButtonGroup ();
		rbtnGrpSyncWire.add (rbtn3Wire);
		rbtnGrpSyncWire.add (rbtn4Wire);
		rbtnGrpSyncWire.add (rbtn5Wire);
		rbtnGrpSyncWire.add (rbtnTriLevel);
		
		DSxUtils.addComponent (syncPanel, rbtn3Wire,    0, 0,
				               1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
		DSxUtils.addComponent (syncPanel, rbtn4Wire,    0, 1,
				               1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
		DSxUtils.addComponent (syncPanel, rbtn5Wire,    0, 2,
				               1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
		DSxUtils.addComponent (syncPanel, rbtnTriLevel, 0, 3,
				               1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
			return (syncPanel);
	    }

    ////////////////////////////////////////////////////////////////////////////////////////
	// This is the sync polarity panel creation method.
	////////////////////////////////////////////////////////////////////////////////////////
	private JPanel buildDsxXXXXPolarityPanel()
	    {
		JPanel hvSyncPanel = new JPanel (new GridBagLayout());
		hvSyncPanel.setBorder (createStdTitledBorder (BRDR_TITLE_SYNC_POLARITY));

		Dimension pnlDim = new Dimension (150, 120);
		setSizes (hvSyncPanel, pnlDim);
		
		// H and V polarity use separate groups, so each can be chosen on its own.
		ButtonGroup rbtnGrpHSyncPol = new ButtonGroup ();
		rbtnGrpHSyncPol.add (rbtnHSyncPolNeg);
		rbtnGrpHSyncPol.add (rbtnHSyncPolPos);

		ButtonGroup rbtnGrpVSyncPol = new ButtonGroup ();
		rbtnGrpVSyncPol.add (rbtnVSyncPolNeg);
		rbtnGrpVSyncPol.add (rbtnVSyncPolPos);

		// Equal fixed sizes keep each minus/plus pair tight against the centre line, with minus
		// anchored east and plus anchored west.
		Dimension rbtnSyncDim = new Dimension (35, 21);
		setSizes (rbtnHSyncPolNeg, rbtnSyncDim);
		setSizes (rbtnHSyncPolPos, rbtnSyncDim);
		setSizes (rbtnVSyncPolNeg, rbtnSyncDim);
		setSizes (rbtnVSyncPolPos, rbtnSyncDim);
		Dimension dimLblSync = new Dimension (80, 21);
		JLabel lblHSyncPol = DSxUtils.createStdLabel
		                 (LBL_HSYNC_POLARITY, dimLblSync, JLabel.LEADING);
		JLabel lblVSyncPol = DSxUtils.createStdLabel
		                 (LBL_VSYNC_POLARITY, dimLblSync, JLabel.LEADING);
		        
		DSxUtils.addComponent (hvSyncPanel, lblHSyncPol,
		                       0, 0, 2, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE);
		DSxUtils.addComponent (hvSyncPanel, rbtnHSyncPolNeg,
				               0, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
		DSxUtils.addComponent (hvSyncPanel, rbtnHSyncPolPos,
				               1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
		
		// The 20-pixel top inset separates the V.SYNC block from the H.SYNC pair above it.
		DSxUtils.addComponent (hvSyncPanel, lblVSyncPol,
                		       0, 2, 2, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20,2,2,2));
		DSxUtils.addComponent (hvSyncPanel, rbtnVSyncPolNeg,
                               0, 3, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);

		DSxUtils.addComponent (hvSyncPanel, rbtnVSyncPolPos,
				               1, 3, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);
			return (hvSyncPanel);
	    }
	
    ////////////////////////////////////////////////////////////////////////////////////////
	// This is the scan parameters panel creation method. This panel contains
	// three components: 
	//   - horizontal frequency.
	//   - vertical frequency.
	//   - interlace check box.
	////////////////////////////////////////////////////////////////////////////////////////
	private JPanel buildDsxXXXXScanRatePanel()
	    {
		JPanel scanRatePanel = new JPanel(new GridBagLayout());
		scanRatePanel.setBorder (createStdTitledBorder (BRDR_TITLE_SYNC_SCAN));
		
		// Fixed sizes stop the value label and the HFREQ field from growing or shrinking with the
		// layout.
		setSizes ( lblVFREQValue, new Dimension(45,15));
		lblVFREQValue.setHorizontalAlignment (JLabel.RIGHT);
		lblVFREQValue.setForeground (DSxConst.FGND_LABEL_COLOR);

		setSizes (txtFldHorizFreq, new Dimension(45,21));
		txtFldHorizFreq.setText (LBL_HFREQ_INITIAL);
		txtFldHorizFreq.setHorizontalAlignment  (JLabel.RIGHT);
		// When the HFREQ field loses focus, the whole timing is rebuilt from the widgets and VFREQ
		// is recomputed. Positions 4–8 of the split string are read, so the video timing part must
		// supply exactly the first eight fields for HFREQ to land at index 8.
		txtFldHorizFreq.addFocusListener(new FocusListener() 
			{
			@Override
			public void focusGained (FocusEvent e) 
		        {
		        }
			@Override
			public void focusLost (FocusEvent e) 
		        {
				String timingBuf = getFullTimingStr ();
				// getFullTimingStr has already shown an error dialog in this case, so the focus
				// handler just leaves VFREQ unchanged.
				if (timingBuf == null)
					{
					return;
					}
				setVerticalFrequency (timingBuf.split (" "));
		        }
		    });
		
		lblVFREQValue.setBorder (new LineBorder (Color.GRAY));
		
		chkBoxOutputIL.setEnabled (false);
		
		// Each row is a horizontal BoxLayout with a 10-pixel gap between the caption and its
		// value.
		JPanel hfrqPanel = new JPanel ();
		hfrqPanel.setLayout (new BoxLayout (hfrqPanel, BoxLayout.X_AXIS));
		hfrqPanel.add (new JLabel (LBL_HFREQ));
	    hfrqPanel.add (Box.createRigidArea (new Dimension (10, 0)));
	    hfrqPanel.add (txtFldHorizFreq);
	    JPanel vfrqPanel = new JPanel ();
	    vfrqPanel.setLayout (new BoxLayout (vfrqPanel, BoxLayout.X_AXIS));
	    vfrqPanel.add (new JLabel (LBL_VFREQ));
	    vfrqPanel.add (Box.createRigidArea (new Dimension (10, 0)));
	    vfrqPanel.add (lblVFREQValue);

		DSxUtils.addComponent (scanRatePanel, hfrqPanel,
				                0, 0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent (scanRatePanel, vfrqPanel,
				                0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		DSxUtils.addComponent (scanRatePanel, chkBoxOutputIL,
				                0, 2, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);

			return (scanRatePanel);
	    }
    
    ////////////////////////////////////////////////////////////////////////////////////////
	// Enable/Disable the external sync parameter fields (interlace box excluded).
	////////////////////////////////////////////////////////////////////////////////////////
	private void enableExtParmsFields (boolean fEnable)
		{
		// Covers the sync, polarity and HFREQ controls only. Interlace and the video timing fields
		// are handled elsewhere.
		rbtn3Wire.setEnabled (fEnable);
		rbtn4Wire.setEnabled (fEnable);
		rbtn5Wire.setEnabled (fEnable);
		rbtnTriLevel.setEnabled (fEnable);
		rbtnHSyncPolNeg.setEnabled (fEnable);
		rbtnVSyncPolNeg.setEnabled (fEnable);
		rbtnHSyncPolPos.setEnabled (fEnable);
		rbtnVSyncPolPos.setEnabled (fEnable);
		txtFldHorizFreq.setEnabled (fEnable);
		}
	
	////////////////////////////////////////////////////////////////////////////////////////
	// Set the preferred, maximum and minimum size of a field to the same dimension.
	////////////////////////////////////////////////////////////////////////////////////////
	private void setSizes (JComponent field, Dimension fieldDim)
	    {
		// Setting preferred, maximum and minimum to the same size makes GridBag and BoxLayout
		// treat the component as fixed.
		field.setPreferredSize (fieldDim);
		field.setMaximumSize   (fieldDim);
		field.setMinimumSize   (fieldDim);		
	    }
	
	////////////////////////////////////////////////////////////////////////////////////////
	// Create a standard etched titled border.
	////////////////////////////////////////////////////////////////////////////////////////
	private TitledBorder createStdTitledBorder (String title)
	    {
		// Etched border with a white highlight and a fixed shadow colour, shared by all the titled
		// sub-panels.
		return (new TitledBorder (BorderFactory.createEtchedBorder (Color.white, new Color(148,145,140)), title));
	    }

	////////////////////////////////////////////////////////////////////////////////////////
	// Enable/disable the panel.
	////////////////////////////////////////////////////////////////////////////////////////
	public void setPanelEnabled (boolean fEnable)
		{
		// Unlike enableExtParmsFields, this also switches the embedded video timing panel.
		enableExtParmsFields (fEnable);
		videoTimingPanel.SetPanelEnabled (fEnable);
		}
	
	////////////////////////////////////////////////////////////////////////////////////////
	// Is edit box checked ?
	////////////////////////////////////////////////////////////////////////////////////////
	public boolean isEditBoxChecked ()
		{
		return (videoTimingPanel.isEditBoxChecked ());
		}
	
	////////////////////////////////////////////////////////////////////////////////////////
	// Set the edit check box mark to supplied state.
	////////////////////////////////////////////////////////////////////////////////////////
	public void setEditable (boolean fEdit)
		{
		// The check box is set and the fields are switched directly, so the field state matches
		// the box without relying on actionPerformed.
		videoTimingPanel.setEditCheckBox (fEdit);
		enableExtParmsFields (fEdit);
		}
	
	////////////////////////////////////////////////////////////////////////////////////////
	// Remove the edit check box from the video timing panel.
	////////////////////////////////////////////////////////////////////////////////////////
	public void removeEditBox ()
		{
		// Takes the component from VideoTimingPanel and removes it from that same container.
		videoTimingPanel.remove (videoTimingPanel.getEditCheckBoxComponent ());
		}
	
	////////////////////////////////////////////////////////////////////////////////////////
	// Set the timing from the values in the parameter fields.
	////////////////////////////////////////////////////////////////////////////////////////
	private boolean loadTimingFromParms ()
		{
		// Both failure paths show a dialog and return false: either no timing could be built, or
		// the command returned a status.
		String timingStr = getFullTimingStr ();
		if (timingStr == null)
			{
			return (false);
			}
		// Trimmed here and passed through DSxUtils.trimSpaces inside setTiming before it is sent.
		String status = setTiming (timingStr.trim ());
    	if (!DSxUtils.isNull (status))
    		{
            JOptionPane.showMessageDialog
                (this, status, TITLE_COULD_NOT_LOAD_TIMING, JOptionPane.ERROR_MESSAGE);
    		return (false);
    		}		
		return (true);
		}

	////////////////////////////////////////////////////////////////////////////////////////
	// Retrieve the full timing string: video timing parms followed by external sync parms.
	////////////////////////////////////////////////////////////////////////////////////////
	private String getFullTimingStr ()
		{
		String timingStr = videoTimingPanel.GetTimingStr ().trim ();
		// An empty video timing part shows the error dialog and yields null. Every caller must
		// handle a null result.
		if (DSxUtils.isNull (timingStr))
			{
			JOptionPane.showMessageDialog
			   (this, MSG_COULD_NOT_RETRIEVE_TIMING, TITLE_ERROR_RETRIEVING_TIMING, JOptionPane.ERROR_MESSAGE);
			return (null);
			}		
		// Joined with one space, so the external fields follow straight after the video timing
		// part.
		timingStr += " " + getExtTimingStr ();
		return (timingStr);
		}
	
	////////////////////////////////////////////////////////////////////////////////////////
	// Retrieve external sync parms timing entry.
	////////////////////////////////////////////////////////////////////////////////////////
	private String getExtTimingStr ()
		{
		// Example: HFREQ "31500", 4-Wire, H minus, V plus, not interlaced gives "31500 4 0 1 0".
		// With no sync button selected, the sync token is empty and two spaces appear in a row.
		String retStr = txtFldHorizFreq.getText () + " ";
		retStr += (rbtn3Wire.isSelected    ()) ? "3" : "";
		retStr += (rbtn4Wire.isSelected    ()) ? "4" : "";
		retStr += (rbtn5Wire.isSelected    ()) ? "5" : "";
		retStr += (rbtnTriLevel.isSelected ()) ? "6" : "";
		
		// Polarity is written as "1" whenever minus is not selected, including when neither button
		// of the pair is selected.
		retStr += " " + ((rbtnHSyncPolNeg.isSelected ()) ? "0" : "1");
		retStr += " " + ((rbtnVSyncPolNeg.isSelected ()) ? "0" : "1");
		// The interlace field follows the display-only box, which shows the loaded timing's flag.
		retStr += " " + ((chkBoxOutputIL.isSelected ()) ? "1" : "0");
		return (retStr);
		}

	////////////////////////////////////////////////////////////////////////////////////////
	// Selected internal timing list entry has been changed,
	// update respective parms panels.
	////////////////////////////////////////////////////////////////////////////////////////
	public void SelectedEntryChanged (String PanelName, int entry_number, boolean fPreviewMode, String[] timingParms)
		{			
		// Null or empty arrays are ignored. A non-empty array must still hold 13 fields, or
		// setTimingValues indexes past its end.
		if (timingParms != null && timingParms.length > 0)
			{
			setTimingValues (timingParms);
			}
		}
	
	////////////////////////////////////////////////////////////////////////////////////////
	// Load timing string for the selected input/output timing list entry.
	////////////////////////////////////////////////////////////////////////////////////////
	public void LoadEntry (String PanelName, int entry_number)
		{			
		// While the fields are being edited, Load sends the edited timing instead of the entry.
		if (isEditBoxChecked ())
			{
			loadTimingFromParms ();
			return;
			}
		// The stored entry is loaded through the input or output command, chosen by panelType. A
		// returned message is shown as an error.
		String msg = null;
		if (panelType == TYPE.INPUT)
			{
			msg = pCmdMgr.loadTimingInput (entry_number);
			}
		else
			{
			msg = pCmdMgr.loadTimingOutput (entry_number);
			}
		if (!DSxUtils.isNull (msg)) 
			{	    	
            JOptionPane.showMessageDialog (this, msg, TITLE_COULD_NOT_LOAD_TIMING, JOptionPane.ERROR_MESSAGE);
			return;
			}
		}
	
	////////////////////////////////////////////////////////////////////////////////////////
	// The timing is saved in the location and with the user supplied title
	// specified in the internal VideoTimingPanel.
	////////////////////////////////////////////////////////////////////////////////////////
	public void SaveEntry (String PanelName, int entry_number, String entry_name)
		{
		// The wait cursor covers the save command and the list refresh. It is restored at the end
		// of the method.
		setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));

		String result = getFullTimingStr ();			
		// Saves the edited fields, not the stored entry. The entry name passes through
		// DSxUtils.removeSpaces first, and a returned message is shown as an error.
		result = pCmdMgr.saveUserTiming (entry_number, DSxUtils.removeSpaces (entry_name), result);
		if (!DSxUtils.isNull (result))
			{	    	
            JOptionPane.showMessageDialog (this, result, TITLE_COULD_NOT_SAVE_TIMING, JOptionPane.ERROR_MESSAGE);
			}
		
		// update timing list
		resetParentTimingList ();
		
    	videoTimingPanel.setEditCheckBox (false);
    	enableExtParmsFields (false);
    	
    	setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
		}

	////////////////////////////////////////////////////////////////////////////////////////
	// Delete the specified timing list entry.
	// update the timing list.
	////////////////////////////////////////////////////////////////////////////////////////
	public void DeleteEntry (String PanelName, int entry_number)
		{
		// The list is refreshed only when the delete returns no message. On error the dialog is
		// shown and the list is left as it was.
		String msg = pCmdMgr.deleteTimingListEntry (entry_number);
		if (!DSxUtils.isNull (msg))
			{	    	
            JOptionPane.showMessageDialog (this, msg, TITLE_COULD_NOT_DELETE_TIMING, JOptionPane.ERROR_MESSAGE);
			return;
			}
		resetParentTimingList ();
		}
	
	////////////////////////////////////////////////////////////////////////////////////////
	// Update the timing list from the current input timing.
	////////////////////////////////////////////////////////////////////////////////////////
	public void resetParentTimingList ()
		{
		// update timing list
		boolean fEnablePanel = false;
		String[] finalList = null;
		// A missing current timing, or one containing "---", is replaced by NULL_TIMING_STRING
		// before either branch uses it.
		String curTiming = pCmdMgr.getCurrentTiming ();
		if (DSxUtils.isNull (curTiming) || curTiming.contains ("---"))
			{
			curTiming = NULL_TIMING_STRING;
			}
		// The reply must not be null. Unless it begins with "RGB", an INPUT panel shows only the
		// current timing as one disabled entry; otherwise the full list is fetched and the list
		// panel is enabled.
		String resp = pCmdMgr.generalCmdExecute (11, null);
		if (!resp.startsWith ("RGB") && panelType != TYPE.OUTPUT)
			{
			// alternate case
			curTiming = createTimingEntry (curTiming);
			// The leading "0" becomes "1". Example: "0 640x480 f1 … f13" becomes "1 640x480 f1 …
			// f13 ".
			if (curTiming.startsWith ("0"))
				{
				curTiming = "1" + curTiming.substring (1);
				}
			finalList = new String[1];
			finalList [0] = curTiming;
			fEnablePanel = false;
			// Finds the second space, so the substring drops the first two tokens and leaves only
			// the timing fields for the widgets. For "1 ---- " nothing remains, and
			// setTimingValues then zeroes everything, because one empty token is fewer than 13.
			int idxNewStart = curTiming.indexOf (" ") + 1;
			idxNewStart = curTiming.indexOf (" ", idxNewStart);
			curTiming = curTiming.substring (idxNewStart + 1);			
			if (curTiming.contains ("---"))
				{
				setZeroTimingValues ();
				}
			else
				{
				setTimingValues (curTiming);
				}
			}
		else
			{
			// A null list returns early, leaving both the list panel and the fields unchanged.
			finalList = pCmdMgr.getTimingList ();
			if (finalList == null)
				{
				return;
				}
			// Entry 0 of the returned list is dropped by shifting every later entry down one slot
			// and reformatting it; the list then ends one slot earlier.
			for (int idx = 1; idx < finalList.length; idx++)
				{
				finalList [idx-1] = createTimingEntry (finalList [idx]);
				}
			// The list must hold at least one element; an empty array would give copyOf a negative
			// length. Example: ["h", "a b", "c d"] becomes ["a b ", "c d "].
			finalList = java.util.Arrays.copyOf (finalList, finalList.length - 1);
			
			fEnablePanel = true;
			// Only a missing timing changes the fields here. A valid current timing leaves the
			// widgets as they were.
			if (curTiming.contains ("---"))
				{
				setZeroTimingValues ();
				}
			}
		// Both branches finish by installing the list and its enabled state on the registered
		// parent.
		parentTLPanel.SetList (finalList);
		parentTLPanel.SetPanelEnabled (fEnablePanel);
		}
	
	////////////////////////////////////////////////////////////////////////////////////////
	// Show the supplied timing list as a single entry and disable the list panel.
	////////////////////////////////////////////////////////////////////////////////////////
	public void resetParentTimingList (String[] timingList)
		{
		// The whole array is joined by DSxUtils.arrayToString into one entry, and the list panel
		// is disabled so it cannot be chosen from.
		String[] retStr = new String [1];
		retStr[0] = DSxUtils.arrayToString (timingList);
		parentTLPanel.SetList (retStr);
		parentTLPanel.SetPanelEnabled (false);
		}
	
	/**
	 * Rejoins the tokens with single spaces and a trailing space, so runs of spaces collapse.
	 * Example: "1  640x480   a" becomes "1 640x480 a ". The entry needs at least two tokens, or
	 * nextToken throws NoSuchElementException.
	 */
	private String createTimingEntry (String entry)
		{
		StringTokenizer stkn = new StringTokenizer (entry, " ");
		String vidRes = stkn.nextToken() + " ";
		String name = stkn.nextToken ();
		vidRes += name + " ";
		while (stkn.hasMoreTokens())
			{
			vidRes += stkn.nextToken() + " ";
			}
		return (vidRes);
		}

	/**
	 * Sends the timing through the input or output command, chosen by panelType. A reply of
	 * exactly one element is returned as the status, and anything else returns null, which callers
	 * treat as success.
	 */
	public String setTiming (String timingStr)
		{
		String[] status = null;
		timingStr = DSxUtils.trimSpaces (timingStr);
		if (panelType == TYPE.INPUT)
			{
			status = pCmdMgr.setInputTiming (1, timingStr);
			}
		else
			{
			status = pCmdMgr.setOutputTiming (1, timingStr);			
			}
		
		if (status != null && status.length == 1)
			{
			return (status [0]);
			}
		return (null);
		}
	
	/**
	 * Same input/output choice as LoadEntry, but the message is returned to the caller instead of
	 * being shown in a dialog.
	 */
	public String loadTimingByEntry (int entry_number)
		{
		String retStr = null;  
		if (panelType == TYPE.INPUT)
			{
			retStr = pCmdMgr.loadTimingInput (entry_number);
			}
		else
			{
			retStr = pCmdMgr.loadTimingOutput (entry_number);
			}
		return (retStr);
		}
	}
