package selvinia.DataStructures.Scatterers;

import java.util.ArrayList;

import selvinia.DataStructures.Scatterers.Wires.SCWire;

/**
 * A named group of wire scatterers.
 */
public class ScattererGroup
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
    public String toString()
    {
        return name + " (" + scatterers.size() + " wires)";
    }
}
