package selvinia.GUI.PullFromImage;

import selvinia.DataStructures.Scatterers.ScattererSelectorFrame.IFacePullFromImageCallbacks;
import selvinia.GUI.PullFromImage.Plates.PanelPullFromImageImagePanelPlateHorizontal;
import selvinia.SEditor;

/**
 * The picture panel with a horizontal-plate image panel that adds its wires to the editor.
 */
public class PanelPullFromImageAddPlate extends PanelPullFromImage
{
    // ==========================================
    public PanelPullFromImageAddPlate(IFacePullFromImageCallbacks callbacks, SEditor editor)
    {
        // The image panel shares this panel's scale field, so each wire uses the scale shown when
        // its drag ends.
        setImagePanel(new PanelPullFromImageImagePanelPlateHorizontal(callbacks, editor, jTextFieldFeetPerPixel));
    }
}
