/*
 * Small helpers that turn failures into defaults: unparsable text becomes 0, and a failed crop
 * becomes a 1x1 image.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Util
{
	public static int toInt(final String text)
	{
		try
		{
			// Null, empty or non-numeric text, and values beyond the int range, all yield 0.
			return Integer.parseInt(text);
		}
		catch (Exception e0)
		{
			return 0;
		}
	}

	/**
	 * Returns the char code, or 0 when pos is out of range or text is null.
	 */
	public static int charCodeAt(final String text, final int pos)
	{
		try
		{
			return text.charAt(pos);
		}
		catch (Exception e0)
		{
			return 0;
		}
	}

	public static Image cropImage(final Image original, final int x, final int y, final int width, final int height)
	{
		try
		{
			final Image clip = Image.createImage(width, height);
	        // Drawing at the negated offset shifts the wanted region to the clip's origin. For
	        // example, x=10, y=5 puts source pixel (10,5) at (0,0).
	        clip.getGraphics().drawImage(original, -x, -y, Graphics.LEFT | Graphics.TOP);
	        return clip;
		}
		catch (Exception e0)
		{
		}
		// Reached when width or height is not positive, or when drawing fails.
		return Image.createImage(1, 1);
	}
	
	public static Image cropBuffer(final int x, final int y, final int width, final int height)
	{
		// Crops from the off-screen buffer that FW allocates at startup.
		return cropImage(BinClockCanvas.buffer, x, y, width, height);
	}
	
}
