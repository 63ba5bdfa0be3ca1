/*
 * Shows the wires of a scatterer group as rows of an editable Swing table, one wire per row, with
 * columns for the x, y and z of two endpoints, a diameter and a comment. Reads return the wire's
 * stored foot values. Edits arrive as value-unit pairs and are converted to feet before they are
 * written back to the wire. After each edit the table is told the cell changed and the
 * group-modified hook runs. Column headers are rebuilt from the current default length unit, and
 * the numeric columns get their own renderers once the model is set up.
 */
package selvinia.DataStructures.Scatterers.Wires;

import javax.swing.JTable;

import selvinia.DataStructures.SELVINIAUtil;
import selvinia.DataStructures.Scatterers.SGTableCellRenderer;
import selvinia.DataStructures.StrValPair;
import selvinia.DataStructures.Vec3;

/**
 * This class is a TableModel which presents SCWire objects as two endpoints defined in ft coords,
 *  plus a diameter and a comment.
 *
 * Parameter-in-table editing changes the start/end points directly.
 * 
 */
public class SGWTableModel2Points extends SGWTableModel
{
    // Columns in the data table...
    public final static int
        X1 = 0,
        Y1 = 1,
        Z1 = 2,
        X2 = 3,
        Y2 = 4,
        Z2 = 5,
        DIAM = 6,
        COMMENT = 7;


    // ===============================================================
    // Public Functions
    // ===============================================================
    // ==========================================
    public SGWTableModel2Points(JTable parentTable)
    {
        // The parent table is kept by the superclass; onCreateAfterModelInit later uses it to
        // reach the column model.
        super(parentTable);
    }


    // ==========================================
	public void onCreateAfterModelInit()
	{
		// The superclass setup runs first, so the table's columns exist before getColumn is called
		// for them. Columns 0 through DIAM (the six coordinates plus the diameter) each get a
		// separate renderer instance, and the comment column keeps the default one. The loop bound
		// relies on DIAM being the last numeric column index.
		super.onCreateAfterModelInit();
        
		// Now set the default renderers for the numeric columns (each col gets its own).
        for (int i = 0; i <= DIAM; i++)
		    parentTable.getColumnModel().getColumn(i).setCellRenderer(new SGTableCellRenderer(parentTable));
	}


	// ===============================================================
	// AbstractTableModel Functions
	// ===============================================================
    // ==========================================
    // Set up names that indicate units for every table column... The text in 'colNames' will be displayed
    //  at the top of each column.
	protected void updateTableColumnNames()
    {
        // Set the col names whenever the units change so that they indicate the right units...
        colNames = new String[] {
            "X1(" + SELVINIAUtil.getDefaultLengthUnit() + ")",
            "Y1(" + SELVINIAUtil.getDefaultLengthUnit() + ")",
            "Height 1(" + SELVINIAUtil.getDefaultLengthUnit() + ")",
            "X2(" + SELVINIAUtil.getDefaultLengthUnit() + ")",
            "Y2(" + SELVINIAUtil.getDefaultLengthUnit() + ")",
            "Height 2(" + SELVINIAUtil.getDefaultLengthUnit() + ")",
            "Diameter(" + SELVINIAUtil.getDefaultLengthUnit() + ")",
            "Comment"
        };
    }

    // ==========================================
    public Object getValueAt(int row, int col)
    {
        // The column index picks which field of the row's wire is returned; coordinates and
        // diameter come back in feet exactly as stored. The row must be a valid index into the
        // group's scatterer list, and an unknown column gives null.
        switch (col)
        {
			case X1:
				return scatGroup.getScatterers().get(row).getPtAFt().x;
			case Y1:
				return scatGroup.getScatterers().get(row).getPtAFt().y;
            case Z1:
				return scatGroup.getScatterers().get(row).getPtAFt().z;

            case X2:
				return scatGroup.getScatterers().get(row).getPtBFt().x;
			case Y2:
				return scatGroup.getScatterers().get(row).getPtBFt().y;
            case Z2:
				return scatGroup.getScatterers().get(row).getPtBFt().z;

            case DIAM:
                return scatGroup.getScatterers().get(row).getDiameterFt();

            case COMMENT:
				return scatGroup.getScatterers().get(row).getComment();

			default:
				return null;
        }
    }


    // ==========================================
    public void setValueAt(Object value, int row, int col)
    {
        // Each numeric column expects a StrValPair and converts its value from the pair's own unit
        // into feet, so a length typed in metres is stored as the equivalent number of feet.
        switch (col)
        {
			case X1: {
                // First set it...
                double theVal = SELVINIAUtil.convertLengthValue(
                    ((StrValPair)value).getVal(),
                    ((StrValPair)value).getUnit(),
                    "ft");
                // This is a read-modify-write: the current endpoint A is fetched, only its x is
                // replaced, and the whole point is handed back through setPtAFt, so y and z keep
                // their values and the wire's setter commits the change.
                Vec3 p = scatGroup.getScatterers().get(row).getPtAFt();
                p.x = theVal;
                scatGroup.getScatterers().get(row).setPtAFt(p);
                } break;

			case Y1: {
                // First set it...
                double theVal = SELVINIAUtil.convertLengthValue(
                    ((StrValPair)value).getVal(),
                    ((StrValPair)value).getUnit(),
                    "ft");
                Vec3 p = scatGroup.getScatterers().get(row).getPtAFt();
                p.y = theVal;
                scatGroup.getScatterers().get(row).setPtAFt(p);
                } break;

            case Z1: {
                // First set it...
                double theVal = SELVINIAUtil.convertLengthValue(
                    ((StrValPair)value).getVal(),
                    ((StrValPair)value).getUnit(),
                    "ft");
                Vec3 p = scatGroup.getScatterers().get(row).getPtAFt();
                p.z = theVal;
                scatGroup.getScatterers().get(row).setPtAFt(p);
                } break;

            // The same pattern applies to endpoint B through getPtBFt and setPtBFt, with one
            // coordinate replaced per column.
            case X2: {
                // First set it...
                double theVal = SELVINIAUtil.convertLengthValue(
                    ((StrValPair)value).getVal(),
                    ((StrValPair)value).getUnit(),
                    "ft");
                Vec3 p = scatGroup.getScatterers().get(row).getPtBFt();
                p.x = theVal;
                scatGroup.getScatterers().get(row).setPtBFt(p);
                } break;

			case Y2: {
                // First set it...
                double theVal = SELVINIAUtil.convertLengthValue(
                    ((StrValPair)value).getVal(),
                    ((StrValPair)value).getUnit(),
                    "ft");
                Vec3 p = scatGroup.getScatterers().get(row).getPtBFt();
                p.y = theVal;
                scatGroup.getScatterers().get(row).setPtBFt(p);
                } break;

            case Z2: {
                // First set it...
                double theVal = SELVINIAUtil.convertLengthValue(
                    ((StrValPair)value).getVal(),
                    ((StrValPair)value).getUnit(),
                    "ft");
                Vec3 p = scatGroup.getScatterers().get(row).getPtBFt();
                p.z = theVal;
                scatGroup.getScatterers().get(row).setPtBFt(p);
                } break;

            // The diameter goes through the same foot conversion but has no point to rebuild.
            case DIAM: {
                double theVal = SELVINIAUtil.convertLengthValue(
                    ((StrValPair)value).getVal(),
                    ((StrValPair)value).getUnit(),
                    "ft");
                scatGroup.getScatterers().get(row).setDiameterFt(theVal);
                } break;

            case COMMENT: {
                // The comment column receives a plain String rather than a StrValPair.
                scatGroup.getScatterers().get(row).setComment((String)value);
                } break;

			default:
				// An unknown column is only logged, and the notifications below still fire for it.
				System.out.println("ERROR: SGWTableModel2Points::setValueAt(" + row + "," + col + "),\n   invalid param '" + value.toString() + "'...\n");
				break;
        }
        // Both steps run after every case, including the default: the edited cell is repainted
        // first, and then the group-modified hook runs.
        fireTableCellUpdated(row, col);
        onScattererGroupModified();
    }


    // ===============================================================
    // Setters/Getters
    // ===============================================================
    // ==========================================
    public void removeRow(int row)
    {
        // Only the underlying list changes here; unlike setValueAt, this method fires no table
        // event and does not call onScattererGroupModified.
        scatGroup.getScatterers().remove(row);
    }
}
