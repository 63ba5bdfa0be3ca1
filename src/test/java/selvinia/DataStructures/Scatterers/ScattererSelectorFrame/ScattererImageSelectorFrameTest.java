/*
 * Drives ScattererImageSelectorFrame with mouse events sent straight to its image plate. One drag
 * must add one wire to the editor's model, scaled from pixels to feet with y flipped, and Cancel
 * must leave the table and group empty. Fields are built per test instance, so each test gets its
 * own model, editor and frame; dragOnce runs before each test and close after it.
 */
package selvinia.DataStructures.Scatterers.ScattererSelectorFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Scatterers.Wires.SCWire;
import selvinia.GUI.PullFromImage.Plates.PanelPullFromImageImagePanelPlate;
import selvinia.SELVINIAView;
import selvinia.SGEditor;

public class ScattererImageSelectorFrameTest
{
    NPPM model = SELVINIAView.createDefaultModel();
    SGEditor editor = new SGEditor();
    /**
     * The table is searched for inside the editor as soon as the editor is built, before any model
     * is set.
     */
    JTable table = (JTable)find(editor, JTable.class, null);
    ScattererImageSelectorFrame frame;

    /**
     * Searches the component tree depth first for the first component of the given type, matching
     * the name too when name is not null; returns null when nothing matches.
     */
    static Component find(Container c, Class<?> type, String name)
    {
        for (Component k : c.getComponents())
        {
            if (type.isInstance(k) && (name == null || name.equals(k.getName())))
                return k;
            Component f = k instanceof Container ? find((Container)k, type, name) : null;
            if (f != null)
                return f;
        }
        return null;
    }

    static void mouse(Component c, int id, int x, int y)
    {
        // dispatchEvent runs the listeners at once on the calling thread, with click count 1 and
        // the left button, without going through the event queue.
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    // Opens the frame on the model's empty group, shows a 400x300 picture at its own size, 2 ft per
    // pixel, and drags once from (100,200) to (300,50). All in one task on the event thread, so the
    // frame's queued resize event cannot lay the plate out again at its preferred size mid-drag.
    @Before
    public void dragOnce() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            editor.setModel(model);
            frame = new ScattererImageSelectorFrame(editor);
            PanelPullFromImageImagePanelPlate plate = (PanelPullFromImageImagePanelPlate)find(frame.getContentPane(), PanelPullFromImageImagePanelPlate.class, null);
            AbstractButton addPlate = (AbstractButton)find(frame.getContentPane(), AbstractButton.class, "addPlate");
            ((JTextField)find(frame.getContentPane(), JTextField.class, null)).setText("2");
            plate.setImage(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB));
            // The plate is sized to the picture, so plate pixels and image pixels match.
            plate.setSize(400, 300);

            mouse(plate, MouseEvent.MOUSE_PRESSED, 100, 200);
            // addPlate stays disabled while the drag is under way and must be enabled once the
            // mouse is released.
            assertFalse(addPlate.isEnabled());
            // A point between press and release, so that the plate sees a real drag.
            mouse(plate, MouseEvent.MOUSE_DRAGGED, 200, 100);
            mouse(plate, MouseEvent.MOUSE_RELEASED, 300, 50);
            assertTrue(addPlate.isEnabled());
        });
    }

    @After
    public void close()
    {
        // Disposes the frame after each test, so frames do not pile up across tests.
        frame.dispose();
    }

    @Test
    public void dragAddsOneWireScaledToFeet()
    {
        // Only the dragged wire is in the table.
        assertEquals(1, table.getRowCount());
        SCWire w = model.getScattererGroups().get(0).getScatterers().get(0);
        // y is flipped: pixel row 200 of 300 is 100 px above the bottom edge
        assertEquals(200, w.getPtAFt().x, 1e-9);
        assertEquals(200, w.getPtAFt().y, 1e-9);
        // Point B: x = 300 * 2 = 600 ft, y = (300 - 50) * 2 = 500 ft, and z stays 0.
        assertEquals(600, w.getPtBFt().x, 1e-9);
        assertEquals(500, w.getPtBFt().y, 1e-9);
        assertEquals(0, w.getPtBFt().z, 0);
    }

    @Test
    public void cancelLeavesTheTableEmpty()
    {
        ((AbstractButton)find(frame.getContentPane(), AbstractButton.class, "cancel")).doClick();
        // After Cancel, the wire added in setup must be gone from both the table and the group.
        assertEquals(0, table.getRowCount());
        assertEquals(0, model.getScattererGroups().get(0).getScatterers().size());
    }
}
