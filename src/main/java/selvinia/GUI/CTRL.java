package selvinia.GUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.JComponent;

import selvinia.DataStructures.NPPM;

/**
 * A controller between one component and a data structure; an action (or the component losing
 * focus) syncs the component into the data structure and notifies the subscribed controllers.
 */
public abstract class CTRL implements ActionListener, FocusListener
{
    // ==================================================================
    protected JComponent comp;
    /**
     * Neither constructor here sets this; a subclass assigns it.
     */
    protected NPPM navModel;
    /**
     * Notified in the order they subscribed; a controller added twice runs twice.
     */
    protected ArrayList<CTRL> subscribedControllers = new ArrayList<>();

    // ==================================================================
    // Public Functions
    // ==================================================================
    // ==========================================
    public CTRL()
    {
    }

    // ==========================================
    public CTRL(JComponent comp)
    {
        this.comp = comp;
    }

    // ==========================================
    /**
     * Adds a controller whose actionPerformed runs on each of this controller's actions.
     */
    public void subscribe(CTRL ctrl)
    {
        subscribedControllers.add(ctrl);
    }

    // ==========================================
    public void notifySubscripedControllers(ActionEvent e)
    {
        // Every subscriber gets the same event, with its source and command unchanged.
        for (CTRL ctrl : subscribedControllers)
            ctrl.actionPerformed(e);
    }

    // ==========================================
    public abstract void syncGUItoDataStruct();

    public abstract void syncDataStructToGUI();

    public abstract void initializeDataStructWithGUI();

    // ==========================================
    public void focusGained(FocusEvent e)
    {
    }

    // ==========================================
    /**
     * Leaving the component acts as an action on it.
     */
    public void focusLost(FocusEvent e)
    {
        // The source is comp and the command is "focusLost", so a handler can tell this apart from
        // a real action.
        actionPerformed(new ActionEvent(comp, ActionEvent.ACTION_PERFORMED, "focusLost"));
    }
}
