// Small working replacement of the maker's com.rgb.cmdproc library, written from its callers in dsx.
package com.rgb.cmdproc;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Finds the images of the GUI, scaled by the GUI scale factor.
 */
public class ResourceManager
{
	private static double ResScale = 1.0;

	public static void initializeResScale(double scale)
	{
		ResScale = scale;
	}

	/**
	 * Returns the URL of the resource name next to the class classPath. With a scale factor other
	 * than 1 it is the URL of a scaled copy of the image in a temporary file.
	 */
	public static URL GetResource(Object classPath, String name)
	{
		URL resURL = ((Class<?>) classPath).getResource(name);

		if (ResScale == 1.0 || resURL == null)
		{
			return resURL;
		}
		try
		{
			BufferedImage srcImg = ImageIO.read(resURL);
			if (srcImg == null)
			{
				return resURL;
			}
			int width = (int) Math.round(srcImg.getWidth() * ResScale);
			int height = (int) Math.round(srcImg.getHeight() * ResScale);
			BufferedImage scaledImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2 = scaledImg.createGraphics();
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g2.drawImage(srcImg, 0, 0, width, height, null);
			g2.dispose();

			File scaledFile = File.createTempFile("dsxres", ".png");
			scaledFile.deleteOnExit();
			ImageIO.write(scaledImg, "png", scaledFile);
			return scaledFile.toURI().toURL();
		}
		catch (IOException e)
		{
			System.out.println("Can not scale " + name + ": " + e.toString());
			return resURL;
		}
	}
}
