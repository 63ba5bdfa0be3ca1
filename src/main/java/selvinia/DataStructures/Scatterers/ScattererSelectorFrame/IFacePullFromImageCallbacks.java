package selvinia.DataStructures.Scatterers.ScattererSelectorFrame;

/**
 * Called by the image panel when a click-drag selection starts and when it ends.
 */
public interface IFacePullFromImageCallbacks
{
    /**
     * Called when a drag begins.
     */
    void selectUncompleteCallback();
    /**
     * Called when it ends.
     */
    void selectCompleteCallback();
}
