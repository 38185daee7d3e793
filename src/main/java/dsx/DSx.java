/*
 * Builds the applet's device control GUI and switches it between two player layouts. init creates
 * the mode and terminal buttons and reads an optional GUI scale factor. start then creates one
 * command processor, registers it with the status, volume and block managers, and builds the form
 * URL from applet parameters. It goes on to create the terminals, command managers, settings and
 * explorer frames and the single-panel player. The mode button swaps between one full control
 * panel and a stacked recorder plus player pair, rebuilding the player container each time. The
 * settings frame calls back through the listener methods to enable that button and refresh the
 * panels.
 */
package dsx;

import com.rgb.cmdproc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

/**
 * <P>Title: DSx
 * <P>Description:
 * Applet hosting the DSx control panels, the settings frame, the file explorer
 * and the command terminals.
 *
 * parameters is a list as follows:
 * <P>
 * NAME = "IPAddress"           VALUE = "IP address of the device"
 * <P>
 * NAME = "TabletWCP"           VALUE = "true if the applet runs on a tablet device"
 * <P>
 * NAME = "ShowCmds"            VALUE = "TRUE to display the commands in the console"
 * <P>
 * NAME = "ShowBlockCmds"       VALUE = "TRUE to display the block commands in the console"
 * <P>
 * NAME = "IgnorePollVolInfo"   VALUE = "TRUE to ignore the PollVolInfo status information"
 */

public
class
    DSx
    extends
        JApplet
    implements 
       ActionListener,
       KeyListener,
       DSxControlPanelEventListener                                        // interface has methods required by DSxSettingsFrame
{

    static final long serialVersionUID = 1L;
    /**
     * Passed together with F_IMAGES as the base location to every terminal, browser and control
     * panel built here.
     */
    public static final Class BLCLASS = DSx.class;

    public static final String F_IMAGES                = "images/";  

    /**
     * Read once when the class loads; start uses it to size the terminals and to place the
     * standard player frame.
     */
    public static Dimension    screenSize               = Toolkit.getDefaultToolkit().getScreenSize();
    /**
     * Stays 1.0 unless initializeScaleFactor reads a value. A value of exactly 1 selects fixed
     * frame placement and opens the settings frame at start; any other value centers the player
     * and leaves the settings frame hidden.
     */
    public static double       scaleFactor              = 1.0;
    /**
     * Fixed file path read by initializeScaleFactor; if the file does not exist, the scale factor
     * stays at 1.0.
     */
    public static String       propFileLoc              = "c:\\Acme\\DSx\\dsx.properties";
    
    private final static String    DSX_VERSION_STR          = "DSx WCP Version: ";
    private final static String    STR_STRD_MODE            = "Normal Mode";
    private final static String    STR_DUAL_MODE            = "Simultaneous Mode";
    /**
     * Action commands set on the two buttons and matched in actionPerformed(String) to route
     * clicks.
     */
    private final static String    ACTION_CMD_MODE_SEL      = "_mdselbtn_";
    private final static String    ACTION_CMD_TERMINAL_BTN  = "_termbtn_";
    private final static String    BTN_TERMINAL             = "Terminal";
    public final static String    MSG_DSX_TERMINAL         = " DSx Terminal";
    private final static String    MSG_KILLING_CTRL_PANEL   = "Killing control panel...";
    private final static String    LBL_IP_ADDR              = "IP Address:";
    private final static String    LBL_WCP_VERSION          = "WCP Version:";
    private final static String    STR_APPLET_INFO          = "Applet Information";
    private final static String    STR_COLON                = ":";
    private final static Character TAB                      = '\t';
    private final static Character SPACE                    = ' ';

    private    final static String    GO_FORM_PREFIX           = "";
    private    final static String    GO_FORM_SUFFIX           = "goform/DGyGoForm/DGyGoForm"; 

    private      JButton          termBtn;

	DSxTCmdProcessor						baseCmdProc;
	

    /* OUTPUT OF THE CONTROL PANEL */

    DSxControlPanel                     fullControlPanel;
    DSxControlPanel                     playerControlPanel;
    DSxControlPanel                     recorderControlPanel;
    PlayerContainer                     fullDSxBox;

    /* STATE VARIABLES */

    private  JButton      					modeSelBtn;
    /**
     * True while the single full panel is shown; the button label always names the mode the next
     * click switches to.
     */
    private   boolean                    fStdMode = true;

    DSxCmdManager                dsxCmng;
    DSxFSGCommandManager         fsgCmng;
    IDInfoStruct                 idInfo;
    private  DSxSettingsFrame            stgFrame;
    private  DSxBrowserContainer 	explorerFrame;

    DSxSimTerminal               cmdTerminal;
    DSxELogTerminal    	         eLogTerminal;

    public static boolean  fShowCommands = false;              // This flag allows for the display of all the commands in the console
    public static boolean  fShowBlockCmds = false;             // This flag allows for the display of the block commands in the console
    public static boolean  fIgnorePollVolInfo = false;         // This flag allows for the PollVolInfo status information to be ignored.


    /**
     * Holds only the base URL after getAppletProperties; start appends GO_FORM_SUFFIX, so the
     * properties must be read first.
     */
    private  String             goFormPath      = ""; 
    /**
     * Used as the base URL when no IPAddress parameter is given.
     */
    public URL appletPath() {return getCodeBase();}



    /**
     * Sets up the look and feel, the terminal button and the GUI scale factor.
     */

    public void init() {

        // Any exception is printed and the rest of the setup in this block is skipped.
        try {
            MachineStatusStruct.getSystemProperties();
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            // Re-applies the look and feel just set to components that already exist.
            SwingUtilities.updateComponentTreeUI(this);

            // The label starts as the dual mode name because the applet starts in normal mode and
            // a click switches to dual.
            modeSelBtn = new JButton(STR_DUAL_MODE);
            modeSelBtn.addActionListener(this);
            modeSelBtn.setActionCommand(ACTION_CMD_MODE_SEL);
            
            termBtn = new JButton(BTN_TERMINAL);
            termBtn.addActionListener(this);
            termBtn.setActionCommand(ACTION_CMD_TERMINAL_BTN);

            // The vertical gap works out to 3+7 = 10 pixels.
            JPanel tmpPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 3+7));
            tmpPanel.add(modeSelBtn);
            tmpPanel.add(termBtn);            
            
            // Read during init so that start and createStandardPlayer can already test
            // scaleFactor.
            initializeScaleFactor();
            getContentPane().add(tmpPanel, BorderLayout.SOUTH);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }


    ///////////////////////////////////
    // DSxControlPanelEventListener Interface
    ///////////////////////////////////

    public void machineModeChanged(String mmodeStr) {

        // Enables the mode toggle only when the device reports simultaneous record or replay.
        // idInfo is created in start, so this callback relies on start having run.
        modeSelBtn.setEnabled(idInfo.fSimultStreamRecord || idInfo.fSimultStreamReplay); 
    }

    public void machineModeToChange(String mmodeStr) {}


    public void srcTypeChanged(String srcType) {

        // Forwards a fixed action command to the full panel only; the recorder and player panels
        // are not notified.
        if (null != fullControlPanel)
            fullControlPanel.actionEventHandler("strm_directinp", null);
    }


    public void extendedPanelIsVisible() {

        if (null != fullDSxBox)
            fullDSxBox.ValidateAndDisplay(); 
    }

    /**
     * Centers pFrame over refcomp, or over the screen when refcomp is null, offset by refcomp's
     * position. The size is clamped only for this calculation; the frame is never resized.
     * Example: a 600x200 frame over a 400x300 component at (100,50) clamps the width to 400,
     * giving x = 0/2 + 100 = 100 and y = 100/2 + 50 = 100.
     */
    public static void centerFrame(Component pFrame, Component refcomp) 
    {
        Dimension      refcompsize = null;
         int posx=0, posy=0; 

        if (refcomp == null)
        {
            refcompsize = Toolkit.getDefaultToolkit().getScreenSize();
        }
        else {
            refcompsize =   ((refcomp).getSize());
            posx = refcomp.getX();
            posy = refcomp.getY();
        }

        Dimension frameSize = pFrame.getSize();

        if (frameSize.height > refcompsize.height)
            frameSize.height = refcompsize.height;

        if (frameSize.width > refcompsize.width)
            frameSize.width = refcompsize.width;

        pFrame.setLocation((refcompsize.width  - frameSize.width)/2  + posx,
                 (refcompsize.height  - frameSize.height)/2 + posy);
    }
    
    /**
     * The start method is where the DSx setup occurs. It creates the command
     * processor, the command and error log terminals, the command managers, the
     * settings and explorer frames and the standard player. The settings frame
     * is shown when the GUI is not scaled.
     */

    public void start() {

		System.out.println (DSX_VERSION_STR + "2.3.1.0");
                
		// This single processor is shared by every manager, terminal and panel created below.
		baseCmdProc = new DSxTCmdProcessor(
									DSxCmdManager.createDsxCmdVector(),
                                        500);
                                        
        baseCmdProc.SetConnectTimeout(60000); // one minute

		
		// Registered with the static managers before any command manager is built on top of the
		// processor.
		MachineStatusStruct.registerTCmdProcessor(baseCmdProc);
		VolInfoManager.registerTCmdProcessor(baseCmdProc);
        BlockCmdManager.registerTCmdProcessor(baseCmdProc);
        
        // goFormPath is reassigned here and then extended, so each start builds the URL afresh
        // from the parameters.
        getAppletProperties();
        goFormPath += GO_FORM_SUFFIX;

		baseCmdProc.SetFullPath(goFormPath, -1);

        cmdTerminal = new DSxSimTerminal(BLCLASS, F_IMAGES, MSG_DSX_TERMINAL, baseCmdProc);
        // Placed at the top, two thirds of the way across the screen. On a 1920x1080 screen it
        // sits at x = 1280 with a size of 384x360.
        cmdTerminal.setLocation( (screenSize.width/3)*2, 0);
        Dimension dimCmdTerm = new Dimension( (int) (screenSize.width/5),(int) (screenSize.height/3) );
        cmdTerminal.setSize(dimCmdTerm);
        // Processor log output goes to the command terminal; BlockCmdManager also writes to it.
        baseCmdProc.SetLogPipe(cmdTerminal);
        BlockCmdManager.registerTermWin(cmdTerminal);
        
        eLogTerminal = new DSxELogTerminal(BLCLASS, F_IMAGES, MSG_DSX_TERMINAL, baseCmdProc);
        eLogTerminal.setLocation( 50, 50);
        // Shares the terminal title constant with the command terminal, so it is retitled here.
        eLogTerminal.setTitle("Error Log");
        dimCmdTerm = new Dimension( (int) (screenSize.width/3),(int) (screenSize.height/2) );
        eLogTerminal.setSize(dimCmdTerm);
        
        
        dsxCmng        = new DSxCmdManager(baseCmdProc, false);
        fsgCmng        = new DSxFSGCommandManager(baseCmdProc, false);

        idInfo      = new IDInfoStruct();

        // Filled from the device before the settings frame exists; machineModeChanged later reads
        // its simultaneous-mode flags.
        dsxCmng.getIDInfo(idInfo);

        // Stays disabled until machineModeChanged reports that the device can record or replay
        // simultaneously.
        modeSelBtn.setEnabled(false);
        stgFrame = new DSxSettingsFrame(dsxCmng, false);

        explorerFrame =  new DSxBrowserContainer(BLCLASS, F_IMAGES,
        						new DSxCFileExplorer(null, fsgCmng, BLCLASS, F_IMAGES, null),
        											true);
        explorerFrame.setLocation(400, 320) ;

        // Needs dsxCmng, so it can only run after the command manager has been built.
        MachineStatusStruct.init(dsxCmng);
		
		
        // Construct type 0 is the full panel; createDualPlayer uses 1 for the recorder panel and 2
        // for the player panel.
        fullControlPanel = new DSxControlPanel
        			(
				         0,                                      // construct type
				         null,
				         BLCLASS,                                // base location
				         F_IMAGES,                               // prefix the folder with this prefix
				         dsxCmng,                                // DSD command manager
				         fsgCmng,                                // DSD FSG  command manager
				         stgFrame,                               // Settings Frame
				         explorerFrame,							 // explorer
				         this                                    // class protocol event listener
					);

		fullControlPanel.registerSimTerminal(cmdTerminal);

        // Needs stgFrame and fullControlPanel, both built above.
        createStandardPlayer();

        stgFrame.registerPanelEventLstrs(new DSxControlPanelEventListener[] {this, fullControlPanel});
        stgFrame.registerFSGCommandManager(fsgCmng);
        
        // With an unscaled GUI the settings frame opens on its information tab; a scaled GUI
        // starts with it hidden.
        if (scaleFactor == 1)
        {
			stgFrame.setVisible(true);
			stgFrame.setExtendedState(JFrame.NORMAL);
			stgFrame.selectTab(stgFrame.tab_index_INFORMATION);

        }
        
		stgFrame.setCmdTerminal(cmdTerminal);
        stgFrame.setELogTerminal(eLogTerminal);
        // Must run after stgFrame exists, since it takes a panel from the settings frame.
        getSysInfoPanel();
        
    }
    
    private void getSysInfoPanel()
    {
 		// Adding this panel to the applet moves it out of any container it was in, because a Swing
 		// component has only one parent.
 		JPanel infoAreaPanel = stgFrame.getPanelWithSysInfo();
 		infoAreaPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(10, 5, 10, 5),
                BorderFactory.createBevelBorder(BevelBorder.LOWERED)));

         getContentPane().add(infoAreaPanel, BorderLayout.NORTH);

    }
    
	/**
	 * Read applet properties
	 */
	
	public void getAppletProperties()
	{
	    
        // check if applet is to used in Tablet devices

        String tabletWCP = getParameter("TabletWCP");
        // Case-insensitive "true" enables tablet mode; a missing parameter leaves it false.
        MachineStatusStruct.isTabletWCP = !DSxUtils.isNull(tabletWCP) && tabletWCP.equalsIgnoreCase("true");
	    
	    goFormPath = getParameter("IPAddress");
                        
        if (DSxUtils.isNull(goFormPath) ) {
            goFormPath = appletPath().toString();
        }                                                       // if valid IP, building path thru ip value
        else {
            goFormPath = "http://" + goFormPath + "/";       
        }

        // These three flags can only be switched on here. A missing or non-TRUE parameter leaves
        // each one at its current value.
        String strShowCmds = getParameter("ShowCmds");
        if(!DSxUtils.isNull(strShowCmds) && strShowCmds.equalsIgnoreCase("TRUE")) 
            fShowCommands = true;

        String strBlockCmds = getParameter("ShowBlockCmds");
        if(!DSxUtils.isNull(strBlockCmds) && strBlockCmds.equalsIgnoreCase("TRUE")) 
            fShowBlockCmds = true;
        
        String strIgnorePollVolInfo = getParameter("IgnorePollVolInfo");
        if(!DSxUtils.isNull(strIgnorePollVolInfo) && strIgnorePollVolInfo.equalsIgnoreCase("TRUE")) 
            fIgnorePollVolInfo = true;

	}
	
	
    /**
     * Static, so every user of the class shares the same show-commands setting.
     */
    public static boolean isShowCommandsEnabled() {
		return fShowCommands;
	}

	public static void setShowCommands(boolean fShow) {
		fShowCommands = fShow;
	}
    
	/**
	 * If the property file is present at a fixed location, read the GUI
	 * scale factor from it and scale the resources accordingly.
	 */

	private void initializeScaleFactor()
	{
		Properties props = new Properties();
	    
		InputStream fin = null;

		try {
			File propFile = new File(propFileLoc);
                if (propFile.exists()) {
                    fin = new FileInputStream(new File(propFileLoc));
                    props.load(fin);

            	
                    // A missing key passes null to Double.valueOf, and a non-numeric value also
                    // throws. Either way the catch below prints the error and scaleFactor stays
                    // 1.0.
                    scaleFactor = Double.valueOf(props.getProperty("dsx.gui.scale.factor")).doubleValue();

                    // Applied only when a value was parsed, so resource scaling and scaleFactor
                    // stay in step.
                    ResourceManager.initializeResScale(scaleFactor);
                }
		}
		catch (Exception e1) { e1.printStackTrace(); }
		finally {
			// Runs whether or not loading succeeded, so an opened stream is always closed.
			if (null != fin)
				try { fin.close(); } catch (Exception e2) { e2.printStackTrace(); }
		}
	}

    /**
     * Disposes any existing container and makes this applet and the full panel the settings
     * listeners. It then wraps the full panel, with no extended part, in a new container and
     * enables the NC task only on the full panel.
     */
    protected void createStandardPlayer() {

        if (null != fullDSxBox)  fullDSxBox.dispose();

        stgFrame.registerPanelEventLstrs(new DSxControlPanelEventListener[] {this, fullControlPanel});
        fullControlPanel.validateExpEventListener();
        fullDSxBox = new PlayerContainer(fullControlPanel, fullControlPanel.getMainControlPanel(), null);
        fullControlPanel.setNCTaskEnabled(true); 

        if (null != recorderControlPanel)
            recorderControlPanel.setNCTaskEnabled(false); 
        if (null != playerControlPanel)
            playerControlPanel.setNCTaskEnabled(false); 		

        fullDSxBox.ValidateAndDisplay();
        
        if (scaleFactor == 1)
        {
            // x comes from the screen height and y from the width; on 1920x1080 the frame is
            // placed at (54, 384).
            int x = (int) (screenSize.height/20.0d);
            int y =(int)  (screenSize.width/5.0d);
            fullDSxBox.setLocation(x, y);
        }
        else
        {
        	// A scaled GUI is centered on the screen instead.
        	centerFrame(fullDSxBox, null);
        }        	

    }        


    /**
     * Replaces the player frame with one holding the recorder and the player
     * control panels stacked vertically. Already registered event protocol
     * listeners are valid for the new instances.
     */

    protected void createDualPlayer() {

    	if (null != fullDSxBox) fullDSxBox.dispose();

    	// Both panels are created on the first switch to dual mode and reused on later switches.
    	if (null == recorderControlPanel) {

			recorderControlPanel = new DSxControlPanel
				(1,
				 null,
				 BLCLASS,
				 F_IMAGES,
				 dsxCmng,
				 fsgCmng,
				 stgFrame,
				 explorerFrame,
				 this);
			recorderControlPanel.registerSimTerminal(cmdTerminal);
    	}

		if (null == playerControlPanel) {
			playerControlPanel = new DSxControlPanel
				(2,
				 null,
				 BLCLASS,
				 F_IMAGES,
				 dsxCmng,
				 fsgCmng,
				 stgFrame,
				 explorerFrame,
				 this);
			playerControlPanel.registerSimTerminal(cmdTerminal);
		}


		// In dual mode the player panel, not the full panel, receives settings frame events.
		stgFrame.registerPanelEventLstrs(new DSxControlPanelEventListener[] {this, playerControlPanel});
		playerControlPanel.validateExpEventListener();

		Box compcont = Box.createVerticalBox();
		compcont.add(recorderControlPanel.getMainControlPanel());
		compcont.add(playerControlPanel.getMainControlPanel());

		// The recorder panel owns the container; the stacked box is its main content and the
		// player's extended panel is the extended part.
		fullDSxBox = new PlayerContainer(recorderControlPanel,
										 compcont,
										 playerControlPanel.getExtendedControlPanel());

		// Only the panels of the visible layout keep their NC task enabled.
		fullControlPanel.setNCTaskEnabled(false);
		recorderControlPanel.setNCTaskEnabled(true); 			
		playerControlPanel.setNCTaskEnabled(true); 		

		fullDSxBox.ValidateAndDisplay();
		fullDSxBox.setLocation(330, 30);

    }

    public void stop() {
    }


    public void destroy() {

        System.out.println(MSG_KILLING_CTRL_PANEL);

        // The settings frame is assumed to exist here, unlike the other windows, which are checked
        // for null.
        stgFrame.dispose();
        stgFrame = null;

        if (null != fullDSxBox)
            fullDSxBox.dispose();
        if (null != cmdTerminal)
            cmdTerminal.dispose();
        if (null != eLogTerminal)
            eLogTerminal.dispose();
        if (null != explorerFrame)
            explorerFrame.dispose();

		// Panels are destroyed after their windows have been disposed.
		if (null != fullControlPanel)
	        fullControlPanel.destroy();
	    if (null != recorderControlPanel)
	        recorderControlPanel.destroy();
	    if (null != playerControlPanel)
			playerControlPanel.destroy();

        System.gc();
    }

    public String getAppletInfo() {
        return(STR_APPLET_INFO);
    }

    public String[][] getParameterInfo() {
        return((String[][])null);
    }

    public void keyTyped(KeyEvent kev) {}

    public void keyReleased(KeyEvent kev) {}

    public void keyPressed(KeyEvent kev) {}

    public void actionPerformed(ActionEvent event) {

	    String jst = event.getActionCommand();
		actionPerformed(jst);
    }

    public void actionPerformed(String jst) {

        // Both checks run on every call; each button has its own action command, so at most one
        // branch matches.
        if (jst.equals(modeSelBtn.getActionCommand())) {

            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // The layout is rebuilt before the flag flips. First click: fStdMode is true, the
            // label becomes "Normal Mode", the dual player is built and the flag becomes false.
            if (!fStdMode) {
                modeSelBtn.setText(STR_DUAL_MODE);
                createStandardPlayer();
            }
            else {
                modeSelBtn.setText(STR_STRD_MODE);
                createDualPlayer();
            }
            
            fStdMode = !fStdMode;

            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        if (jst.equals(termBtn.getActionCommand())) {
        
            // setExtendedState restores the terminal if it was minimized.
            cmdTerminal.setVisible(true);
            cmdTerminal.setExtendedState(JFrame.NORMAL);
        }
    }

}
