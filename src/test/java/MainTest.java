/*
 * Drives the program's Swing window through the static fields of Main, always on the event thread
 * via invokeAndWait so the tests never race the program's timer. start launches the program once
 * and keeps the first content component as the label. The colour test stops the timer and swaps in
 * a scripted Random, and restores both in finally so later tests see a running program. The
 * tooltip test fakes a hover on the label, waits, then searches every open window for a visible
 * tip.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Random;

import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

// The program's state is static, so it is started once for all tests.
public class MainTest {
    /**
     * Set once in start; the cast assumes the content pane's first child is a JLabel, and if it
     * fails every test fails.
     */
    static JLabel label;

    @BeforeClass
    public static void start() throws Exception {
        Main.main(new String[0]);
        // runs after the program's own start on the event thread
        SwingUtilities.invokeAndWait(() -> label = (JLabel) Main.window.getContentPane().getComponent(0));
    }

    @Test
    public void startShowsRoundWindowOnTopWithLabel() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The window must be a square of this side, and its shape's bounds must be exactly as
            // wide.
            int side = (int) Main.f_size.getHeight();
            assertTrue(Main.window.isVisible());
            assertEquals(side, Main.window.getWidth());
            assertEquals(side, Main.window.getHeight());
            assertEquals(side, Main.window.getShape().getBounds().width);
            assertTrue(Main.window.isAlwaysOnTop());
            assertEquals("LOVE ME!!!", label.getText());
            assertEquals(150, label.getFont().getSize());
            assertTrue(Main.timed.isRunning());
        });
    }

    @Test
    public void colourStepsOneUnitTowardsRandomTargets() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Main.timed.stop();
            try {
                Main.r = 10; Main.t_r = 20;
                Main.g = 30; Main.t_g = 5;
                Main.b = 7; Main.t_b = 7;
                Main.a = 100; Main.t_a = 50;
                // One tick by hand: each channel moves one unit toward its target, so
                // (10,30,7,100) becomes (11,29,7,99), and blue, already at 7, stays put.
                Main.updates.actionPerformed(null);
                assertEquals(new Color(11, 29, 7, 99), Main.window.getBackground());

                // all four arrived: new targets are drawn, and an alpha target of 0 becomes 1
                Main.r = Main.t_r; Main.g = Main.t_g; Main.b = Main.t_b; Main.a = Main.t_a;
                final int[] draws = {40, 0, 60, 0};
                // Returns the draws in order whatever the bound, so red, green, blue and alpha get
                // 40, 0, 60 and 0.
                Main.rand = new Random() {
                    int next = 0;
                    public int nextInt(int bound) { return draws[next++]; }
                };
                Main.updates.actionPerformed(null);
                assertEquals(new Color(40, 0, 60, 1), new Color(Main.t_r, Main.t_g, Main.t_b, Main.t_a));
                // The same tick steps from the reached targets (20,5,7,50) toward the new ones,
                // giving 21, 4, 8 and 49.
                assertEquals(new Color(21, 4, 8, 49), Main.window.getBackground());
            } finally {
                Main.rand = new Random();
                Main.timed.start();
            }
        });
    }

    @Test
    public void hoverOverLabelShowsTooltip() throws Exception {
        // the real pointer may rest on the window: its late enter event would stop the tip's timer
        new Robot().waitForIdle();
        SwingUtilities.invokeAndWait(() -> {
            for (int id : new int[] {MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_MOVED}) {
                // Enter then move at (100,100), sent straight to the label, so the tooltip
                // machinery sees a hover without a real pointer.
                label.dispatchEvent(new MouseEvent(label, id, System.currentTimeMillis(), 0, 100, 100, 0, false));
            }
        });
        // Sleeps off the event thread so the tooltip's show delay can pass before the check.
        Thread.sleep(1500);
        SwingUtilities.invokeAndWait(() -> {
            JToolTip tip = null;
            for (Window w : Window.getWindows()) {
                if (tip == null) tip = shownTip(w);
            }
            assertEquals("LOVE ME?!?!?!", tip == null ? null : tip.getTipText());
            // a tip drawn by the program's window itself is painted over by the next tick
            Component host = tip;
            while (host.isLightweight()) host = host.getParent();
            assertNotSame(Main.window, host);
        });
    }

    /**
     * Depth-first search of c's tree for the first JToolTip that is showing, or null if there is
     * none.
     */
    static JToolTip shownTip(Container c) {
        for (Component child : c.getComponents()) {
            JToolTip tip = child instanceof JToolTip && child.isShowing() ? (JToolTip) child
                    : child instanceof Container ? shownTip((Container) child) : null;
            if (tip != null) return tip;
        }
        return null;
    }
}
