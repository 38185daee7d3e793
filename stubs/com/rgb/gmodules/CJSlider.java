// Small working replacement of the maker's com.rgb.gmodules library, written from its callers in
// package dsx: a slider drawn from images, whose knob the user drags between a minimum and a
// maximum value.
package com.rgb.gmodules;

import com.rgb.cmdproc.ResourceManager;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class CJSlider extends JPanel
{
	static final long serialVersionUID = 1L;

	private int orientation;                  // 0 horizontal, 1 vertical
	private ImageIcon bckgIcon, trackIcon, knobIcon, knobDragIcon, hideTrackIcon;
	private Point trackOffset, minKnobPos, maxKnobPos;
	private CSliderEventListener sliderListener;
	private int minValue = 0, maxValue = 100, value = 0;
	private boolean fKnobEnabled = true, fSliderEnabled = true, fHidden = false, fDragging = false;

	// p1 is where the track image is drawn, p2 and p3 where the knob stands at the minimum and at
	// the maximum value. bckgImg and knobImg2 (the knob while dragged) may be null.
	public CJSlider(String name, int orientation, Class classPath, String bckgImg, String trackImg,
			String knobImg, String knobImg2, Point p1, Point p2, Point p3, CSliderEventListener listener)
	{
		setName(name);
		setOpaque(false);
		this.orientation = orientation;
		bckgIcon = loadIcon(classPath, bckgImg);
		trackIcon = loadIcon(classPath, trackImg);
		knobIcon = loadIcon(classPath, knobImg);
		knobDragIcon = (knobImg2 == null) ? knobIcon : loadIcon(classPath, knobImg2);
		trackOffset = p1;
		minKnobPos = p2;
		maxKnobPos = p3;
		sliderListener = listener;
		setPreferredSize(new Dimension(Math.max(iconSize(bckgIcon).width, p1.x + iconSize(trackIcon).width),
				Math.max(iconSize(bckgIcon).height, p1.y + iconSize(trackIcon).height)));

		MouseAdapter mouse = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				if (fKnobEnabled && !fHidden)
				{
					fDragging = true;
					moveKnob(valueAt(e.getPoint()), true);
				}
			}

			public void mouseDragged(MouseEvent e)
			{
				if (fDragging && valueAt(e.getPoint()) != value)
				{
					moveKnob(valueAt(e.getPoint()), true);
				}
			}

			public void mouseReleased(MouseEvent e)
			{
				if (fDragging)
				{
					fDragging = false;
					moveKnob(valueAt(e.getPoint()), false);
				}
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	// Background shown in place of the track while the slider is hidden.
	public void registerHideTrackGIF(Class classPath, String img)
	{
		hideTrackIcon = loadIcon(classPath, img);
	}

	public void SetMinMaxValue(int min, int max)
	{
		minValue = min;
		maxValue = max;
		setValue(value);
	}

	// Moves the knob without reporting it; ignored while the user drags the knob.
	public void SetSliderValueEx(int v)
	{
		if (!fDragging)
		{
			setValue(v);
		}
	}

	public void SetKnobEnabled(boolean flag)
	{
		fKnobEnabled = flag;
	}

	public void SetSliderEnabled(boolean flag)
	{
		fSliderEnabled = flag;
	}

	public boolean isSliderEnabled()
	{
		return (fSliderEnabled);
	}

	public void hideSlider(boolean fHide)
	{
		fHidden = fHide;
		fSliderEnabled = !fHide;
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (fHidden)
		{
			paintIcon(g, hideTrackIcon, new Point(0, 0));
			return;
		}
		paintIcon(g, bckgIcon, new Point(0, 0));
		paintIcon(g, trackIcon, trackOffset);
		paintIcon(g, fDragging ? knobDragIcon : knobIcon, knobPosition());
	}

	private void moveKnob(int v, boolean fKnobMode)
	{
		setValue(v);
		sliderListener.SliderValueChanged(fKnobMode, getName(), value);
	}

	private void setValue(int v)
	{
		value = clamp(v);
		repaint();
	}

	private int clamp(int v)
	{
		return (Math.max(minValue, Math.min(maxValue, v)));
	}

	private Point knobPosition()
	{
		if (maxValue == minValue)
		{
			return (minKnobPos);
		}
		return (new Point(minKnobPos.x + (maxKnobPos.x - minKnobPos.x) * (value - minValue) / (maxValue - minValue),
				minKnobPos.y + (maxKnobPos.y - minKnobPos.y) * (value - minValue) / (maxValue - minValue)));
	}

	// The value whose knob is centred on the given point, kept within min and max.
	private int valueAt(Point p)
	{
		Dimension knob = iconSize(knobIcon);
		int from = (orientation == 0) ? minKnobPos.x : minKnobPos.y;
		int to = (orientation == 0) ? maxKnobPos.x : maxKnobPos.y;
		int at = (orientation == 0) ? p.x - knob.width / 2 : p.y - knob.height / 2;
		if (from == to)
		{
			return (minValue);
		}
		return (clamp(minValue + Math.round((float) (at - from) * (maxValue - minValue) / (to - from))));
	}

	private void paintIcon(Graphics g, ImageIcon icon, Point p)
	{
		if (icon != null)
		{
			icon.paintIcon(this, g, p.x, p.y);
		}
	}

	private static Dimension iconSize(ImageIcon icon)
	{
		return (icon == null) ? new Dimension(0, 0) : new Dimension(icon.getIconWidth(), icon.getIconHeight());
	}

	private static ImageIcon loadIcon(Class classPath, String name)
	{
		URL url = (name == null) ? null : ResourceManager.GetResource(classPath, name);
		return (url == null) ? null : new ImageIcon(url);
	}
}
