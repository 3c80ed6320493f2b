/*
 * Checks that the application built by Robolectric from the manifest is MainApplication, that it
 * is the instance getInstance returns, and that startup has initialised the Universal Image Loader
 * singleton.
 */
package com.evsanor.singapore;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void manifestApplicationRunsItsSetup() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertSame(RuntimeEnvironment.getApplication(), MainApplication.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
