package selvinia;

import org.jdesktop.application.Application;

/**
 * Starts the application once, as its main does, for the tests that need its main window.
 */
public class AppFixture
{
    /**
     * Synchronized so tests calling this at the same time launch the application only once.
     */
    public static synchronized SELVINIAView view() throws InterruptedException
    {
        if (SELVINIAApp.getSELVINIAView() == null)
        {
            // launch returns before startup has made the view, so this waits up to 200 × 50 ms =
            // 10 s.
            Application.launch(SELVINIAApp.class, new String[0]);
            for (int i = 0; i < 200 && SELVINIAApp.getSELVINIAView() == null; i++)
                Thread.sleep(50);
        }
        return SELVINIAApp.getSELVINIAView();
    }
}
