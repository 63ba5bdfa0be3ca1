/*
 * All three sync hooks do nothing, so an action on the component only passes on to the subscribed
 * controllers.
 */
package selvinia.Iterators.Widgets.Controllers;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

import selvinia.GUI.CTRL;

/**
 * Controller for display only components.
 */
public class CLNoDataStructure extends CTRL {

    public CLNoDataStructure(JComponent comp) {
        super(comp);
    }

    @Override
    public void syncGUItoDataStruct() {
    }

    @Override
    public void syncDataStructToGUI() {
    }

    @Override
    public void initializeDataStructWithGUI() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        syncGUItoDataStruct();
        notifySubscripedControllers(e);
    }
}
