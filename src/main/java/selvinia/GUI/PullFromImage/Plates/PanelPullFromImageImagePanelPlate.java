/*
 * Turns mouse drags on a picture into wires. A press records the start point in image pixels and
 * tells the callbacks that a selection has begun. A drag moves the end point, and a release
 * finishes the selection: it keeps a plate rectangle if plate mode was on at the press, tells the
 * callbacks the selection is complete, converts both ends to feet and adds a wire row to the
 * editor. SELECT_COMPLETE is shared by all three handlers, so drag and release do nothing unless a
 * press started a selection. Painting scales the graphics once, so the picture, the plates and the
 * red line are all drawn in image pixels.
 */
package selvinia.GUI.PullFromImage.Plates;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTextField;

import selvinia.DataStructures.SELVINIAUtil;
import selvinia.DataStructures.Scatterers.ScattererSelectorFrame.IFacePullFromImageCallbacks;
import selvinia.DataStructures.Vec3;
import selvinia.SEditor;

/**
 * Shows the picture, scaled to fit, and turns each click-drag on it into one wire of the editor;
 *  in plate mode the dragged rectangle also stays drawn as a plate.
 *
 * Feet: image pixels times the feet-per-pixel scale, origin at the picture's lower left corner
 *  (y flipped, so up in the picture is north), height 0.
 */
public abstract class PanelPullFromImageImagePanelPlate extends JPanel implements MouseListener, MouseMotionListener
{
    // ==================================================================
    public boolean SELECT_COMPLETE = true;
    /**
     * Read only when the mouse is pressed; changing it in the middle of a drag does not affect
     * that drag.
     */
    public boolean SELECT_PLATE_REGION = false;

    protected IFacePullFromImageCallbacks callbacks;
    protected SEditor editor;
    /**
     * Parsed again at each release rather than stored, so an edited scale applies from the next
     * wire.
     */
    protected JTextField feetPerPixel;
    protected BufferedImage image;
    // Drag ends and plates are kept in image pixels.
    protected Point2D.Double dragStart, dragEnd;
    protected boolean dragIsPlate;
    /**
     * Emptied by setImage, so plates from the previous picture are not drawn over a new one.
     */
    protected ArrayList<Rectangle2D> plates = new ArrayList<>();

    // ==================================================================
    // Public Functions
    // ==================================================================
    // ==========================================
    public PanelPullFromImageImagePanelPlate(IFacePullFromImageCallbacks callbacks, SEditor editor, JTextField feetPerPixel)
    {
        this.callbacks = callbacks;
        this.editor = editor;
        this.feetPerPixel = feetPerPixel;
        // Only a preferred size; the actual drawing scale follows the size the panel really gets.
        setPreferredSize(new Dimension(600, 450));
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    // ==========================================
    public void setImage(BufferedImage img)
    {
        image = img;
        plates.clear();
        repaint();
    }

    // ==========================================
    public void resizeCallback(ComponentEvent ce)
    {
        // The picture is scaled to the panel's size each time it is painted.
        revalidate();
        repaint();
    }


    // ==================================================================
    // Mouse Functions
    // ==================================================================
    // ==========================================
    public void mousePressed(MouseEvent e)
    {
        // With no picture, a press changes nothing and SELECT_COMPLETE stays true, so the drag and
        // release handlers also do nothing.
        if (image == null)
            return;
        // The callback turns plate mode off, so this drag's mode is read first.
        dragIsPlate = SELECT_PLATE_REGION;
        // Start and end begin at the same point, so a repaint straight away draws a zero-length
        // line instead of using a stale end.
        dragStart = dragEnd = toImage(e);
        SELECT_COMPLETE = false;
        callbacks.selectUncompleteCallback();
        repaint();
    }

    // ==========================================
    public void mouseDragged(MouseEvent e)
    {
        if (SELECT_COMPLETE)
            return;
        dragEnd = toImage(e);
        repaint();
    }

    // ==========================================
    public void mouseReleased(MouseEvent e)
    {
        if (SELECT_COMPLETE)
            return;
        dragEnd = toImage(e);
        SELECT_COMPLETE = true;
        // rect sorts the corners, so a drag in any direction gives a plate with positive width and
        // height.
        if (dragIsPlate)
            plates.add(rect(dragStart, dragEnd));
        callbacks.selectCompleteCallback();

        // A plain click gives no wire.
        if (editor != null && !dragStart.equals(dragEnd))
        {
            try
            {
                // If reading the scale throws NumberFormatException, the catch below beeps and no
                // wire is added; the plate and the completion callback have already been handled.
                double s = SELVINIAUtil.toDouble(feetPerPixel.getText());
                // Example: an image 400 pixels high at 2 ft per pixel, dragged from (10,100) to
                // (50,100), adds a wire from (20,600,0) to (100,600,0).
                editor.addWireRow(toFeet(dragStart, s), toFeet(dragEnd, s));
            }
            catch (NumberFormatException ex)
            {
                Toolkit.getDefaultToolkit().beep();
            }
        }
        repaint();
    }

    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mouseMoved(MouseEvent e) {}


    // ==================================================================
    // Protected Functions
    // ==================================================================
    // ==========================================
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (image == null)
            return;
        // Works on a copy of the graphics, so the scale and stroke set below do not carry over to
        // the caller's Graphics; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D)g.create();
        double s = viewScale();
        g2.scale(s, s);
        g2.drawImage(image, 0, 0, null);
        g2.setStroke(new BasicStroke((float)(2 / s)));
        g2.setColor(Color.blue);
        for (Rectangle2D r : plates)
            g2.draw(r);
        if (!SELECT_COMPLETE)
        {
            g2.setColor(Color.red);
            g2.draw(dragIsPlate ? rect(dragStart, dragEnd) : new Line2D.Double(dragStart, dragEnd));
        }
        g2.dispose();
    }

    // ==========================================
    // Screen pixels per image pixel.
    protected double viewScale()
    {
        // The smaller ratio keeps the picture's shape and fits it inside the panel. Example: a
        // 600x450 panel and a 1200x600 image give min(0.5, 0.75) = 0.5.
        return Math.min(getWidth() / (double)image.getWidth(), getHeight() / (double)image.getHeight());
    }

    // ==========================================
    protected Point2D.Double toImage(MouseEvent e)
    {
        double s = viewScale();
        // Clamping to the image bounds means a press or release in the empty margin lands on the
        // picture's edge, so wire ends never fall outside the picture.
        return new Point2D.Double(
            Math.max(0, Math.min(image.getWidth(), e.getX() / s)),
            Math.max(0, Math.min(image.getHeight(), e.getY() / s)));
    }

    // ==========================================
    protected Vec3 toFeet(Point2D.Double p, double ftPerPixel)
    {
        // Image row 0 is the top of the picture, so y is measured up from the bottom row: a point
        // on the top edge of a 400-pixel image at 2 ft per pixel lies 800 ft north.
        return new Vec3(p.x * ftPerPixel, (image.getHeight() - p.y) * ftPerPixel, 0);
    }

    // ==========================================
    protected static Rectangle2D rect(Point2D.Double a, Point2D.Double b)
    {
        // Builds the rectangle from the smaller coordinates and the absolute differences, so a and
        // b can be any two opposite corners.
        return new Rectangle2D.Double(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(a.x - b.x), Math.abs(a.y - b.y));
    }
}
