/*
 * Resizes an Image by nearest-neighbour sampling. scaleImage reads its ARGB pixels, scalePixels
 * maps each destination pixel back to one source pixel, and the result is rebuilt as an image with
 * alpha kept.
 */
import javax.microedition.lcdui.Image;

public class ScalingUtil {

	  private static int[] scalePixels(int srcPixels[], int srcWidth, int 
	srcHeight, int destWidth, int destHeight ) 
	{
	    int nx, ny, y;
	    final int size = destWidth*destHeight;
	    final int dstPixels[] = new int[size];

	    for ( ny = 0 ; ny < destHeight ; ny++ ) { 
	      // Integer division picks the source row: with srcHeight 10 and destHeight 4, ny 0..3
	      // maps to rows 0, 2, 5, 7.
	      y = (ny*srcHeight)/destHeight;
	      for ( nx = 0 ; nx < destWidth ; nx++ ) { 
	        // The column is chosen the same way. Since nx < destWidth, the index stays below
	        // srcWidth*srcHeight.
	        dstPixels[((ny*destWidth)+nx)] = srcPixels[(nx*srcWidth)/destWidth+(y*srcWidth)];                                
	      }   
	    }
	    return dstPixels;
	  }

	  public static Image scaleImage(Image src, int destWidth, int destHeight)
	  {
		final int pix[] = new int[src.getWidth() * src.getHeight()];
	    src.getRGB(pix, 0, src.getWidth(), 0, 0, src.getWidth(), 
		src.getHeight());
	    final int[] dst = ScalingUtil.scalePixels(pix, src.getWidth(), 
		    src.getHeight(), destWidth, destHeight);
	    // Asks for a collection before createRGBImage allocates again, because the two pixel
	    // arrays take up the most memory at this point.
	    ScalingUtil.collectGarbage();
	    final Image im = Image.createRGBImage(dst, destWidth, destHeight, 
		    true);
	    ScalingUtil.collectGarbage();
	    return im;
	  }

	  public static void collectGarbage()
	  {
		System.gc();
	  }
	}
