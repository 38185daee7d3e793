package dsx;

import com.rgb.cmdproc.ResourceManager;
import com.rgb.fexplorer.CFileExplorerEvent;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class DSxSettingsFrame extends javax.swing.JFrame implements DSxImageControlListener, ChangeListener, CFileExplorerEvent {
    
    /**
     * Passed to buildDSxXXXXStreamPanel to pick the stream direction.
     */
    private enum STREAM_MODE_TYPE {
        IN,
        OUT
    }

    private static final Insets INSETS_PANEL = new Insets(0,0,0,0);

    /**
     * The last entry, "30", is removed for 1920x1200 and 1600x1200 input.
     */
    private static final String[] VALUES_FRAME_RATE = {"5","10","15","20","24","30"};
    //***********************************************************************
    //                    Setting tab panel indexes
    //***********************************************************************
    public int tab_index_OPERATION = 0;
    public int tab_index_CONFIGURATION = 1;
    public int tab_index_ENCODE = 2;
    public int tab_index_DECODE= 3;
    public int tab_index_INPUT= 4;
    public int tab_index_OUTPUT= 5;
    public int tab_index_INFORMATION= 6;

    DSxSettingsFrame meDSxSettingsFrame;

    private IDInfoStruct pIdInfo;

    //***********************************************************************
    //                    Global members
    //***********************************************************************
    private JTabbedPane settingsTabPane;

    //***********************************************************************
    //                    Operation panel
    //***********************************************************************
    JComboBox[] comboStreamInAlias = new JComboBox[4];
    JTextField[] txtStreamInIP = new JTextField[4];
    JComboBox[] comboStreamInName = new JComboBox[4];
    JRadioButton[] rbtnInEnableAudio = new JRadioButton[4]; 
    JButton btnStreamInAliasUpload = new JButton("Alias Manager...");
    JButton btnStreamInApply = new JButton("Apply");

    //***********************************************************************
    //                    Configuration panel
    //***********************************************************************
    private String strIpAddress = "0.0.0.0";
    private String strSubnetMask = "0.0.0.0";
    private String strGateway = "0.0.0.0";
    private String strHost = "localhost";

    private boolean fUpdateClock = false;
    private boolean fUpdateOutTimingAllowed = false;
    private boolean fDTLstMask = false;
    private boolean fDateTimeSpinnerLocked = false;
    private boolean fLockModeEnabled = false;
    JSpinner spinnerDate = new JSpinner(new SpinnerDateModel());
    JSpinner spinnerTime = new JSpinner(new SpinnerDateModel());
    JButton btnClockApply = new JButton("Apply");

    /**
     * Upper bound applied to the frame rate in loadInputTiming.
     */
    private Integer maxRFR = new Integer( 30); //max input frame rate for current resolution
    //***********************************************************************
    //                    Encode Stream Out panel
    //***********************************************************************
    JCheckBox chkBoxEncodeStreamOut = new JCheckBox("Encode Stream Out");
    JRadioButton rbtnEncodeUnicast = new JRadioButton("Unicast");
    JRadioButton rbtnEncodeMulticast = new JRadioButton("Multicast");
    JComboBox comboMulticastType = new JComboBox( VALUES_MULTICAST_PROTOCOLS );
    JButton btnEncodeStreamApply = new JButton("Apply");
    JTextField txtFldEncodeStreamIP = new JTextField();
    JTextField txtFldEncodeStreamName = new JTextField();
    JTextField txtFldEncodeMultiCastPort = new JTextField();
    JComboBox comboFrameRate = new JComboBox( VALUES_FRAME_RATE );

    //***********************************************************************
    //                    Network panel
    //***********************************************************************
    JTextField txtFldHostName = new JTextField(strHost);
    JTextField txtFldDfltGtway  = new JTextField(strGateway);
    JTextField txtFldIPAddr = new JTextField(strIpAddress);
    JTextField txtFldSubnetMask = new JTextField(strSubnetMask);

    //***********************************************************************
    //                    Input panel
    //***********************************************************************
    DSxExtTimingParmsPanel  inputExtTimingPanel;

    //***********************************************************************
    //                    Output tab panel
    //***********************************************************************
    JComboBox comboTestPattern = null;
    //timing panel for external unit
    DSxExtTimingParmsPanel outputExtTimingPanel;
    //timing panel for D-Series unit
    DSxTimingListPanel outputTimingListPanel;

private DSxCmdManager pCmdManager;
private DSxTCmdProcessor pCmdProcessor;
private DSxMultiChannelProcessor pMCProcessor = null;
private boolean fMCMEnabled;
/**
 * Gates tab-change handling and is cleared during the frame rate exchange.
 */
private RgbBoolean enableUpdates = new RgbBoolean(true);

    private void setSerialPortEcho(JCheckBox cbxEcho)
    {
        int st = 0;
        if( cbxEcho.isSelected())
            st = 1;

        // The checkbox is set from the returned value, so it shows the state the unit reports
        // rather than the one requested.
        st = pCmdManager.serialPortEcho(1, st);

        if( st == 1)
            cbxEcho.setSelected(true);
        else
            cbxEcho.setSelected(false);

    }

    /*Sets the date and time spinners from the given date buffer
    */
    public void setDateTimeSpinners(int[] datebuf) 
    {
        // While locked, incoming clock values are dropped so they cannot overwrite the user's
        // edits.
        if( this.fDateTimeSpinnerLocked)
        {
            return;
        }
        if( datebuf != null && datebuf.length == 6)
        {
            // Masks the spinner change events so that programmatic updates neither enable the
            // clock Apply button nor clear fUpdateClock. It must be set before both setValue calls
            // and cleared after them.
            fDTLstMask = true;
            // The buffer holds hour, minute, second, day, month, year at indexes 0 to 5.
            // datebuf[4] goes straight into the calendar's month field, which counts January as 0.
            Date cld = new GregorianCalendar(datebuf[5],datebuf[4],datebuf[3],datebuf[0],datebuf[1],datebuf[2]).getTime();
            spinnerTime.setValue(cld);
            spinnerDate.setValue(cld);
            fDTLstMask = false;
        }
    }

    public void setDateTimeSpinners(Date newdate) 
    {
        fDTLstMask = true;
        spinnerTime.setValue(newdate);
        spinnerDate.setValue(newdate);
        fDTLstMask = false;
    }
    /*Adds one second to the time spinner value
     */
    public void addSecToDateTimeSpinners() 
    {
        // Only the time spinner advances. The date part used by getFormattedDate still comes from
        // spinnerDate.
        Date sTime = (Date)spinnerTime.getValue();
        long millis = sTime.getTime();
        millis += 1000;
        sTime.setTime(millis);
        spinnerTime.setValue(sTime);
    }

    /**
     * Any user edit enables Apply and stops clock updates from being treated as active.
     */
    private void dateTimeSpinnerStateChange()
    {
        if( !fDTLstMask)
        {
            btnClockApply.setEnabled(true);
            fUpdateClock = false;
        }
    }

    public static String getFormattedDate( JSpinner datespnr, JSpinner timespnr)
    {
        //formats the date in the clock command line format
        SimpleDateFormat tsfmt = new SimpleDateFormat( "HHmmss"); 
        SimpleDateFormat dsfmt = new SimpleDateFormat( "yyyyMMdd"); 
        // Fourteen digits: yyyyMMdd from the date spinner, then HHmmss from the time spinner, e.g.
        // 09:05:03 ends the string with "090503".
        String rets = dsfmt.format( (Date)datespnr.getValue()) + tsfmt.format((Date)timespnr.getValue());  
        return rets;
    }

    /**
     * Returns year, month (1 to 12), day, hour, minute, second. This is not the hour-first order
     * that setDateTimeSpinners(int[]) expects. Returns null if any field fails to parse.
     */
    public int[] getSpinnerDateTime( JSpinner datespnr, JSpinner timespnr)
    {
        int[] retv = new int[6];
        SimpleDateFormat tsfmt = new SimpleDateFormat( "HH:mm:ss"); 
        // The trailing ':' lets the date and time strings be joined and split on ':' into exactly
        // six tokens, e.g. a time of 14:30:05 yields 14, 30, 5 as the last three values.
        SimpleDateFormat dsfmt = new SimpleDateFormat( "yyyy:MM:dd:"); 
        String parst =  dsfmt.format( (Date)datespnr.getValue()) + tsfmt.format((Date)timespnr.getValue());  
        StringTokenizer stkn = new StringTokenizer( parst, ":");
        int i = 0;
        while( stkn.hasMoreTokens())
        {
            if( i < retv.length)
            {
                try
                {
                    retv[i++] = Integer.parseInt( stkn.nextToken());
                }
                catch( NumberFormatException e)
                {
                    return null;
                }
            }
        }
        return retv;
    }

    /**
     * Enables/disables locked mode
     * @param fLocked
     */
    public void setLockedModeEnabled( boolean fLocked)
    {
        fLockModeEnabled = fLocked;
        outputTimingListPanel.SetPanelEnabled( !fLockModeEnabled);
        outputExtTimingPanel.setPanelEnabled(!fLockModeEnabled);
        comboTestPattern.setEnabled(!fLockModeEnabled);
        chkBoxEncodeStreamOut.setEnabled(!fLockModeEnabled);
        if( !fLockModeEnabled)
        {
            // On unlock, the encode controls are first enabled and then narrowed by state flag 32.
            // The checkbox is restored from the same flag.
            enableEncodeStreamControls(!fLockModeEnabled);
            chkBoxEncodeStreamOut.setSelected(getStateFlag(32));
        }

        if( fLockModeEnabled)
        {
            rbtnEncodeMulticast.setEnabled(!fLockModeEnabled);
            rbtnEncodeUnicast.setEnabled(!fLockModeEnabled);
            comboMulticastType.setEnabled(!fLockModeEnabled);
            txtFldEncodeStreamIP.setEnabled(!fLockModeEnabled);
            txtFldEncodeStreamName.setEnabled(!fLockModeEnabled);
            txtFldEncodeMultiCastPort.setEnabled(!fLockModeEnabled);
            btnEncodeStreamApply.setEnabled(!fLockModeEnabled);
        }
        else  enableEncodeStreamControls(getStateFlag(32));
    }

    public boolean isLockModeEnabled()
    {
        return fLockModeEnabled;
    }

    /**
     * The output panel counts as locked whenever the timing list panel is disabled.
     */
    public boolean isOutputPanelLocked(){ return !outputTimingListPanel.IsPanelEnabled();}

    public boolean isModelD() {return pIdInfo.fIsModelD;}

    /**
     * Output timing may update only while the Output tab is not showing. On model D the machine
     * status must also be 0; on other units the user must not be editing the external timing
     * fields.
     */
    public boolean isOutputTimingUpdateAllowed() 
    {
        if(fUpdateOutTimingAllowed)
        {
            if( pIdInfo.fIsModelD) return 0 == MachineStatusStruct.getStatus(); 
            else return !outputExtTimingPanel.isEditBoxChecked();
        }
        return false;
    }

    public boolean isClockUpdate() {return fUpdateClock;}

    @Override  public void stateChanged(ChangeEvent e) 
    {
        Exception ex = new Exception( "state changed was called!");        
        ex.printStackTrace();
    }

    protected void loadOutputTiming( DSxCmdManager pCmdMgr, int smode, String sarg, String curTiming)
    {
        if( DSxUtils.isNull( curTiming)) 
            curTiming = pCmdMgr.queryOutputTiming();
        int timingIdxCount = outputTimingListPanel.getTimingsCount();
        // Nothing to select when the list holds at most one timing.
        if( timingIdxCount <= 1) 
            return;

        // Expects at least three lines: output status, test pattern status, then a line starting
        // with the timing number. Fewer lines or a non-numeric number throws.
        StringTokenizer stkn = new StringTokenizer( curTiming, "\n");
        stkn.nextToken(); //output status
        stkn.nextToken(); //test pattern status
        //extract current timing number and set it in the timing list
        stkn = new StringTokenizer( stkn.nextToken(), " ");
        int curTimingNum = (new Integer( stkn.nextToken().trim())).intValue();

        int wantedTimingIdx = outputTimingListPanel.getTimingEntryIndex( curTimingNum);
        // An unknown timing number selects the first entry.
        if( wantedTimingIdx < 0) wantedTimingIdx = 0;//timing entry was not found

        int selectedTimingIdx = outputTimingListPanel.getSelectedTiming();
        if( selectedTimingIdx == -1) 
            selectedTimingIdx = 0;

        outputTimingListPanel.setSelectedEntry( wantedTimingIdx);

        return;
    }


    /**
     * Sets input timing
     * @param pCmdManager
     * @param smode
     * @param sarg
     */
    protected void loadInputTiming( DSxCmdManager pCmdManager, int smode,String sarg) 
    {
        String[] ParamBuf;

        ParamBuf = pCmdManager.setInputTiming(smode,sarg);

        if (inputExtTimingPanel.isEditBoxChecked() == false) 
        {
            // A one-element result is an error message, not timing values. A null result zeroes
            // the fields. Neither case touches the fields while the user has the edit box checked.
            if (ParamBuf != null) 
            {
                if (ParamBuf.length == 1) 
                {
                    JOptionPane.showMessageDialog(this, ParamBuf[0], " Can not set input timing", JOptionPane.WARNING_MESSAGE);
                    inputExtTimingPanel.setZeroTimingValues();
                    return;
                }
                inputExtTimingPanel.setTimingValues(ParamBuf);
            }
            else inputExtTimingPanel.setZeroTimingValues();
        }
        // Events are suppressed during the frame rate exchange, then restored to their earlier
        // value rather than forced on, so a caller that had disabled them keeps them disabled.
        boolean flag = enableUpdates.isTrue();
        enableUpdates.setValue( false);
        int i = pCmdManager.setFrameRate(2, -1);

        // A nonzero rate above maxRFR is clamped to maxRFR and written back. A result of 0 leaves
        // the rate untouched.
        if(i != 0) 
        {
            if((i>maxRFR.intValue()) ||  (i == 0))
            {
                i = maxRFR.intValue();
                pCmdManager.setFrameRate(1, i);
            }
        }
        enableUpdates.setValue( flag);
    }


    public void setInputTiming( String timing)
    {
        if( !DSxUtils.isNull( timing))
        {
            // Needs more than 7 space-separated fields. Field 3 is hact and field 7 is vact.
            String[] timingParms = timing.split( " ");
            if( !DSxUtils.isNull( timingParms) && timingParms.length > 7)
            {
                String hact = timingParms[3];
                String vact = timingParms[7];
                boolean fHiRes = true;
                // 1920x1200 and 1600x1200 drop the last frame rate ("30"); every other resolution
                // restores it.
                if( !DSxUtils.isNull( vact) && vact.equals( "1200")) 
                    if( !DSxUtils.isNull(hact)&& (hact.equals("1920")||hact.equals("1600"))) 
                        fHiRes = false;

                int frameRateCount = comboFrameRate.getItemCount();
                // The item-count checks keep "30" from being added twice or removed twice. They
                // rely on "30" being the last entry of VALUES_FRAME_RATE.
                if( fHiRes && frameRateCount != VALUES_FRAME_RATE.length)
                    comboFrameRate.addItem("30");
                else if( !fHiRes && frameRateCount != VALUES_FRAME_RATE.length -1)
                    comboFrameRate.removeItemAt(VALUES_FRAME_RATE.length -1);
            }
        }
        if (!inputExtTimingPanel.isEditBoxChecked())
            inputExtTimingPanel.setTimingValues(timing);

    }

    protected void setNetworkSettingsFields( String []parambuf) 
    {
        // parambuf needs at least 4 entries: host, IP address, subnet mask, gateway.
        txtFldHostName.setText(parambuf[0]);
        strHost = parambuf[0];
        txtFldIPAddr.setText(parambuf[1]);
        strIpAddress = parambuf[1];
        // The title is refreshed right after the host and IP are stored.
        updateTabbedPaneTitle();

        txtFldSubnetMask.setText(parambuf[2]);
        strSubnetMask = parambuf[2];
        
        txtFldDfltGtway.setText(parambuf[3]);
        strGateway = parambuf[3];
    }

    public void setEventsEnabled( boolean flag)
    {
        enableUpdates.setValue( flag);
    }

    public boolean isSystemRebootOK()
    {
        int ret = JOptionPane.showConfirmDialog( this,"The system must be restarted and WCP should be refreshed in your browser for your changes to take effect\n Do you want to restart the unit now?","Restart Warning", JOptionPane.YES_NO_OPTION);
        // JOptionPane.OK_OPTION and YES_OPTION are both 0, so this is true only for Yes.
        return (ret == JOptionPane.OK_OPTION);
    }

    public boolean systemRebootDialog()
    {
        // On Yes, sends command 1715 and ends the JVM, so it never returns. false means the user
        // declined.
        if( isSystemRebootOK())
        {
            pCmdProcessor.cmdExecute(1715, null);
            System.exit( 0);
        }
        return false;
    }


    //***********************************************************************
    //                    constructFrame
    //***********************************************************************
    private void constructFrame()
    {
        JPanel backgroundPanel = new JPanel(new BorderLayout(0,5));
        settingsTabPane = buildDSxSettingsTabbedPanel();
        settingsTabPane.addChangeListener(new ChangeListener()
        {
            public void stateChanged( ChangeEvent e)
            {
                // Tab changes are ignored while updates are disabled, so no init method runs.
                if( !enableUpdates.isTrue()) return;
                boolean fMCMPrimaryChannelInUse= false;
                JTabbedPane jtPane = (JTabbedPane) e.getSource();
                int newPane = jtPane.getSelectedIndex();
                // The wait cursor stays on while the selected tab's controls are loaded.
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                if( newPane == tab_index_OPERATION) 
                {
                    initTabControlsOperation();
                }
                else if (newPane == tab_index_CONFIGURATION)
                {
                    initTabControlsConfiguration();
                }
                else if( newPane == tab_index_ENCODE)
                {
                    initTabControlsEncode();
                }
                else if( newPane == tab_index_DECODE)
                {
                    initTabControlsDecode();
                }
                else if( newPane == tab_index_INPUT)
                {
                    initTabControlsInput();
                }
                else if( newPane == tab_index_OUTPUT)
                {
                    initTabControlsOutput();
                }
                else if( newPane == tab_index_INFORMATION)
                {
                    initTabControlsInformation();
                }
                else
                {
                    Exception ex = new Exception( "Unknown tab number:"+newPane);
                    ex.printStackTrace();
                }
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        });
        backgroundPanel.add( settingsTabPane, BorderLayout.CENTER);
        backgroundPanel.add(  buildCloseBtnPanel(), BorderLayout.SOUTH);
        getContentPane().add(backgroundPanel, BorderLayout.CENTER);
    }

    //***********************************************************************
    //                    Setting panel frame creation block
    //***********************************************************************
    private JTabbedPane buildDSxSettingsTabbedPanel()
    {
        // Reuses the existing pane by clearing its tabs, or creates it on first use.
        if( settingsTabPane == null)
        {
            settingsTabPane = new JTabbedPane();
            settingsTabPane.setTabLayoutPolicy( JTabbedPane.WRAP_TAB_LAYOUT);
        }
        else settingsTabPane.removeAll();//remove tab panels

        settingsTabPane.setFont(new Font("SansSerif", Font.PLAIN, 11));
        settingsTabPane.addChangeListener(new ChangeListener(){
            @Override  public void stateChanged(ChangeEvent e)
            {
                int jtn = ((JTabbedPane) e.getSource()).getSelectedIndex();
                // -1 means no tab is selected, e.g. right after removeAll.
                if( jtn == -1) return;
                String jts = ((JTabbedPane) e.getSource()).getTitleAt(jtn);
                // Depends on the exact tab titles. fUpdateClock is true only on Configuration, and
                // output timing updates are blocked only on Output.
                fUpdateClock = jts.equals( "Configuration");
                fUpdateOutTimingAllowed = !jts.equals( "Output");
            }
        });

        return settingsTabPane;

    }// end buildDSxSettingsTabbedPanel


    JPanel closeBtnPanel;

    private JPanel buildCloseBtnPanel()
    {
        closeBtnPanel = new JPanel();
        JButton lclCloseButton = new JButton();
        lclCloseButton.setMargin(new Insets(0,0,0,0));
        lclCloseButton.setFocusable(false);
        lclCloseButton.setContentAreaFilled(false);
        lclCloseButton.setIcon(new ImageIcon( ResourceManager.GetResource(DSx.BLCLASS,  "images/button_close_unp.gif")));
        lclCloseButton.setPressedIcon(new ImageIcon(ResourceManager.GetResource(DSx.BLCLASS, "images/button_close_prs.gif")));
        lclCloseButton.setBorder(new EmptyBorder(lclCloseButton.getInsets()));

        final JFrame parent = this;
        lclCloseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The frame may close while Output is showing, so output timing updates are
                // re-allowed here.
                meDSxSettingsFrame.fUpdateOutTimingAllowed = true;
                parent.setVisible(false);
                // Releases the primary-channel-only restriction when multi-channel mode is active.
                if( fMCMEnabled && pMCProcessor != null) 
                    MachineStatusStruct.setMCMUsePrimaryChannelOnly( false, "DSxSettingsFrame  CLOSE button handler");
            } });
        closeBtnPanel.add(lclCloseButton,null);
        return closeBtnPanel;
    }

    private JPanel buildDSxConfigurationTab( )
    {
        JPanel configTabPanel = new JPanel(new GridBagLayout());

        JPanel tempPanel = new JPanel(new GridBagLayout() );

        // gridx 0, gridy 0, one cell, full weight, fill BOTH. The right-hand panel reuses it with
        // only gridx changed to 1.
        GridBagConstraints gbc = new GridBagConstraints(
            0,0,1,1, 1.0,1.0, GridBagConstraints.NORTH, 
            GridBagConstraints.BOTH, INSETS_PANEL, 0, 0);

        tempPanel.add( buildDSxConfigLHS(), gbc);
        gbc.gridx = 1;
        tempPanel.add( buildDSxConfigRHS(), gbc);
        DSxUtils.addComponent ( configTabPanel, tempPanel, 0, 0, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.BOTH, 0, -150);
        DSxUtils.addComponent ( configTabPanel, buildDSxFillerPanel( 0), 0, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.NONE);
        return configTabPanel;
    }

    private JPanel buildDSxOpModeTab()
    {
        JPanel opModeTab = new JPanel( new GridBagLayout());
        JPanel topPanel = new JPanel( new GridBagLayout());
        DSxUtils.addComponent ( topPanel, buildDSxOpModePanel(), 0, 0, 1, 1);
        DSxUtils.addComponent ( opModeTab, topPanel, 0, 0, 2, 1);

        //the operation panel has to be different for the external unit

        if( pIdInfo.fIsModelD)
        {
            JPanel streamPanel = buildDSxXXXXStreamPanel( " Stream-In Settings ", comboStreamInAlias, 
             comboStreamInName, txtStreamInIP, rbtnInEnableAudio,btnStreamInAliasUpload, btnStreamInApply, STREAM_MODE_TYPE.IN); 
            DSxUtils.addComponent ( opModeTab, streamPanel, 0, 1, 2, 1);
            DSxUtils.addComponent ( opModeTab, buildDSxFillerPanel( 250), 0, 2, 2, 1);
        }
        else
        {
            DSxUtils.addComponent ( opModeTab, buildDSxOpModeMountPanel(), 0, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.NONE);
            DSxUtils.addComponent ( opModeTab, buildDSxFillerPanel( 180), 0, 2, 2, 1);
        }

        return opModeTab;
    }

}// end DSxSettingsFrame
