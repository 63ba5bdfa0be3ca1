/*
 * Edits SGWTableModel cells through a real JTable's cell editor. It checks unit parsing: a typed
 * unit is turned into feet, a bare number takes the column's unit, and non-numeric text is
 * refused. It also checks that the lat/lng columns store a wire as feet offsets from the facility
 * threshold, and that removeRow deletes from the group. Each table model must be bound with show
 * before any edit.
 */
package selvinia.DataStructures.Scatterers.Wires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import selvinia.AppFixture;
import selvinia.DataStructures.LatLongCoord;
import selvinia.DataStructures.Scatterers.ScattererGroup;
import selvinia.DataStructures.Vec3;

public class SGWTableModelTest
{
    /**
     * The group is set before onCreateAfterModelInit, so the model has its group when it
     * initialises.
     */
    static SGWTableModel show(SGWTableModel m, ScattererGroup g)
    {
        m.setScatGroup(g);
        m.onCreateAfterModelInit();
        return m;
    }

    // Types into a cell through its editor, as the table does.
    static boolean type(SGWTableModel m, int row, int col, String text)
    {
        JTable t = m.parentTable;
        assertTrue(t.editCellAt(row, col));
        ((JTextField)t.getEditorComponent()).setText(text);
        // stopCellEditing returns false when the editor refuses the text, which lets the tests see
        // rejected input.
        return t.getCellEditor().stopCellEditing();
    }

    /**
     * Builds a group of zero-length wires at the origin with diameter 0.1, one wire per comment.
     */
    static ScattererGroup group(String... comments)
    {
        ScattererGroup g = new ScattererGroup("G");
        for (String c : comments)
            g.getScatterers().add(new SCWire(new Vec3(0, 0, 0), new Vec3(0, 0, 0), 0.1, c));
        return g;
    }

    @Test
    public void typedUnitIsConvertedToFeetAndBareNumberTakesTheColumnUnit()
    {
        ScattererGroup g = group("a");
        SGWTableModel m = show(new SGWTableModel2Points(new JTable()), g);

        // 3 m is 3 / 0.3048, about 9.843 ft.
        assertTrue(type(m, 0, SGWTableModel2Points.X1, "3 m"));
        assertTrue(type(m, 0, SGWTableModel2Points.Y2, "5"));
        // Non-numeric text is refused and leaves the wire unchanged.
        assertFalse(type(m, 0, SGWTableModel2Points.Z1, "abc"));
        assertEquals(3 / 0.3048, g.getScatterers().get(0).getPtAFt().x, 1e-9);
        assertEquals(5.0, g.getScatterers().get(0).getPtBFt().y, 0);
    }

    @Test
    public void latLngPointIsTheFeetOffsetFromTheThreshold() throws Exception
    {
        // The threshold of the application's model is the reference point for the lat/lng columns.
        LatLongCoord th = AppFixture.view().navModel.getFacilityInfo().getThresholdLatLng();
        // The test point lies 0.01 deg north and 0.02 deg west of the threshold.
        double lat = th.getLatitude() + 0.01, lng = th.getLongitude() - 0.02;
        ScattererGroup g = group("a");
        SGWTableModel ll = show(new SGWTableModel2PointsLatLng(new JTable()), g);

        assertTrue(type(ll, 0, SGWTableModel2PointsLatLng.LAT1, "" + lat));
        assertTrue(type(ll, 0, SGWTableModel2PointsLatLng.LNG1, lng + " deg"));

        // The expected x and y come from the threshold's own conversion to feet; a feet-column
        // model over the same group must show them to within 1e-3 ft.
        Vec3 off = th.getXYOffsetFTInLTPSpaceBetween(new LatLongCoord(lat, lng));
        SGWTableModel ft = show(new SGWTableModel2Points(new JTable()), g);
        assertEquals(off.x, (Double)ft.getValueAt(0, SGWTableModel2Points.X1), 1e-3);
        assertEquals(off.y, (Double)ft.getValueAt(0, SGWTableModel2Points.Y1), 1e-3);
        // Reading back through the lat/lng model must return the typed degrees to within 1e-8.
        assertEquals(lat, (Double)ll.getValueAt(0, SGWTableModel2PointsLatLng.LAT1), 1e-8);
        assertEquals(lng, (Double)ll.getValueAt(0, SGWTableModel2PointsLatLng.LNG1), 1e-8);
    }

    @Test
    public void removeRowRemovesThatWire()
    {
        ScattererGroup g = group("a", "b");
        // Removing row 0 leaves wire b as the only wire, at index 0.
        show(new SGWTableModel2Points(new JTable()), g).removeRow(0);
        assertEquals(1, g.getScatterers().size());
        assertEquals("b", g.getScatterers().get(0).getComment());
    }
}
