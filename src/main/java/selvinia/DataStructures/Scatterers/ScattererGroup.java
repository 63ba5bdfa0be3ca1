package selvinia.DataStructures.Scatterers;

import java.util.ArrayList;

import selvinia.DataStructures.Scatterers.Wires.SCWire;
import selvinia.DataStructures.Vec3;
import selvinia.Iterators.IFaceIterable;

/**
 * A named group of wire scatterers; an iteration sets the height of all its wires.
 */
public class ScattererGroup implements IFaceIterable
{
    protected String name;
    protected ArrayList<SCWire> scatterers = new ArrayList<>();

    // ==========================================
    public ScattererGroup(String name)
    {
        this.name = name;
    }

    public String getName() { return name; }
    public ArrayList<SCWire> getScatterers() { return scatterers; }

    // ==========================================
    /**
     * Sets the height (z of both end points, feet) of every wire of the group.
     */
    public void setIterationValue(double value)
    {
        // An empty group changes nothing.
        for (SCWire w : scatterers)
        {
            // The getters return copies, so the new z reaches the wire only through the setters
            // below.
            Vec3 a = w.getPtAFt(), b = w.getPtBFt();
            a.z = value;
            b.z = value;
            w.setPtAFt(a);
            w.setPtBFt(b);
        }
    }

    // ==========================================
    public String toString()
    {
        // Shown in lists as the name and wire count, e.g. "Fence (3 wires)".
        return name + " (" + scatterers.size() + " wires)";
    }
}
