/*
 * Shows an undecorated, always-on-top circular window with large text, whose translucent
 * background drifts between random colours. main runs the setup on the Swing event thread.
 * createAndShowGui sizes and shapes the window, then addUtilities sizes a label from it, adds it,
 * starts a 10 ms timer and shows the window. Each tick, the listener moves the shared static
 * colour fields and repaints the background.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Ellipse2D;
import java.util.Random;

import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

public class Main {
    /**
     * Current channel values and their targets all start at zero, so the first tick finds them
     * equal and picks a target.
     */
    static Random rand = new Random();
    static int r = 0;
    static int g = 0;
    static int b = 0;
    static int a = 0;
    static int t_r = 0;
    static int t_g = 0;
    static int t_b = 0;
    static int t_a = 0;

    // Steps the window colour one unit per channel towards a random target; picks a new target once reached
    static ActionListener updates = new ActionListener(){
        public void actionPerformed(ActionEvent evt){
            if(r == t_r && g == t_g && b == t_b && a == t_a){
                // nextInt(255) yields 0 to 254, so no channel ever targets 255.
                t_r = rand.nextInt(255);
                t_g = rand.nextInt(255);
                t_b = rand.nextInt(255);
                t_a = rand.nextInt(255);
            }

            // keep the target alpha above zero
            if(t_a == 0){
                t_a++;
            }

            // Steps are one unit per tick, so a channel going from 0 to 200 takes 200 ticks, about
            // two seconds.
            if(r<t_r) r++;
            else if(r>t_r) r--;

            if(g<t_g) g++;
            else if(g>t_g) g--;

            if(b<t_b) b++;
            else if(b>t_b) b--;

            if(a<t_a) a++;
            else if(a>t_a) a--;


            window.setBackground(new Color(r,g,b,a));
        }
    };

    /**
     * Swing timers fire on the event thread, so the listener may touch the window directly.
     */
    static Timer timed = new Timer(10, updates);

    static JWindow window = new JWindow();
    static Rectangle f_size = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();

    public static void addUtilities() {
        Font font = new Font("serif", Font.PLAIN, 150);
        JLabel label = new JLabel();
        // The size is copied from the window, so createAndShowGui must run first or the label gets
        // zero size.
        label.setSize(window.getWidth(),window.getHeight());
        label.setVisible(true);
        label.setText("LOVE ME!!!");
        label.setOpaque(true);
        label.setBackground(new Color(0,0,0,0));
        label.setToolTipText("LOVE ME?!?!?!");
        // The window never has focus, so tips must show for all windows, and in a heavyweight popup,
        // or each tick's repaint hides them.
        UIManager.put("ToolTipManager.enableToolTipMode", "allWindows");
        ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
        label.setFont(font);

        window.add(label);

        timed.start();
        window.setVisible(true);
    }

    public static void createAndShowGui() {
        Dimension dimension = new Dimension();
        // Height is used for both sides, so the ellipse below is a circle that fits the usable
        // screen height.
        dimension.setSize(f_size.getHeight(),f_size.getHeight());
        window.setSize(dimension);
        // The first tick replaces this with a colour one step from transparent black.
        window.setBackground(new Color(255,0,0,50));
        window.getContentPane().setBackground(new Color(0,0,0,0));
        window.setAutoRequestFocus(true);
        window.setShape( new Ellipse2D.Float( 0, 0, window.getWidth(), window.getHeight() ) );
        window.setAlwaysOnTop(true);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable(){
            public void run() {
                createAndShowGui();
                addUtilities();
            }
        });
    }
}
