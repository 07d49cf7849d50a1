/*
 * Loads an Image from a file path into a shared static field and returns it.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

class ImageLoader   
{ 
  public static Image image; 

  public static Image load(String filename)  
  { 
    try 
    { 
        // Only two slashes, so filename must start with '/'.
        FileConnection fc = (FileConnection) Connector.open("file://" + filename, Connector.READ); 
        InputStream is = fc.openInputStream();
        ImageLoader.image = Image.createImage(is); 
        is.close();
        fc.close();
    }  
    catch(Exception e)  
    {
    }     
        // On any failure this returns the image loaded by an earlier call, or null if none has
        // loaded yet.
        return ImageLoader.image; 
  } 
}
