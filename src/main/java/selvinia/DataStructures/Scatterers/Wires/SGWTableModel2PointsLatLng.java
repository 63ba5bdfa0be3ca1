/*
 * Shows each wire of a scatterer group as a table row that gives both endpoints as longitude,
 * latitude and height, plus a diameter and a comment, while the wire keeps its endpoints as foot
 * offsets from the runway threshold. Every read and write first looks up the threshold's lat/long
 * through the application's navigation model. Without that lookup, reads return null and writes
 * are dropped after a log line. Reads turn the stored offsets into geographic coordinates.
 * Longitude and latitude edits go the other way: the endpoint becomes a lat/long, one component is
 * replaced, and the result is turned back into an offset.
 */
package selvinia.DataStructures.Scatterers.Wires;

import javax.swing.JTable;

import selvinia.DataStructures.LatLongCoord;
import selvinia.DataStructures.SELVINIAUtil;
import selvinia.DataStructures.Scatterers.SGTableCellRenderer;
import selvinia.DataStructures.StrValPair;
import selvinia.DataStructures.Vec3;
import selvinia.SELVINIAApp;

/**
 * This class is a TableModel which presents SCWire objects as two endpoints given in longitude, latitude and
 *  height relative to the runway threshold, plus a diameter and a comment.
 *
 * Internally the endpoints are kept as ft offsets from the threshold; edits are converted back to those offsets.
 * 
 */
public class SGWTableModel2PointsLatLng extends SGWTableModel
{
    // Columns in the data table...
    public final static int
        LNG1 = 0,
        LAT1 = 1,
        H1 = 2,
        LNG2 = 3,
        LAT2 = 4,
        H2 = 5,
        DIAM = 6,
        COMMENT = 7;


    // ===============================================================
    // Public Functions
    // ===============================================================
    // ==========================================
    public SGWTableModel2PointsLatLng(JTable parentTable)
    {
        // The parent table is kept by the superclass for the renderer setup below.
        super(parentTable);
    }


    // ==========================================
	public void onCreateAfterModelInit()
	{
		// Columns 0 through DIAM each get their own renderer once the superclass setup has run,
		// and the comment column keeps the default.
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
            "Longitude 1(" + SELVINIAUtil.getDefaultRotationUnit() + " E)",
            "Latitude 1(" + SELVINIAUtil.getDefaultRotationUnit() + " N)",
            "Height 1(" + SELVINIAUtil.getDefaultLengthUnit() + ")",
            "Longitude 2(" + SELVINIAUtil.getDefaultRotationUnit() + " E)",
            "Latitude 2(" + SELVINIAUtil.getDefaultRotationUnit() + " N)",
            "Height 2(" + SELVINIAUtil.getDefaultLengthUnit() + ")",
            "Diameter(" + SELVINIAUtil.getDefaultLengthUnit() + ")",
            "Comment"
        };
    }

    // ==========================================
    public Object getValueAt(int row, int col)
    {
        // Used in many below...
        LatLongCoord threshold = null;

        // Look up the runway threshold Lat/Lng in one place so we have it for all the below cases...
        if (SELVINIAApp.getSELVINIAView().navModel != null && SELVINIAApp.getSELVINIAView().navModel.getFacilityInfo() != null)
            threshold = SELVINIAApp.getSELVINIAView().navModel.getFacilityInfo().getThresholdLatLng();
		// The threshold is null when the navigation model or its facility info is missing. In that
		// case every column of the row reads as null, including diameter and comment, which do not
		// need it.
		if (threshold == null)
		{
            System.out.println("SGWTableModel2PointsLatLng::getValueAt()... Can't get facility info threshold lat/lng val cuz navModel or facility info is null...");
            return null;
        }

        // Calculate both endpoints' points...
        Vec3
            a = scatGroup.getScatterers().get(row).getPtAFt(),
            b = scatGroup.getScatterers().get(row).getPtBFt();
        // Both endpoints are converted on every call, even when the requested column is diameter,
        // comment or only one endpoint. Each stored z is also passed as the height argument.
        LatLongCoord
            llPtA = threshold.getLatLongCoordOfThisPointPlusVectorOffsetInFeetLTPSpace(a, a.z),
            llPtB = threshold.getLatLongCoordOfThisPointPlusVectorOffsetInFeetLTPSpace(b, b.z);

        // H1 and H2 return the stored z in feet directly rather than taking it from the converted
        // coordinates.
        switch (col)
        {
			case LNG1:
				return llPtA.getLongitude();
			case LAT1:
				return llPtA.getLatitude();
            case H1:
				return a.z;
            case LNG2:
				return llPtB.getLongitude();
			case LAT2:
				return llPtB.getLatitude();
            case H2:
				return b.z;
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
        // Used in many below...
        LatLongCoord threshold = null;

        // Look up the runway threshold Lat/Lng in one place so we have it for all the below cases...
        if (SELVINIAApp.getSELVINIAView().navModel != null && SELVINIAApp.getSELVINIAView().navModel.getFacilityInfo() != null)
            threshold = SELVINIAApp.getSELVINIAView().navModel.getFacilityInfo().getThresholdLatLng();
		// Without a threshold the edit is abandoned before the switch, so no cell event fires and
		// the group-modified hook does not run.
		if (threshold == null)
		{
            System.out.println("SGWTableModel2PointsLatLng::setValueAt()... Can't get facility info threshold lat/lng val cuz navModel or facility info is null...");
            return;
        }

        switch (col)
        {
            // For a horizontal edit, the height is saved and zeroed so the offset is converted to
            // lat/long on the ground plane. The new longitude replaces the old one, the coordinate
            // is turned back into an x,y offset, and the saved height is restored. For example,
            // the offset (100, 200, 50) ft is converted with z 0, gets a new longitude, comes back
            // as a new x,y, and ends with z 50. Only the pair's value is read, not its unit.
            case LNG1: {
                Vec3 p = scatGroup.getScatterers().get(row).getPtAFt();
                double origHeight = p.z;
                p.z = 0;
                LatLongCoord c = threshold.getLatLongCoordOfThisPointPlusLTPOffsetInFeetLTPSpaceAccountingForWGS84Curvature(p);
                c.setLongitude(((StrValPair)value).getVal());
                Vec3 newOffsetFt = threshold.getXYOffsetFTInLTPSpaceBetween(c);
                newOffsetFt.z = origHeight;
                scatGroup.getScatterers().get(row).setPtAFt(newOffsetFt);
                } break;

            // This works like the longitude case, but only the latitude is replaced, so the
            // longitude carries over from the endpoint's current position.
            case LAT1: {
                Vec3 p = scatGroup.getScatterers().get(row).getPtAFt();
                double origHeight = p.z;
                p.z = 0;
                LatLongCoord c = threshold.getLatLongCoordOfThisPointPlusLTPOffsetInFeetLTPSpaceAccountingForWGS84Curvature(p);
                c.setLatitude(((StrValPair)value).getVal());
                Vec3 newOffsetFt = threshold.getXYOffsetFTInLTPSpaceBetween(c);
                newOffsetFt.z = origHeight;
                scatGroup.getScatterers().get(row).setPtAFt(newOffsetFt);
                } break;

            // A height edit needs no geographic step: the value is converted to feet and written
            // into z, and x and y are kept.
            case H1: {
                Vec3 p = scatGroup.getScatterers().get(row).getPtAFt();
                double theVal = SELVINIAUtil.convertLengthValue(
                    ((StrValPair)value).getVal(),
                    ((StrValPair)value).getUnit(),
                    "ft");
                p.z = theVal;
                scatGroup.getScatterers().get(row).setPtAFt(p);
                } break;

            // This repeats the horizontal-edit sequence for endpoint B, restoring B's own height
            // after the round trip.
            case LNG2: {
                Vec3 p = scatGroup.getScatterers().get(row).getPtBFt();
                double origHeight = p.z;
                p.z = 0;
                LatLongCoord c = threshold.getLatLongCoordOfThisPointPlusLTPOffsetInFeetLTPSpaceAccountingForWGS84Curvature(p);
                c.setLongitude(((StrValPair)value).getVal());
                Vec3 newOffsetFt = threshold.getXYOffsetFTInLTPSpaceBetween(c);
                newOffsetFt.z = origHeight;
                scatGroup.getScatterers().get(row).setPtBFt(newOffsetFt);
                } break;

            case LAT2: {
                Vec3 p = scatGroup.getScatterers().get(row).getPtBFt();
                double origHeight = p.z;
                p.z = 0;
                LatLongCoord c = threshold.getLatLongCoordOfThisPointPlusLTPOffsetInFeetLTPSpaceAccountingForWGS84Curvature(p);
                c.setLatitude(((StrValPair)value).getVal());
                Vec3 newOffsetFt = threshold.getXYOffsetFTInLTPSpaceBetween(c);
                newOffsetFt.z = origHeight;
                scatGroup.getScatterers().get(row).setPtBFt(newOffsetFt);
                } break;

            // The height of endpoint B is converted to feet and replaces only B's z.
            case H2: {
                Vec3 p = scatGroup.getScatterers().get(row).getPtBFt();
                double theVal = SELVINIAUtil.convertLengthValue(
                    ((StrValPair)value).getVal(),
                    ((StrValPair)value).getUnit(),
                    "ft");
                p.z = theVal;
                scatGroup.getScatterers().get(row).setPtBFt(p);
                } break;


            // The diameter is converted from the pair's unit to feet; it needs no threshold, but
            // it is still skipped when the threshold is missing.
            case DIAM: {
                double theVal = SELVINIAUtil.convertLengthValue(
                    ((StrValPair)value).getVal(),
                    ((StrValPair)value).getUnit(),
                    "ft");
                scatGroup.getScatterers().get(row).setDiameterFt(theVal);
                } break;

            case COMMENT: {
                scatGroup.getScatterers().get(row).setComment((String)value);
                } break;

			default:
				// An unknown column is logged, and the notifications below still fire.
				System.out.println("ERROR: SGWTableModel2PointsLatLng::setValueAt(" + row + "," + col + "),\n   invalid param '" + value.toString() + "'...\n");
				break;
        }
        // These run only when the threshold lookup succeeded: the edited cell is repainted first,
        // and then the group-modified hook runs.
        fireTableCellUpdated(row, col);
        onScattererGroupModified();
    }


    // ===============================================================
    // Setters/Getters
    // ===============================================================
    // ==========================================
    public void removeRow(int row)
    {
        // This removes the wire from the group's list only; no table event or group-modified hook
        // is fired here.
        scatGroup.getScatterers().remove(row);
    }
}
