package selvinia.DataStructures.Scatterers.Wires;

import selvinia.DataStructures.Vec3;

/**
 * A wire scatterer: a straight conductor between two points (feet from the threshold), with its
 * diameter and a comment.
 */
public class SCWire
{
    /**
     * Default wire: both ends at the origin, 0.1 ft thick, empty comment.
     */
    protected Vec3 ptAFt = new Vec3(0, 0, 0), ptBFt = new Vec3(0, 0, 0);
    protected double diameterFt = 0.1;
    protected String comment = "";

    // ==========================================
    public SCWire()
    {
    }

    // ==========================================
    public SCWire(Vec3 ptAFt, Vec3 ptBFt, double diameterFt, String comment)
    {
        // Goes through the setters so that construction copies the vectors too.
        setPtAFt(ptAFt);
        setPtBFt(ptBFt);
        this.diameterFt = diameterFt;
        // Kept as given. NPPM writes it as the last tab-separated field.
        this.comment = comment;
    }

    // The points are handed out and taken in as copies, so a caller's vector never aliases the wire's.
    public Vec3 getPtAFt() { return new Vec3(ptAFt.x, ptAFt.y, ptAFt.z); }
    public Vec3 getPtBFt() { return new Vec3(ptBFt.x, ptBFt.y, ptBFt.z); }
    public void setPtAFt(Vec3 p) { ptAFt = new Vec3(p.x, p.y, p.z); }
    public void setPtBFt(Vec3 p) { ptBFt = new Vec3(p.x, p.y, p.z); }
    public double getDiameterFt() { return diameterFt; }
    public void setDiameterFt(double val) { diameterFt = val; }
    public String getComment() { return comment; }
    public void setComment(String val) { comment = val; }
}
