package selvinia.GUI.PullFromImage.Plates;

import javax.swing.JTextField;

import selvinia.DataStructures.Scatterers.ScattererSelectorFrame.IFacePullFromImageCallbacks;
import selvinia.SEditor;

/**
 * The image panel for a ground plan: everything picked lies at height 0.
 */
public class PanelPullFromImageImagePanelPlateHorizontal extends PanelPullFromImageImagePanelPlate
{
    // ==========================================
    public PanelPullFromImageImagePanelPlateHorizontal(IFacePullFromImageCallbacks callbacks, SEditor editor, JTextField feetPerPixel)
    {
        // Adds nothing to the base panel, which already puts every point at height 0.
        super(callbacks, editor, feetPerPixel);
    }
}
