import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point. Commands are only recorded here; the canvas thread started in startApp reads
 * and acts on them.
 */
public class FW extends MIDlet implements CommandListener {
    public boolean threadStarted = false;

    // Java ME UI members
    public BinClockCanvas canvas = null;
    public static FW instance = null;
    public static int appState = 0; // Initial State
    public Display display;

    public static Command lastCommand;
    public static Displayable currentScreen;
    public static Form form;
    public static TextBox textBox;
    public static Alert alert;
    public static List listBox;

    public void startApp() {
            // Reset on every start, including a resume after pauseApp set it to -1.
            appState = 0;
                // Initial setup of the display
                display = Display.getDisplay(this);
                instance = this;
                lastCommand = null;

                // The canvas is null only on the first start or after destroyApp. A resume keeps
                // the existing UI and only repaints it.
                if (canvas == null) {
                // Create the main canvas
                canvas = new BinClockCanvas();
                BinClockCanvas.canvas = canvas; // Set static instance in BinClockCanvas
            
                // Initialize UI objects and link them to static BinClockCanvas vars
                BinClockCanvas.buffer = Image.createImage(canvas.getWidth(), canvas.getHeight());
                BinClockCanvas.bufferGraphics = BinClockCanvas.buffer.getGraphics();
                BinClockCanvas.pressedKey = 0;

                // Initialize UI Widgets needed by BinClockCanvas
                textBox = new TextBox("", "", 2, TextField.ANY);
                alert = new Alert("", "", null, AlertType.INFO);
                listBox = new List("", Choice.IMPLICIT);

                display.setCurrent(canvas); // Set the canvas to display
                currentScreen = canvas;
                // Set the command listener for the MIDlet/Canvas
                
                try {
                // Any exception here is ignored so that the form below is still created.
                canvas.setCommandListener(this);
                } catch (Exception e) {
                }
                form = new Form(""); // Initial empty form
                form.setCommandListener(this);
            
            } else {
                // App already initialized (e.g., after a pause)
                canvas.repaint();
                canvas.serviceRepaints();
            }

            // Start the background thread
            if (!threadStarted) {
                (new Thread(canvas)).start();
                threadStarted = true;
            }
        
    }

    public void pauseApp() {
        // -1 marks paused; startApp sets it back to 0.
        appState = -1; 
    }

    public void destroyApp(boolean unconditional) {
        // Clean up static references
        canvas = null;
        BinClockCanvas.buffer = null;
        BinClockCanvas.bufferGraphics = null;
        currentScreen = null;
        form = null;
        textBox = null;
        alert = null;
        listBox = null;
        instance = null;
        lastCommand = null;
        // Static references are cleared before the platform is told the MIDlet has ended.
        notifyDestroyed();
    }

    // Records the last invoked command for the canvas thread to pick up
    public void commandAction(Command c, Displayable d) {
        // Only the latest command is kept. One not yet read by the canvas thread is overwritten.
        lastCommand = c;
    }
}
