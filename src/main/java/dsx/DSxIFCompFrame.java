/*
 * Builds a fixed-size window for interframe compression settings: an enable checkbox plus
 * interframe length, sensitivity and threshold, each shown both as a spinner and as a matching
 * vertical slider. Moving a slider sets its spinner. A spinner change moves its slider and sends
 * just that value to the command manager, and the manager's returned array is written back through
 * SetCompParams. The parameter array uses slot 0 for the enable flag and slots 1 to 3 for the
 * three values in spinner order, with -1 meaning no change. The fEventEnabled flag silences
 * spinner events while a reply is written back, so the reply does not trigger a new command.
 */
package dsx;

import com.rgb.cmdproc.ResourceManager;
import com.rgb.gmodules.CJSlider;
import com.rgb.gmodules.CSliderEventListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>Title: DSxIFCompFrame</p>
 * <p>Description: Interframe compression frame<br>
 * </p>
 */

public class DSxIFCompFrame extends JFrame implements ActionListener, ChangeListener, CSliderEventListener {

    static final long serialVersionUID = 1L;

    /**
     * Restored by the Default button; they also seed the spinner models and, through jbInit, the
     * starting slider positions.
     */
    public static final int MINFPS_DEFAULT_VALUE = 30;
    public static final int SENS_DEFAULT_VALUE = 4;
    public static final int THR_DEFAULT_VALUE = 16;


    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JButton CloseButton = new JButton();
    JButton DefaultButton = new JButton();
    JPanel jPanel6 = new JPanel();
    TitledBorder titledBorder4;
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    JSpinner MinFpsSpinner = new JSpinner(new SpinnerNumberModel(MINFPS_DEFAULT_VALUE, 0, 4095, 1)); //interframe length spinner
    JSpinner SensSpinner = new JSpinner(new SpinnerNumberModel(SENS_DEFAULT_VALUE, 0, 255, 1)); //sensitivity spinner
    JSpinner THRSpinner = new JSpinner(new SpinnerNumberModel(THR_DEFAULT_VALUE, 0, 255, 1)); //threshold
    /**
     * The order here (length, sensitivity, threshold) must match ComprSliders and the 1-based
     * spinner names, because stateChanged and SetCompParams pair controls by shared index.
     */
    private final JSpinner ComprSpinners[] = {MinFpsSpinner, SensSpinner, THRSpinner};

    JPanel jPanel3 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel4 = new JPanel();
    JLabel MinFPSLabel = new JLabel();
    JLabel SensLabel = new JLabel();
    JLabel THRLabel = new JLabel();
    JCheckBox IFREnableChkBox = new JCheckBox();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    JPanel SliderPanel = new JPanel();

    CJSlider MinFpsSlider;
    CJSlider SensSlider;
    CJSlider THRSlider;

    /**
     * Filled in the constructor in the same order as ComprSpinners.
     */
    private CJSlider[] ComprSliders = new CJSlider[3];


    /**
     * May be null; then changes only update the controls and nothing is sent.
     */
    DSxCmdManager pCmdManager;
    /**
     * Cleared while SetCompParams writes values back, so the spinner change events this causes
     * return early in stateChanged instead of issuing another command.
     */
    private boolean fEventEnabled = true;

    /**
     * ClassPath is the class against which ResourceManager resolves every image path. The sliders
     * are created here because jbInit sizes, ranges and places them and would fail without them.
     */
    public DSxIFCompFrame(Class ClassPath, DSxCmdManager pcmd) {

        pCmdManager = pcmd;

        setTitle(" Interframe Compression");

        setSize(335, 450);
        setLocation(400, 280);
        setResizable(false);

        SensSlider = new CJSlider("SENS", 1, ClassPath,
            null, "images/img_vslider_track.gif", "images/img_vslider_bstatic.gif", null,
            new Point(8, 0), new Point(0, 174), new Point(0, 3), this);

        MinFpsSlider = new CJSlider("MINFPS", 1, ClassPath,
            null, "images/img_vslider_track.gif", "images/img_vslider_bstatic.gif", null,
            new Point(8, 0), new Point(0, 174), new Point(0, 3), this);

        THRSlider = new CJSlider("THR", 1, ClassPath,
            null, "images/img_vslider_track.gif", "images/img_vslider_bstatic.gif", null,
            new Point(8, 0), new Point(0, 174), new Point(0, 3), this);

        // Same index order as ComprSpinners; reordering either array alone would pair a spinner
        // with the wrong slider.
        ComprSliders[0] = MinFpsSlider;
        ComprSliders[1] = SensSlider;
        ComprSliders[2] = THRSlider;

        setIconImage(Toolkit.getDefaultToolkit().createImage(ResourceManager.GetResource(ClassPath,
            "images/logo_icon.gif")));

        // The frame is built hidden; a caller shows it, and the Close button hides it again.
        setVisible(false);

        //button actions
        CloseButton.setMargin(new Insets(0, 0, 0, 0));
        CloseButton.setFocusable(false);
        CloseButton.setContentAreaFilled(false);
        CloseButton.setIcon(new ImageIcon(ResourceManager.
            GetResource(ClassPath, "images/button_close_unp.gif")));
        CloseButton.setPressedIcon(new ImageIcon(ResourceManager.
            GetResource(ClassPath, "images/button_close_prs.gif")));
        CloseButton.setBorder(new EmptyBorder(CloseButton.getInsets()));
        CloseButton.setName("ClsBtn");
        CloseButton.addActionListener(this);
        CloseButton.setText("");

        DefaultButton.setMargin(new Insets(0, 0, 0, 0));
        DefaultButton.setFocusable(false);
        DefaultButton.setContentAreaFilled(false);
        DefaultButton.setIcon(new ImageIcon(ResourceManager.
            GetResource(ClassPath, "images/button_default_unp.gif")));
        DefaultButton.setPressedIcon(new ImageIcon(ResourceManager.
            GetResource(ClassPath, "images/button_default_prs.gif")));
        DefaultButton.setBorder(new EmptyBorder(DefaultButton.getInsets()));
        DefaultButton.setName("DfltBtn");
        DefaultButton.addActionListener(this);
        DefaultButton.setText("");

        //checkboxes actions
        IFREnableChkBox.addActionListener(this);
        // An explicit command lets actionPerformed tell the checkbox apart from the icon buttons,
        // whose empty text yields an empty command.
        IFREnableChkBox.setActionCommand("_ifrchboxenblactrstr_");


        // A failure during layout is only printed, so the frame can still come up partly built.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void jbInit() throws Exception {

        titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
            new Color(148, 145, 140)), " Compression settings ");
        jPanel2.setMinimumSize(new Dimension(350, 40));
        jPanel2.setPreferredSize(new Dimension(350, 40));
        jPanel1.setLayout(gridBagLayout4);
        jPanel6.setBorder(titledBorder4);
        jPanel6.setMinimumSize(new Dimension(340, 190));
        jPanel6.setPreferredSize(new Dimension(340, 190));
        jPanel6.setLayout(gridBagLayout1);
        jPanel1.setMinimumSize(new Dimension(351, 190));
        jPanel1.setPreferredSize(new Dimension(351, 190));
        MinFpsSpinner.setMinimumSize(new Dimension(70, 22));
        MinFpsSpinner.setPreferredSize(new Dimension(70, 22));
        SensSpinner.setMinimumSize(new Dimension(70, 22));
        SensSpinner.setPreferredSize(new Dimension(70, 22));
        THRSpinner.setMinimumSize(new Dimension(70, 22));
        THRSpinner.setPreferredSize(new Dimension(70, 22));
        jPanel3.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.CENTER);
        flowLayout1.setHgap(10);
        jPanel3.setBorder(null);
        jPanel4.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
        MinFPSLabel.setText("Interframe Length");
        SensLabel.setText("Sensitivity");
        THRLabel.setText("    Threshold");
        IFREnableChkBox.setText("Enable interframe compression");SliderPanel.setMinimumSize(new Dimension(250, 200));
        SliderPanel.setPreferredSize(new Dimension(250, 200));
        SliderPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 52, 0));
        MinFpsSlider.setPreferredSize(new Dimension(30, 200));
        MinFpsSlider.setMinimumSize(new Dimension(30, 200));
        THRSlider.setPreferredSize(new Dimension(30, 200));
        THRSlider.setMinimumSize(new Dimension(30, 200));
        SensSlider.setPreferredSize(new Dimension(30, 200));
        // Sliders, spinners and labels are each added in sensitivity, threshold, length order so
        // the three columns line up visually.
        SensSlider.setMinimumSize(new Dimension(30, 200));SliderPanel.add(SensSlider, null);
        SliderPanel.add(THRSlider, null);
        SliderPanel.add(MinFpsSlider, null);

        MinFpsSlider.SetMinMaxValue(1, 4095);
        SensSlider.SetMinMaxValue(1, 255);
        THRSlider.SetMinMaxValue(1, 255);

        MinFpsSpinner.addChangeListener(this);
        SensSpinner.addChangeListener(this);
        THRSpinner.addChangeListener(this);

        // spinner names are 1-based indexes into ComprSpinners/ComprSliders
        MinFpsSpinner.setName("1");
        SensSpinner.setName("2");
        THRSpinner.setName("3");

        // Sliders start at the spinner defaults, for example 30, 4 and 16.
        MinFpsSlider.SetSliderValueEx(GetSpinnerValue(MinFpsSpinner));
        SensSlider.SetSliderValueEx(GetSpinnerValue(SensSpinner));
        THRSlider.SetSliderValueEx(GetSpinnerValue(THRSpinner));



        jPanel2.add(DefaultButton, null);
        jPanel2.add(CloseButton, null);

        JPanel northpanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 10));
        northpanel.add(IFREnableChkBox);
        
        getContentPane().add(northpanel, java.awt.BorderLayout.NORTH);
        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);
        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);
        jPanel1.add(jPanel6,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                           GridBagConstraints.SOUTH,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 4, 0, 2), 0, 0));

        jPanel3.add(SensSpinner, null);
        jPanel3.add(THRSpinner, null);
        jPanel3.add(MinFpsSpinner, null);
        jPanel6.add(SliderPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel6.add(jPanel4,
                    new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 11, 5));
        jPanel6.add(jPanel3,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 5, 0, 13), 0, 0));
        jPanel4.add(SensLabel, null);
        jPanel4.add(THRLabel, null);
        jPanel4.add(MinFPSLabel, null);
        

    }

    /**
     * Expects at least four entries: params[0] equal to 1 enables the controls and any other value
     * disables them, and params[1] to params[3] hold length, sensitivity and threshold, where -1
     * leaves that control as it is. For example {1,-1,8,-1} enables the controls and sets only the
     * sensitivity spinner and slider to 8.
     */
    public void SetCompParams(int[] params) {

        IFREnableChkBox.setSelected(params[0] == 1);
        // This runs before events are silenced, but it changes only enabled states, not values, so
        // it sends nothing.
        SetControlsEnabled(IFREnableChkBox.isSelected());

        fEventEnabled = false;

        for(int i=0; i<ComprSpinners.length; i++) {
          if (params[i+1] != -1) {
            ComprSpinners[i].setValue(new Integer(params[i+1]));
            ComprSliders[i].SetSliderValueEx(params[i+1]);
          }
        }

        fEventEnabled = true;
    }



    /**
     * Fired by any of the three spinners, including changes made by the sliders through
     * SliderValueChanged and by the Default button.
     */
    public void stateChanged(ChangeEvent e) {
        if (!fEventEnabled)
          return;

        JSpinner jsp = (JSpinner) e.getSource();
        // The spinner name gives a 1-based index: for the sensitivity spinner, "2" selects slot 1
        // of both arrays.
        int spn = Integer.parseInt(jsp.getName());
	int spv = GetSpinnerValue(ComprSpinners[spn-1]);
        ComprSliders[spn-1].SetSliderValueEx(spv);

        // Only the changed value is sent, and slot 0 stays -1 so the enable state is left alone.
        // Sensitivity set to 10 gives {-1,-1,10,-1}, because the array slot is one past the
        // control index used above.
        int comprparms[] = {-1,-1,-1,-1};
	comprparms[spn] = spv;
	
        // The manager's reply is applied back to the controls, with events blocked meanwhile by
        // SetCompParams.
        if (pCmdManager != null)
           SetCompParams(pCmdManager.setIFRCParameters(1, comprparms));
    }



    public void actionPerformed(ActionEvent event) {
        // A JButton with no action command reports its text, which is empty for both icon buttons,
        // so they are told apart by the names set in the constructor.
        String jst = event.getActionCommand(); //get the action command
        if (jst.equals("")) //if source is button get button's name
            jst = ((JButton)event.getSource()).getName();

        // process checkbox actions
        if (jst.equals(IFREnableChkBox.getActionCommand())) {

            // Slot 0 carries the checkbox state while the three values stay -1, so none of them
            // changes.
            int comprparms[] = {0,-1,-1,-1};

            if (IFREnableChkBox.isSelected())
              comprparms[0] = 1;

            if (pCmdManager != null)
              SetCompParams(pCmdManager.setIFRCParameters(1, comprparms));

            // Reads the checkbox again, so if the manager's reply changed it, the controls follow
            // the reply.
            SetControlsEnabled(IFREnableChkBox.isSelected());

          return;
        }


        //process button's names
        if (jst.equals(CloseButton.getName())) {
            // Only hides the window; the frame and its current values are kept for reuse.
            setVisible(false);
          return;
        }

        if (jst.equals(DefaultButton.getName())) {
            // Each setValue that actually changes a value fires stateChanged, which moves the
            // slider and sends that single value, so up to three commands go out.
            MinFpsSpinner.setValue(new Integer(MINFPS_DEFAULT_VALUE));
            SensSpinner.setValue(new Integer(SENS_DEFAULT_VALUE));
            THRSpinner.setValue(new Integer(THR_DEFAULT_VALUE));
          return;
        }

    }

    /**
     * Covers the slider knobs, spinners and labels; the checkbox and the two buttons stay active
     * so compression can be switched back on.
     */
    public void SetControlsEnabled(boolean flag) {
      THRSlider.SetKnobEnabled(flag);
      MinFpsSlider.SetKnobEnabled(flag);
      SensSlider.SetKnobEnabled(flag);

      SensSpinner.setEnabled(flag);
      THRSpinner.setEnabled(flag);
      MinFpsSpinner.setEnabled(flag);

      THRLabel.setEnabled(flag);
      MinFPSLabel.setEnabled(flag);
      SensLabel.setEnabled(flag);

    }

    /**
     * Called back by the sliders; vnew goes to the spinner whose slider name matches, and that
     * spinner's change event then carries it on through stateChanged to the manager.
     */
    public void SliderValueChanged(boolean fKnobMode, java.lang.String slname, int vnew) {
      if (slname.equals(MinFpsSlider.getName())) {
          MinFpsSpinner.setValue(new Integer(vnew));
        return;
      }
      if (slname.equals(THRSlider.getName())) {
          THRSpinner.setValue(new Integer(vnew));
        return;
      }
      if (slname.equals(SensSlider.getName())) {
          SensSpinner.setValue(new Integer(vnew));
        return;
      }
    }

    /**
     * Assumes a SpinnerNumberModel, which holds for the three spinners here; any other model
     * throws ClassCastException.
     */
    public static int GetSpinnerValue(JSpinner js) {
    	return (int)(((SpinnerNumberModel)((SpinnerNumberModel)js.getModel())).getNumber()).intValue();

    }

}
