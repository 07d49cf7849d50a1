/*
 * Lists a directory one entry at a time through the Java ME file API. firstEntry opens the path,
 * keeps its listing in shared static state and returns the first name. nextEntry then reads on
 * from that same listing.
 */
import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public class FileBrowser
{
    private static Enumeration entries;
    private static FileConnection f;    
    private static String entry;
    
    FileBrowser()
    {
    }
    
    public static String firstEntry(String root)
    {
        try
        {
            f = (FileConnection)Connector.open("file://"+root, Connector.READ);

            entries = f.list();

            f.close();
            
            // An empty string marks both the end of the listing and a failed open, so callers stop
            // on "".
            if (!entries.hasMoreElements()) return "";
            
            entry = (String) entries.nextElement();
        }
        catch(IOException ioe)
        {
            return "";
        }
        return entry;
    }
    
    public static String nextEntry()
    {
        // firstEntry must have run first. Each call advances the shared cursor, so two walks
        // cannot run at the same time.
        if (entries.hasMoreElements())
        {
            return (String) entries.nextElement();
        }
        else return "";
    }
    
    public static int directoryFlag(String path)
    {
        try
        {
            FileConnection fc = (FileConnection)Connector.open("file://"+path, Connector.READ);
            
            // Yields 1 for a directory and 0 for a file; an unopenable path also gives 0.
            int result = fc.isDirectory() ? 1 : 0;
            fc.close();
            return result;
        }
        catch(IOException ioe)
        {
            return 0;
        }
    }
}
