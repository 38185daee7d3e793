/*
 * Builds a small hidden window with two exclusive mode radio buttons, four arrow buttons and a
 * close button, and turns arrow clicks into commands on the shared DSxCmdManager. The constructor
 * runs jbInit to style and size the buttons, then buildDSxInputIntractiveAdjPanel to group the
 * radio buttons, attach listeners and lay everything out. Each arrow listener passes its own
 * action command to interactiveTimingAdjustemt. That method picks a modulus/phase or a position
 * command from the selected radio button and then calls setInputTiming(2, null). Clicking a radio
 * button only changes the arrow tooltips, and the close button only hides the frame.
 */
package dsx;

import com.rgb.cmdproc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

public class DSxInteractiveFrame extends JFrame {
    
    static final long serialVersionUID = 1L;
    
    /* static strings */
    private static final String TITLE_MODUS_PHASE_ADJUSTMENT = " Modulus and Phase Adjustment ";
    private static final String LBL_RBTN_MOD_PHASE = "Modulus and phase";
    private static final String LBL_RBTN_POSITION = "Position";

    /* reference to command manager */
    private DSxCmdManager pCmdManager;

    /**
     * Selects a tooltip set in setIntrModeToolTipText; OFF clears all four tooltips and is not
     * chosen by any listener here.
     */
    private enum ADJUSTMENT_TYPE {
        OFF, POSITION, MODULUS_PHASE
    }
    
    /**
     * Starts selected, so until the user clicks Position every arrow press is sent as a modulus or
     * phase adjustment.
     */
    JRadioButton rbtnInputModulusPhase = new JRadioButton (LBL_RBTN_MOD_PHASE,true);
    JRadioButton rbtnInputPosition   = new JRadioButton (LBL_RBTN_POSITION,false);

    JButton btnAdjustUp = new JButton();
    JButton btnAdjustLeft = new JButton();
    JButton btnAdjustDown = new JButton();
    JButton btnAdjustRight = new JButton();

    JButton btnClose = new JButton();
    
    /**
     * The anonymous listeners need this alias, because inside them this names the listener rather
     * than the frame.
     */
    DSxInteractiveFrame parentFrame = this;

    /**
     * The frame stays hidden after construction, so a caller must call setVisible(true) to show
     * it. If jbInit or panel building throws, the trace is printed and the frame is returned
     * without its content panel. The window icon is loaded through ClassPath, while the button
     * images use dsx.DSx.BLCLASS.
     */
    public DSxInteractiveFrame(Class ClassPath, DSxCmdManager pcmd){
        this.pCmdManager=pcmd;
        setTitle(TITLE_MODUS_PHASE_ADJUSTMENT);
        setSize(250, 200);
        setLocation(400, 280);
        setIconImage(Toolkit.getDefaultToolkit().createImage(ResourceManager.GetResource(ClassPath, "images/logo_icon.gif")));
        setVisible(false);
        try {
            jbInit();
            getContentPane().add(buildDSxInputIntractiveAdjPanel(),BorderLayout.CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only styles and sizes the buttons; listeners and layout are added afterwards in
     * buildDSxInputIntractiveAdjPanel.
     */
    private void jbInit() throws Exception {
        
        btnClose.setMargin(new Insets(0, 0, 0, 0));
        btnClose.setFocusable(false);
        btnClose.setContentAreaFilled(false);
        btnClose.setIcon(new ImageIcon(ResourceManager.GetResource(dsx.DSx.BLCLASS,"images/button_close_unp.gif")));
        btnClose.setPressedIcon(new ImageIcon(ResourceManager.GetResource(dsx.DSx.BLCLASS,"images/button_close_prs.gif")));
        // An empty border sized to the button's current insets removes the visible border but
        // keeps the same spacing around the icon.
        btnClose.setBorder(new EmptyBorder(btnClose.getInsets()));
        btnClose.setName("ClsBtn");
        btnClose.setText("");

        setupButtonStyle(btnAdjustUp,new ImageIcon(ResourceManager.GetResource(dsx.DSx.BLCLASS, "images/ar_up.gif")));
        setupButtonStyle(btnAdjustDown,new ImageIcon(ResourceManager.GetResource(dsx.DSx.BLCLASS, "images/ar_down.gif")));
        setupButtonStyle(btnAdjustLeft,new ImageIcon(ResourceManager.GetResource(dsx.DSx.BLCLASS, "images/ar_left.gif")));
        setupButtonStyle(btnAdjustRight,new ImageIcon(ResourceManager.GetResource(dsx.DSx.BLCLASS, "images/ar_right.gif")));
        
        // interactiveTimingAdjustemt matches on these command strings, so changing one here
        // changes which branch a button reaches, and the four arrow strings must stay distinct
        // from each other.
        rbtnInputModulusPhase.setActionCommand("adjb2");
        rbtnInputPosition.setActionCommand("adjb3");
        btnAdjustUp.setActionCommand("adjbup"); 
        btnAdjustLeft.setActionCommand("adjblft"); 
        btnAdjustDown.setActionCommand("adjbrght"); 
        btnAdjustRight.setActionCommand("adjbdwn"); 
      
        final Dimension maxDim = new Dimension(35,35);
        btnAdjustDown.setMaximumSize(maxDim);
        btnAdjustRight.setMaximumSize(maxDim);
        btnAdjustLeft.setMaximumSize(maxDim);
        btnAdjustUp.setMaximumSize(maxDim);
        // Preferred and minimum sizes are both 32x32, so the layout will not shrink the arrow
        // buttons below that, and the 35x35 maximum caps any growth.
        final Dimension prefDim = new Dimension(32,32);
        btnAdjustUp.setPreferredSize(prefDim);
        btnAdjustUp.setMinimumSize(prefDim);
        btnAdjustLeft.setPreferredSize(prefDim);
        btnAdjustLeft.setMinimumSize(prefDim);
        btnAdjustDown.setPreferredSize(prefDim);
        btnAdjustDown.setMinimumSize(prefDim);
        btnAdjustRight.setPreferredSize(prefDim);
        btnAdjustRight.setMinimumSize(prefDim);
    }
    
    /**
     * Reads the spinner value as an int. The cast throws ClassCastException if the spinner uses
     * another model, and fractional values are truncated, e.g. 3.7 becomes 3.
     */
    public static int GetSpinnerValue(JSpinner js) {
        return ((SpinnerNumberModel) (js.getModel())).getNumber().intValue();
    }

    /**
     * Routes one arrow press. With Modulus and phase selected, left and right go to
     * setIntrAdjPhase and up and down go to setIntrAdjModulus, each with a lowercase letter.
     * Otherwise all four go to setIntrAdjPos with the uppercase letters. A string that matches no
     * arrow command sends nothing.
     */
    public void interactiveTimingAdjustemt(String refstr) {
        if (rbtnInputModulusPhase.isSelected()){
            if (refstr.equals(btnAdjustLeft.getActionCommand())){
                pCmdManager.setIntrAdjPhase("j");
            }
            if (refstr.equals(btnAdjustRight.getActionCommand())){
                pCmdManager.setIntrAdjPhase("l");
            }
            if (refstr.equals(btnAdjustUp.getActionCommand())){
                pCmdManager.setIntrAdjModulus("i");
            }
            if (refstr.equals(btnAdjustDown.getActionCommand())){
                pCmdManager.setIntrAdjModulus("m");
            }
        } else{
            if (refstr.equals(btnAdjustLeft.getActionCommand())){
                pCmdManager.setIntrAdjPos("J");
            }
            if (refstr.equals(btnAdjustRight.getActionCommand())){
                pCmdManager.setIntrAdjPos("L");
            }
            if (refstr.equals(btnAdjustUp.getActionCommand())){
                pCmdManager.setIntrAdjPos("I");
            }
            if (refstr.equals(btnAdjustDown.getActionCommand())){
                pCmdManager.setIntrAdjPos("M");
            }
        }

        // Any recognised arrow press is followed by setInputTiming(2, null), after its adjustment
        // call above; the radio button commands adjb2 and adjb3 never reach it.
        if (refstr.equals(btnAdjustLeft.getActionCommand()) ||
            refstr.equals(btnAdjustRight.getActionCommand()) ||
            refstr.equals(btnAdjustUp.getActionCommand()) ||
            refstr.equals(btnAdjustDown.getActionCommand())){
            pCmdManager.setInputTiming(2, null);    
        }
    }

    private JPanel buildDSxInputIntractiveAdjPanel(){
        JPanel interActPanel = new JPanel(new GridBagLayout());

        // Grouping makes the two radio buttons mutually exclusive, which lets
        // interactiveTimingAdjustemt treat anything other than modulus/phase as position mode.
        ButtonGroup rbtnGrpAdjustment = new ButtonGroup();
        rbtnGrpAdjustment.add(rbtnInputPosition);
        rbtnGrpAdjustment.add(rbtnInputModulusPhase);
        
        // Tooltips change only on these clicks, so no arrow tooltip is shown before the user first
        // clicks a radio button.
        rbtnInputModulusPhase.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                setIntrModeToolTipText(ADJUSTMENT_TYPE.MODULUS_PHASE);
            }
        });
        rbtnInputPosition.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                setIntrModeToolTipText(ADJUSTMENT_TYPE.POSITION);
            }
        });
        btnClose.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                parentFrame.setVisible(false);
            }
        });
        // Each arrow passes its own current action command, so routing follows whatever command
        // jbInit assigned to that button.
        btnAdjustUp.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                interactiveTimingAdjustemt(btnAdjustUp.getActionCommand());
            }
        });    
        btnAdjustDown.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                interactiveTimingAdjustemt(btnAdjustDown.getActionCommand());
            }
        });
        btnAdjustLeft.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                interactiveTimingAdjustemt(btnAdjustLeft.getActionCommand());
            }
        });    
        btnAdjustRight.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                interactiveTimingAdjustemt(btnAdjustRight.getActionCommand());
            }
        });    

        JPanel lhsPanel = new JPanel(new GridBagLayout());
        DSxUtils.addComponent(lhsPanel,rbtnInputModulusPhase,0,0,1,1,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,10,25,0));
        DSxUtils.addComponent(lhsPanel,rbtnInputPosition,0,1,1,1,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(25,10,0,0));

        JPanel rhsPanel = new JPanel(new GridBagLayout());
        // Arrow buttons use fill NONE and centre anchoring, so they keep their fixed 32x32 size
        // inside their cells.
        DSxUtils.addComponent(rhsPanel,btnAdjustUp,1,0,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE);
        DSxUtils.addComponent(rhsPanel,btnAdjustLeft,0,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE);
        DSxUtils.addComponent(rhsPanel,btnAdjustRight,2,1,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE);
        DSxUtils.addComponent(rhsPanel,btnAdjustDown,1,2,1,1,GridBagConstraints.CENTER,GridBagConstraints.NONE);

        DSxUtils.addComponent(interActPanel,lhsPanel,0,0,2,1,GridBagConstraints.WEST,GridBagConstraints.NONE);
        DSxUtils.addComponent(interActPanel,rhsPanel,1,0,2,1,GridBagConstraints.EAST,GridBagConstraints.NONE);
        DSxUtils.addComponent(interActPanel,btnClose,1,1,2,1,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(25,10,0,0));

        return interActPanel;
    }

    /**
     * Turns a button into an icon-only control with no text, no margin, no focus and no painted
     * background, so only the image shows.
     */
    protected void setupButtonStyle(JButton btn, ImageIcon bimg) {
        btn.setText(null);
        btn.setIcon(bimg);
        btn.setMargin(new Insets(0, 0, 0, 0));
        btn.setFocusable(false);
        btn.setContentAreaFilled(false);
    }

    /**
     * Sets the hover text for all four arrows in one pass. Its parameter type is a private enum,
     * so only code inside this class can name a value to pass.
     */
    public void setIntrModeToolTipText(ADJUSTMENT_TYPE smode) {
        switch (smode) {
            case OFF:
                btnAdjustUp.setToolTipText(null);
                btnAdjustDown.setToolTipText(null);
                btnAdjustLeft.setToolTipText(null);
                btnAdjustRight.setToolTipText(null);
                break;
            case POSITION:
                btnAdjustUp.setToolTipText("Move Up");
                btnAdjustDown.setToolTipText("Move Down");
                btnAdjustLeft.setToolTipText("Move Left");
                btnAdjustRight.setToolTipText("Move Right");
                break;
            case MODULUS_PHASE:
                btnAdjustUp.setToolTipText("Increase modulus");
                btnAdjustDown.setToolTipText("Decrease modulus");
                btnAdjustLeft.setToolTipText("Decrease phase");
                btnAdjustRight.setToolTipText("Increase phase");
                break;
        }
    }
}
