/*
 * Checks that the project's resources resolve through the generated R: the splash layout inflates,
 * its first child shows the app title, and both R classes give app_name the same id.
 */
package cn.obvato.manman;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obvato.manmanapp.stkt.R;

/** The project's own layout inflates through the R that aapt generated. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void inflatesSplashLayoutFromGeneratedR() {
        ViewGroup root = (ViewGroup) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_firsr, null);
        assertEquals("漫漫学堂", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals(R.string.app_name, cn.obvato.manman.R.string.app_name);
    }
}
