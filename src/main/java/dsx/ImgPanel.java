/*
 * Swing panel that paints a background image from the application's resources, then draws a host
 * label near the top left and an optional warning line further down. registerHostName and
 * setWarningMsg store their text and request a repaint. paintComponent reads that stored state on
 * the next paint, so the two setters can be called in any order.
 */
package dsx;

import com.rgb.cmdproc.ResourceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

class ImgPanel extends JPanel
{
	static final long serialVersionUID = 1L;  

    private ImageIcon	    BckgImage;
    private String          myHostName = "";
    private final Color     textColor = new Color(0xCC, 0xFF, 0xFF);
    private final Color     warningColor = new Color(0x77, 0x2B, 0x1A);
    private static final String LBL_HOSTNAME = "Host: ";

    private String          warningMsg = null;

    public ImgPanel (String BckgImageName)
    {
        super();
        try 
        {
            // If the resource lookup or icon construction throws, the catch leaves BckgImage null
            // and sets no size hints, so the panel keeps default layout sizes and paints only the
            // text.
            BckgImage = new ImageIcon(ResourceManager.GetResource(DSx.BLCLASS, "images/" + BckgImageName));
            setPreferredSize(new Dimension(BckgImage.getIconWidth(), BckgImage.getIconHeight()));
            setMinimumSize(new Dimension(BckgImage.getIconWidth(), BckgImage.getIconHeight()));
        }
        catch(Exception e)
        {
            BckgImage = null;
        }
    }

    public void registerHostName(String hostName)
    {
        myHostName = hostName;
        repaint();
    }

    public void paintComponent(Graphics gt)
    {
        super.paintComponent(gt);
        if (BckgImage != null)
            BckgImage.paintIcon(this, gt, 0, 0);

        gt.setColor(textColor);
        if (!DSxUtils.isNull(myHostName))
            {
                gt.setFont(new Font("SansSerif", Font.BOLD, (int)(14 * DSx.scaleFactor)));
                // Font size and position are multiplied by DSx.scaleFactor and truncated to int;
                // at a factor of 1.5 the label is 21 point and drawn at (30, 30).
                gt.drawString(LBL_HOSTNAME + myHostName, (int) (20 * DSx.scaleFactor), (int) (20 * DSx.scaleFactor));
            }

        if (!DSxUtils.isNull(warningMsg))
            {
                gt.setColor(warningColor);
                gt.setFont(new Font("SansSerif", Font.BOLD, (int)(13 * DSx.scaleFactor)));
                gt.drawString(warningMsg, (int) (30 * DSx.scaleFactor), (int) (225 * DSx.scaleFactor));
            }
    }

    public void setWarningMsg(String msg)
    {
        warningMsg = msg;
        repaint();
    }
};
