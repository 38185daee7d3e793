/*
 * Small undecorated window that shows multicast stream details in eight read-only fields beside
 * fixed labels. The constructor builds the whole layout while the window is hidden. ShowMonitor
 * moves the window and reveals it, and HideMonitor or the Close button hides it again.
 * SetStreamInfo clears every field and refills them from a status string, so each call replaces
 * the previous display rather than adding to it.
 */
package dsx;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JWindow;

class MStreamInfoMonitor implements ActionListener
{
    private JWindow         MonWindow;
    /**
     * Field i sits on grid row i beside that row's label: 0 is the operation, 1 the status, and 2
     * to 7 hold the values parsed from the stream string.
     */
    private JTextField[]    InfoBoxList = new JTextField[8];

    public MStreamInfoMonitor(JFrame MonWindowOwner)
    {
        super();
        if (MonWindowOwner != null)
            MonWindow = new JWindow(MonWindowOwner);
        else
            MonWindow = new JWindow();

        MonWindow.setSize(250,255);
        MonWindow.getContentPane().setLayout(new BorderLayout());
        MonWindow.setVisible(false);

        JPanel  OuterCont = new JPanel(new BorderLayout());
        JPanel  InnerPanel = new JPanel(new GridBagLayout());
        JPanel  BtnCont = new JPanel();

        JButton  CloseBtn = new JButton("Close");
        CloseBtn.addActionListener(this);
        BtnCont.add(CloseBtn);

        OuterCont.setBorder(BorderFactory.createEmptyBorder(3,3,3,3)); 
        InnerPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.
                    createEtchedBorder(Color.white,new Color(148, 145, 140)), " Multicast Stream Info "));

        OuterCont.add(InnerPanel, BorderLayout.CENTER);
        OuterCont.add(BtnCont, BorderLayout.SOUTH);

        InnerPanel.add(new JLabel("Operation:"), 
            new GridBagConstraints(0,0,1,1,0,0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,5,3,0), 0,0));

        InnerPanel.add(new JLabel("Status:"), 
            new GridBagConstraints(0,1,1,1,0,0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,5,3,0), 0,0));

        InnerPanel.add(new JLabel("Source:"), 
            new GridBagConstraints(0,2,1,1,0,0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,5,3,0), 0,0));

        InnerPanel.add(new JLabel("Video Frame Rate:"), 
            new GridBagConstraints(0,3,1,1,0,0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,5,3,0), 0,0));

        InnerPanel.add(new JLabel("Stream Frame Rate:"), 
            new GridBagConstraints(0,4,1,1,0,0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,5,3,0), 0,0));

        InnerPanel.add(new JLabel("Resolution:"), 
            new GridBagConstraints(0,5,1,1,0,0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,5,3,0), 0,0));

        InnerPanel.add(new JLabel("Record Bit rate:"), 
            new GridBagConstraints(0,6,1,1,0,0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,5,3,0), 0,0));

        InnerPanel.add(new JLabel("Audio:"), 
            new GridBagConstraints(0,7,1,1,0,0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,5,3,0), 0,0));


        for (int i=0 ; i<InfoBoxList.length ; i++)
        {
            InfoBoxList[i] = new JTextField();
            InfoBoxList[i].setEditable(false);
            // Fields take the button's background and lose their border, so the values read like
            // labels rather than input boxes.
            InfoBoxList[i].setBackground(CloseBtn.getBackground());
            InfoBoxList[i].setForeground(new Color(0,0,164));

            // Weight 1 in both directions with BOTH fill lets the value column take up any extra
            // space in the window.
            InnerPanel.add(InfoBoxList[i], 
                    new GridBagConstraints(1,i,1,1,1,1,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,5), 0,0));

            InfoBoxList[i].setText(null);
            InfoBoxList[i].setBorder(null);
            InfoBoxList[i].setHorizontalAlignment(JTextField.RIGHT);
        }
     
        MonWindow.getContentPane().add(OuterCont, BorderLayout.CENTER);
    }

    /**
     * The Close button is the action source registered here; the event is not inspected and always
     * hides the window.
     */
    public void actionPerformed(ActionEvent event)
    {
        HideMonitor();
    }
    
    public void HideMonitor()
    {
        MonWindow.setVisible(false);
    }

    public void ShowMonitor(int posx, int posy)
    {
        MonWindow.setLocation(posx, posy);
        MonWindow.setVisible(true);
    }

    public void SetStreamInfo(int MStreamMode, String InfoStr)
    {
        // Every field is cleared first, so values left from a longer earlier string do not linger.
        for (int i=0 ; i<InfoBoxList.length ; i++)
            InfoBoxList[i].setText(null);

        // A null string leaves fields 1 to 7 blank and only marks field 0 as "No streaming"; any
        // mode other than 11 is shown as an outgoing stream.
        if (InfoStr != null)
        {
            int cnt;
            StringTokenizer stkn = new StringTokenizer(InfoStr, ":,");

            // mode 11: incoming multicast stream
            if (MStreamMode == 11)
            {
                InfoBoxList[0].setText("stream in");

                // In mode 11, two or fewer tokens mean no stream values have arrived yet, so the
                // status reads "waiting for data" and rows 2 to 7 stay blank.
                if (stkn.countTokens() <= 2)
                {
                    InfoBoxList[1].setText("waiting for data");
                    return;
                }
                else
                    InfoBoxList[1].setText("in progress");
            }
            else
            {
                InfoBoxList[0].setText("stream out");
                InfoBoxList[1].setText("in progress");
            }

            // tokens come as label/value pairs; only the values are shown
            for (cnt = 2 ; stkn.hasMoreTokens();)
            {
                stkn.nextToken();
                if (stkn.hasMoreTokens())
                    InfoBoxList[cnt++].setText(stkn.nextToken().trim());
                else
                    break;
            }
        }
        else
            InfoBoxList[0].setText("No streaming");
    }
};
