/*
 * Binds one text field to the start value of every iterator in a shared list, so a single field
 * sets the lower bound for all of them. Values pass through the field's SELVINIAInputVerifier last
 * valid value. An action pushes that value to each iterator and then notifies subscribed
 * controllers.
 */
package selvinia.Iterators.Widgets.Controllers;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JTextField;

import selvinia.DataStructures.NPPM;
import selvinia.GUI.CTRL;
import selvinia.GUI.SELVINIAInputVerifier;
import selvinia.Iterators.IteratorStartStopInc;

/**
 * Controller for the minimum value the controller can iterate to.
 */
public class CLFISSIMin extends CTRL {

    JTextField text;
    ArrayList<IteratorStartStopInc> issi;

    public CLFISSIMin(JTextField comp, NPPM navModel,
            ArrayList<IteratorStartStopInc> issi) {
        this.comp = comp;
        this.navModel = navModel;
        this.text = comp;
        this.issi = issi;
        // Runs before the focus listener is attached, so every iterator starts with the field's
        // current valid value.
        initializeDataStructWithGUI();
        this.comp.addFocusListener(this);
    }

    @Override
    public void syncGUItoDataStruct() {
        for (int i = 0; i < issi.size(); i++) {
            issi.get(i).setStart(((SELVINIAInputVerifier) text.getInputVerifier()).getLastValidValue());
        }
    }

    @Override
    public void syncDataStructToGUI() {
        // Each iterator overwrites the verifier value in turn, so the field ends up holding the
        // last iterator's start; an empty list leaves it unchanged.
        for (int i = 0; i < issi.size(); i++) {
            ((SELVINIAInputVerifier) text.getInputVerifier()).setLastValidValue(issi.get(i).getStart());
        }
    }

    @Override
    public void initializeDataStructWithGUI() {
        for (int i = 0; i < issi.size(); i++) {
            issi.get(i).setStart(((SELVINIAInputVerifier) text.getInputVerifier()).getLastValidValue());
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        syncGUItoDataStruct();
        notifySubscripedControllers(e);
    }
}
